package org.androidannotations.api;

/**
 * The short name under which the code runs work through the library's BackgroundExecutor: tasks
 * with an id can be cancelled together (BackgroundExecutor.cancelAll), and tasks of one serial run
 * one after another.
 */
public final class a_2 {
    private a_2() {
    }

    /** Runs the runnable in the background after delay milliseconds. */
    public static void a(Runnable runnable, long delay) {
        BackgroundExecutor.execute(runnable, delay);
    }

    /** Runs the runnable in the background under the id, after the running tasks of its serial. */
    public static void b(Runnable runnable, String id, String serial) {
        BackgroundExecutor.execute(runnable, id, serial);
    }

    /** Runs the task in the background, after the running tasks of its serial. */
    public static void c(b_2 task) {
        BackgroundExecutor.execute(task);
    }

    /** A background task with an id and a serial ("" for none); a() is its work. */
    public abstract static class b_2 extends BackgroundExecutor.Task {
        public b_2(String id, String serial) {
            super(id, 0L, serial);
        }

        public abstract void a();

        @Override
        public void execute() {
            a();
        }
    }
}
