package com.valraria.android.tv.impl;

/**
 * Receives the danmaku alpha (percent, 10 to 100) chosen in DanmuAlphaDialog.
 */
public interface DanmuAlphaCallback {

    void setDanmuAlpha(int alpha);
}
