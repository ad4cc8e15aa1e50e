package com.dalveren.dalnezo.auth.auth.model.param;

public class IsPasswordSetResult {
    public boolean isSet;
}
