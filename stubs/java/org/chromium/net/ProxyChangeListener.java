// Stand-in for Chromium net's ProxyChangeListener (Chromium net is not served by any registry).
package org.chromium.net;

import android.net.Proxy;

/**
 * Follows the system proxy. Without chromium's native network stack, the proxy goes where Java
 * networking (OkHttp's default ProxySelector included) reads it: the http(s).proxyHost/Port system
 * properties.
 */
public class ProxyChangeListener {

    /** The step run on the listener's thread when the proxy changed: takes the current system proxy. */
    @SuppressWarnings("deprecation")
    public static void applySystemProxy(ProxyChangeListener listener) {
        String host = Proxy.getDefaultHost();
        int port = Proxy.getDefaultPort();
        for (String scheme : new String[]{"http", "https"}) {
            if (host == null || host.isEmpty() || port <= 0) {
                System.clearProperty(scheme + ".proxyHost");
                System.clearProperty(scheme + ".proxyPort");
            } else {
                System.setProperty(scheme + ".proxyHost", host);
                System.setProperty(scheme + ".proxyPort", String.valueOf(port));
            }
        }
    }
}
