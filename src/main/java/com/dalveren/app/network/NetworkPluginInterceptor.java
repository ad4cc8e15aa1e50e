package com.dalveren.app.network;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Interceptor;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

/**
 * The app clients' hook for plugin modules: each interceptor a plugin adds runs on every request,
 * in the order added, before the request goes on down the chain.
 */
public final class NetworkPluginInterceptor implements Interceptor {
   public final List<Interceptor> plugins = new CopyOnWriteArrayList<>();

   @Override
   @NotNull
   public Response intercept(@NotNull Interceptor.Chain chain) throws IOException {
      return new PluginChain(chain, plugins, 0).proceed(chain.request());
   }

   /** Runs the plugin at index, then the next, and finally the outer chain. */
   static final class PluginChain implements Interceptor.Chain {
      private final Interceptor.Chain outer;
      private final List<Interceptor> plugins;
      private final int index;
      private okhttp3.Request request;

      PluginChain(Interceptor.Chain outer, List<Interceptor> plugins, int index) {
         this.outer = outer;
         this.plugins = plugins;
         this.index = index;
         this.request = outer.request();
      }

      @NotNull
      @Override
      public Response proceed(@NotNull okhttp3.Request request) throws IOException {
         if (index >= plugins.size()) {
            return outer.proceed(request);
         }
         PluginChain next = new PluginChain(outer, plugins, index + 1);
         next.request = request;
         return plugins.get(index).intercept(next);
      }

      @NotNull
      @Override
      public okhttp3.Request request() {
         return request;
      }

      @Override
      public okhttp3.Connection connection() {
         return outer.connection();
      }

      @NotNull
      @Override
      public okhttp3.Call call() {
         return outer.call();
      }

      @Override
      public int connectTimeoutMillis() {
         return outer.connectTimeoutMillis();
      }

      @NotNull
      @Override
      public Interceptor.Chain withConnectTimeout(int timeout, @NotNull java.util.concurrent.TimeUnit unit) {
         return new PluginChain(outer.withConnectTimeout(timeout, unit), plugins, index);
      }

      @Override
      public int readTimeoutMillis() {
         return outer.readTimeoutMillis();
      }

      @NotNull
      @Override
      public Interceptor.Chain withReadTimeout(int timeout, @NotNull java.util.concurrent.TimeUnit unit) {
         return new PluginChain(outer.withReadTimeout(timeout, unit), plugins, index);
      }

      @Override
      public int writeTimeoutMillis() {
         return outer.writeTimeoutMillis();
      }

      @NotNull
      @Override
      public Interceptor.Chain withWriteTimeout(int timeout, @NotNull java.util.concurrent.TimeUnit unit) {
         return new PluginChain(outer.withWriteTimeout(timeout, unit), plugins, index);
      }
   }
}
