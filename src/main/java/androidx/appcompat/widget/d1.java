package androidx.appcompat.widget;

import com.dalveren.app.ui.home.native_home.page.HomePageAdapter;
import com.dalveren.dalnezo.auth.databinding.ChangePinFirstEnterBinding;

/**
 * One Runnable for several posted tasks. b picks the branch and fixes what a must be, since each
 * branch casts a and a mismatch throws ClassCastException.
 */
public final class d1 implements Runnable {
    public final Object a;
    public final int b;

    public d1(Object target, int taskType) {
        this.a = target;
        this.b = taskType;
    }

    @Override
    public final void run() {
        switch (this.b) {
            case 4:
                // An A/B test config fetch, handed over by AbtFrameCallback on the task's own executor.
                ((com.dalveren.abt.AbtTask) this.a).run();
                return;
            case 14:
                // The delayed focus of the new-PIN input, once the screen has settled.
                ((ChangePinFirstEnterBinding) this.a).changePswInputView.requestInput();
                return;
            case 11:
                // The home list shows the templates its adapter has just taken.
                ((HomePageAdapter) this.a).notifyDataSetChanged();
                return;
            default:
                throw new IllegalArgumentException("unknown task type " + this.b);
        }
    }
}
