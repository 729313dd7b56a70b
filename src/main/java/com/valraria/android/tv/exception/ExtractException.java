package com.valraria.android.tv.exception;

/**
 * A live source could not be extracted; its message is what the live screen shows.
 */
public class ExtractException extends Exception {

    public ExtractException(String msg) {
        super(msg);
    }
}
