/*
 * Builds a compound text input inside a ConstraintLayout: the constructor reads styled attributes
 * into fields, then creates child views from right to left (an optional forgot label and divider,
 * optional show/hide and clear icons, then the EditText), followed by an underline below them and
 * an error label below that. Each child is added and then placed by cloning the current
 * constraints, connecting it to whichever neighbour already exists, and applying the set, so later
 * views rely on earlier ones being present. Listeners set on the compound are stored in fields and
 * called by the handlers on the inner EditText and icons. validate runs the validators list, and
 * setError restyles the underline and shows or hides the error label.
 */
package com.dalveren.design.edittext

import android.annotation.TargetApi
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.beeasy.renreren.R
import com.dalveren.design.util.FontUtils

class CustomRobotoEditText : ConstraintLayout {
    private var underlineHeight: Int = 0
    private var underlineErrorHeight: Int = 0
    private var underlineColor: Int = 0
    private var underlineErrorColor: Int = 0
    private var errorTextSize: Float = 0f
    private var errorTextColor: Int = 0
    private var errorTextMarginTop: Float = 0f
    private var boxHeight: Float = 0f
    /**
     * Left inner padding for the EditText, in pixels. It is read through a qualified this@ inside
     * the EditText's apply block.
     */
    internal var paddingLeft: Float = 0F
    private var textSize: Float = 0f
    private var textColor: Int = 0
    private var inputType: Int = 0
    private var hintColor: Int = 0
    private var maxLength: Int = 0
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private var textAlign: Int = 0
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private var textDirection: Int = 0
    private var drawableResId: Int = 0
    private var drawablePadding: Float = 0f
    private var hint: String = ""
    private var fontFamily: Int = 0
    private var clearIconResId: Int = 0
    private var showHideIconResId: Int = 0
    private var textStyle: Int = 0
    private var showHideIconSelectedResId: Int = 0
    private var iconHeight: Int = 0
    private var iconWidth: Int = 0
    private var gapMargin: Int = 0
    private var forgotEnabled: Boolean = false
    private var dividerColor: Int = 0
    private var dividerWidth: Int = 0
    private var dividerMargin: Float = 0f
    private var forgotText: String = ""
    private var forgotTextColor: ColorStateList? = null
    private var forgotTextSize: Float = 0f
    /**
     * Read by code outside this class; nothing shown here reads it.
     */
    var autoValidate: Boolean = false
    internal var pendingValidation: Boolean = false
    var validateOnFocusLost: Boolean = false
    /**
     * Checked in list order by validate; the first validator that rejects the text supplies the
     * error that is shown.
     */
    internal var validators: ArrayList<EditTextValidator> = ArrayList()

    var forgotTextView: TextView? = null
    private var forgotDividerView: View? = null
    private var showHideImageView: ImageView? = null
    var clearImageView: ImageView? = null
    var editText: EditText? = null
    private var underlineView: View? = null
    private var errorTextView: TextView? = null

    /**
     * Holds the listener given to setOnFocusChangeListener; FocusChangeHandler calls it and passes
     * this compound as the view, not the inner EditText.
     */
    internal var focusChangeListener: OnFocusChangeListener? = null
    private var clickListener: OnClickListener? = null
    var clearButtonClickListener: OnClickListener? = null
    private var eyeButtonClickListener: EyeButtonClickListener? = null
    private var clearButtonShowListener: OnClearButtonShowListener? = null

    /**
     * -1 means unset. Any other value goes straight to FontUtils.getTypeface and overrides the
     * fontFamily/textStyle mapping.
     */
    private var typefaceIndex: Int = -1

    /**
     * All setup runs only when attrs is non-null. With null attrs no children are created and
     * every view field stays null, so later ?. calls do nothing.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        val constraintSet = ConstraintSet()
        if (attrs != null) {
            // Attributes are read by index into this styleable. The array is recycled before any
            // child view is created, so every value must be copied into a field first.
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomRobotoEditText, 0, 0)

            // Heights come back as whole pixels, while sizes read with getDimension stay floats
            // and are truncated later with toInt; for example, 1.75px becomes 1.
            underlineHeight = typedArray.getDimensionPixelSize(
                34,
                resources.getDimensionPixelSize(R.dimen.default_underline_height)
            )

            underlineErrorHeight = typedArray.getDimensionPixelSize(
                35,
                resources.getDimensionPixelSize(R.dimen.default_underline_height_error)
            )

            underlineColor = typedArray.getColor(
                32,
                DEFAULT_UNDERLINE_COLOR
            )

            underlineErrorColor = typedArray.getColor(
                33,
                DEFAULT_UNDERLINE_ERROR_COLOR
            )

            errorTextSize = typedArray.getDimension(
                16,
                resources.getDimension(R.dimen.default_error_text_size)
            )

            errorTextMarginTop = typedArray.getDimension(
                15,
                resources.getDimension(R.dimen.default_error_text_margin_top)
            )

            errorTextColor = typedArray.getColor(
                14,
                DEFAULT_ERROR_TEXT_COLOR
            )

            textSize = typedArray.getDimension(
                0,
                resources.getDimension(R.dimen.default_edit_text_text_size)
            )

            textColor = typedArray.getColor(
                2,
                DEFAULT_TEXT_COLOR
            )

            drawableResId = typedArray.getResourceId(
                10,
                0
            )

            drawablePadding = typedArray.getDimension(
                11,
                resources.getDimension(R.dimen.default_edit_text_drawable_padding)
            )

            // A missing hint becomes an empty string rather than null.
            hint = typedArray.getString(4) ?: ""

            hintColor = typedArray.getColor(
                3,
                DEFAULT_HINT_COLOR
            )

            inputType = typedArray.getInt(6, InputType.TYPE_CLASS_TEXT)

            boxHeight = typedArray.getDimension(9, resources.getDimension(R.dimen.default_edit_text_box_height))

            paddingLeft = typedArray.getDimension(12, resources.getDimension(R.dimen.default_edit_text_padding_left))

            // With the Integer.MAX_VALUE default, the LengthFilter set below imposes no practical
            // limit.
            maxLength = typedArray.getInt(5, Integer.MAX_VALUE)

            textAlign = typedArray.getInt(8, View.TEXT_ALIGNMENT_VIEW_START)

            textDirection = typedArray.getInt(7, View.TEXT_DIRECTION_LOCALE)

            textStyle = typedArray.getInt(1, 0)

            fontFamily = typedArray.getInt(30, 0)

            typefaceIndex = typedArray.getInt(31, -1)

            clearIconResId = typedArray.getResourceId(
                29,
                0
            )

            showHideIconResId = typedArray.getResourceId(
                28,
                0
            )

            showHideIconSelectedResId = typedArray.getResourceId(
                27,
                0
            )

            // The WRAP_CONTENT constant is used as the default and flows straight into the icon
            // LayoutParams, so when no size is given each icon wraps its drawable.
            iconHeight = typedArray.getDimensionPixelSize(
                25,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            iconWidth = typedArray.getDimensionPixelSize(
                26,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            gapMargin = typedArray.getDimensionPixelSize(
                24,
                0
            )

            // The forgot label and its divider are built only when this is true.
            forgotEnabled = typedArray.getBoolean(13, false)

            dividerColor = typedArray.getColor(
                17,
                DEFAULT_DIVIDER_COLOR
            )

            dividerWidth = typedArray.getDimensionPixelSize(
                20,
                resources.getDimensionPixelSize(R.dimen.default_forgot_divider_width)
            )

            dividerMargin = typedArray.getDimension(
                19,
                resources.getDimension(R.dimen.default_divider_top_bottom_margin)
            )

            typedArray.getDimension(
                18,
                0f
            )

            forgotText = typedArray.getString(21) ?: "Forgot?"

            // A missing colour state list falls back to the default single colour.
            forgotTextColor = typedArray.getColorStateList(22)
            if (forgotTextColor == null) {
                forgotTextColor = DEFAULT_FORGOT_TEXT_COLOR
            }

            forgotTextSize = typedArray.getDimension(
                23,
                resources.getDimension(R.dimen.default_forgot_text_size)
            )

            typedArray.recycle()

            // The forgot label is pinned to the parent's top and end. It is the rightmost child,
            // and the divider is chained to its start.
            if (forgotEnabled) {
                forgotTextView = TextView(context)

                val forgotParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

                forgotTextView?.apply {
                    text = forgotText
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, forgotTextSize)
                    id = R.id.cret_forgot_text
                    layoutParams = forgotParams
                    gravity = Gravity.CENTER
                    setTextColor(forgotTextColor)
                    typeface = FontUtils.getTypeface(0)
                }

                addView(forgotTextView)

                // Cloning after addView makes the set include the new view and keep every
                // constraint applied so far; applyTo then writes the whole set back.
                constraintSet.clone(this)
                forgotTextView?.apply {
                    constraintSet.connect(
                        id,
                        ConstraintSet.END,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.END
                    )
                    constraintSet.connect(
                        id,
                        ConstraintSet.TOP,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.TOP
                    )
                }
                constraintSet.applyTo(this)

                forgotDividerView = View(context)

                // A height of 0 means match-constraint: the divider stretches between its top
                // margin below the parent top and its bottom link to the underline, which is added
                // later with the same margin.
                val forgotDividerViewParams = LayoutParams(dividerWidth, 0)

                forgotDividerView?.apply {
                    id = R.id.cret_forgot_text_divider_view
                    background = ColorDrawable(dividerColor)
                    layoutParams = forgotDividerViewParams
                }

                addView(forgotDividerView)

                constraintSet.clone(this)
                forgotDividerView?.apply {
                    forgotTextView?.let {
                        constraintSet.connect(
                            id,
                            ConstraintSet.END,
                            it.id,
                            ConstraintSet.START,
                            gapMargin
                        )
                    }
                    constraintSet.connect(
                        id,
                        ConstraintSet.TOP,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.TOP,
                        dividerMargin.toInt()
                    )
                }
                constraintSet.applyTo(this)
            }

            // The toggle icon is built only when both the normal and the selected image are given.
            if (showHideIconResId != 0 && showHideIconSelectedResId != 0) {
                val showHideImageParams = LayoutParams(iconWidth, iconHeight)

                showHideImageView = ImageView(context).apply {
                    setImageResource(showHideIconResId)
                    setBackgroundResource(rippleBackgroundResourceId)
                    id = R.id.cret_show_hide_text_image_view
                    layoutParams = showHideImageParams
                    // Each tap flips isSelected and swaps the image; eyeButtonClickListener hears
                    // only the switch into the selected state.
                    setOnClickListener {
                        isSelected = !isSelected
                        if (isSelected) {
                            setImageResource(showHideIconSelectedResId)
                            eyeButtonClickListener?.onClick()
                        } else {
                            setImageResource(showHideIconResId)
                        }
                    }
                }

                addView(showHideImageView)

                constraintSet.clone(this)
                showHideImageView?.apply {
                    // The icon's end anchors to the divider, with gapMargin, when the forgot row
                    // exists, and otherwise to the parent end.
                    forgotDividerView?.let {
                        constraintSet.connect(
                            id,
                            ConstraintSet.END,
                            it.id,
                            ConstraintSet.START,
                            gapMargin
                        )
                    }

                    if (forgotDividerView == null) {
                        constraintSet.connect(
                            id,
                            ConstraintSet.END,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.END
                        )
                    }
                    constraintSet.connect(
                        id,
                        ConstraintSet.TOP,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.TOP
                    )
                }
                constraintSet.applyTo(this)
            }

            // The clear icon starts GONE; FocusChangeHandler makes it visible only while the field
            // has focus and holds text.
            if (clearIconResId != 0) {
                val clearImageParams = LayoutParams(iconWidth, iconHeight)
                clearImageView = ImageView(context).apply {
                    id = R.id.cret_clear_text_image_view
                    setImageResource(clearIconResId)
                    setBackgroundResource(rippleBackgroundResourceId)
                    layoutParams = clearImageParams
                    visibility = View.GONE

                    // The user callback runs before the text is cleared, so it still sees the old
                    // text; the show-listener is notified after the field is empty.
                    setOnClickListener(object : OnClickListener {
                        override fun onClick(view: View?) {
                            clearButtonClickListener?.onClick(view)
                            editText?.text?.clear()
                            clearButtonShowListener?.onChange()
                        }
                    })
                }

                addView(clearImageView)

                // The end anchor falls through in order: the show/hide icon, else the divider,
                // else the parent end.
                constraintSet.clone(this)
                clearImageView?.apply {
                    showHideImageView?.let {
                        constraintSet.connect(id, ConstraintSet.END, it.id, ConstraintSet.START, gapMargin)
                    }

                    if (showHideImageView == null) {
                        forgotDividerView?.let {
                            constraintSet.connect(id, ConstraintSet.END, it.id, ConstraintSet.START, gapMargin)
                        }
                        if (forgotDividerView == null) {
                            constraintSet.connect(
                                id,
                                ConstraintSet.END,
                                ConstraintSet.PARENT_ID,
                                ConstraintSet.END
                            )
                        }
                    }

                    constraintSet.connect(
                        id,
                        ConstraintSet.TOP,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.TOP
                    )
                }
                constraintSet.applyTo(this)
            }

            editText = EditText(context)
            // A width of 0 lets the field stretch from the parent start to its nearest right
            // neighbour. The height is fixed at boxHeight, truncated to whole pixels.
            val editTextParams = LayoutParams(0, boxHeight.toInt())

            editText?.apply {
                id = R.id.cret_edit_text
                // The qualified this@ references are needed because inside this apply block, hint,
                // inputType, paddingLeft, textSize and textDirection would otherwise resolve to
                // the EditText's own properties.
                setHint(this@CustomRobotoEditText.hint)
                setInputType(this@CustomRobotoEditText.inputType)
                layoutParams = editTextParams
                // The EditText's own background is removed, and the separate underlineView draws
                // the line beneath it.
                setBackground(null)
                setPadding(this@CustomRobotoEditText.paddingLeft.toInt(), 0, 0, 0)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, this@CustomRobotoEditText.textSize)
                setTextColor(textColor)
                setCompoundDrawablesWithIntrinsicBounds(drawableResId, 0, 0, 0)
                compoundDrawablePadding = drawablePadding.toInt()
                // Replaces any existing input filters with this single length filter.
                filters = arrayOf(InputFilter.LengthFilter(maxLength))
                textAlignment = textAlign
                textDirection = this@CustomRobotoEditText.textDirection
                setHintTextColor(hintColor)

                // Example: with typefaceIndex at -1, fontFamily 0 and textStyle 3 give index 5,
                // and fontFamily 1 with textStyle 2 gives 7. fontFamily 1 with textStyle 1 throws,
                // as does any fontFamily other than 0 or 1.
                typeface = if (typefaceIndex != -1) {
                    FontUtils.getTypeface(typefaceIndex)
                } else {
                    // Map the fontFamily / textStyle pair to a FontUtils typeface index
                    val styleIndex = when (fontFamily) {
                        0 -> when (textStyle) {
                            0 -> 0
                            1 -> 4
                            2 -> 1
                            3 -> 5
                            else -> throw IllegalArgumentException("`textStyle` attribute value $textStyle is not supported for sans-serif fontFamily ")
                        }
                        1 -> when (textStyle) {
                            0 -> 6
                            2 -> 7
                            else -> throw IllegalArgumentException("`textStyle` attribute value $textStyle is not supported for sans-serif fontFamily ")
                        }
                        else -> throw IllegalArgumentException("`textStyle` attribute value $textStyle is not supported for sans-serif fontFamily ")
                    }
                    FontUtils.getTypeface(styleIndex)
                }

                // The watcher is handed this compound rather than the EditText.
                addTextChangedListener(EditTextWatcher(this@CustomRobotoEditText))

                // This sets the EditText's own listener. The compound's overridden
                // setOnFocusChangeListener only stores into focusChangeListener, which this
                // handler then calls.
                onFocusChangeListener = FocusChangeHandler(this@CustomRobotoEditText)

                // Only taps on the inner EditText reach clickListener, and they report this
                // compound as the clicked view.
                setOnClickListener {
                    clickListener?.onClick(this@CustomRobotoEditText)
                }
                // EditText has no addView, so this call goes to the enclosing layout and adds the
                // EditText itself.
                addView(this)
            }

            // Example: with the forgot row and only a clear icon, the field ends at the clear
            // icon, which ends at the divider, which ends at the label, which ends at the parent.
            // Each gap uses gapMargin.
            constraintSet.clone(this)
            editText?.apply {
                clearImageView?.let {
                    constraintSet.connect(id, ConstraintSet.END, it.id, ConstraintSet.START, gapMargin)
                }

                if (clearImageView == null) {
                    showHideImageView?.let {
                        constraintSet.connect(id, ConstraintSet.END, it.id, ConstraintSet.START, gapMargin)
                    }
                    if (showHideImageView == null) {
                        forgotDividerView?.let {
                            constraintSet.connect(id, ConstraintSet.END, it.id, ConstraintSet.START, gapMargin)
                        }
                        if (forgotDividerView == null) {
                            constraintSet.connect(
                                id,
                                ConstraintSet.END,
                                ConstraintSet.PARENT_ID,
                                ConstraintSet.END
                            )
                        }
                    }
                }

                constraintSet.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                constraintSet.connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            }
            constraintSet.applyTo(this)

            underlineView = View(context)
            // A width of 0, constrained to both parent edges below, makes the underline span the
            // full width. Its height starts at underlineHeight and setError changes it.
            val underlineViewParams = LayoutParams(0, underlineHeight)

            underlineView?.apply {
                id = R.id.cret_underline_view
                background = ColorDrawable(underlineColor)
                layoutParams = underlineViewParams
            }

            addView(underlineView)

            constraintSet.clone(this)

            underlineView?.apply {
                constraintSet.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                constraintSet.connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)

                // The underline's top is tied to the field's bottom, and every row view's bottom
                // is tied to the underline's top, so the icons, labels and field share one bottom
                // line.
                editText?.let {
                    constraintSet.connect(id, ConstraintSet.TOP, it.id, ConstraintSet.BOTTOM)
                }

                editText?.let {
                    constraintSet.connect(it.id, ConstraintSet.BOTTOM, id, ConstraintSet.TOP)
                }

                clearImageView?.let {
                    constraintSet.connect(it.id, ConstraintSet.BOTTOM, id, ConstraintSet.TOP)
                }

                showHideImageView?.let {
                    constraintSet.connect(it.id, ConstraintSet.BOTTOM, id, ConstraintSet.TOP)
                }

                forgotDividerView?.let {
                    // The divider keeps a dividerMargin gap above the underline, matching its gap
                    // below the parent top.
                    constraintSet.connect(it.id, ConstraintSet.BOTTOM, id, ConstraintSet.TOP, dividerMargin.toInt())
                }

                forgotTextView?.let {
                    constraintSet.connect(it.id, ConstraintSet.BOTTOM, id, ConstraintSet.TOP)
                }
            }
            constraintSet.applyTo(this)

            errorTextView = TextView(context)
            // The error label is full width, sits errorTextMarginTop below the underline, and
            // stays GONE until setError gives it text.
            val layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.topMargin = errorTextMarginTop.toInt()

            errorTextView?.apply {
                id = R.id.cret_error_message_text_view
                setTextSize(TypedValue.COMPLEX_UNIT_PX, errorTextSize)
                this.layoutParams = layoutParams
                setTextColor(errorTextColor)
                visibility = View.GONE
                typeface = FontUtils.getTypeface(0)
            }

            addView(errorTextView)
            constraintSet.clone(this)
            errorTextView?.apply {
                constraintSet.connect(
                    id,
                    ConstraintSet.START,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START
                )

                underlineView?.let {
                    constraintSet.connect(
                        id,
                        ConstraintSet.TOP,
                        it.id,
                        ConstraintSet.BOTTOM
                    )
                }
            }

            constraintSet.applyTo(this)
        }
    }

    /**
     * Resolves the theme's borderless selectable background each time it is read. If resolution
     * gives no resource or throws, the result is 0, and setBackgroundResource(0) leaves the icon
     * without a background.
     */
    private val rippleBackgroundResourceId: Int
        get() = try {
            val outValue = TypedValue()
            context.theme.resolveAttribute(
                android.R.attr.selectableItemBackgroundBorderless,
                outValue, true
            )
            outValue.resourceId
        } catch (e: Exception) {
            0
        }

    /**
     * Runs the validators in list order and stops at the first rejection, showing that validator's
     * message. With an empty list, or when every validator accepts, it clears the error and
     * returns true.
     */
    fun validate(): Boolean {
        val inputText = editText?.text.toString()
        var isValid = true
        for (validator in validators) {
            isValid = isValid && validator.isValid(inputText)
            if (!isValid) {
                setError(validator.errorMessage ?: "")
                break
            }
        }

        if (isValid) {
            setError(null)
        }

        return isValid
    }

    /**
     * Null or empty text restores the normal underline colour and height and hides the label. Any
     * other text switches the underline to the error colour and height and shows the message. The
     * height is written into the existing layout params object.
     */
    fun setError(error: String?) {
        if (error == null || error.isEmpty()) {
            underlineView?.background = ColorDrawable(underlineColor)
            underlineView?.layoutParams?.height = underlineHeight
            errorTextView?.visibility = View.GONE
        } else {
            underlineView?.background = ColorDrawable(underlineErrorColor)
            underlineView?.layoutParams?.height = underlineErrorHeight
            errorTextView?.text = error
            errorTextView?.visibility = View.VISIBLE
        }
    }

    fun setOnClearButtonClickListener(onClearBtnClickListener: OnClickListener?) {
        this.clearButtonClickListener = onClearBtnClickListener
    }

    fun setOnEyeButtonClickListener(onEyeBtnClickListener: EyeButtonClickListener?) {
        this.eyeButtonClickListener = onEyeBtnClickListener
    }

    fun setOnClearButtonShowListener(onClearButtonShowListener: OnClearButtonShowListener?) {
        this.clearButtonShowListener = onClearButtonShowListener
    }

    /**
     * Overridden so the listener is stored rather than attached to the layout itself. The handler
     * on the inner EditText calls it, passing this compound as the view.
     */
    override fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener?) {
        focusChangeListener = onFocusChangeListener
    }

    /**
     * Stored only; the EditText's click handler is what calls it.
     */
    override fun setOnClickListener(onClickListener: OnClickListener?) {
        clickListener = onClickListener
    }

    /**
     * Fallback colours used when the matching attribute is absent.
     */
    companion object {
        val DEFAULT_HINT_COLOR = Color.parseColor("#42000000")
        val DEFAULT_TEXT_COLOR = Color.parseColor("#DE000000")
        val DEFAULT_FORGOT_TEXT_COLOR: ColorStateList = ColorStateList.valueOf(0xFF508BE3.toInt())
        val DEFAULT_UNDERLINE_COLOR = Color.parseColor("#42000000")
        val DEFAULT_UNDERLINE_ERROR_COLOR = Color.parseColor("#EE2C4A")
        val DEFAULT_ERROR_TEXT_COLOR = Color.parseColor("#EE2C4A")
        val DEFAULT_DIVIDER_COLOR = Color.parseColor("#33000000")
    }

    /**
     * Called from the show/hide icon when a tap makes it selected.
     */
    interface EyeButtonClickListener {
        fun onClick()
    }

    /**
     * Called after the clear icon has emptied the text.
     */
    interface OnClearButtonShowListener {
        fun onChange()
    }
}
