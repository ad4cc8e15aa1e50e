package com.dalveren.addon.common

/**
 * Base of the add-on protocol classes that go to and from the bridges as JSON.
 */
open class BaseResponse2
