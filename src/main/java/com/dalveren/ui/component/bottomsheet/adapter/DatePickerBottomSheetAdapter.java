/*
 * Fills a sheet body with a date picker and two bottom text items, sets date limits according to a
 * mode, and can preselect a date. Tapping the right item closes the sheet. If a select listener is
 * set, the chosen date is written as a yyyyMMdd string into the owning KYC field, and then that
 * row and the submit state are refreshed.
 */
package com.dalveren.ui.component.bottomsheet.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.beeasy.renreren.R;
import com.dalveren.sdk.util.SdkUtil;
import com.dalveren.dalnezo.auth.password.ui.adapter.DobPickerClickListener;
import com.dalveren.dalnezo.auth.password.ui.adapter.KycFieldsAdapter;
import com.dalveren.ui.component.bottomsheet.BottomSheetDialogFragment;
import com.dalveren.ui.component.bottomsheet.BottomSheetViews;
import com.dalveren.ui.component.picker.PDatePicker;

import java.util.Calendar;

import text.util.MessageFormatter;

@Deprecated
public final class DatePickerBottomSheetAdapter
    extends BaseBottomSheetAdapter {

    public PDatePicker datePicker;

    public interface DateSelectListener {
    }

    /**
     * 0 and any value other than 1, 2 or 3 leave the picker's date limits untouched.
     */
    public int pickerMode = 0;
    /**
     * A preset date is applied only when all three values are positive.
     */
    public int yearValue;
    public int monthValue;
    public int dayValue;
    /**
     * String resource ids for the two bottom items; 0 clears that item's text.
     */
    public int leftTextRes;
    public int rightTextRes;

    public DateSelectListener dateSelectListener;

    @Override
    public final BottomSheetDialogFragment.Builder createBuilder() {
        BottomSheetDialogFragment.Builder builder = super.createBuilder();
        builder.adapter = this;
        // Sheets from this adapter can always be cancelled by an outside touch and, because the
        // fragment reuses the same flag, by back as well.
        builder.cancelableOnTouchOutside = true;
        return builder;
    }

    @Override
    public final View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // With attachToRoot true, inflate returns the container itself, not the date layout.
        return inflater.inflate(R.layout.p_layout_bottom_sheet_date_pick, container, true);
    }

    @Override
    public final void onViewCreated(@NonNull final BottomSheetViews views) {
        datePicker = views.findView(R.id.date_pick);
        // If the layout has no picker, nothing else is set up, including the clicks on the bottom
        // items.
        if (datePicker == null) {
            return;
        }
        datePicker.setType(0);
        // mode 1 limits to dates up to today and preselects the year 18 years back
        switch (pickerMode) {
            // Modes 1 and 2 cap the selection at the current moment; mode 3 instead rules out
            // earlier dates.
            case 2:
                datePicker.setMaxDate(System.currentTimeMillis());
                break;
            case 1: {
                datePicker.setMaxDate(System.currentTimeMillis());
                int year = Calendar.getInstance().get(Calendar.YEAR) - 18;
                datePicker.getYearPicker().setSelectedYear(year);
            }
                break;
            case 3:
                datePicker.setMinDate(System.currentTimeMillis());
                break;
            default:
                break;
        }

        if (yearValue > 0 && monthValue > 0 && dayValue > 0) {
            PDatePicker picker = datePicker;
            picker.yearPicker.setSelectedItem(yearValue, true);
            picker.monthPicker.setSelectedItem(monthValue, true);
            picker.dayPicker.setSelectedDay(dayValue, true);
        }

        views.setTextResOrClear(R.id.tv_item_left, leftTextRes);
        views.setTextResOrClear(R.id.tv_item_right, rightTextRes);

        View.OnClickListener leftListener = new LeftClickListener(views);
        View leftView = views.findView(R.id.tv_item_left);
        if (leftView != null) {
            leftView.setOnClickListener(leftListener);
        }

        View.OnClickListener rightListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The sheet is dismissed first, so it closes even when no listener is set.
                views.fragment.dismissAllowingStateLoss();

                DateSelectListener listener = dateSelectListener;
                if (listener != null) {
                    int year = datePicker.getYear();
                    int month = datePicker.getMonth();
                    int day = datePicker.getDay();
                    // The listener must be a DobPickerClickListener.Listener; any other
                    // DateSelectListener would throw ClassCastException here.
                    DobPickerClickListener.Listener dobListener = (DobPickerClickListener.Listener) listener;

                    SdkUtil.logInfoPrefixed("VerifyKycParamAdapter",
                            MessageFormatter.buildMessage("year = ", year, ", month = ", month, ", day = ").append(day).toString());
                    // stored as yyyyMMdd
                    dobListener.owner.kycField.value = month * 100 + year * 10000 + day + "";
                    DobPickerClickListener dobClickListener = dobListener.owner;
                    // The row is refreshed at the holder's current adapter position so the new
                    // value shows, then the submit state is recomputed.
                    dobClickListener.adapter.notifyItemChanged(dobClickListener.holder.getAdapterPosition());
                    KycFieldsAdapter.updateSubmitState(dobClickListener.adapter);
                }

            }
        };

        View rightView = views.findView(R.id.tv_item_right);
        if (rightView != null)
        {
            rightView.setOnClickListener(rightListener);
        }
    }
}
