// Stand-in for Firebase A/B Testing's AbtException (com.google.firebase:firebase-abt, not served):
// an experiment list that cannot be taken.
package com.google.firebase.abt;

public class a_2 extends Exception {
    public a_2(String message) {
        super(message);
    }
}
