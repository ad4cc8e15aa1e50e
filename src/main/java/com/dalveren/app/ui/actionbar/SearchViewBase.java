package com.dalveren.app.ui.actionbar;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.app.util.UiEventBus;
import com.ixtefen.android.appkit.eventbus.EventReceiver;

/**
 * The action bar's search box (SearchView_ binds its views): each edit posts the keyword as
 * SEARCH_TEXT_CHANGED on the UI bus, the clear button shows while there is text, and the search
 * key hides the keyboard.
 */
public class SearchViewBase extends LinearLayout implements TextWatcher, TextView.OnEditorActionListener {
    public ImageButton crossButton;
    public EditText searchEdit;
    public String keyword = "";
    public final UiEventBus eventBus = new UiEventBus();

    public SearchViewBase(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOrientation(HORIZONTAL);
    }

    /** Hides the keyboard and the search box. */
    public void closeSearch() {
        hideKeyboard();
        setVisibility(View.GONE);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && searchEdit != null) {
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s == null ? "" : s.toString();
        if (crossButton != null) {
            crossButton.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
        // The clear button sets keyword before clearing, so its own clearing posts nothing here.
        if (text.equals(keyword)) {
            return;
        }
        keyword = text;
        eventBus.postEvent("SEARCH_TEXT_CHANGED", new EventReceiver(text));
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideKeyboard();
            return true;
        }
        return false;
    }
}
