/*
 * Classifies the device's active network through ConnectivityManager. getNetworkType names the
 * cellular subtype as a string, and getConnectionType returns a ConnectionType code for Wi-Fi,
 * cellular, disconnected or unknown. The static helpers route through ConnectivityManagerHook
 * whenever BinderHookConfig.isEnabled() is true and otherwise call the manager directly;
 * getConnectionType repeats that check inline for getActiveNetwork. A null context yields
 * NETWORK_TYPE_UNKNOWN or the DISCONNECTED code.
 */
package com.dalveren.addon.networkinfo.impl.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import com.dalveren.addon.networkinfo.proto.ConnectionType;
import com.dalveren.app.asm.binder.BinderHookConfig;
import com.dalveren.app.asm.binder.ConnectivityManagerHook;

import org.jetbrains.annotations.NotNull;

public final class NetworkTypeUtils implements NetworkTypeProvider {
  /**
   * Every caller in this class passes a non-null manager, because the direct path dereferences it
   * without a check.
   */
  public static NetworkInfo getNetworkInfo(ConnectivityManager connectivityManager) {
    if (BinderHookConfig.isEnabled()) {
      return ConnectivityManagerHook.getInstance().getActiveNetworkInfo(connectivityManager);
    }
    return connectivityManager.getActiveNetworkInfo();
  }

  /**
   * Only the direct path is wrapped in try/catch, so a thrown exception there becomes null and
   * callers treat it like having no capabilities.
   */
  public static NetworkCapabilities getCapabilities(ConnectivityManager connectivityManager, Network network) {
    if (BinderHookConfig.isEnabled()) {
      return ConnectivityManagerHook.getInstance().getNetworkCapabilities(connectivityManager, network);
    }
    try {
      return connectivityManager.getNetworkCapabilities(network);
    } catch (Exception e) {
      return null;
    }
  }

  @Override
  @NotNull
  public String getNetworkType(Context context) {
    // Looks up the manager by the "connectivity" service name. A null context leaves cm null, so
    // the result stays NETWORK_TYPE_UNKNOWN.
    ConnectivityManager cm = (ConnectivityManager)(context != null ? context.getSystemService("connectivity") : null);
    NetworkInfo info = cm != null ? getNetworkInfo(cm) : null;
    String type = "NETWORK_TYPE_UNKNOWN";
    // Only type 0, ConnectivityManager.TYPE_MOBILE, is mapped; Wi-Fi and other types keep
    // NETWORK_TYPE_UNKNOWN. For example, subtype 13 gives NETWORK_TYPE_LTE.
    if (info != null && info.getType() == 0) {
      switch(info.getSubtype()) {
        case 1:
          type = "NETWORK_TYPE_GPRS";
          break;
        case 2:
          type = "NETWORK_TYPE_EDGE";
          break;
        case 3:
          type = "NETWORK_TYPE_UMTS";
          break;
        case 4:
          type = "NETWORK_TYPE_CDMA";
          break;
        case 5:
          type = "NETWORK_TYPE_EVDO_0";
          break;
        case 6:
          type = "NETWORK_TYPE_EVDO_A";
          break;
        case 7:
          type = "NETWORK_TYPE_1xRTT";
          break;
        case 8:
          type = "NETWORK_TYPE_HSDPA";
          break;
        case 9:
          type = "NETWORK_TYPE_HSUPA";
          break;
        case 10:
          type = "NETWORK_TYPE_HSPA";
          break;
        case 11:
          type = "NETWORK_TYPE_IDEN";
          break;
        case 12:
          type = "NETWORK_TYPE_EVDO_B";
          break;
        case 13:
          type = "NETWORK_TYPE_LTE";
          break;
        case 14:
          type = "NETWORK_TYPE_EHRPD";
          break;
        case 15:
          type = "NETWORK_TYPE_HSPAP";
          break;
        // Subtypes outside 1 to 15, such as 0 or 20, land here and report unknown.
        default:
          type = "NETWORK_TYPE_UNKNOWN";
      }
    }

    return type;
  }

  @Override
  public int getConnectionType(Context context) {
    boolean isWifi = false;
    boolean isCellular = false;
    ConnectivityManager cm = (ConnectivityManager)(context != null ?
        context.getSystemService("connectivity") : null);
    // From API 23 on, Wi-Fi is decided from the active network's capabilities; transport 1 is
    // NetworkCapabilities.TRANSPORT_WIFI.
    if (Build.VERSION.SDK_INT >= 23) {
      Network network =
          (cm != null ? (BinderHookConfig.isEnabled() ? ConnectivityManagerHook.getInstance().getActiveNetwork(cm)
                : cm.getActiveNetwork()
          ) : (Network)null);
      NetworkCapabilities networkCapabilities =
          cm != null ? getCapabilities(cm, network) : null;
      isWifi = networkCapabilities != null && networkCapabilities.hasTransport(1);
    } else if (cm != null) {
      NetworkInfo wifiNetInfo = getNetworkInfo(cm);
      isWifi = wifiNetInfo != null && wifiNetInfo.getType() == 1;
    }

    // Wi-Fi is checked first, so a network reporting both Wi-Fi and cellular transports yields
    // WIFI.
    if (isWifi) {
      return ConnectionType.WIFI.getValue();
    } else {
      // The active network is queried a second time; transport 0 is TRANSPORT_CELLULAR. For
      // example, an active cellular network fails hasTransport(1), passes hasTransport(0) and
      // returns CELLULAR's value.
      if (Build.VERSION.SDK_INT >= 23) {
        Network network =
            (cm != null ? (BinderHookConfig.isEnabled() ? ConnectivityManagerHook.getInstance().getActiveNetwork(cm)
                    : cm.getActiveNetwork()
            ) : (Network)null);
        NetworkCapabilities networkCapabilities =
            cm != null ? getCapabilities(cm, network) : null;
        isCellular = networkCapabilities != null && networkCapabilities.hasTransport(0);
      } else {
        // On the legacy path, type 0 is TYPE_MOBILE, and a null cm simply leaves isCellular false.
        NetworkInfo mobileNetInfo = cm != null ? getNetworkInfo(cm) : null;
        isCellular = mobileNetInfo != null && mobileNetInfo.getType() == 0;
      }

      if (isCellular) {
        return ConnectionType.CELLULAR.getValue();
      } else {
        // Neither Wi-Fi nor cellular applies here. If the legacy NetworkInfo still reports
        // connected, for example over Ethernet, the result is UNKNOWN. Otherwise it is
        // DISCONNECTED, which is also the result whenever cm is null.
        boolean isDisconnected = true;
        if (cm != null) {
          NetworkInfo info = getNetworkInfo(cm);
          if (info != null && info.isConnected()) {
            isDisconnected = false;
          }
        }

        return isDisconnected ? ConnectionType.DISCONNECTED.getValue() :
            ConnectionType.UNKNOWN.getValue();
      }
    }
  }
}
