package com.valraria.android.tv.server;

import com.github.catvod.utils.Prefers;

/**
 * The app's local file server on this machine, reached through the "server_url" setting (its base
 * http address, pointing at this machine).
 */
public class Server {

    private static final Server instance = new Server();

    public static Server get() {
        return instance;
    }

    /** The http address of path on the local server: the base address, one "/", then path. */
    public String getAddress(String path) {
        String base = Prefers.getString("server_url");
        if (base.endsWith("/")) base = base.substring(0, base.length() - 1);
        return base + "/" + (path.startsWith("/") ? path.substring(1) : path);
    }
}
