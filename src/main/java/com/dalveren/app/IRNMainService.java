/*
 * Binder interface with a server-side Stub and a client-side Proxy2. Proxy2 writes the interface
 * token and arguments into pooled Parcels and sends a numbered transaction. Stub checks the token,
 * reads the arguments in the same order, calls the implementation, and writes a no-exception
 * header before the result. The transaction numbers and argument order are the shared protocol, so
 * Proxy2 and onTransact must change together. Codes 1, 4, 5 and 7 are answered inside onTransact
 * from application state with no interface method, and Proxy2 sends none of them.
 */
package com.dalveren.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.SettingsStore;
import com.dalveren.app.network.internalconnection.ConnectionManager;

import java.util.ArrayList;
import java.util.List;

public interface IRNMainService extends IInterface {
  String getAppVersion() throws RemoteException;
  
  String getBundleVersion() throws RemoteException;
  
  String getDebugInfo() throws RemoteException;
  
  boolean isReactReady() throws RemoteException;
  
  /**
   * Arguments travel as an int, a double array and a string list, in that order, and onTransact
   * code 3 reads them back in the same order.
   */
  void reportMetrics(int metricType, double[] values, List<String> tags) throws RemoteException;
  
  String resolveModulePath(String moduleName) throws RemoteException;
  
  abstract class Stub extends Binder implements IRNMainService {
    /**
     * Flags 0 make each proxy call a two-way transaction that waits for the reply, which
     * readException and the result reads rely on.
     */
    public static final int DEFAULT_FLAG = 0;
    
    public Stub() {
      // Registers this object under the descriptor, so a same-process lookup by that descriptor
      // gets the object itself instead of a proxy.
      attachInterface(this, "com.dalveren.app.IRNMainService");
    }
    
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Code 1598968902 is answered by writing only the descriptor string, with no token check and
      // no exception header; every other code goes through the switch.
      if (code != 1598968902) {
        int result = 0;
        switch (code) {
          case 1: {
            // enforceInterface throws SecurityException when the token the caller wrote does not
            // match this descriptor, which is why each case starts with it.
            data.enforceInterface("com.dalveren.app.IRNMainService");
            String key = data.readString();
            try {
              // Reads one feature toggle by key with default false and replies 1 or 0; any
              // throwable from the lookup leaves result at 0, so the caller cannot tell a disabled
              // toggle from a failed lookup.
              result = ShopeeApplication.getInstance().appComponent.featureToggleManager().isEnabled(key, Boolean.FALSE) ? 1 : 0;
            } catch (Throwable throwable) {}
            reply.writeNoException();
            reply.writeInt(result);
            return true;
          }
          case 2: {
            data.enforceInterface("com.dalveren.app.IRNMainService");
            String bundleVersion = getBundleVersion();
            reply.writeNoException();
            reply.writeString(bundleVersion);
            return true;
          }
          case 3: {
            data.enforceInterface("com.dalveren.app.IRNMainService");
            int metricType = data.readInt();
            // createDoubleArray and createStringArrayList give null when the proxy wrote a null
            // array or list, so the implementation must accept nulls.
            double[] arrayOfDouble = data.createDoubleArray();
            ArrayList<String> arrayList = data.createStringArrayList();
            reportMetrics(metricType, arrayOfDouble, arrayList);
            reply.writeNoException();
            return true;
          }
          case 4: {
            data.enforceInterface("com.dalveren.app.IRNMainService");
            // The empty string is the reply whenever the info lookup throws.
            String info = "";
            try {
              info = ShopeeApplication.getInstance().appComponent.appInfoStore().getInfo();
            } catch (Throwable throwable) {}
            reply.writeNoException();
            reply.writeString(info);
            return true;
          }
          case 5:
            data.enforceInterface("com.dalveren.app.IRNMainService");
            try {
              SettingsStore settingsStore = ShopeeApplication.getInstance().appComponent.settingsStore();
              boolean enabled;
              // The preference is read under the settings store's monitor; whatever it returns,
              // and even if it throws, the reply is 0.
              synchronized (settingsStore) {
                enabled = settingsStore.preferences.getBoolean("react_native_rc", false);
              }
              if (enabled) {
                ConnectionManager connectionManager = ConnectionManager.INSTANCE;
              }
            } catch (Throwable throwable) {}
            reply.writeNoException();
            reply.writeInt(0);
            return true;
          case 6: {
            data.enforceInterface("com.dalveren.app.IRNMainService");
            boolean ready = isReactReady();
            reply.writeNoException();
            reply.writeInt(ready ? 1 : 0);
            return true;
          }
          case 7:
            data.enforceInterface("com.dalveren.app.IRNMainService");
            try {
              ConnectionManager connectionManager = ConnectionManager.INSTANCE;
            } catch (Throwable throwable) {}
            reply.writeNoException();
            // Replies the constant 2 whatever the try block does.
            reply.writeInt(2);
            return true;
          case 8: {
            data.enforceInterface("com.dalveren.app.IRNMainService");
            String debugInfo = getDebugInfo();
            reply.writeNoException();
            reply.writeString(debugInfo);
            return true;
          }
          case 9: {
            data.enforceInterface("com.dalveren.app.IRNMainService");
            String appVersion = getAppVersion();
            reply.writeNoException();
            reply.writeString(appVersion);
            return true;
          }
          case 10: {
            data.enforceInterface("com.dalveren.app.IRNMainService");
            String moduleName = data.readString();
            String modulePath = resolveModulePath(moduleName);
            reply.writeNoException();
            reply.writeString(modulePath);
            return true;
          }
          default:
            // Unknown codes go to Binder's default handling, which returns false for codes it does
            // not know.
            return super.onTransact(code, data, reply, flags);
        }
      }
      reply.writeString("com.dalveren.app.IRNMainService");
      return true;
    }
    
    @Override
    public final IBinder asBinder() {
      return this;
    }
    
    public static final class Proxy2 implements IRNMainService {
      /**
       * Handle to the remote Stub; every call goes through its transact.
       */
      public IBinder remote;
      
      public Proxy2(IBinder remote) {
        this.remote = remote;
      }
      
      @Override
      public final IBinder asBinder() {
        return this.remote;
      }
      
      @Override
      public final String getDebugInfo() throws RemoteException {
        // Both parcels come from the pool and are recycled in finally, so they are returned even
        // when transact or readException throws.
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          parcel1.writeInterfaceToken("com.dalveren.app.IRNMainService");
          if (!this.remote.transact(8, parcel1, parcel2, Stub.DEFAULT_FLAG)) {
            int defaultFlag = Stub.DEFAULT_FLAG;
          }
          // readException consumes the no-exception header the Stub wrote first and rethrows any
          // exception the service wrote instead; the result is read only after it.
          parcel2.readException();
          return parcel2.readString();
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      @Override
      public final void reportMetrics(int metricType, double[] values, List<String> tags) throws RemoteException {
        Parcel parcel2 = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
          parcel2.writeInterfaceToken("com.dalveren.app.IRNMainService");
          parcel2.writeInt(metricType);
          parcel2.writeDoubleArray(values);
          parcel2.writeStringList(tags);
          if (!this.remote.transact(3, parcel2, parcel1, Stub.DEFAULT_FLAG)) {
            int defaultFlag = Stub.DEFAULT_FLAG;
          }
          parcel1.readException();
          return;
        } finally {
          parcel1.recycle();
          parcel2.recycle();
        } 
      }
      
      @Override
      public final String getBundleVersion() throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          parcel1.writeInterfaceToken("com.dalveren.app.IRNMainService");
          if (!this.remote.transact(2, parcel1, parcel2, Stub.DEFAULT_FLAG)) {
            int defaultFlag = Stub.DEFAULT_FLAG;
          }
          parcel2.readException();
          return parcel2.readString();
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      @Override
      public final boolean isReactReady() throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          boolean bool;
          parcel1.writeInterfaceToken("com.dalveren.app.IRNMainService");
          if (!this.remote.transact(6, parcel1, parcel2, Stub.DEFAULT_FLAG)) {
            int defaultFlag = Stub.DEFAULT_FLAG;
          }
          parcel2.readException();
          // Any nonzero int means true; the Stub writes 1 or 0.
          if (parcel2.readInt() != 0) {
            bool = true;
          } else {
            bool = false;
          } 
          return bool;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      @Override
      public final String getAppVersion() throws RemoteException {
        Parcel parcel2 = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
          parcel2.writeInterfaceToken("com.dalveren.app.IRNMainService");
          if (!this.remote.transact(9, parcel2, parcel1, Stub.DEFAULT_FLAG)) {
            int defaultFlag = Stub.DEFAULT_FLAG;
          }
          parcel1.readException();
          return parcel1.readString();
        } finally {
          parcel1.recycle();
          parcel2.recycle();
        } 
      }
      
      @Override
      public final String resolveModulePath(String moduleName) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          parcel1.writeInterfaceToken("com.dalveren.app.IRNMainService");
          // A null module name is written as a null string and arrives as null in onTransact code
          // 10.
          parcel1.writeString(moduleName);
          if (!this.remote.transact(10, parcel1, parcel2, Stub.DEFAULT_FLAG)) {
            int defaultFlag = Stub.DEFAULT_FLAG;
          }
          parcel2.readException();
          return parcel2.readString();
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
    }
  }
}
