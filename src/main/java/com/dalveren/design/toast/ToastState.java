/*
 * Two-value state enum, SHOWING or NOT_SHOWING, carrying no data or methods.
 */
package com.dalveren.design.toast;

public enum ToastState {
    SHOWING, NOT_SHOWING
}
