package com.dalveren.dalnezo.auth.common.type;

/** Marks an int that holds an error code of the payment gateway (e.g. 102003: PIN not set). */
public @interface NetRemoteErrorCode {
}
