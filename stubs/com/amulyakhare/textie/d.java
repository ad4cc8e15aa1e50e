package com.amulyakhare.textie;

/**
 * Stand-in for the TextIE text-formatting library (not served): the style of one format argument
 * (a: the argument it belongs to, b: text colour, 0 for none, c: bold).
 */
public final class d {
    public final com.amulyakhare.textie.c.a a;
    public int b;
    public boolean c;

    public d(com.amulyakhare.textie.c.a argument) {
        this.a = argument;
    }
}
