/*
 * Mutable model of a guide tile: its texts start empty and its style starts as
 * GuideController.defaultStyle.
 */
package com.ixbevo.dynamic.guide.model;

import com.ixbevo.dynamic.guide.core.GuideController;

import org.jetbrains.annotations.NotNull;

/**
 * 指引图块模型
 */
public final class GuideModel {
  /**
   * A CharSequence, so the title can carry styled text.
   */
  @NotNull public CharSequence title = "";
  @NotNull public String subtitle = "";
  @NotNull public String buttonText = "";
  @NotNull public GuideStyle position = GuideController.defaultStyle;
}
