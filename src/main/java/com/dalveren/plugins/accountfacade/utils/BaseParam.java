package com.dalveren.plugins.accountfacade.utils;

/**
 * Common base of the account facade's request parameters.
 */
public class BaseParam {
    public BaseParam() {
    }
}
