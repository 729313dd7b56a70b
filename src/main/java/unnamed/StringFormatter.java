package unnamed;

/**
 * Small text joins: a number and its unit after a text (("观看·", "分钟", 3) gives "观看·3分钟"), a
 * value after a prefix.
 */
public final class StringFormatter {

    private StringFormatter() {
    }

    public static String appendWithSuffix(StringBuilder text, String suffix, long value) {
        return text.append(value).append(suffix).toString();
    }

    /** The prefix followed by the value: ("k", "duplicate key: ") gives "duplicate key: k". */
    public static String concat(Object value, String prefix) {
        return prefix + value;
    }
}
