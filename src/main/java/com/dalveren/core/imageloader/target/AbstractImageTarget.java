/*
 * Abstract target base; BaseTarget is bound to Object whatever T is.
 */
package com.dalveren.core.imageloader.target;

public abstract class AbstractImageTarget<T> extends BaseTarget<Object> {}
