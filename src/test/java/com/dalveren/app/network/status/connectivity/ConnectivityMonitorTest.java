package com.dalveren.app.network.status.connectivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.dalveren.app.network.status.ConnectivityDispatcher;
import com.dalveren.app.network.status.NetworkStatusMonitor;
import com.dalveren.luban.common.utils.context.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityMonitorTest {

    @After
    public void clear() {
        AppContextHolder.appContext = null;
    }

    private ConnectivityManager connect(int type, int subtype, int transport) {
        Context context = RuntimeEnvironment.getApplication();
        AppContextHolder.appContext = context;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype,
                true, NetworkInfo.State.CONNECTED);
        shadowOf(manager).setActiveNetworkInfo(info);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(transport);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), caps);
        return manager;
    }

    @Test
    public void noAppContextReportsNoConnection() {
        ConnectivityMonitor monitor = new ConnectivityMonitor(null);
        assertEquals(ConnectivityInfo.TYPE_NONE, monitor.getConnectionType());
        assertEquals("NONE", monitor.getConnectionName());
    }

    @Test
    public void wifiAndMobileGenerations() {
        connect(ConnectivityManager.TYPE_WIFI, 0, NetworkCapabilities.TRANSPORT_WIFI);
        assertEquals(ConnectivityInfo.TYPE_WIFI, new ConnectivityMonitor(null).getConnectionType());

        connect(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, NetworkCapabilities.TRANSPORT_CELLULAR);
        ConnectivityMonitor monitor = new ConnectivityMonitor(null);
        assertEquals(ConnectivityInfo.TYPE_4G, monitor.getConnectionType());
        assertEquals("4G", monitor.getConnectionName());

        connect(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, NetworkCapabilities.TRANSPORT_CELLULAR);
        assertEquals(ConnectivityInfo.TYPE_2G, new ConnectivityMonitor(null).getConnectionType());
    }

    @Test
    public void generationsOfTelephonyTypes() {
        assertEquals(ConnectivityInfo.TYPE_3G, ConnectivityInfo.mobileType(TelephonyManager.NETWORK_TYPE_HSPAP));
        assertEquals(ConnectivityInfo.TYPE_5G, ConnectivityInfo.mobileType(TelephonyManager.NETWORK_TYPE_NR));
        assertEquals(ConnectivityInfo.TYPE_MOBILE, ConnectivityInfo.mobileType(TelephonyManager.NETWORK_TYPE_UNKNOWN));
    }

    @Test
    public void dispatcherTellsEveryRegisteredListener() {
        List<String> heard = new ArrayList<>();
        ConnectivityListener a = (changed, state) -> heard.add("a" + changed + state);
        ConnectivityListener b = (changed, state) -> heard.add("b" + changed + state);
        NetworkStatusMonitor.listeners.getValue().add(a);
        NetworkStatusMonitor.listeners.getValue().add(b);
        try {
            new ConnectivityDispatcher().onConnectivityChanged(true, ConnectivityInfo.TYPE_WIFI);
        } finally {
            NetworkStatusMonitor.listeners.getValue().remove(a);
            NetworkStatusMonitor.listeners.getValue().remove(b);
        }
        assertEquals(2, heard.size());
        assertTrue(heard.contains("atrue2"));
        assertTrue(heard.contains("btrue2"));
    }
}
