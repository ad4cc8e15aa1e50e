/*
 * Turns flexbox-style keyword strings from templates into Yoga enum values for wrapping,
 * alignment, justification and flex direction. Lookups are exact and case-sensitive, and an
 * unknown keyword gives null. Each instance builds its own public, mutable maps.
 */
package com.ixbevo.dynamic.data

import com.facebook.yoga.YogaAlign
import com.facebook.yoga.YogaFlexDirection
import com.facebook.yoga.YogaJustify
import com.facebook.yoga.YogaWrap

/**
 *  定义一些yoga接口需要的参数，提供给其他view绑定的时候使用
 */
class YogaStyleMapper {

    // 在一个单一列没有放下时，是否换行
    val wrapModes: HashMap<String, YogaWrap> = HashMap<String, YogaWrap>().apply {
        put("wrap", YogaWrap.WRAP)
        put("nowrap", YogaWrap.NO_WRAP)
        put("wrap-reverse", YogaWrap.WRAP_REVERSE)
    }

    // 在交叉轴上应该如何对齐内容
    val alignItems: HashMap<String, YogaAlign> = HashMap<String, YogaAlign>().apply {
        put("flex-start", YogaAlign.FLEX_START)
        put("flex-end", YogaAlign.FLEX_END)
        put("center", YogaAlign.CENTER) // 居中
        put("stretch", YogaAlign.STRETCH) // 填充
        put("baseline", YogaAlign.BASELINE) // 一行的基线
        // alignItems also accepts space-between and space-around as YogaAlign values, while only
        // justifyContent has space-evenly.
        put("space-between", YogaAlign.SPACE_BETWEEN)
        put("space-around", YogaAlign.SPACE_AROUND)
    }

    // 在主轴上应该如何布局内容
    val justifyContent: HashMap<String, YogaJustify> = HashMap<String, YogaJustify>().apply {
        put("flex-start", YogaJustify.FLEX_START)
        put("flex-end", YogaJustify.FLEX_END)
        put("center", YogaJustify.CENTER)
        put("space-between", YogaJustify.SPACE_BETWEEN)
        put("space-around", YogaJustify.SPACE_AROUND)
        put("space-evenly", YogaJustify.SPACE_EVENLY)
    }

    // 确定布局的主轴方向
    val flexDirections: HashMap<String, YogaFlexDirection> = HashMap<String, YogaFlexDirection>().apply {
        put("row", YogaFlexDirection.ROW)
        put("column", YogaFlexDirection.COLUMN)
        put("row-reverse", YogaFlexDirection.ROW_REVERSE)
        put("column-reverse", YogaFlexDirection.COLUMN_REVERSE)
    }

    /**
     * Only reads alignItems. For example, "center" gives CENTER, while "Center" gives null. The
     * other maps are read directly as fields.
     */
    fun getAlign(key: String): YogaAlign? {
        return alignItems[key]
    }
}
