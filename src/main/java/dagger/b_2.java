package dagger;

/** Marks a holder of static helpers that generated component code calls. */
public interface b_2 {
}
