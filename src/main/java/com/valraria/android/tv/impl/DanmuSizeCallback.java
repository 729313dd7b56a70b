package com.valraria.android.tv.impl;

/**
 * Receives the danmaku text size (a scale, two decimals) chosen in DanmuSizeDialog.
 */
public interface DanmuSizeCallback {

    void setDanmuSize(float size);
}
