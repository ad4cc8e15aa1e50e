package com.dalveren.navigator.animation;

import android.app.Activity;

/**
 * A page transition: the enter pair runs when a page is pushed, the exit pair when it is popped.
 * Each pair is (anim for the incoming page, anim for the outgoing page); 0 means none.
 */
public class TransitionAnimation {
    public final int enterAnim;
    public final int exitAnim;
    public final int popEnterAnim;
    public final int popExitAnim;
    /** False when every anim is 0, so the pages switch without animation. */
    public final boolean animated;

    public TransitionAnimation(int enterAnim, int exitAnim, int popEnterAnim, int popExitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        this.popEnterAnim = popEnterAnim;
        this.popExitAnim = popExitAnim;
        this.animated = enterAnim != 0 || exitAnim != 0 || popEnterAnim != 0 || popExitAnim != 0;
    }

    public void playEnter(Activity activity) {
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public void playExit(Activity activity) {
        activity.overridePendingTransition(popEnterAnim, popExitAnim);
    }
}
