package com.dalveren.dalnezo.auth.auth.model.param;

/** A forgotten PIN that was reset; it carries no data. */
public class ForgetPasswordResult {
}
