package unnamed;

/**
 * Starts a key of parts: the text so far followed by the separator, to append the next part to.
 */
public final class KeyJoiner {

    private KeyJoiner() {
    }

    public static StringBuilder join(String key, String separator) {
        return new StringBuilder(key).append(separator);
    }
}
