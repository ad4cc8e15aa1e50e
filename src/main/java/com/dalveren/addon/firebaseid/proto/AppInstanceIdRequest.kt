package com.dalveren.addon.firebaseid.proto

import com.dalveren.addon.common.BaseResponse2

/**
 * The call takes no parameters.
 */
class AppInstanceIdRequest : BaseResponse2()
