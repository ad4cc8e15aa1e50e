package com.dalveren.ui.component.bottomsheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.beeasy.renreren.R;
import com.dalveren.dalnezo.auth.password.model.bean.KycFieldsBean;
import com.dalveren.dalnezo.auth.password.ui.adapter.DobPickerClickListener;
import com.dalveren.dalnezo.auth.password.ui.adapter.KycFieldsAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BottomSheetDialogFragmentTest {

    @Test
    public void dateOfBirthSheetWritesThePickedDateIntoTheKycField() {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        host.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity activity = host.setup().get();
        Fragment page = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(page, "kyc").commitNow();
        KycFieldsAdapter adapter = new KycFieldsAdapter(page);
        KycFieldsBean dob = new KycFieldsBean();
        dob.type = 6;
        RecyclerView.ViewHolder row = new RecyclerView.ViewHolder(new FrameLayout(activity)) { };

        new DobPickerClickListener(adapter, dob, row).onClick(row.itemView);
        BottomSheetDialogFragment sheet =
                (BottomSheetDialogFragment) page.getChildFragmentManager().findFragmentByTag("");
        boolean shown = sheet.getDialog().isShowing();
        View titleBar = sheet.viewHolder.rootLayout.findViewById(R.id.group_bar);
        sheet.viewHolder.rootLayout.findViewById(R.id.tv_item_right).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(shown);
        assertEquals(View.GONE, titleBar.getVisibility());
        assertEquals(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()), dob.value);
        assertFalse(sheet.isAdded());
    }
}
