package com.dalveren.core.imageloader.target

/** A target bound to no view: subclasses decide what to do with the resource. */
abstract class BaseTarget<T> : ImageTarget<T>(null)
