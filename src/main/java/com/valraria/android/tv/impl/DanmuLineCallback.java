package com.valraria.android.tv.impl;

/**
 * Receives the danmaku line count (1 to 15) chosen in DanmuLineDialog.
 */
public interface DanmuLineCallback {

    void setDanmuLine(int line);
}
