/*
 * Reads the active network through ConnectivityManager, or through ConnectivityManagerHook when
 * the binder hook is enabled. It answers two questions: whether a connection exists, and whether
 * the current link counts as high speed.
 */
package com.dalveren.app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.asm.binder.BinderHookConfig;
import com.dalveren.app.asm.binder.ConnectivityManagerHook;

@Deprecated
public final class NetworkUtils
{
    public static NetworkInfo getNetworkInfo(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (BinderHookConfig.isEnabled()) {
            // With the hook enabled, the lookup goes through the hook instead of the
            // ConnectivityManager directly.
            return ConnectivityManagerHook.getInstance().getActiveNetworkInfo(cm);
        }
        return cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected()
    {
        // Always checks through the application context.
        final NetworkInfo ni = getNetworkInfo(ShopeeApplication.instance);
        return ni != null && ni.isConnected();
    }

    /**
     * Wi-Fi, ethernet and the mobile subtypes listed below count as high speed. Any other type or subtype,
     * and having no active network, returns false.
     */
    public static boolean isHighSpeedNetwork(final Context context)
    {
        final NetworkInfo ni = getNetworkInfo(context);
        if(ni != null)
        {
            final int type = ni.getType();
            final int subtype = ni.getSubtype();
            boolean high = false;
            // Wi-Fi and ethernet count as high speed whatever their subtype.
            if(type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET)
            {
                high = true;
            }
            else if(type == ConnectivityManager.TYPE_MOBILE)
            {
                // Subtypes not listed, such as NETWORK_TYPE_EDGE or NETWORK_TYPE_UNKNOWN, fall to
                // default and return false.
                switch(subtype)
                {
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case TelephonyManager.NETWORK_TYPE_NR:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        high = true;
                        break;
                    default:
                        high = false;
                }
            }
            return high;
        }
        return false;
    }
}
