package com.valraria.android.tv.bean;

/**
 * The programme guide of a live channel as the live screen loads it; a failed load gives an empty
 * one.
 */
public class Epg {
}
