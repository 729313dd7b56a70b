// Stand-in for CatVod (com.github.catvod, the spider SDK of TV apps), which no registry serves.
package com.github.catvod.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

/** JSON helpers over Gson. */
public class Json {

    /** Parses the text; text that is not JSON gives JsonNull instead of an exception. */
    public static JsonElement parse(String json) {
        try {
            return JsonParser.parseString(json);
        } catch (JsonParseException e) {
            return JsonNull.INSTANCE;
        }
    }
}
