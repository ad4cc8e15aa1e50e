package kotlin.jvm.internal;

/**
 * A holder of one value that several listeners share, set once the value exists (the share panel
 * puts its dialog here after building it, so its listeners can close it).
 */
public final class w {
    public Object element;
}
