/*
 * Holds two static helpers. One appends UMLogUtils.makeUrl(link) to a caller's builder and returns
 * the whole text. The other builds an immutable one-entry User-Agent header map.
 */
package unnamed;

import com.umeng.commonsdk.debug.UMLogUtils;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public abstract class HttpHeaders {
    public static String appendUrl(String link, StringBuilder text) {
        // The builder is changed in place, so the caller's builder keeps the appended text as well
        // as the returned string.
        text.append(UMLogUtils.makeUrl(link));
        return text.toString();
    }

    public static Map userAgentHeader(List userAgents) {
        // The list itself becomes the header value. A null list throws NullPointerException at the
        // second requireNonNull.
        Map.Entry[] entries = {new AbstractMap.SimpleEntry("User-Agent", userAgents)};
        HashMap map = new HashMap(1);
        Map.Entry entry = entries[0];
        Object key = entry.getKey();
        Objects.requireNonNull(key);
        Object value = entry.getValue();
        Objects.requireNonNull(value);
        if (map.put(key, value) != null) {
            throw new IllegalArgumentException(StringFormatter.concat(key, "duplicate key: "));
        }
        // The returned view rejects put and remove with UnsupportedOperationException.
        return Collections.unmodifiableMap(map);
    }
}
