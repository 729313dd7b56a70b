package unnamed;

import com.github.catvod.crawler.Spider;
import com.github.catvod.utils.Prefers;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valraria.android.tv.bean.Site;

import java.util.ArrayList;
import java.util.List;

/**
 * The sites of the loaded VOD config and the one the home screen shows (current). A key that
 * names no site gives an empty Site, never null.
 */
public final class SiteHolder {
    public static final SiteHolder instance = new SiteHolder();

    /** The extra flags handed to a spider's playerContent; none are configured. */
    public List<String> extras;

    private final List<Site> sites = new ArrayList<>();
    private Site current = new Site();

    /**
     * Takes the "sites" of a config; the current site is the one named by "home", else the first.
     */
    public void load(JsonObject config) {
        sites.clear();
        if (config.has("sites")) sites.addAll(new Gson().fromJson(config.get("sites"), new TypeToken<List<Site>>() {}.getType()));
        String home = config.has("home") ? config.get("home").getAsString() : "";
        current = find(home);
        if (current.getKey().isEmpty() && !sites.isEmpty()) current = sites.get(0);
    }

    public List<Site> getSites() {
        return sites;
    }

    public Site current() {
        return current;
    }

    public Site find(String key) {
        for (Site site : sites) if (site.getKey().equals(key)) return site;
        return new Site();
    }

    /** Remembers the site a play was last resolved on (setting "site_used"). */
    public void markUsed(Site site) {
        Prefers.put("site_used", site.getKey());
    }

    /**
     * The spider of a spider site (type 3). No spider engine is rebuilt here, so every site gets
     * CatVod's base Spider, which has nothing to give.
     */
    public Spider spiderOf(Site site) {
        return new Spider();
    }
}
