/*
 * Passes gateway success data, and the error code, scenario and message, to the wrapped template
 * ResultCallback unchanged, so a template caller receives gateway results.
 */
package com.dalveren.app.dynamic.template;

import com.ixbevo.dynamo.template.interv.ResultCallback;
import com.ixbevo.network.gateway.api.GatewayCallback;

public final class TemplateCallbackAdapter implements GatewayCallback<Object> {
   public final ResultCallback<Object> delegate;

   public TemplateCallbackAdapter(ResultCallback<Object> delegate) {
      this.delegate = delegate;
   }

   @Override
   public final void onSuccess(Object data) {
      this.delegate.onSuccess(data);
   }

   @Override
   public final void onError(int code, String scenario, String msg) {
      this.delegate.onError(code, scenario, msg);
   }
}
