package com.dalveren.app.ui.auth2.signup;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import com.dalveren.app.data.viewmodel.UserData;
import com.dalveren.app.ui.auth.login.LoginComponent;
import com.dalveren.app.util.AlbumInfoHolder;
import com.dalveren.app.util.ComponentProvider;

/**
 * Page shown when reclaiming a phone number fails. It keeps the user's data, its presenter and the
 * screen that runs that presenter (both given by the screen's LoginComponent); subclasses inflate
 * the layout and wire the buttons. Views found by id are cached.
 */
public abstract class ReclaimPhoneFailureBaseView extends LinearLayout {
    private final UserData userData;
    private final SparseArray<View> viewCache = new SparseArray<>();
    private AlbumInfoHolder scope;
    private ReclaimPhoneFailurePresenter presenter;

    /**
     * The context must be a ComponentProvider whose component is a LoginComponent, or the casts
     * throw.
     */
    public ReclaimPhoneFailureBaseView(Context context, UserData userData) {
        super(context);
        this.userData = userData;
        setOrientation(VERTICAL);
        ((LoginComponent) ((ComponentProvider) context).getComponent()).inject(this);
    }

    public UserData getUserData() {
        return userData;
    }

    public AlbumInfoHolder getScope() {
        return scope;
    }

    public void setScope(AlbumInfoHolder scope) {
        this.scope = scope;
    }

    public ReclaimPhoneFailurePresenter getPresenter() {
        return presenter;
    }

    public void setPresenter(ReclaimPhoneFailurePresenter presenter) {
        this.presenter = presenter;
    }

    /** A missing view is looked up again on the next call. */
    @SuppressWarnings("unchecked")
    public final <T extends View> T findViewCached(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = internalFindViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return (T) view;
    }

    public abstract <T extends View> T internalFindViewById(int id);
}
