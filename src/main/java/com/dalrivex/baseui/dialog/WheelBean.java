/*
 * Serializable, so it can be put into a fragment's argument Bundle. It keeps the array it is
 * given, and current is never checked against the array's length.
 */
package com.dalrivex.baseui.dialog;

import java.io.Serializable;

/**
 * A wheel's entries and the index shown first, handed to the wheel dialogs in their arguments.
 */
public class WheelBean implements Serializable {

    private final String[] strings;
    private final int current;

    public WheelBean(String[] strings, int current) {
        this.strings = strings;
        this.current = current;
    }

    public String[] getStrings() {
        return strings;
    }

    public int getCurrent() {
        return current;
    }
}
