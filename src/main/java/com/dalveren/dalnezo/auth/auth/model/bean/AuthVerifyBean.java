package com.dalveren.dalnezo.auth.auth.model.bean;

import java.util.List;

/** What the pre-check of one verify flow left: the server's methods and its last error message. */
public class AuthVerifyBean {
    public List<Integer> availableAuthMethods;
    public String errorMsg;
}
