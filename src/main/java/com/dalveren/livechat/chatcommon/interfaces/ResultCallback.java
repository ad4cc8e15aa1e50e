/*
 * Single-method callback that receives an untyped result.
 */
package com.dalveren.livechat.chatcommon.interfaces;

public interface ResultCallback {
    void onResult(Object result);
}
