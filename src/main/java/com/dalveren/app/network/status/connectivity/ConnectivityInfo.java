package com.dalveren.app.network.status.connectivity;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The device's current connection as a type code: 0 none, 1 other, 2 Wi-Fi, 3 Ethernet, 4 mobile
 * of unknown generation, 5 2G, 6 3G, 7 4G, 8 5G.
 */
public interface ConnectivityInfo {
    int TYPE_NONE = 0;
    int TYPE_OTHER = 1;
    int TYPE_WIFI = 2;
    int TYPE_ETHERNET = 3;
    int TYPE_MOBILE = 4;
    int TYPE_2G = 5;
    int TYPE_3G = 6;
    int TYPE_4G = 7;
    int TYPE_5G = 8;

    int getConnectionType();

    String getConnectionName();

    /** The type code of a connected NetworkInfo, TYPE_NONE when there is none or it is down. */
    static int typeOf(NetworkInfo info) {
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return TYPE_WIFI;
            case ConnectivityManager.TYPE_ETHERNET:
                return TYPE_ETHERNET;
            case ConnectivityManager.TYPE_MOBILE:
                return mobileType(info.getSubtype());
            default:
                return TYPE_OTHER;
        }
    }

    /** The generation of a TelephonyManager network type. */
    static int mobileType(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return TYPE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return TYPE_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return TYPE_5G;
            default:
                return TYPE_MOBILE;
        }
    }

    static String nameOf(int type) {
        switch (type) {
            case TYPE_OTHER: return "OTHER";
            case TYPE_WIFI: return "WIFI";
            case TYPE_ETHERNET: return "ETHERNET";
            case TYPE_MOBILE: return "MOBILE";
            case TYPE_2G: return "2G";
            case TYPE_3G: return "3G";
            case TYPE_4G: return "4G";
            case TYPE_5G: return "5G";
            default: return "NONE";
        }
    }
}
