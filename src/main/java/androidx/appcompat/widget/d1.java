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
            case 8:
                // The React preload (ReactPreloadScheduler, 5 s after a bundle load paused): the first
                // React context is made in the background, unless that has begun.
                ((com.dalveren.app.react.dagger2.ReactComponent) this.a).getReactHelper().host.preload();
                return;
            case 10: {
                // Safe mode's crash dialog over the page: either button restarts the app.
                android.app.Activity activity = (android.app.Activity) this.a;
                com.dalveren.app.ui.dialog.DialogHelper.showDialog(activity, com.beeasy.renreren.R.string.label_loading_issue,
                        com.beeasy.renreren.R.string.label_something_went_wrong, 0, com.beeasy.renreren.R.string.bt_reload_shopee,
                        new com.dalveren.app.safemode.SafeModeDialogListener(activity), false);
                return;
            }
            case 13:
                // The upload of files whose certificates were cached: the dispatcher starts at the first file.
                new com.dalveren.mms.mmsgenericuploader.uploader.FileUploadRunnable(
                        (com.dalveren.mms.mmsgenericuploader.uploader.UploadDispatcher) this.a, 0).run();
                return;
            case 9:
                // The end of a feature module init (DynamicWrapperRunnable): its caller, if any, hears success.
                if (this.a != null) {
                    ((com.dalveren.addon.dynamicfeatures.proto.ResponseListener) this.a).onResult(com.dalveren.addon.common.BridgeResult2.success());
                }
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
