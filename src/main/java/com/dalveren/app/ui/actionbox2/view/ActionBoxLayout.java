/*
 * Action box layout that inflates its own layout in code and then binds its child views. The
 * constructor registers the view as a listener on its private notifier. onFinishInflate inflates
 * the layout once and fires that notifier, which calls onViewChanged to fill the inherited view
 * fields and then run setupView.
 */
package com.dalveren.app.ui.actionbox2.view;

import android.content.Context;
import android.view.View;

import com.beeasy.renreren.R;
import org.androidannotations.api.view.OnViewChangedNotifier;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class ActionBoxLayout extends ActionBoxView

        implements HasViews, OnViewChangedListener {

    public boolean inflated = false;

    public final OnViewChangedNotifier viewHelper =

            new OnViewChangedNotifier();

    public ActionBoxLayout( Context context,  String source) {

        super(context, source);

        // Swaps in this view's notifier so the registration lands on it, then restores the
        // previous notifier so other views being built are unaffected.
        OnViewChangedNotifier previousNotifier =

                OnViewChangedNotifier.replaceNotifier(viewHelper);

        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public final void onFinishInflate() {

        // The flag limits inflation and binding to one run, even when onFinishInflate is called
        // again, as ActionBoxTabFactory does by hand.
        if (!inflated) {

            inflated = true;
            inflate(getContext(), R.layout.new_action_box_layout, this);
            viewHelper.notifyViewChanged(this);
        }

        super.onFinishInflate();
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {

        return findViewById(id);
    }

    @Override
    public final void onViewChanged( HasViews hasViews) {

        this.recyclerView =
                hasViews.internalFindViewById(R.id.action_required_list);

        this.progressView =
                hasViews.internalFindViewById(R.id.progress_wheel);

        this.emptyView =
                hasViews.internalFindViewById(R.id.emptyView);

        this.folderTitle =
                hasViews.internalFindViewById(R.id.label);

        this.folderIcon =
                hasViews.internalFindViewById(R.id.circle_icon);

        this.containerLayout =
                hasViews.internalFindViewById(R.id.banner_section);

        hasViews.internalFindViewById(R.id.banner_left_icon);

        hasViews.internalFindViewById(R.id.banner_text_content);


        setupView();
    }
}
