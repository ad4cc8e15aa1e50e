/*
 * Reads per-slot SIM information and a network interface name, mostly by calling TelephonyManager
 * and SubscriptionManager methods by reflection, with method and service names held as
 * StringCodec.decryptHex values. For slots 0 and 1, getDeviceIds and getDeviceTypes each call
 * isSlotActive, then map the slot index to a subscription id through getSubscriptionId, then call
 * a telephony method with that id. getDeviceTypes turns the result into a label with
 * decodeTypeLabel. Failures inside the reflective helpers become null or -1; the public methods
 * catch everything else and return whatever text they built before the failure.
 */
package com.dalveren.shpssdk.device;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dalveren.shpssdk.codec.StringCodec;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class SimInfoReader {

    private static final String slotIdMethod = StringCodec.decryptHex("121001261C182503170110", "uuuuuuvwv");
    private static final String slotSubIdMethod = StringCodec.decryptHex("1013023812010219051C390613051401190539171B13", "wvvvwuuvw");
    private static final String slotTypeMethod = StringCodec.decryptHex("111001381302021A041D210C0613", "vuuvvvuuv");

    // Stands in for printStackTrace: the throwable is deliberately swallowed.
    public static void printStackTraceShielded(Throwable e) {}

    /**
     * Looks up the method by name on the runtime class of the TelephonyManager, with one int
     * parameter, and invokes it. A missing service, missing method or failed call is swallowed and
     * gives null. A null context throws before the try block, and the callers' catch blocks absorb
     * it.
     */
    private static Object invokeTelephonyMethod(Context context, String methodName, int index) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
            StringCodec.decryptHex("071D181813", "wuwvvvuwu")
        );

        try {
            Object value = Class.forName(telephonyManager.getClass().getName())
                .getMethod(methodName, Integer.TYPE)
                .invoke(telephonyManager, Integer.valueOf(index));
            if (value != null) {
                return value;
            }
        } catch (Throwable e) {
            printStackTraceShielded(e);
        }

        return null;
    }

    /**
     * Slot values are joined with a decoded separator. The separator is appended before the value
     * is checked, so an active slot with an empty value still adds a separator. A non-String
     * result fails the cast and ends the loop through the catch.
     */
    public static String getDeviceIds(Context context) {
        StringBuilder ids = new StringBuilder();
        try {
            for (int index = 0; index < 2; index++) {
                if (!isSlotActive(context, index)) {
                    continue;
                }

                if (ids.length() > 0) {
                    ids.append(StringCodec.decryptHex("5A", "vuwvvwwuw"));
                }

                Object value = invokeTelephonyMethod(context, slotSubIdMethod, getSubscriptionId(context, index));
                if (!TextUtils.isEmpty((String) value)) {
                    ids.append((String) value);
                }
            }
        } catch (Throwable e) {
            SdkLogger.logWarnStack(e);
        }

        return ids.toString();
    }

    /**
     * On API 22 and up, the reflective call is expected to return an int[], and its first element
     * is used. A null result, an empty array, a different return type or any exception gives -1,
     * as do older API levels.
     */
    private static int getSubscriptionId(Context context, int index) {
        SubscriptionManager subscriptionManager;

        try {
            if (Build.VERSION.SDK_INT >= 22) {
                subscriptionManager = (SubscriptionManager) context.getSystemService(
                    StringCodec.decryptHex("01121913051D191B0E2A0400140616041C07011E1A182A061307011C1410", "uwuvuuvuw")
                );
                Object value = Class.forName(subscriptionManager.getClass().getName())
                    .getMethod(StringCodec.decryptHex("1112022403173E13", "vwvwvuwwu"), Integer.TYPE)
                    .invoke(subscriptionManager, Integer.valueOf(index));
                if (value != null) {
                    return ((int[]) value)[0];
                }
            }
        } catch (Throwable e) {
            printStackTraceShielded(e);
        }

        return -1;
    }

    /**
     * Returns the display name of the first interface that has an address that is neither loopback
     * nor link-local; the labeled break leaves both loops at that point. If no interface
     * qualifies, or the enumeration fails, it returns "" instead of null.
     */
    public static String getNetworkInterfaceName() {
        String name = null;
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            search:
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface interfaceItem = networkInterfaces.nextElement();
                Enumeration<InetAddress> inetAddresses = interfaceItem.getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress address = inetAddresses.nextElement();
                    if (address.isLoopbackAddress() || address.isLinkLocalAddress()) {
                        continue;
                    }
                    name = interfaceItem.getDisplayName();
                    break search;
                }
            }
        } catch (Throwable e) {
            SdkLogger.logWarnStack(e);
        }

        if (TextUtils.isEmpty(name)) {
            name = "";
        }

        return name;
    }

    /**
     * Maps an int code to a decoded label: codes 5, 6 and 12 share one label, and any code without
     * a case, such as 19 or -1, gets the default label.
     */
    private static String decodeTypeLabel(int typeId) {
        String value;

        switch (typeId) {
            case 1:
                value = StringCodec.decryptHex("31252524", "vuwwvvuuu");
                break;
            case 2:
                value = StringCodec.decryptHex("33313230", "vuuuuuwvv");
                break;
            case 3:
                value = StringCodec.decryptHex("203A2125", "uwuvuuuuu");
                break;
            case 4:
                value = StringCodec.decryptHex("34333A36", "wwwwvwwvw");
                break;
            case 5:
            case 6:
            case 12:
                value = StringCodec.decryptHex("30233239", "uuvvvuuww");
                break;
            case 7:
                value = StringCodec.decryptHex("242221", "vvuwwvuuv");
                break;
            case 8:
                value = StringCodec.decryptHex("3D26322637", "uuvvvvwvu");
                break;
            case 9:
                value = StringCodec.decryptHex("3F26222534", "wuwuuuvwv");
                break;
            case 10:
                value = StringCodec.decryptHex("3E262536", "vuuwuuwuv");
                break;
            case 11:
                value = StringCodec.decryptHex("3C323338", "uvvvvwvvu");
                break;
            case 13:
                value = StringCodec.decryptHex("3A2133", "vuvwwwvvw");
                break;
            case 14:
                value = StringCodec.decryptHex("303D252533", "uuwuwuvvu");
                break;
            case 15:
                value = StringCodec.decryptHex("3F24263427", "wwvuwvvvv");
                break;
            case 16:
                value = StringCodec.decryptHex("31253B", "vvvwwwuvu");
                break;
            case 17:
                value = StringCodec.decryptHex("2333282536333836", "wwwvuwuwu");
                break;
            case 18:
                value = StringCodec.decryptHex("3C223A3738", "uuvvvvwuu");
                break;
            case 20:
                value = StringCodec.decryptHex("3824", "vvuuwvwwv");
                break;
            default:
                value = StringCodec.decryptHex("20191E1B190018", "uwuuvwvuv");
                break;
        }

        return value;
    }

    /**
     * The reflective result is parsed as an int, and the slot counts as active only when that
     * value is neither 1 nor 0. A null result gives false; a non-numeric one throws
     * NumberFormatException to the caller's catch.
     */
    private static boolean isSlotActive(Context context, int index) {
        Object value = invokeTelephonyMethod(context, slotIdMethod, index);
        if (value != null) {
            int slotId = Integer.parseInt(value.toString());
            if (slotId != 1 && slotId != 0) {
                return true;
            }
        }

        return false;
    }

    public static String getDeviceTypes(Context context) {
        StringBuilder types = new StringBuilder();
        try {
            for (int index = 0; index < 2; index++) {
                if (!isSlotActive(context, index)) {
                    continue;
                }

                if (types.length() > 0) {
                    types.append(StringCodec.decryptHex("5A", "vvwvuwwvu"));
                }

                Object value = invokeTelephonyMethod(context, slotTypeMethod, getSubscriptionId(context, index));
                // A result that is not an Integer, including null, becomes -1, so the slot still
                // gets decodeTypeLabel's default label.
                int typeId = value instanceof Integer ? ((Integer) value).intValue() : -1;
                types.append(decodeTypeLabel(typeId));
            }
        } catch (Throwable e) {
            SdkLogger.logWarnStack(e);
        }

        return types.toString();
    }
}
