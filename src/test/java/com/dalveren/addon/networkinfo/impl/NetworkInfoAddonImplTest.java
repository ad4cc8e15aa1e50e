package com.dalveren.addon.networkinfo.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.dalveren.addon.networkinfo.proto.NetworkInfoResponse;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkInfoAddonImplTest {

    private Context connect(int type, int subtype, int transport, boolean connected) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, subtype, connected,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(manager).setActiveNetworkInfo(info);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (transport >= 0) {
            shadowOf(caps).addTransportType(transport);
        }
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), caps);
        return context;
    }

    private NetworkInfoResponse ask(Context context) {
        AtomicReference<Object> answer = new AtomicReference<>();
        new NetworkInfoAddonImpl().provider.requestNetworkInfo(context, answer::set);
        return (NetworkInfoResponse) answer.get();
    }

    @Test
    public void pageLearnsWifiOrMobileGeneration() {
        NetworkInfoResponse wifi = ask(connect(ConnectivityManager.TYPE_WIFI, 0, NetworkCapabilities.TRANSPORT_WIFI, true));
        assertEquals(1, wifi.getConnectionType());
        // Only mobile networks are given a generation name.
        assertEquals("NETWORK_TYPE_UNKNOWN", wifi.getNetworkType());

        NetworkInfoResponse lte = ask(connect(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE,
                NetworkCapabilities.TRANSPORT_CELLULAR, true));
        assertEquals(2, lte.getConnectionType());
        assertEquals("NETWORK_TYPE_LTE", lte.getNetworkType());
    }

    @Test
    public void otherTransportIsUnknownWhileUpAndDisconnectedWhenDown() {
        assertEquals(3, ask(connect(ConnectivityManager.TYPE_ETHERNET, 0, NetworkCapabilities.TRANSPORT_ETHERNET, true))
                .getConnectionType());
        assertEquals(0, ask(connect(ConnectivityManager.TYPE_ETHERNET, 0, -1, false)).getConnectionType());
    }

    @Test
    public void noContextGivesDisconnectedAndUnknownType() {
        NetworkInfoResponse none = ask(null);
        assertEquals(0, none.getConnectionType());
        assertEquals("NETWORK_TYPE_UNKNOWN", none.getNetworkType());
    }
}
