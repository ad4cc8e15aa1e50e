package com.dalveren.dalnezo.auth.password.model.type;

/** Marks an int that names why the PIN screens are shown: 1 set, 2 change, 3 reset after forgetting. */
public @interface SetupPswType {
    int SET = 1;
    int CHANGE = 2;
    int FORGET = 3;
}
