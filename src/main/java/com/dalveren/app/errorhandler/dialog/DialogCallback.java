/*
 * Declares no methods, so implementing it only marks a type as a dialog callback.
 */
package com.dalveren.app.errorhandler.dialog;

public interface DialogCallback {

}
