package timber.log;

import java.util.ArrayList;

/** Static entry point that forwards logging calls to every installed {@link Tree}. */
public final class Timber {


  /**
   * Replaced as a whole and read through volatile, so each loop works on one consistent snapshot;
   * while empty, every call is a no-op.
   */
  public static volatile Tree[] a = new Tree[0];


  public static final Forest b;

  static {
    new ArrayList<>();
    b = new Forest();
  }


  public static void a(Throwable t) {

    // Read once so that swapping the array mid-call does not affect this loop.
    Tree[] forest = a;
    for (Tree tree : forest) {
      tree.c(t);
    }
  }


  /** A facade for handling logging calls. */
  public abstract static class Tree {
    public final ThreadLocal<String> explicitTag = new ThreadLocal<>();

    public abstract void a(String message, Object... args);

    public abstract void b(Throwable t);

    public abstract void c(Throwable t);

  }
}
