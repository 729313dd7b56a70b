package unnamed;

/**
 * Handles one kind of play source: tells whether a typed source is its kind, strips the source's
 * scheme prefix from the url, and stops or exits what it runs.
 */
public interface SourceHandler {

    void exit();

    boolean matchesType(String type, String url);

    String stripPrefix(String url);

    void stop();
}
