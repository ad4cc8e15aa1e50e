package com.dalveren.addon.common

/**
 * Base of the older add-on protocol classes sent to the bridges as JSON.
 */
open class BaseResponse
