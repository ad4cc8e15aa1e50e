/*
 * Fans out each logging call to every tree in Timber's shared volatile array. It reads the array
 * once per call, so a concurrent replacement does not affect a loop already in progress.
 */
package timber.log;

/** Tree that dispatches every call to all trees in {@link Timber#a}. */
public final class Forest extends Timber.Tree {
    @Override
    public final void c(Throwable t) {

        Timber.Tree[] trees = Timber.a;
        for (Timber.Tree tree : trees) {
            tree.c(t);
        }
    }

    @Override
    public final void a(String message, Object... args) {
        for (Timber.Tree tree : Timber.a) {
            tree.a(message, args);
        }
    }

    @Override
    public final void b(Throwable t) {
        for (Timber.Tree tree : Timber.a) {
            tree.b(t);
        }
    }
}
