package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.beeasy.renreren.R

/**
 * A placeholder: the colour resource fills the bounds and the drawable resource, when there is
 * one, sits in the middle at its own size (shrunk to fit).
 */
class ResourceDrawable(context: Context, drawableId: Int, colorId: Int) : Drawable() {
    private val background = ContextCompat.getColor(context, colorId)
    private val icon: Drawable? = if (drawableId != 0) ContextCompat.getDrawable(context, drawableId) else null

    override fun draw(canvas: Canvas) {
        canvas.save()
        canvas.clipRect(bounds)
        canvas.drawColor(background)
        canvas.restore()
        val icon = icon ?: return
        val b = bounds
        val w = minOf(icon.intrinsicWidth.takeIf { it > 0 } ?: b.width(), b.width())
        val h = minOf(icon.intrinsicHeight.takeIf { it > 0 } ?: b.height(), b.height())
        val left = b.left + (b.width() - w) / 2
        val top = b.top + (b.height() - h) / 2
        icon.setBounds(left, top, left + w, top + h)
        icon.draw(canvas)
    }

    override fun setAlpha(alpha: Int) {
        icon?.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        icon?.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.OPAQUE

    companion object {
        /** Background colour when the caller names none. */
        @JvmField
        val DEFAULT_COLOR_ID = R.color.dynamic_placeholder_gray

        /** Background colours of the "placeholder_white" and "placeholder_gray" placeholders. */
        @JvmField
        val placeholderWhite = R.color.white

        @JvmField
        val placeholderGray = R.color.dynamic_placeholder_gray
    }
}
