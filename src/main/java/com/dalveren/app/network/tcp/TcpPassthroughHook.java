package com.dalveren.app.network.tcp;

import com.dalveren.shopeenetwork.common.tcp.TcpInterceptor;

/**
 * Passes requests and responses through unchanged, returning the same object it was given.
 */
public final class TcpPassthroughHook implements TcpInterceptor {
   @Override
   public final TcpInterceptor.Request interceptRequest(TcpInterceptor.Request request) {
      return request;
   }

   @Override
   public final TcpInterceptor.Response interceptResponse(TcpInterceptor.Response response) {
      return response;
   }
}
