package com.dalveren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.beeasy.renreren.R;

/**
 * View binding of res/layout/activity_anti_reject.xml.
 */
public final class ActivityAntiRejectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView content;
    @NonNull
    public final Button btnOk;
    @NonNull
    public final Button btnContact;

    private ActivityAntiRejectBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.titleText = rootView.findViewById(R.id.titleText);
        this.content = rootView.findViewById(R.id.content);
        this.btnOk = rootView.findViewById(R.id.btnOk);
        this.btnContact = rootView.findViewById(R.id.btnContact);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAntiRejectBinding inflate(@NonNull LayoutInflater inflater) {
        return new ActivityAntiRejectBinding((LinearLayout) inflater.inflate(R.layout.activity_anti_reject, null, false));
    }
}
