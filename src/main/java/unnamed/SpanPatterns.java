package unnamed;

import java.util.regex.Pattern;

/**
 * The link markup of a site's description text, {@code [a=cr:JSON/]text[/a]}: group 1 is the JSON
 * of the category the link stands for ({"type_id", "type_name"}), group 2 the link's text.
 */
public class SpanPatterns {

    public static final Pattern pattern = Pattern.compile("\\[a=cr:(\\{.*?\\})/](.*?)\\[/a]");
}
