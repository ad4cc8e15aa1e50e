/*
 * Declares no methods; both toast bridges cast it to ToastProviderImpl to show toasts.
 */
package com.dalveren.addon.toast;

public interface ToastProvider {

}
