/*
 * Binds a list of KYC field beans to a RecyclerView. Editable fields other than type 6 appear as
 * PInput text inputs, and every other field appears as a PItem row. Text inputs write into their
 * beans through KycFieldTextWatcher, and type-6 rows show a formatted date and open a picker
 * through DobPickerClickListener. After each edit, updateSubmitState scans items and enables the
 * host fragment's next button only if every editable field has a non-empty value. The helpers
 * share items and fragment with this adapter. Until listener is set, edits leave the button
 * unchanged.
 */
package com.dalveren.dalnezo.auth.password.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.beeasy.renreren.R;
import com.google.android.exoplayer2.o0;
import com.dalveren.dalnezo.auth.databinding.KycBinding;
import com.dalveren.dalnezo.auth.password.model.bean.KycFieldsBean;
import com.dalveren.dalnezo.auth.password.ui.forgetpp.VerifyKycFragment;
import com.dalveren.ui.component.button.PButton;
import com.dalveren.ui.component.input.PInput;
import com.dalveren.ui.component.item.PItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class KycFieldsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read by every bind, by getItemViewType and by updateSubmitState. Position i in the list maps
     * to row i.
     */
    public List<KycFieldsBean> items;
    /**
     * Supplies the Context used for date formatting and the child fragment manager used by the
     * date picker.
     */
    public Fragment fragment;
    public KycAdapterListener listener;

    public KycFieldsAdapter(Fragment fragment) {
        this.items = (List)(new ArrayList());
        this.fragment = fragment;
    }

    /**
     * This method is static so text watchers can call it with the adapter they hold. It does
     * nothing while listener is null. Example: with fields A (editable, "x"), B (not editable,
     * null) and C (editable, ""), B is skipped and C stops the scan, so the button is disabled.
     */
    public static final void updateSubmitState(KycFieldsAdapter adapter){
        if (Objects.nonNull(adapter.listener)) {
            boolean allOK = true;
            List items = adapter.items;
            Iterator iterator = items.iterator();

            while (iterator.hasNext()) {
                Object item = iterator.next();
                KycFieldsBean it = (KycFieldsBean) item;
                if (it.editable) {
                    CharSequence value = (CharSequence) it.value;
                    // A null or zero-length value counts as missing. A single space has length 1
                    // and counts as filled.
                    if (value == null || value.length() == 0) {
                        allOK = false;
                        break;
                    }
                }
            }

            KycAdapterListener menu = adapter.listener;
            // The listener must be the o0 instance whose target is a VerifyKycFragment, as
            // VerifyKycFragment sets it. Any other listener fails this cast with
            // ClassCastException.
            PButton button = ((KycBinding)((VerifyKycFragment)((o0)menu).getTarget()).getContentBinding()).nextButton;
            button.setEnabled(allOK);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        KycFieldsBean it = this.items.get(i);
        View view = viewHolder.itemView;
        if (view instanceof PInput) {
            PInput input = (PInput) view;
            input.setTitle(it.field_name);
            input.setInputTextHint(it.prompt);
            // Field types 2, 3 and 9 each get their own input type, and every other type falls
            // back to 1.
            input.setInputTextType(0);
            switch (it.type) {
                case 2:
                    input.setInputTextInputType(2);
                    break;
                case 3:
                    input.setInputTextInputType(8194);
                    break;
                case 9:
                    input.setInputTextInputType(3);
                    break;
                default:
                    input.setInputTextInputType(1);
            }

            KycViewHolder holder = (KycViewHolder) viewHolder;
            // View holders are recycled, so a reused input still carries the watcher from its
            // previous position. If that watcher were not removed, typing would also overwrite the
            // earlier bean.
            if (holder.watcher != null) {
                input.getInputEt().removeTextChangedListener(holder.watcher);
            }
            holder.watcher = new KycFieldTextWatcher(this, it);
            input.getInputEt().addTextChangedListener(holder.watcher);
        } else if (view instanceof PItem) {
            PItem item = (PItem) view;
            item.setItemTitle(it.field_name);
            // A type-6 field is shown as a non-editable date row, even when it is editable,
            // because getItemViewType sends it to PItem.
            if (it.type == 6) {
                String value = it.value;
                String date = "";
                CharSequence charSequence = value;
                // Only a non-empty, all-digit value is parsed. Anything else shows an empty
                // description. A digit string outside the int range, such as ten digits, makes
                // parseInt throw.
                if (!(charSequence == null || charSequence.length() == 0) && TextUtils.isDigitsOnly(value)) {
                    // value is encoded as yyyyMMdd
                    int time = Integer.parseInt(value);
                    // Worked example: 19900315 gives day 15, monthYear 199003, month 3 and year
                    // 199003 / 100 = 1990.
                    int day = time % 100;
                    int monthYear = time / 100;
                    int month = monthYear % 100;

                    Date dateObj = new Date();
                    // Date.setYear takes years since 1900 and setMonth counts from 0. So 1990
                    // becomes 90 and month 3 becomes 2, which is March.
                    dateObj.setYear(monthYear / 100 - 1900);
                    dateObj.setMonth(month - 1);
                    dateObj.setDate(day);

                    date = DateFormat.getMediumDateFormat(this.fragment.getContext()).format(dateObj);
                }
                item.setItemDesc(date);
                item.setArrowIconVis(true);
                item.setBackgroundColor(Color.WHITE);
                // A fresh click handler captures this bind's bean and holder, so taps always refer
                // to the field currently shown.
                item.setOnClickListener((View.OnClickListener)(new DobPickerClickListener(this, it, viewHolder)));

            } else {
                item.setItemDesc(it.value);
                item.setArrowIconVis(false);
                // The click listener is cleared so that a recycled row which previously showed a
                // date does not keep opening the picker.
                item.setOnClickListener((View.OnClickListener) null);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 means an editable non-date input and 2 means everything else.
        // onCreateViewHolder and the instanceof checks in onBindViewHolder depend on these two
        // values.
        int type = 2;
        if (((KycFieldsBean) this.items.get(position)).editable && ((KycFieldsBean) this.items.get(position)).type != 6) {
            type = 1;
        }

        return type;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1) {
            // onBindViewHolder fills this view only if the inflated root is a PInput.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.spp_item_pinput_verify_kyc_recycler, parent, false);
        } else {
            view = (View) (new PItem(parent.getContext()));
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so each row spans the
            // list.
            view.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        }
        return (RecyclerView.ViewHolder) (new KycViewHolder(view));
    }


    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public interface KycAdapterListener {
    }

    public final class KycViewHolder extends RecyclerView.ViewHolder {
        /**
         * The watcher currently attached to this holder's input, kept so the next bind can detach
         * it.
         */
        TextWatcher watcher;

        public KycViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
