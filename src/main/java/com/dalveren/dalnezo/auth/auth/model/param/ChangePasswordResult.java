package com.dalveren.dalnezo.auth.auth.model.param;

/** A PIN change that succeeded; it carries no data. */
public class ChangePasswordResult {
}
