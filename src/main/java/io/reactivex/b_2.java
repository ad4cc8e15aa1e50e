package io.reactivex;

/** Holds a value that e() hands out; a holder that keeps none gives null. */
public class b_2 {
    public Object e() {
        return null;
    }
}
