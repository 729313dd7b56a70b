// Stand-in for the DLNA cast library's JettyHttpServer (com.android.cast.dlna), which no registry serves.
package com.android.cast.dlna.core.http;

import android.util.Log;

import java.io.IOException;
import java.net.ServerSocket;

/**
 * The local HTTP server through which DLNA renderers fetch media. Jetty is not rebuilt: this
 * stand-in only opens the server's listening socket.
 */
public class JettyHttpServer {

    private ServerSocket socket;

    /** The step run on the server's own thread: starts listening on a free port, once. */
    public static void startListening(JettyHttpServer server) {
        if (server.socket != null) return;
        try {
            server.socket = new ServerSocket(0);
        } catch (IOException e) {
            Log.e("JettyHttpServer", "start failed", e);
        }
    }
}
