/*
 * Gathers the accessibility services on the device and reports a filtered summary of them to
 * RiskStateStore. reportAccessibilityServices drives the work: getEnabledServices and
 * getInstalledServices build PackageEntry lists, shouldSkip drops entries matching the static
 * prefix, fragment and exclusion tables, and the survivors are capped and recorded under three
 * report codes. The tables are filled once at class load, with the blockedPackages list filled in
 * the static block. containsAny and isAccessibilityEnabled are standalone checks that share only
 * that static state.
 */
package com.dalveren.shpssdk.device;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.accessibility.AccessibilityManager;

import com.dalveren.shpssdk.model.PackageEntry;
import com.dalveren.shpssdk.codec.StringCodec;
import com.dalveren.shpssdk.device.analytics.RiskStateStore;

import java.util.ArrayList;
import java.util.List;

public class AccessibilityServiceScanner {

    /**
     * Cap applied separately to the enabled and installed lists in reportAccessibilityServices;
     * each loop checks the cap before adding, so a list stops at exactly 10 entries.
     */
    private final static int MAX_REPORTED = 10;

    /**
     * Filled only by the static block below and read only by containsAny.
     */
    private final static List<String> blockedPackages = new ArrayList<String>();
    private final static String[] blockedPackagePrefixes = {
        StringCodec.decryptHex("141A1B58111A18121B125B", "wuvvvuwuw"),
        StringCodec.decryptHex("16191B5B14181307191C1258", "uvvuuvwuv"),
        StringCodec.decryptHex("16181B5905171A06031B1058", "uwvwvvwuv"),
        StringCodec.decryptHex("161818580D1E16181A1C59", "uwuvuwwww"),
        StringCodec.decryptHex("151A1A581B1C031C5B", "vuwvvuvuu"),
        StringCodec.decryptHex("16191858071E1F1A195B", "uvuvvwwuv"),
        StringCodec.decryptHex("141A1A5B1F031602101E5B", "wuwuwvwuu"),
        StringCodec.decryptHex("151918581214131B191858", "vvuvvuvvv"),
        StringCodec.decryptHex("14181B5B031F011A58", "wwvuuvwuv"),
        StringCodec.decryptHex("16181B591907051958", "uwvwvwuvv")
    };

    private final static String[] blockedNameFragments = {
        StringCodec.decryptHex("1403031A1F1B060217191A", "uvwuvuuvv"),
        StringCodec.decryptHex("1700021A111E1A19", "vuvuwwvuw"),
        StringCodec.decryptHex("14141B1B071016180513", "wuwwuuuww")
    };

    private final static List<String> excludedServices = new ArrayList<String>(){{
        add(StringCodec.decryptHex("15181B5914191E1F011705", "vwvwuuvvv"));
        add(StringCodec.decryptHex("161A1A59151E0206051C1612591602021A18140112", "uuwwwwvuu"));
        add(StringCodec.decryptHex("151A1B58191B161A171A141458140203181B170113", "vuvvuwwwv"));
        add(StringCodec.decryptHex("141A1858031803041B1E1805041A", "wuuvuuvww"));
    }};

    static {
        try {
            // Each entry is StringCodec.decryptHex output, Base64-decoded into a String; if either
            // step throws, the catch leaves the list holding only what was added before the
            // failure.
            blockedPackages.add(new String(Base64.decode(
                StringCodec.decryptHex("403E131B422E071843413E5D43433047413A4021432F201B43053920", "vuvvwwvwv"),
                Base64.DEFAULT
            )));
            blockedPackages.add(new String(Base64.decode(
                StringCodec.decryptHex("42190F3F432F260040403D5D4041324443394122432C221940073A21", "wvvuuuuuu"),
                Base64.DEFAULT
            )));
        } catch (Throwable ignore) {
        }
    }

    public static boolean containsAny(String[] packages) {
        // A null or empty array returns false; otherwise true on the first element found in
        // blockedPackages by exact equals.
        if (packages != null && packages.length > 0) {
            for (String item : packages) {
                if (blockedPackages.contains(item)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static int reportAccessibilityServices(Context context) {
        List<PackageEntry> enabled = getEnabledServices(context);
        List<PackageEntry> installed = getInstalledServices(context);
        // Records the raw, unfiltered counts as one string: enabled count, a decoded separator,
        // then installed count.
        RiskStateStore.getInstance().markReported(
            4201,
            enabled.size() + StringCodec.decryptHex("28", "wvuwvvuvv") + installed.size()
        );

        List<PackageEntry> filteredEnabled = new ArrayList<>();
        List<String> reportedEnabled = new ArrayList<String>();
        List<String> reportedInstalled = new ArrayList<String>();
        if (context != null) {
            context.getPackageManager();
        }

        // Enabled entries are filtered first so the installed pass below can drop services already
        // reported as enabled.
        for (PackageEntry entry : enabled) {
            if (filteredEnabled.size() == MAX_REPORTED) {
                break;
            }
            if (shouldSkip(entry)) {
                continue;
            }
            filteredEnabled.add(entry);
            reportedEnabled.add(entry.toString());
        }

        RiskStateStore.getInstance().markReported(4199, reportedEnabled);

        for (PackageEntry entry : installed) {
            if (reportedInstalled.size() == MAX_REPORTED) {
                break;
            }
            if (shouldSkip(entry)) {
                continue;
            }
            // The contains check uses PackageEntry.equals; filteredEnabled holds at most 10
            // entries, so an enabled service past that cap is not here and can still appear in the
            // installed report.
            if (filteredEnabled.contains(entry)) {
                continue;
            }
            reportedInstalled.add(entry.toString());
        }

        RiskStateStore.getInstance().markReported(4200, reportedInstalled);
        // Returns the total enabled count before filtering and capping, not the number reported.
        return enabled.size();
    }

    /**
     * Converts framework service descriptors to PackageEntry objects, skipping any without a
     * ResolveInfo, ServiceInfo, package name or class name. When two descriptors give an equal
     * entry, the first one and its ResolveInfo are kept.
     */
    private static List<PackageEntry> toServiceEntries(List<AccessibilityServiceInfo> items) {
        List<PackageEntry> entries = new ArrayList<>();
        if (items == null || items.isEmpty()) {
            return entries;
        }

        for (AccessibilityServiceInfo info : items) {
            ResolveInfo resolveInfo = info.getResolveInfo();
            if (resolveInfo == null) {
                continue;
            }
            ServiceInfo serviceInfo = resolveInfo.serviceInfo;
            if (serviceInfo == null) {
                continue;
            }

            String packageName = serviceInfo.packageName;
            String className = serviceInfo.name;
            if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(className)) {
                continue;
            }

            PackageEntry candidate = new PackageEntry(packageName, className);
            if (entries.contains(candidate)) {
                continue;
            }

            // Only entries built here get a ResolveInfo and scanKeywords; entries parsed from the
            // settings string in getEnabledServices have neither.
            candidate.setResolveInfo(resolveInfo);
            candidate.scanKeywords(info.packageNames);
            entries.add(candidate);
        }

        return entries;
    }

    private static List<PackageEntry> getInstalledServices(Context context) {
        List<PackageEntry> entries = new ArrayList<>();
        if (context == null) {
            return entries;
        }

        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(
            StringCodec.decryptHex("1414151205041C151C191E020E", "uwvwvwuwu")
        );
        if (manager != null) {
            entries.addAll(toServiceEntries(manager.getInstalledAccessibilityServiceList()));
        }

        return entries;
    }

    /**
     * An entry is skipped if it is null or invalid, if its package starts with any blocked prefix,
     * if its getSignature value contains any blocked fragment, or if its package exactly equals an
     * excluded name; the checks run in that order and stop at the first match.
     */
    private static boolean shouldSkip(PackageEntry entry) {
        if (entry == null || !entry.isValid()) {
            return true;
        }

        String packageName = entry.getPackageName();
        String className = entry.getSignature();

        for (String prefix : blockedPackagePrefixes) {
            if (packageName.startsWith(prefix)) {
                return true;
            }
        }

        for (String fragment : blockedNameFragments) {
            if (className.contains(fragment)) {
                return true;
            }
        }

        return excludedServices.contains(packageName);
    }

    /**
     * Reads an integer from Settings.Global; a missing setting falls back to 0, giving false. Any
     * throwable, including a null context, is logged and also gives false.
     */
    public static boolean isAccessibilityEnabled(Context context) {
        try {
            return Settings.Global.getInt(
                context.getContentResolver(),
                StringCodec.decryptHex("16121428121B14141B1212", "wvvwwuuvw"),
                0
            ) > 0;
        } catch (Throwable e) {
            SdkLogger.logWarnStack(e);
        }

        return false;
    }

    /**
     * Merges two sources: the AccessibilityManager's enabled list with FEEDBACK_ALL_MASK, then a
     * colon-separated Settings.Secure string. A null context returns an empty list.
     */
    private static List<PackageEntry> getEnabledServices(Context context) {
        List<PackageEntry> entries = new ArrayList<>();
        if (context == null) {
            return entries;
        }

        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(
            StringCodec.decryptHex("1415161006061E151C191F010C", "uvuuuuwwu")
        );
        // Manager entries are added first, so when the settings string names the same service, the
        // duplicate check below keeps the manager's entry, which carries a ResolveInfo.
        if (manager != null) {
            entries.addAll(toServiceEntries(
                manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)
            ));
        }

        String enabledServices = Settings.Secure.getString(
            context.getContentResolver(),
            StringCodec.decryptHex("131916151A10132A1615141204051C151C1B1F030E28051005031E151204", "vwwwvuwuw")
        );
        if (TextUtils.isEmpty(enabledServices)) {
            return entries;
        }

        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
        splitter.setString(enabledServices);
        while (splitter.hasNext()) {
            String token = splitter.next();
            if (TextUtils.isEmpty(token)) {
                continue;
            }

            // Each token is split at the first occurrence of the decoded separator: the text
            // before it is the package and the text after it the class. A token without the
            // separator, or with an empty side, is skipped.
            int separator = token.indexOf(StringCodec.decryptHex("59", "vvwvwvvww"));
            if (separator < 0) {
                continue;
            }

            String packageName = token.substring(0, separator);
            String className = token.substring(separator + 1);
            if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(className)) {
                continue;
            }

            PackageEntry candidate = new PackageEntry(packageName, className);
            if (entries.contains(candidate)) {
                continue;
            }

            entries.add(candidate);
        }

        return entries;
    }
}
