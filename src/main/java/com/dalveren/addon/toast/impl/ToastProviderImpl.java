/*
 * Shows a ToastMessage as a Toast2 and picks its icon from the message's iconType.
 */
package com.dalveren.addon.toast.impl;

import androidx.annotation.NonNull;

import com.beeasy.renreren.R;
import com.dalveren.addon.toast.ToastProvider;
import com.dalveren.addon.toast.proto.ToastMessage;
import com.dalveren.design.toast.Toast2;

import java.util.Objects;

public final class ToastProviderImpl implements ToastProvider {

  public final void show(@NonNull ToastMessage message) {
    Integer iconId = null;
    if (message.getIconType() != null) {
      String iconType = message.getIconType();
      Objects.requireNonNull(iconType);

      // Only the exact strings "success" and "failure" pick an icon. Any other value, including
      // one with different letter case, leaves iconId null and the toast has no icon.
      if ("success".equals(iconType)) {
        iconId = R.drawable.ic_notice_successful;
      } else if ("failure".equals(iconType)) {
        iconId = R.drawable.ic_notice_error;
      }
    }

    Toast2.show(new Toast2(message.getMessage(), iconId, 4), 7);
  }
}
