package com.dalveren.app.ui.actionbox2;

import android.content.Context;

import com.beeasy.renreren.R;

/**
 * The list of one notification folder as a page of its own (ActionBoxActivity): it inflates
 * new_action_box_layout into itself and binds its views when told its inflation is finished.
 */
public final class ActionBoxContentView extends ActionBoxView {
    public boolean inflated = false;

    public ActionBoxContentView(Context context, int pageType) {
        super(context, pageType);
    }

    @Override
    public final void onFinishInflate() {
        // Inflated and bound once, however often this is called.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.new_action_box_layout, this);
            recyclerView = findViewById(R.id.action_required_list);
            progressView = findViewById(R.id.progress_wheel);
            emptyView = findViewById(R.id.emptyView);
            folderTitle = findViewById(R.id.label);
            folderIcon = findViewById(R.id.circle_icon);
            containerLayout = findViewById(R.id.banner_section);
            setupView();
        }
        super.onFinishInflate();
    }
}
