/*
 * Opens a date-of-birth picker when a date row in the KYC field list is tapped. onClick seeds a
 * DatePickerBottomSheetAdapter with today's date, the cancel and confirm labels and a Listener
 * that holds a back reference to this handler. Through that handler the Listener can reach the
 * adapter, field bean and view holder captured when the row was bound. The sheet is then shown in
 * the adapter's fragment.
 */
package com.dalveren.dalnezo.auth.password.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.beeasy.renreren.R;
import com.dalveren.dalnezo.auth.password.model.bean.KycFieldsBean;
import com.dalveren.ui.component.bottomsheet.BottomSheetDialogFragment;
import com.dalveren.ui.component.bottomsheet.adapter.DatePickerBottomSheetAdapter;

import java.util.Calendar;

/**
 * A new instance is created on every bind of a date row, so each one holds the bean of the row as
 * it was last bound.
 */
public final class DobPickerClickListener implements View.OnClickListener  {
    public final KycFieldsAdapter adapter;
    public final KycFieldsBean kycField;
    public final RecyclerView.ViewHolder holder;

    public DobPickerClickListener(KycFieldsAdapter adapter, KycFieldsBean kycFieldsBean, RecyclerView.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.kycField = kycFieldsBean;
        this.holder = viewHolder;
    }

    /** The picker's confirm button writes the chosen date back through {@code owner}. */
    public static final class Listener implements DatePickerBottomSheetAdapter.DateSelectListener {
        /**
         * The click handler that opened the picker, and through it the adapter, field bean and
         * view holder.
         */
        public final DobPickerClickListener owner;

        public Listener(DobPickerClickListener owner) {
            this.owner = owner;
        }
    }

    @Override
    public void onClick(View v) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives a 1-based month. For example, March
        // reads as 2 and is passed as 3.
        int month = calendar.get(Calendar.MONTH) + 1;
        int date = calendar.get(Calendar.DATE);

        DatePickerBottomSheetAdapter datePickerBottomSheetAdapter = new DatePickerBottomSheetAdapter();
        datePickerBottomSheetAdapter.leftTextRes = R.string.auth_service_button_cancel_dialogue;
        datePickerBottomSheetAdapter.rightTextRes = R.string.auth_service_button_confirm_dob;
        datePickerBottomSheetAdapter.pickerMode = 1;
        // The clamps keep the seed values within range: year at least 0, month 0..12 and day
        // 0..31. Today's values already lie inside these bounds, so for example a 31 stays 31.
        datePickerBottomSheetAdapter.yearValue = Math.max(year,0);
        datePickerBottomSheetAdapter.monthValue = Math.max(Math.min(month,12), 0);
        datePickerBottomSheetAdapter.dayValue = Math.max(Math.min(date, 31),0);
        datePickerBottomSheetAdapter.dateSelectListener = new Listener(this);
        BottomSheetDialogFragment.Builder builder = new BottomSheetDialogFragment.Builder();
        builder.adapter = datePickerBottomSheetAdapter;
        builder.cancelableOnTouchOutside = true;
        // The sheet goes on the adapter fragment's child fragment manager, so that fragment must
        // be attached when the row is tapped.
        builder.build().showNow(adapter.fragment.getChildFragmentManager(), "");
    }
}
