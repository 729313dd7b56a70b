package unnamed;

/**
 * Turns an image address from a site into one Glide can load: trimmed, and a protocol-relative
 * "//host/.." address gets http.
 */
public final class ImageUrls {

    private ImageUrls() {
    }

    public static String resolve(String url) {
        if (url == null) return "";
        url = url.trim();
        return url.startsWith("//") ? "http:" + url : url;
    }
}
