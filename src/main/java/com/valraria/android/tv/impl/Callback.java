package com.valraria.android.tv.impl;

/**
 * Told whether a load succeeded, or why it failed. Both steps do nothing unless overridden.
 */
public abstract class Callback {

    public void success() {
    }

    public void error(String msg) {
    }
}
