/*
 * Listener with two no-argument callbacks for a guide's show and dismiss.
 */
package com.ixbevo.dynamic.guide.listener;

public interface GuideListener {
  void onDismiss();

  void onShow();
}
