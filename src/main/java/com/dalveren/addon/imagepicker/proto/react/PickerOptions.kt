package com.dalveren.addon.imagepicker.proto.react

import com.dalveren.addon.common.BaseResponse2

/**
 * Options of getRecentImage: only images added within [creationTimeLimit] count (0 = any age).
 */
class PickerOptions(var creationTimeLimit: Int = 0) : BaseResponse2()
