/*
 * Source handler that claims only items whose type is exactly "video", whatever the URL, and
 * strips a fixed eight-character prefix from URLs. Exit and stop do nothing.
 */
package unnamed;

public final class VideoSourceHandler implements SourceHandler {
    @Override
    public final void exit() {
    }

    @Override
    public final boolean matchesType(String type, String url) {
        // A null type gives false, because equals is called on the literal.
        return "video".equals(type);
    }

    @Override
    public final String stripPrefix(String url) {
        // Drops the first 8 characters, and a URL shorter than 8 characters throws
        // StringIndexOutOfBoundsException.
        return url.substring(8);
    }

    @Override
    public final void stop() {
    }
}
