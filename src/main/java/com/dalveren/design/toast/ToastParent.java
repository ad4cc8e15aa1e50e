/*
 * Enumerates two parent kinds, ROOT_CONTENT and DIALOG, with no fields or behaviour.
 */
package com.dalveren.design.toast;

public enum ToastParent {
    ROOT_CONTENT, DIALOG
}
