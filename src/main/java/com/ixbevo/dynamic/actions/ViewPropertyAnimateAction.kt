/*
 * Reads animation settings from an action's JSON parameters, finds the target view in ViewRegistry
 * and animates one float between a start and an end value with a ValueAnimator. Each frame goes to
 * AnimationUpdateListener together with this handler. When the animation ends, applyValue writes
 * the final value and the onEnd actions go through ActionRunner. applyValue acts only for the
 * types "drawer" (height of a Yoga node, then a relayout) and "alpha" (the view's alpha). Any
 * exception during setup is logged and swallowed, and then no animation is started.
 */
package com.ixbevo.dynamic.actions

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import com.facebook.yoga.android.YogaLayout
import com.google.gson.JsonObject
import com.ixbevo.dynamic.actions.base.ActionHandler
import com.ixbevo.dynamic.analyzer.DuExpressionFacade
import com.ixbevo.dynamic.base.DUContext
import com.ixbevo.dynamic.base.ViewInfo
import com.ixbevo.dynamic.utils.AnalyzerUtils
import com.ixbevo.dynamic.utils.ViewRegistry
import com.ixbevo.dynamo.log.DynamoLog

private const val TAG = "DUViewPropertyAnimateAction"

class ViewPropertyAnimateAction : ActionHandler {
    
    /**
     * Returns early with a warning when params, type, targetIdentifier or the registered view is
     * missing. Duration falls back to 1000 ms when it is not given.
     */
    override fun execute(
        duContext: DUContext,
        params: JsonObject?,
        callback: JsonObject?,
        viewInfo: ViewInfo?
    ) {
        DynamoLog.logDebug(TAG, "Action: ViewPropertyAnimate, params: $params")
        if (params == null) {
            DynamoLog.logWarn(TAG, "params is null!")
            return
        }
        try {
            // 获取目的View id参数
            val targetIdentifier = AnalyzerUtils.readString(duContext, params.get("targetIdentifier"), viewInfo)
            // 获取duration参数
            val duration = AnalyzerUtils.readInt(duContext, params.get("duration"), viewInfo, 1000)
            // 获取类型参数
            val type = AnalyzerUtils.readString(duContext, params.get("type"), viewInfo)
            if (type.isNullOrBlank()) {
                DynamoLog.logWarn(TAG, "type is null!")
                return
            }
            // 获取起始值 fromValue
            val fromValue = AnalyzerUtils.readFloat(duContext, params.get("fromValue"), viewInfo)
            // 获取结束值 toValue
            val toValue = AnalyzerUtils.readFloat(duContext, params.get("toValue"), viewInfo)
            // 获取相对偏移 offset
            val offset = AnalyzerUtils.readFloat(duContext, params.get("offset"), viewInfo)
            // 获取动画完成回调
            val onEnd = AnalyzerUtils.readElement(duContext, params.get("onEnd"), viewInfo)
            // 获取顺滑器interpolator
            val interpolatorJson = params.get("interpolator")
            var interpolatorType: String? = null
            // The interpolator parameter is resolved as a JSON object, and only its "type" string
            // is kept; the when block below uses that string to pick the interpolator.
            val interpolator = DuExpressionFacade
                    .getJsonObject(interpolatorJson, duContext, viewInfo, null)
            interpolator?.get("type")?.let {
                interpolatorType = it.asString
            }

            if (targetIdentifier == null) {
                DynamoLog.logWarn(TAG, "targetIdentifier is null!")
                return
            }
            // The registry key joins the context's accessKey with the identifier, so the same
            // identifier in another context finds a different view.
            val viewInstance = ViewRegistry.findView(
                ViewRegistry.buildKey(duContext.accessKey, targetIdentifier),
            )

            if (viewInstance == null) {
                DynamoLog.logWarn(TAG, "targetView is null!")
                return
            }
            // alpha 以外类型的传入数值需要先经过转换
            val startValue = fromValue?.let {
                // An explicit fromValue is used unchanged for alpha and passed through b_2.k for
                // every other type. Without fromValue, drawer starts from the view's current pixel
                // height, alpha starts from the current alpha, and any other type starts from 0.
                if (type == "alpha") {
                    it
                } else {
                    androidx.constraintlayout.core.motion.utils.b_2.k(it, false).toFloat()
                }
            } ?: run {
                if (type == "drawer") {
                    viewInstance.height.toFloat()
                } else if (type == "alpha") {
                    viewInstance.alpha
                } else {
                    0f
                }
            }
            // The end value is chosen in this order: toValue, then startValue plus offset, then 0.
            // For example, an alpha view at 1.0 with only offset -0.5 animates from 1.0 to 0.5.
            // For non-alpha types, only the offset goes through b_2.k; the start value does not.
            val endValue = toValue?.let {
                if (type == "alpha") {
                    it
                } else {
                    androidx.constraintlayout.core.motion.utils.b_2.k(it, false).toFloat()
                }
            } ?: run {
                offset?.let {
                    startValue + if (type == "alpha") {
                        it
                    } else {
                        androidx.constraintlayout.core.motion.utils.b_2.k(it, false).toFloat()
                    }
                }
            } ?: 0f
            val start = startValue
            // The end value is captured here so that onAnimationEnd can write exactly the same
            // final value.
            val end = endValue
            val animator = ValueAnimator.ofFloat(start, end)
            animator.duration = duration.toLong()
            // A missing or unrecognised interpolator name falls back to
            // AccelerateDecelerateInterpolator.
            animator.interpolator = when (interpolatorType) {
                "LinearInterpolator" -> LinearInterpolator()
                "AccelerateInterpolator" -> AccelerateInterpolator()
                "DecelerateInterpolator" -> DecelerateInterpolator()
                else -> AccelerateDecelerateInterpolator() // 默认
            }
            animator.addUpdateListener(AnimationUpdateListener(this, duContext, type, viewInstance))
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                // ValueAnimator also calls onAnimationEnd after a cancel. So a cancelled animation
                // still jumps to the end value and still runs onEnd.
                override fun onAnimationEnd(animation: Animator) {
                    // 确保最后一帧落到终值
                    applyValue(duContext, type, viewInstance, end)
                    ActionHandler.ActionRunner.dispatch(duContext, onEnd, viewInfo)
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            animator.start()
        } catch (e: Exception) {
            // The tag gets the "SPPDynamicSDK_" prefix. Nothing is rethrown, so the caller cannot
            // see the failure.
            DynamoLog.logger?.e("SPPDynamicSDK_$TAG", "ViewPropertyAnimate Execute Failed!", e)
        }
    }

    /**
     * For drawer, the Yoga node is the view's own node if the view is a YogaLayout, or else its
     * parent's node for it. If neither applies, the height stays the same but a layout pass is
     * still requested. The template is refreshed so that the rest of the layout follows the new
     * height.
     */
    fun applyValue(duContext: DUContext, type: String?, target: View, value: Float) {
        if (type == "drawer") {
            // 抽屉动画
            val yogaNode = when (target) {
                is YogaLayout -> target.yogaNode
                else -> target.parent.let {
                    if (it is YogaLayout) {
                        it.getYogaNodeForView(target)
                    } else {
                        null
                    }
                }
            }

            yogaNode?.setHeight(value)
            target.requestLayout()
            duContext.template?.refreshLayout()
        } else if (type == "alpha") {
            // 透明度动画

            target.alpha = value
        }
    }
}
