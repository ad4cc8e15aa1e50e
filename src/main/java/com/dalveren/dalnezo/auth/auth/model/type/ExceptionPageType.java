package com.dalveren.dalnezo.auth.auth.model.type;

/** Marks an int that picks the exception page: 1 = account locked, 2 = PIN disabled. */
public @interface ExceptionPageType {
}
