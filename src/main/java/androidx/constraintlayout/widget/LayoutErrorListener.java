package androidx.constraintlayout.widget;

/**
 * Told of an exception that a ConstraintLayout hit while laying out or drawing its children.
 */
public interface LayoutErrorListener {
    void onLayoutError(ConstraintLayout view, Exception ex);
}
