package com.dalveren.app.errorhandler.file;

import android.view.View;

import com.dalveren.app.errorhandler.IssueReportActivity.IssueReportListener;

/**
 * position is captured when the row is bound, not read at click time. It is passed with add=false
 * to the adapter's listener, which must be an IssueReportListener.
 */
public final class DeleteFileClickListener implements View.OnClickListener {
    public final FileListAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        FileListAdapter.FileActionListener listener = this.adapter.listener;
        int position = this.position;
        ((IssueReportListener) listener).onFileClick(false, position);
    }

    public DeleteFileClickListener(FileListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
