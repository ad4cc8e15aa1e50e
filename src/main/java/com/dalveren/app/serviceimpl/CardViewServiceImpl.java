/*
 * Sets one static boolean on AppSessionState when the session starts and another when it stops;
 * nothing here resets either flag.
 */
package com.dalveren.app.serviceimpl;

import com.ixbevo.merge_common.services.SessionListener;

public final class CardViewServiceImpl implements SessionListener {

  @Override
  public final void onStart() {
    androidx.cardview.AppSessionState.d = true;
  }

  @Override
  public final void onStop() {
    androidx.cardview.AppSessionState.b = true;
  }
}
