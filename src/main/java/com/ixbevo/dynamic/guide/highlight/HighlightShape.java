/*
 * Base class for guide highlights. A subclass works out the rectangle to highlight around a target
 * view, and the public mutable fields hold the shape, padding, style, guide layout and controller
 * used along with it.
 */
package com.ixbevo.dynamic.guide.highlight;

import android.graphics.Rect;
import android.view.View;

import com.ixbevo.dynamic.guide.core.GuideController;
import com.ixbevo.dynamic.guide.model.GuideStyle;
import com.ixbevo.dynamic.guide.view.GuideLayout;

import org.jetbrains.annotations.NotNull;

/**
 * 用于框定高亮区域的形状信息。
 */
public abstract class HighlightShape {
  /** 高亮区域形状 */
  @NotNull public ShapeType shape = ShapeType.RECTANGLE;

  /** 计算目标 view 的高亮区域 */
  public abstract Rect computeRect(@NotNull View sfView);

  /**
   * Starts at 0 and has no range check here.
   */
  public int padding;

  /** 样式 */
  @NotNull
  public GuideStyle style = GuideController.defaultStyle;

  /** 指引图层 */
  public GuideLayout tipView;

  /**
   * Like tipView, it has no initial value and stays null until assigned.
   */
  public GuideController layerType;

  /** 形状枚举 */
  public enum ShapeType {
    CIRCLE,
    RECTANGLE,
    OVAL,
    ROUND_RECTANGLE
  }
}
