/*
 * Builds a custom action bar by inflating a fixed layout into this container and keeping
 * references to its title, back icon, back area and more area. Clicks on the back area reach the
 * caller through the listener stored by setBackClickListener. The constructor also limits the
 * title width by screen width and shrinks the title text on lower-density screens.
 */
package com.renreren.common.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renreren.common.util.screen.Logger2;
import com.beeasy.renreren.R;

import java.util.Objects;

public final class ActionBarLayout extends LinearLayout implements View.OnClickListener {
    public View contentView;

    public View.OnClickListener backClickListener;
    public ImageView backIconView;
    public FrameLayout backLayout;
    public FrameLayout moreLayout;
    public TextView titleView;

    public ActionBarLayout(Context context) {
        super(context);
        // Inflated with no parent, so the root's own layout params are not applied; the -1, -1
        // params on addView are MATCH_PARENT both ways, which makes it fill this layout.
        View inflate = LayoutInflater.from(context).inflate(R.layout.p_layout_action_bar, null);
        this.contentView = inflate;
        addView(inflate, new LinearLayout.LayoutParams(-1, -1));
        this.titleView = (TextView) findViewById(R.id.title_text);
        this.backIconView = (ImageView) findViewById(R.id.icon_back);
        TextView textView = (TextView) findViewById(R.id.text_back);
        ImageView imageView = (ImageView) findViewById(R.id.icon_more);
        TextView textView2 = (TextView) findViewById(R.id.text_more);
        this.moreLayout = (FrameLayout) findViewById(R.id.more_layout);
        LinearLayout linearLayout = (LinearLayout) findViewById(com.facebook.R.id.action_container);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.back_layout);
        this.backLayout = frameLayout;
        frameLayout.setOnClickListener(this);
        findViewById(R.id.more_layout).setOnClickListener(this);
        // The default icon also makes the back area visible, because setBackIcon sets VISIBLE
        // before it sets the image.
        setBackIcon(R.drawable.spp_actionbar_back_button);
        int width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        // The title may take at most four fifths of the display width, rounded down: 288 px on a
        // 360 px screen.
        this.titleView.setMaxWidth((width * 4) / 5);
        // Creates the Logger2 singleton only if it is still null once the class lock is held,
        // before its density value is read.
        if (Logger2.instance == null) {
            synchronized (Logger2.class) {
                if (Logger2.instance == null) {
                    Logger2.instance = new Logger2();
                }
            }
        }
        Objects.requireNonNull(Logger2.instance);
        // Smaller title text on low-density screens
        if (Logger2.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
            // Unit 2 is scaled sp, so the title becomes 18 sp at 240 dpi or less; denser screens
            // keep the layout's size.
            this.titleView.setTextSize(2, 18.0f);
        }
    }

    @Override
    public final void onClick(View view) {
        View.OnClickListener onClickListener;
        // Only the back area forwards clicks, and only while a back listener is set.
        if (view.getId() == R.id.back_layout && (onClickListener = this.backClickListener) != null) {
            onClickListener.onClick(view);
        }
    }

    public void setBackClickListener(View.OnClickListener onClickListener) {
        this.backClickListener = onClickListener;
    }

    public void setBackIcon(int i) {
        this.backLayout.setVisibility(VISIBLE);
        this.backIconView.setImageResource(i);
    }

    public void setBgColor(int i) {
        this.contentView.setBackgroundColor(i);
    }

    public void setTitleColor(int i) {
        this.titleView.setTextColor(i);
    }

    public void setTitleText(CharSequence charSequence) {
        this.titleView.setText(charSequence);
    }
}
