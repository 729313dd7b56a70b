package com.valraria.android.tv.server;

import android.util.Log;

import com.valraria.android.tv.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import fi.iki.elonen.NanoHTTPD;

import unnamed.NetAddress;

/**
 * The app's own local file server (NanoHTTPD), started by App on this device with a port of its
 * own: "/file/…" serves the files under the app's storage (its files dir, where Path.tv() is
 * "/file/TV"). getAddress gives its address.
 */
public class Server {

    private static final Server instance = new Server();
    private NanoHTTPD nano;

    public static Server get() {
        return instance;
    }

    /** Starts the server on a free port; once started it keeps serving. */
    public synchronized void start() {
        if (nano != null) return;
        NanoHTTPD server = new NanoHTTPD(0) {
            @Override
            public Response serve(IHTTPSession session) {
                return file(session.getUri());
            }
        };
        try {
            server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
            nano = server;
        } catch (IOException e) {
            Log.e("Server", "local server failed to start: " + e);
        }
    }

    /** A file of the app's storage for "/file/…", else not found. */
    private static NanoHTTPD.Response file(String uri) {
        try {
            File root = App.get().getFilesDir().getCanonicalFile();
            File file = new File(root, uri.startsWith("/file/") ? uri.substring(6) : "").getCanonicalFile();
            if (uri.startsWith("/file/") && file.isFile() && file.getPath().startsWith(root.getPath() + File.separator)) {
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, NanoHTTPD.getMimeTypeForFile(uri), new FileInputStream(file), file.length());
            }
        } catch (IOException e) {
            Log.e("Server", "cannot serve " + uri + ": " + e);
        }
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, "not found");
    }

    /** The http address of path on the local server: this device's address and the server's port, one "/", then path. */
    public String getAddress(String path) {
        String host;
        try {
            host = NetAddress.localIp();
        } catch (Exception e) {
            host = null;
        }
        int port = nano == null ? 0 : nano.getListeningPort();
        return "http://" + (host == null ? "127.0.0.1" : host) + ":" + port + "/" + (path.startsWith("/") ? path.substring(1) : path);
    }
}
