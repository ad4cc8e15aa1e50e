/*
 * Enumerates the review prompt kinds, each with a fixed integer code from 1 to 4. The nested
 * Companion's fromValue turns a code back into its constant.
 */
package com.dalveren.addon.inappreview.proto;

import org.jetbrains.annotations.NotNull;

public enum ReviewPromptType {
  RN_POPUP(1),
  INSERTED_COMPONENT(2),
  NATIVE_GOOGLE_PLAY_API(3),
  UNKNOWN(4);

  private final int value;

  ReviewPromptType(int value) {
    this.value = value;
  }

  @NotNull
  public static final Companion Companion = new Companion();

  public int getValue() {
    return value;
  }

  public static final class Companion {
    @NotNull
    public final ReviewPromptType fromValue(Integer value) {
      // Null is handled first because the loop compares by unboxing value. Null, or an unmatched
      // code such as 0 or 9, yields UNKNOWN.
      if (value == null) {
        return ReviewPromptType.UNKNOWN;
      }

      ReviewPromptType result = null;
      for (ReviewPromptType type: ReviewPromptType.values()) {
        if (type.getValue() == value) {
          result = type;
          break;
        }
      }

      if (result == null) {
        result = ReviewPromptType.UNKNOWN;
      }
      return result;
    }
  }
}
