package com.dalveren.addon.common

/**
 * A response that carries no data.
 */
class EmptyResponse : BaseResponse2()
