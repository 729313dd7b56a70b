// Stand-in for CatVod (com.github.catvod, the spider SDK of TV apps), which no registry serves.
package com.github.catvod.crawler;

import java.util.List;

/**
 * Base class of a site spider. As in CatVod, a spider that does not override a method has nothing
 * to give and answers with an empty string.
 */
public class Spider {

    public String searchContent(String key, boolean quick, String pg) throws Exception {
        return "";
    }

    public String playerContent(String flag, String id, List<String> vipFlags) throws Exception {
        return "";
    }
}
