package com.ixbevo.dynamic.guide.listener;

/**
 * Told when a guided tour moves to another step.
 */
public interface PageChangeListener {
  void onPageChanged(int position);
}
