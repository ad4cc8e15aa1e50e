/*
 * One View.OnClickListener shared by unrelated screens that picks its action by kind: 0 resends
 * the OTP, 1 refreshes a captcha, 2 dismisses a ForceUpgradeDialog, 3 passes a BlockTestActivity
 * to registerIdleHandler, 4 hides the keyboard and dismisses a PasswordViewModel, 5 hides a PTips
 * view, and any other kind enters a key from a KeyboardBaseView. The target must have the type its
 * kind expects, or the cast throws.
 */
package com.renreren.login.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renreren.common.ui.BaseActivity;
import com.renreren.login.core.captcha.CaptchaController;
import com.renreren.login.core.captcha.CaptchaInputCallback;
import com.renreren.login.ui.widget.CaptchaDialog;
import com.google.gson.JsonObject;
import com.dalveren.app.e2ereporting.FlowTracker;
import com.dalveren.app.spp.upgrade.ForceUpgradeDialog;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.demoluban.portal.block.BlockTestActivity;
import com.dalveren.sdk.util.SdkUtil;
import com.dalveren.dalnezo.auth.password.ui.view.PasswordViewModel;
import com.dalveren.szconfigurationcenter.ConfigUtils;
import com.dalveren.ui.component.tips.PTips;
import com.ixbevo.merge_common.services.AnalyticsTracker;
import com.ixbevo.widget.edittext.DeleteKeyListener;
import com.ixbevo.widget.keyboard.KeyboardBaseView;

import java.util.Objects;

public final class TargetClickListener implements View.OnClickListener {
	public final int kind;
	public final Object target;

	@Override
	public final void onClick(View view) {
		switch (this.kind) {
			case 0: {
				LoginOTPActivity activity = ((LoginOTPActivity) target);
				int version = LoginOTPActivity.DEFAULT_TYPE;
				Objects.requireNonNull(activity);
				SdkUtil.logInfoService("LoginOTPActivity", "resend button clicked");
				// Loading is shown before the analytics calls and the request, so the screen
				// reacts at once.
				activity.showLoading();
				JsonObject properties = com.chinanetcenter.wcs.android.entity.c.f(activity.viewModel.redirectUrl);
				properties.addProperty("verification_method", "sms");
				ServiceRouter.instance.get(AnalyticsTracker.class).trackWithSource("resend", "",
						properties, "shopee_pay_enter_verification_code");
				FlowTracker.recordFlowEvent("login", "otp_resend", null);
				String phoneNumber = activity.phoneNumber;
				LoginOTPViewModel viewModel = activity.viewModel;
				OtpRequestCallback requestCallback = new OtpRequestCallback(activity);
				// The OTP goes to the raw phoneNumber, not the encrypted value held as
				// redirectUrl; OtpSendCallback gets the view model and an activity-bound
				// OtpRequestCallback.
				viewModel.loginCore.requestOtp(phoneNumber, new OtpSendCallback(viewModel, requestCallback));
			}
			break;
			case 1: {
				CaptchaDialog.OnRefreshListener callback = ((CaptchaDialog) this.target).refreshListener;
				// With no refresh listener set, the click does nothing.
				if (callback == null) {
				} else {
					// The listener must be a CaptchaInputCallback; its host field holds the
					// controller and its resultCallback field holds the CaptchaHost.
					CaptchaInputCallback inputCallback = (CaptchaInputCallback) callback;
					CaptchaController controller = inputCallback.host;
					CaptchaController.CaptchaHost host = inputCallback.resultCallback;
					BaseActivity activity = inputCallback.activity;
					CaptchaDialog dialog = inputCallback.dialog;
					String message = inputCallback.message;
					CaptchaController.CaptchaListener listener = inputCallback.errorCallback;
					Objects.requireNonNull(controller);
					// The refresh is tracked only when a host is present, and that host must be a
					// CaptchaEventListener; the captcha refreshes either way.
					if (host != null) {
						String phone = ((CaptchaEventListener) host).activity.viewModel.encryptedPhoneNumber;
						JsonObject properties = com.chinanetcenter.wcs.android.entity.c.f(phone);
						ServiceRouter.instance.get(AnalyticsTracker.class).trackWithSource("refresh",
								"captcha_verification_popup", properties, "shopee_pay_login_enter_phone_number");
					}

					controller.refreshCaptcha(activity, dialog, message, listener);
				}
			}
			break;
			case 2: {
				ForceUpgradeDialog dialog = (ForceUpgradeDialog) this.target;
				int visibility = ForceUpgradeDialog.DEFAULT_VISIBILITY;
				dialog.dismiss();
			}
			break;
			case 3: {
				BlockTestActivity activity = (BlockTestActivity) this.target;
				BlockTestActivity.registerIdleHandler(activity);
			}
			break;
			case 4: {
				PasswordViewModel model = (PasswordViewModel) this.target;
				int type = PasswordViewModel.DEFAULT_CODE;
				ConfigUtils.hideKeyboard(model.getContext(), model.codeInput);
				model.dismiss();
			}
			break;
			case 5: {
				View pTips = (PTips) this.target;
				int tipsType = PTips.DEFAULT;
				// 8 is View.GONE, so the tips view no longer takes space.
				pTips.setVisibility(8);
			}
			break;
			default: {
				KeyboardBaseView keyboardBaseView = (KeyboardBaseView) this.target;
				int defaultValue = KeyboardBaseView.DEFAULT_VALUE;
				Objects.requireNonNull(keyboardBaseView);
				// Clicks from views that are not TextViews, or on keyboards with no key callback,
				// are ignored.
				if (!(view instanceof TextView) || keyboardBaseView.keyClickCallback == null) {
					return;
				}

				TextView textView = (TextView) view;
				if (textView.getText() == null) {
					return;
				}

				String text = textView.getText().toString();
				// With crypto enabled, the key's label is replaced by the crypto interface's data.
				if (keyboardBaseView.securityCryptoInterface != null && keyboardBaseView.securityCryptoInterface.isCryptoEnabled()) {
					text = keyboardBaseView.securityCryptoInterface.getCryptoData();
				}

				// TextUtils.equals(text, null) is true only for null, so this branch runs for any
				// non-null text, including an empty one.
				if (!TextUtils.equals(text, null)) {
					DeleteKeyListener listener = (DeleteKeyListener) keyboardBaseView.keyClickCallback;
					// the verification code holds at most six digits
					if (listener.editText.inputCode.length() + 1 <= 6) {
						// E.g. with five digits entered, 5 + 1 = 6 passes and the key is appended;
						// with six digits, 7 fails and the key is dropped.
						listener.editText.inputCode.append(text);
						listener.editText.refreshViews();
					}

					// The tracking listener fires for every non-null key, even when the code is
					// already full.
					KeyboardBaseView.OnKeyClickListener keyClickListener = keyboardBaseView.trackClickListener;
					if (keyClickListener != null) {
						keyClickListener.onClick();
					}

				}
			}
		}

	}

	public TargetClickListener(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}
}
