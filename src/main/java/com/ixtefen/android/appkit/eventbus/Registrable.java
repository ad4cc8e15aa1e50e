package com.ixtefen.android.appkit.eventbus;

/** Something that attaches its listeners to the bus in register() and takes them off in unregister(). */
public interface Registrable {
    void register();

    void unregister();
}
