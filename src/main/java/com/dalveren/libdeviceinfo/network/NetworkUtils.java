/*
 * Reads the device's connectivity state from ConnectivityManager. Each query goes through
 * ConnectivityManagerHook when BinderHookConfig.isEnabled() is true, and to the manager directly
 * otherwise. getActiveNetworkCapabilities looks up the active network and hands it to
 * getNetworkCapabilities. getVpnStatus and isNetworkConnected each use one of two paths: below API
 * 23 (M) they scan network interfaces or use NetworkInfo, and on M and above they use
 * NetworkCapabilities.
 */
package com.dalveren.libdeviceinfo.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.annotation.NonNull;

import com.dalveren.app.asm.binder.BinderHookConfig;
import com.dalveren.app.asm.binder.ConnectivityManagerHook;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public final class NetworkUtils {

	/**
	 * Only the direct path catches exceptions and returns null. Exceptions thrown from the hook
	 * path reach the caller.
	 */
	public static NetworkCapabilities getNetworkCapabilities(ConnectivityManager connectivityManager, Network network) {
		if (BinderHookConfig.isEnabled()) {
			return ConnectivityManagerHook.getInstance().getNetworkCapabilities(connectivityManager, network);
		} else {
			try {
				return connectivityManager.getNetworkCapabilities(network);
			} catch (Exception e) {
				return null;
			}
		}
	}

	public static NetworkCapabilities getActiveNetworkCapabilities(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network can be null when nothing is connected, and it is passed on unchanged.
		Network network = BinderHookConfig.isEnabled() ? ConnectivityManagerHook.getInstance().getActiveNetwork(connectivityManager): (connectivityManager.getActiveNetwork());
		return getNetworkCapabilities(connectivityManager, network);
	}

	public static NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		return BinderHookConfig.isEnabled() ? ConnectivityManagerHook.getInstance().getActiveNetworkInfo(connectivityManager) : connectivityManager.getActiveNetworkInfo();
	}

	/**
	 * Returns 1 if a VPN is active, 0 if none is, -1 if it can't be decided, and -2 for a
	 * SecurityException on API 30 (R) or higher.
	 */
	public static int getVpnStatus(@NonNull Context applicationContext) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			try {
				// Only interfaces that are up count. A name is matched by substring, so "tun0"
				// matches "tun".
				for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
					if (intf.isUp()) {
						String name = intf.getName();
						if (name != null) {
							if (name.contains("tun") || name.contains("ppp") || name.contains("pptp")) {
								return 1;
							}
						}
					}
				}

				// Also reached when the interface list is empty.
				return 0;
			} catch (SocketException e) {
				return -1;
			}
		} else {
			ConnectivityManager connectivityManager = (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager != null) {
				NetworkCapabilities networkCapabilities = null;
				try {
					Network network = BinderHookConfig.isEnabled() ? ConnectivityManagerHook.getInstance().getActiveNetwork(connectivityManager) : connectivityManager.getActiveNetwork();
					networkCapabilities = getNetworkCapabilities(connectivityManager, network);
				} catch (SecurityException e) {
					// Below R the SecurityException is swallowed, networkCapabilities stays null,
					// and the method ends at the final -1.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
						return -2;
					}
				} catch (Exception e) {
					return -1;
				}
				if (networkCapabilities != null) {
					return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ? 1 : 0;
				}
			}
			return -1;
		}
	}

	/**
	 * The M+ path counts only the cellular, Wi-Fi, Bluetooth and Ethernet transports, so
	 * capabilities with just TRANSPORT_VPN give false.
	 */
	public static boolean isNetworkConnected(Context context) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			NetworkInfo activeNetwork = getActiveNetworkInfo(context.getApplicationContext());
			return activeNetwork != null && activeNetwork.isConnected();
		} else {
			NetworkCapabilities networkCapabilities = getActiveNetworkCapabilities(context);
			return networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
		}
	}
}
