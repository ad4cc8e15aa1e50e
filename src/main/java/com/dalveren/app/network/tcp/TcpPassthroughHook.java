/*
 * Interceptor that changes nothing: it returns each request chain and each response chain as the
 * same object it received, so TCP traffic passes through unaltered.
 */
package com.dalveren.app.network.tcp;

import com.dalveren.shopeenetwork.common.tcp.TcpClientInterceptor;

public final class TcpPassthroughHook implements TcpClientInterceptor {
   @Override
   public final TcpClientInterceptor.RequestChain interceptRequest(TcpClientInterceptor.RequestChain request) {
      return request;
   }

   @Override
   public final TcpClientInterceptor.ResponseChain interceptResponse(TcpClientInterceptor.ResponseChain response) {
      return response;
   }
}
