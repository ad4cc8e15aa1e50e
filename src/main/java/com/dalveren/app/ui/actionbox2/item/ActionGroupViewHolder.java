/*
 * Binds an expandable group row. Tapping the arrow swaps it for a progress spinner, asks the
 * presenter to mark the group read, record its new expanded state and load its children, then
 * expands or collapses the row. The arrow view's tag remembers which group was tapped. updateArrow
 * runs on every setExpanded and expansion toggle, and uses that tag to decide when the spinner may
 * go away. The up and down arrow images follow the expanded state.
 */
package com.dalveren.app.ui.actionbox2.item;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.beeasy.renreren.R;
import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.dalveren.app.data.viewmodel.ActionContentInfo;
import com.dalveren.app.ui.actionbox2.ActionBoxView;
import com.dalveren.app.ui.base.ExpandableActionAdapter;
import com.dalveren.app.util.ListUtils;

public final class ActionGroupViewHolder extends ParentViewHolder<ActionContentInfo, ActionContentInfo> {
    public final ExpandableActionAdapter.ViewHolderFactory<ActionContentInfo> listener;
    public ImageView arrowView;
    public View loadingView;

    public ActionGroupViewHolder(@NonNull View view, ExpandableActionAdapter.ViewHolderFactory<ActionContentInfo> listener) {
        super(view);
        this.listener = listener;
        this.arrowView = (ImageView) view.findViewById(R.id.image_arrow);
        this.loadingView = view.findViewById(R.id.action_loading_progress);
        // The group id is stored as a Long tag before the spinner appears, so that updateArrow can
        // tell the tapped group apart from groups later bound to this reused holder.
        this.arrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionGroupViewHolder.this.arrowView.setTag(Long.valueOf(ActionGroupViewHolder.this.getParent().getGroupId()));
                ActionGroupViewHolder.this.arrowView.setVisibility(8);
                ActionGroupViewHolder.this.loadingView.setVisibility(0);
                // A non-null listener is cast to ActionBoxView, so it must be one. expand is
                // computed before the view toggles, so for a collapsed row it is true.
                if (ActionGroupViewHolder.this.listener != null) {
                    ActionContentInfo info = ActionGroupViewHolder.this.getParent();
                    boolean expand = !ActionGroupViewHolder.this.isExpanded();
                    ActionGroupViewHolder.this.getAdapterPosition();
                    ActionBoxView actionBoxView = (ActionBoxView) ActionGroupViewHolder.this.listener;
                    actionBoxView.presenter.markGroupRead(info.getUnreadId());
                    actionBoxView.presenter.setGroupExpanded(info, expand);
                    actionBoxView.presenter.loadGroupChildren(info.getId());
                }
                // A position of -1 means the holder is not bound to an adapter item, so the toggle
                // is skipped; the presenter calls above still run.
                if (ActionGroupViewHolder.this.getAdapterPosition() != -1) {
                    if (ActionGroupViewHolder.this.isExpanded()) {
                        ActionGroupViewHolder.this.collapseView();
                    } else {
                        ActionGroupViewHolder.this.expandView();
                    }
                }
            }
        });
    }

    @Override
    public final void setExpanded(boolean expanded) {
        super.setExpanded(expanded);
        updateArrow(expanded);
    }

    public final void updateArrow(boolean expanded) {
        if (getParent() != null) {
            ActionContentInfo actionContentInfo = getParent();
            // Example: after tapping group 42 the tag is 42. If this holder is rebound to group 7,
            // this branch restores the arrow at once, while group 42 goes on to the next check.
            if (this.arrowView.getTag() == null || actionContentInfo.getGroupId() != ((Long) this.arrowView.getTag()).longValue()) {
                this.loadingView.setVisibility(8);
                this.arrowView.setVisibility(0);
            } else if (!ListUtils.isNullOrEmpty(((ActionContentInfo) getParent()).getChildList())) {
                // The clicked group keeps its spinner until its children have arrived
                this.loadingView.setVisibility(8);
                this.arrowView.setVisibility(0);
            }
        }
        if (expanded) {
            this.arrowView.setImageResource(R.drawable.com_ixtefen_shopee_ic_arrow_up);
        } else {
            this.arrowView.setImageResource(R.drawable.com_ixtefen_shopee_ic_arrow_down);
        }
    }

    @Override
    public final void onExpansionToggled(boolean collapsed) {
        updateArrow(!collapsed);
    }
}
