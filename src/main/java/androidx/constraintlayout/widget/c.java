package androidx.constraintlayout.widget;

/**
 * Told of an exception that a ConstraintLayout hit while laying out or drawing its children.
 */
public interface c {
    void a(ConstraintLayout view, Exception ex);
}
