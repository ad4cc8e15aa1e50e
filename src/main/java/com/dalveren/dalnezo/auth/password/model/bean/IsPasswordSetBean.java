package com.dalveren.dalnezo.auth.password.model.bean;

public class IsPasswordSetBean {
    public boolean isSet;
}
