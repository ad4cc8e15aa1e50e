/*
 * Holds review prompt limits: a per-session quota and a minimum gap in days for each prompt type.
 */
package com.dalveren.app.inappreview

data class InAppReviewConfig(
  val sessionQuota: Int = 1,
  val ratingDisplayIntervalType1: Int = 30, // day
  val ratingDisplayIntervalType2: Int = 7, // day
  val ratingDisplayIntervalType3: Int = 91 // day
)
