package com.dalveren.app.ui.actionbar;

import android.app.Activity;
import com.beeasy.renreren.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The page's action bar: a home button, a title and a row of action icons, all set from an
 * ActionBarConfig. The views are bound by the subclass (ActionBarView) before initViews runs.
 */
public abstract class ActionBar extends FrameLayout {
    /** Mode in which the home button is shown. */
    public static final int MODE_HOME = 1;

    public ActionBarConfig config;

    public Space leadingSpace;
    public ImageButton homeButton;
    public LinearLayout actionContainer;
    public RelativeLayout mainContainer;
    public ImageView titleIcon;
    public TextView titleText;
    public ViewGroup titleHeadingContainer;
    public TextView subTitle;
    public LinearLayout titleTextContainer;
    public ViewStub searchViewStub;
    public ImageView searchIcon;
    public ViewGroup titleContainer;
    public ViewGroup titleBox;
    public Space trailingSpace;

    public int dp24Offset;
    public int actionBarHeight;
    public int actionIconWidth;

    public ActionBar(Context context, ActionBarConfig config) {
        super(context);
        this.config = config == null ? new ActionBarConfig() : config;
    }

    /** Runs once the views are bound: shows the current config. */
    public void initViews() {
        apply();
    }

    public void setBuilder(ActionBarConfig config) {
        this.config = config;
    }

    /** Overlay bars float above the content instead of sitting on top of it. */
    public boolean isFloating() {
        return config != null && config.overlay == 1;
    }

    public void setTitle(String title) {
        config.title = title;
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    /** Gives the bar the style asked for. */
    public void setStyle(com.dalveren.app.ui.filepreview.ActionBarStyle style) {
        config.style = style.style;
        refresh();
    }

    public void addAction(Action action) {
        config.actions.add(action);
        refresh();
    }

    /** A pop-up menu that opens below the view it is given. */
    public interface Menu {
        void showAt(View anchor);
    }

    /** Adds a menu button to the action row that opens [menu] below itself. */
    public void setMenu(Menu menu) {
        addAction(new Action("menu", R.drawable.ic_action_menu_more) {
            @Override
            public void onClick() {
                View anchor = actionContainer != null ? actionContainer.findViewWithTag(key) : null;
                menu.showAt(anchor != null ? anchor : ActionBar.this);
            }
        });
    }

    public void clearActions() {
        config.actions.clear();
        refresh();
    }

    /** Rebuilds the views from the current config. */
    public void refresh() {
        apply();
    }

    /** Shows the config: home button by mode, the title, and one icon button per action. */
    public void apply() {
        if (homeButton == null) {
            return;
        }
        ActionBarConfig c = this.config;
        if (c.backgroundColor != null) {
            setBackgroundColor(c.backgroundColor);
        }
        boolean showHome = c.mode == MODE_HOME;
        homeButton.setVisibility(showHome ? View.VISIBLE : View.GONE);
        if (leadingSpace != null) {
            leadingSpace.setVisibility(showHome ? View.GONE : View.VISIBLE);
        }
        if (showHome) {
            if (c.homeIcon != 0) {
                homeButton.setImageResource(c.homeIcon);
            }
            homeButton.setOnClickListener(v -> {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            });
        }
        if (titleText != null) {
            String title = c.title;
            if (TextUtils.isEmpty(title) && c.titleResId != 0) {
                title = getContext().getString(c.titleResId);
            }
            if (TextUtils.isEmpty(title)) {
                title = c.text;
            }
            titleText.setText(title);
            if (c.titleColor != 0) {
                titleText.setTextColor(ContextCompat.getColor(getContext(), c.titleColor));
            }
        }
        if (actionContainer != null) {
            actionContainer.removeAllViews();
            for (Action action : c.actions) {
                ImageButton button = new ImageButton(getContext());
                button.setBackground(null);
                button.setImageResource(action.iconRes);
                button.setTag(action.key);
                button.setOnClickListener(v -> action.onClick());
                actionContainer.addView(button, new LinearLayout.LayoutParams(
                        actionIconWidth > 0 ? actionIconWidth : ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    /** What the page asks of its action bar. */
    public static class ActionBarConfig {
        public int mode;
        public int homeIcon;
        public int homeIconType;
        public int type;
        public int style;
        /** Extra options of the bar; 0 for none. */
        public int flags;
        public String text;
        public String title;
        public int titleResId;
        public int titleColor;
        public int overlay;
        public boolean hideShadow;
        /** The bar's background colour; null keeps the bar's own. */
        public Integer backgroundColor;
        /** A web page's navbar settings, as the JSON the page sent. */
        public String navbarJson;
        public final List<Action> actions = new ArrayList<>();

        public void setTitle(CharSequence title) {
            this.title = title == null ? null : title.toString();
        }

        public void setNavbarJson(String navbarJson) {
            this.navbarJson = navbarJson;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setStyle(int style) {
            this.style = style;
        }
    }

    /** An icon button in the action row, known by its key. */
    public static class Action {
        public final String key;
        public final int iconRes;

        public Action(String key, int iconRes) {
            this.key = key;
            this.iconRes = iconRes;
        }

        /** Called when the icon is tapped. */
        public void onClick() {
            execute();
        }

        public void execute() {
        }
    }
}
