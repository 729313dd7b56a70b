package com.valraria.android.tv.lvdou.impl;

/**
 * Called by HawkAdm.load once the admin config has been fetched and stored; it may be called on a
 * worker thread. A failed load does not call it.
 */
public interface AdmCallback {
    void success();
}
