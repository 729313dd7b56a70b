package unnamed;

/**
 * Starts a key as prefix, value and separator, to append the next part to.
 */
public final class KeyBuilder {

    private KeyBuilder() {
    }

    public static StringBuilder build(String prefix, String value, String separator) {
        return new StringBuilder(prefix).append(value).append(separator);
    }
}
