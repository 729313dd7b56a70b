package com.valraria.android.tv.bean;

/**
 * The card style a video list is shown with (VodFragment.showItems).
 */
public class Style {
}
