/*
 * Sends a click on the adapter's add slot to the adapter's FileActionListener, read at click time,
 * so a listener set after binding is still the one used.
 */
package com.dalveren.app.errorhandler.file;

import android.view.View;

/**
 * The add slot always reports add=true with position 0.
 */
public final class AddFileClickListener implements View.OnClickListener {
    public final FileListAdapter adapter;

    @Override
    public final void onClick(View view) {
        this.adapter.listener.onFileClick(true, 0);
    }

    public AddFileClickListener(FileListAdapter adapter) {
        this.adapter = adapter;
    }
}
