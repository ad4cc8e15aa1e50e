package com.dalveren.addon.inappreview.proto;

/**
 * Why a review prompt was or was not shown.
 */
public enum ReviewResult {
  SUCCESS,
  FEATURE_TOGGLE_OFF,
  INVALID_REQUEST,
  SESSION_QUOTA_EXCEEDED,
  RATING_DISPLAY_INTERVAL,
  INTERNET_UNAVAILABLE
}
