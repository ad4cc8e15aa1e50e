package com.amulyakhare.textie.c;

import com.amulyakhare.textie.e;

/**
 * Stand-in for the TextIE text-formatting library (not served): an argument given as text (d).
 */
public class a_2 extends a {
    public CharSequence d;

    public a_2(e parent) {
        super(parent);
    }

    @Override
    protected CharSequence text() {
        return d;
    }
}
