package com.dalveren.app.errorhandler.file;

import android.view.View;

import com.dalveren.app.errorhandler.IssueReportActivity.IssueReportListener;

/**
 * The add slot always reports add=true with position 0. The cast fails unless the adapter's
 * listener is an IssueReportListener.
 */
public final class AddFileClickListener implements View.OnClickListener {
    public final FileListAdapter adapter;

    @Override
    public final void onClick(View view) {
        ((IssueReportListener) this.adapter.listener).onFileClick(true, 0);
    }

    public AddFileClickListener(FileListAdapter adapter) {
        this.adapter = adapter;
    }
}
