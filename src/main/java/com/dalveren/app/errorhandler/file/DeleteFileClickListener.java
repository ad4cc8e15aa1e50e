package com.dalveren.app.errorhandler.file;

import android.view.View;

/**
 * position is captured when the row is bound, not read at click time. It is passed with add=false
 * to the adapter's listener.
 */
public final class DeleteFileClickListener implements View.OnClickListener {
    public final FileListAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        FileListAdapter.FileActionListener listener = this.adapter.listener;
        int position = this.position;
        listener.onFileClick(false, position);
    }

    public DeleteFileClickListener(FileListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
