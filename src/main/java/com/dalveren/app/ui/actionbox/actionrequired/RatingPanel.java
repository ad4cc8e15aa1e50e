/*
 * Shows a two-step rating prompt. State 0 asks a yes/no question; yes moves to state 1 and no to
 * state 2. Each of those states offers one button that hides the panel and opens either the rating
 * screen or a feedback web page. Every click reports a code to tracker along with trackingEnabled.
 * The child view fields are not assigned here, so they must be set before setState is called.
 */
package com.dalveren.app.ui.actionbox.actionrequired;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.g;

import com.beeasy.renreren.R;
import com.dalveren.app.domain.interactor.RatingTracker;
import com.dalveren.app.ui.webview.WebPageActivity_;
import com.dalveren.app.util.AppConstants;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.NavbarMessage;

public class RatingPanel extends RelativeLayout {

  public RatingTracker tracker;
  public Navigator navigator;

  public LinearLayout choiceContainer;
  public Button ohYesButton;
  public Button notReallyButton;
  public Button feedbackButton;
  public TextView titleView;

  public int state = 0;
  public boolean trackingEnabled = true;

  public RatingPanel(Context context, AttributeSet attrs) {
    // The context must be a ComponentProvider whose component implements RatingPanelInjector, or
    // the casts throw ClassCastException; inject is what fills tracker and navigator.
    super(context, attrs);
    ((RatingPanelInjector) ((ComponentProvider) context).getComponent()).inject(this);
  }

  /**
   * Any state other than 0, 1 or 2 is stored but changes nothing on screen. Each call replaces the
   * click listeners of the buttons it shows.
   */
  public final void setState(int state) {
    this.state = state;

    if (state == 0) {
      choiceContainer.setVisibility(View.VISIBLE);
      feedbackButton.setVisibility(View.GONE);
      titleView.setText(R.string.sp_enjoying_shopee);

      ohYesButton.setText(R.string.sp_oh_yes);
      notReallyButton.setText(R.string.sp_not_really);

      ohYesButton.setOnClickListener(new OnClickListener() {
        @Override
        public final void onClick(View view) {
          // The panel switches state before the click is tracked. Codes are 1 for yes, 2 for no,
          // and 3 for the follow-up button in both later states.
          setState(1);
          tracker.track(1, trackingEnabled);
        }
      });
      notReallyButton.setOnClickListener(new OnClickListener() {
        @Override
        public final void onClick(View view) {
          setState(2);
          tracker.track(2, trackingEnabled);
        }
      });

    } else if (state == 1) {
      choiceContainer.setVisibility(View.GONE);
      feedbackButton.setVisibility(View.VISIBLE);
      titleView.setText(R.string.sp_enjoying_shopee_confirmed);

      feedbackButton.setText(R.string.sp_rate_now);
      feedbackButton.setOnClickListener(new OnClickListener() {
        @Override
        public final void onClick(View view) {
          tracker.track(3, trackingEnabled);
          // Hiding happens before navigation, so the prompt is gone whichever target opens.
          RatingPanel.this.setVisibility(View.GONE);
          navigator.openRating(RatingPanel.this.getContext());
        }
      });

    } else if (state == 2) {
      choiceContainer.setVisibility(View.GONE);
      feedbackButton.setVisibility(View.VISIBLE);

      titleView.setText(R.string.sp_enjoying_shopee_denied);
      feedbackButton.setText(R.string.sp_give_feedback);
      feedbackButton.setOnClickListener(new OnClickListener() {
        @Override
        public final void onClick(View view) {
          tracker.track(3, trackingEnabled);
          RatingPanel.this.setVisibility(View.GONE);
          NavbarMessage message = new NavbarMessage();
          message.setTitle(g.S(R.string.sp_bugs_and_feedback));
          // When routeWebPages is false, the feedback page opens directly in WebPageActivity_,
          // with the URL and the JSON-serialized navbar message as the "url" and "navbar" extras.
          if (navigator.routeWebPages) {
            navigator.openWebPage(AppConstants.FEEDBACK_URL, message);
          } else {
            Activity activity = navigator.activity;
            Intent intent = new Intent(activity, WebPageActivity_.class);
            intent.putExtra("url", AppConstants.FEEDBACK_URL);
            intent.putExtra("navbar", WebRegister.jsonSerializer.toJson(message));
            if (activity instanceof Activity) {
              // A negative request code means no result is delivered back, so this behaves as a
              // plain activity start.
              androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, -1, null);
            } else {
              activity.startActivity(intent, null);
            }
          }
        }
      });
    }
  }

  public interface RatingPanelInjector {
    void inject(RatingPanel view);
  }
}
