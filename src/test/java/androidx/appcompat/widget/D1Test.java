package androidx.appcompat.widget;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalveren.dalnezo.auth.databinding.ChangePinFirstEnterBinding;
import com.dalveren.dalnezo.auth.password.ui.view.PasscodeControlView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class D1Test {

    @Test
    public void theDelayedTaskOfTheNewPinScreenFocusesItsInput() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConstraintLayout root = new ConstraintLayout(activity);
        PasscodeControlView input = new PasscodeControlView(activity);
        root.addView(input);
        activity.setContentView(root);
        ChangePinFirstEnterBinding binding = new ChangePinFirstEnterBinding(root, new TextView(activity), input,
                new TextView(activity), new TextView(activity), null);

        new d1(binding, 14).run();

        assertTrue(input.inputView.hasFocus());
    }
}
