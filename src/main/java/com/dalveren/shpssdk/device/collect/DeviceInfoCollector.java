/*
 * Gathers device and process signals for a risk request and hands them to RiskStateStore.
 * collect() first runs the runtime checks: a scan of command output for entries tied to an id
 * derived from a status command, a file-descriptor link test on a temporary file in the app data
 * directory, a process-name probe and hook detection, with the process and hook results going into
 * rootParams. When the collector was built with includeDeviceInfo, it then fills deviceParams with
 * build, hardware, network and identifier values. Both maps are instance state that nothing here
 * clears, and each non-empty one is reported under a single key.
 */
package com.dalveren.shpssdk.device.collect;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.dalveren.shpssdk.codec.StringCodec;
import com.dalveren.shpssdk.device.AccessibilityServiceScanner;
import com.dalveren.shpssdk.device.AppInfoUtils;
import com.dalveren.shpssdk.device.DeviceIdProvider;
import com.dalveren.shpssdk.device.DeviceInfo;
import com.dalveren.shpssdk.device.HookDetector;
import com.dalveren.shpssdk.device.JsonUtils;
import com.dalveren.shpssdk.device.RiskTokenManager2;
import com.dalveren.shpssdk.device.SdkLogger;
import com.dalveren.shpssdk.device.SimInfoReader;
import com.dalveren.shpssdk.device.analytics.RiskRequest;
import com.dalveren.shpssdk.device.analytics.RiskStateStore;
import com.dalveren.shpssdk.ntp.sync.RiskTokenManager;
import com.dalveren.shpssdk.model.ParamMap;
import com.dalveren.shpssdk.model.RequestParams;
import com.dalveren.shpssdk.net.report.IoUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 采集设备信息
 */
public class DeviceInfoCollector implements RiskRequest {
    /**
     * Decoded once when the class loads; getPath returns it as the request path.
     */
    public static final String PATH = StringCodec.decryptHex("3227", "vuuwuuwuv");

    /**
     * Filled by collectPidInfo and by HookDetector during collectSystemInfo.
     */
    private final ParamMap rootParams = new ParamMap(0);
    /**
     * Filled only by collectBuildInfo and putRequestParams; it stays empty, and is left out of the
     * report, when includeDeviceInfo is false and putRequestParams was not called.
     */
    private final ParamMap deviceParams = new ParamMap(1);

    /**
     * When false, collect skips collectBuildInfo entirely.
     */
    private final boolean includeDeviceInfo;

    public DeviceInfoCollector(boolean includeDeviceInfo) {
        this.includeDeviceInfo = includeDeviceInfo;
    }

    /**
     * Runs an external command built around this process's id and reads its output line by line.
     * It keeps the last line that begins with the marker, and stops at end of stream or at a line
     * equal to a decoded terminator. The marker is stripped, a regex removes further characters,
     * and the remainder is stored in rootParams unless it is empty or equals one excluded value.
     * Returns true only when a value was stored; collectSystemInfo ignores the result, and any
     * failure is only logged.
     */
    private boolean collectPidInfo() {
        String pid = String.valueOf(android.os.Process.myPid());
        BufferedReader reader = null;
        try {
            String command = StringCodec.decryptHex("1616015659050418155A", "uwuvvuvwv") + pid + StringCodec.decryptHex("59060114010004", "vuuuuuwwu");
            Process process = Runtime.getRuntime().exec(command);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String marker = StringCodec.decryptHex("210414151207251E114F", "uvuvwuuwu");
            String pidLine = "";
            while (true) {
                String line = reader.readLine();
                if (line == null || line.equals(StringCodec.decryptHex("19031A1B", "wvvwvwwvv"))) {
                    break;
                }
                if (line.startsWith(marker)) {
                    pidLine = line;
                }
            }
            // Stays empty when no line matched, so nothing is stored.
            if (!TextUtils.isEmpty(pidLine)) {
                String processName = pidLine.trim().replace(marker, "")
                        .replaceAll(StringCodec.decryptHex("2A055C", "vvvwvvvvv"), "");
                if (!TextUtils.isEmpty(processName) && !processName.equals(StringCodec.decryptHex("46", "vvuwwvvww"))) {
                    rootParams.putValue(StringCodec.decryptHex("39464D", "vwuvwvvwu"), processName);
                    return true;
                }
            }
        } catch (Throwable th) {
            SdkLogger.logWarnStack(th);
        } finally {
            // The reader is closed even after a failure; a close error is swallowed so it cannot
            // replace the method's result.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    // ignored
                }
            }
        }
        return false;
    }

    private void collectSystemInfo() {
        try {
            Context context = RiskTokenManager2.getInstance().getAppContext();
            JSONObject fdInfo = new JSONObject();

            // Both checks run before their results are combined, so the file-descriptor check
            // still executes, and can add to fdInfo, even when the first one already found
            // something.
            boolean hasSuspiciousEntries = checkSuspiciousEntries(fdInfo);
            boolean hasFdLinkRisk = checkFdLink(context.getApplicationInfo().dataDir, fdInfo);
            boolean hasRisk = hasSuspiciousEntries || hasFdLinkRisk;
            // Flag 4238 is written on every successful pass, true or false; 4239 carries fdInfo's
            // JSON only when at least one check fired.
            if (hasRisk) {
                RiskStateStore.getInstance().markReported(4238, true);
                RiskStateStore.getInstance().markReported(4239, fdInfo.toString());
            } else {
                RiskStateStore.getInstance().markReported(4238, false);
            }

            // These run after the risk checks; an exception from either check skips both calls,
            // since one catch covers the whole method.
            collectPidInfo();
            HookDetector.getInstance().runDetection(this.rootParams);
        } catch (Throwable th) {
            SdkLogger.logWarnStack(th);
        }
    }

    /**
     * Runs a command and returns its standard output through readStream, or "" for an empty
     * command or any exception. The finally block closes the stream and destroys the process on
     * every path, including after a normal return.
     */
    private String execCommand(String command) {
        if (TextUtils.isEmpty(command)) {
            return "";
        }
        String output = "";
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            InputStream inputStream = process.getInputStream();
            return inputStream == null ? output : readStream(new BufferedInputStream(inputStream));
        } catch (Exception e) {
            return output;
        } finally {
            if (process != null) {
                try {
                    process.getInputStream().close();
                } catch (Exception e) {
                    // ignored
                }
                process.destroy();
            }
        }
    }

    /**
     * True only for a non-empty string made up entirely of digits; Character.isDigit also accepts
     * non-ASCII digits. Example: "10123" gives true, while "" and "12a" give false.
     */
    private boolean isNumeric(String value) {
        if (value == null || value.length() == 0) {
            return false;
        }
        for (int i = 0; i < value.length(); i++) {
            if (!Character.isDigit(value.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Writes each value in order; a Throwable at any step is logged and stops the remaining
     * writes, while entries already written stay in deviceParams.
     */
    private void collectBuildInfo() {
        try {
            Context context = RiskTokenManager2.getInstance().getAppContext();
            deviceParams.putValue(StringCodec.decryptHex("2644", "uvwvuwuvu"), DeviceInfo.getMacAddress(context));
            deviceParams.putValue(StringCodec.decryptHex("2444", "wwwwuuwwu"), DeviceInfo.getDeviceSerial(context));
            deviceParams.putValue(StringCodec.decryptHex("2445", "wuwwuvwvv"), DeviceInfo.getWifiName(context));
            deviceParams.putValue(StringCodec.decryptHex("254C", "vuvvwvvuw"), DeviceInfo.fixEncoding(Build.MANUFACTURER));
            deviceParams.putValue(StringCodec.decryptHex("244745", "wvuwwuwvw"), DeviceInfo.fixEncoding(DeviceInfo.getModel()));
            deviceParams.putValue(StringCodec.decryptHex("254644", "vwvwuwwww"), Build.VERSION.RELEASE);
            deviceParams.putValue(StringCodec.decryptHex("254441", "vuvvuwwvu"), DeviceInfo.getBuildProperty());
            deviceParams.putValue(StringCodec.decryptHex("244147", "wuwwwuvvv"), String.valueOf(AccessibilityServiceScanner.isAccessibilityEnabled(context)));

            // The first ABI always goes under one key. The second goes under another key, or an
            // empty string when there is only one ABI; with no ABIs at all, two empty entries are
            // written under their own keys.
            String[] abis = DeviceInfo.getSupportedAbis();
            if (abis != null && abis.length > 0) {
                deviceParams.putValue(StringCodec.decryptHex("24444E", "wuwwvuvwu"), abis[0]);
                if (abis.length > 1) {
                    deviceParams.putValue(StringCodec.decryptHex("254745", "vuuvuuuwu"), abis[1]);
                } else {
                    deviceParams.putValue(StringCodec.decryptHex("254446", "vvvwuwwwu"), "");
                }
            } else {
                deviceParams.putValue(StringCodec.decryptHex("26464C", "uwuvvuuwv"), "");
                deviceParams.putValue(StringCodec.decryptHex("264545", "uwuuwvvwu"), "");
            }

            deviceParams.putValue(StringCodec.decryptHex("254446", "vvwvuuwvw"), DeviceInfo.getCpuCoreCount() + "");
            deviceParams.putValue(StringCodec.decryptHex("244741", "wuwwwvwvv"), DeviceInfo.getDebugProperty());
            deviceParams.putValue(StringCodec.decryptHex("254442", "vvuvvvuwv"), DeviceInfo.getSimStates(context));
            deviceParams.putValue(StringCodec.decryptHex("26444E", "uvvuwuwuw"), DeviceInfo.getUsbDeviceInfo(context));
            deviceParams.putValue(StringCodec.decryptHex("264047", "uvvwwvwvw"), DeviceInfo.getAppSignatureHash(context));
            deviceParams.putValue(StringCodec.decryptHex("264140", "uuvwuvuwv"), SimInfoReader.getDeviceTypes(context));
            deviceParams.putValue(StringCodec.decryptHex("24404E", "wuvvvwvvw"), SimInfoReader.getDeviceIds(context));
            deviceParams.putValue(StringCodec.decryptHex("264043", "uuwvwuwuw"), SimInfoReader.getNetworkInterfaceName());
            deviceParams.putValue(StringCodec.decryptHex("244140", "wuwwuwwuv"), Build.getRadioVersion());

            deviceParams.putValue(StringCodec.decryptHex("26414E", "uuvvuvvww"), String.valueOf(Build.DISPLAY));
            deviceParams.putValue(StringCodec.decryptHex("25434E", "vvwwvuvww"), String.valueOf(Build.BOARD));
            deviceParams.putValue(StringCodec.decryptHex("264045", "uvuvvvuww"), String.valueOf(Build.DEVICE));
            deviceParams.putValue(StringCodec.decryptHex("25424C", "vvuuuvuuv"), Build.TIME + "");
            deviceParams.putValue(StringCodec.decryptHex("264245", "uwuvvvvuw"), Build.TAGS);
            deviceParams.putValue(StringCodec.decryptHex("244046", "wuwvvuwvv"), Build.HARDWARE);
            deviceParams.putValue(StringCodec.decryptHex("244044", "wuvwwwwvv"), Build.BRAND);
            deviceParams.putValue(StringCodec.decryptHex("244044", "wuwuvvuwu"), Build.PRODUCT);
            deviceParams.putValue(StringCodec.decryptHex("24444F", "wvvwvwuwu"), RiskTokenManager.getTimestamp() + "");
            deviceParams.putValue(StringCodec.decryptHex("264E4C", "uvuuvwvvv"), Build.VERSION.SDK_INT + "");
            // Stores one of two single-character values, chosen by whether a fixed path exists.
            String provisioned = AppInfoUtils.fileExists(StringCodec.decryptHex("58040F0601101A59191E1559191C171F1900131E181C5B0618", "wwvuuuwvu"))
                    ? StringCodec.decryptHex("44", "uwwvwuvuu")
                    : StringCodec.decryptHex("47", "wuvuwuuuu");
            deviceParams.putValue(StringCodec.decryptHex("384644", "wuuuuwvuv"), provisioned);
            deviceParams.putValue(StringCodec.decryptHex("12171F133005051905", "uvvwuwwvw"), DeviceIdProvider.getDeviceId(context) + "");

            // The pair's second element is cast to String, so a non-String value there throws
            // ClassCastException and ends the method through the catch; the first element is
            // converted with String.valueOf.
            Pair idPair = DeviceIdProvider.getDeviceIdPair(context);
            deviceParams.putValue(StringCodec.decryptHex("10161E11", "wwwuvuvvw"), (String) idPair.second);
            deviceParams.putValue(StringCodec.decryptHex("12141E13321817141A1011", "uuwwwvvvv"), String.valueOf(idPair.first));
        } catch (Throwable th) {
            SdkLogger.logWarnStack(th);
        }
    }

    /**
     * Reads in 512-byte chunks and keeps going only while a read fills the whole buffer, so it
     * stops at the first shorter read or at end of stream. Example: 1,300 bytes delivered at once
     * give reads of 512, 512 and 276, and the loop ends after the third. Each chunk is decoded on
     * its own with the platform default charset.
     */
    private static String readStream(BufferedInputStream inputStream) {
        if (inputStream == null) {
            return "";
        }
        byte[] buffer = new byte[512];
        StringBuilder result = new StringBuilder();
        try {
            int n;
            do {
                n = inputStream.read(buffer);
                if (n > 0) {
                    result.append(new String(buffer, 0, n));
                }
            } while (n >= 512);
        } catch (Exception e) {
            // a read error keeps what was read so far
        }
        return result.toString();
    }

    /**
     * Creates or truncates a temporary file in dataDir, gets its numeric descriptor by reflection,
     * resolves the descriptor's link and compares the resolved file name with the one just opened.
     * A different name, or a readable file at the path formed by replacing that name in the
     * resolved path, marks the check suspicious and puts a record into fdInfo. Any exception
     * returns the flag as it stood.
     */
    private boolean checkFdLink(String dataDir, JSONObject fdInfo) {
        // Files.readSymbolicLink and Paths require API level 26.
        if (Build.VERSION.SDK_INT < 26) {
            return false;
        }
        if (TextUtils.isEmpty(dataDir)) {
            return false;
        }
        JSONObject result = new JSONObject();
        boolean suspicious = false;
        FileDescriptor fileDescriptor = null;
        FileOutputStream fos = null;
        try {
            String tmpFileName = StringCodec.decryptHex("060D2802130601", "uwwvvuuuv");
            fos = new FileOutputStream(dataDir + File.separator + tmpFileName);
            fileDescriptor = fos.getFD();
            // FileDescriptor exposes no public int descriptor, so the declared field is read
            // reflectively.
            Field descriptorField = fileDescriptor.getClass().getDeclaredField(StringCodec.decryptHex("12120516051C05021A04", "vwvuwuuvu"));
            descriptorField.setAccessible(true);
            int fd = (Integer) descriptorField.get(fileDescriptor);
            String linkPath = String.format(Locale.ENGLISH, StringCodec.decryptHex("59060518155804121B10591113595213", "vvwwvwwww"), fd);
            String realPath = Files.readSymbolicLink(Paths.get(linkPath)).toString();
            // Only the last segment, including its separator, is compared: a resolved
            // ".../files/x" gives "/x", which must equal the separator plus the temp name. A
            // resolved path without a separator makes lastIndexOf return -1 and substring throw,
            // which ends in the catch.
            if (!realPath.substring(realPath.lastIndexOf(File.separator)).equals(File.separator + tmpFileName)) {
                result.put(StringCodec.decryptHex("1311", "uuuvwwwuv"),
                        StringCodec.decryptHex("313B3559253B4D", "wuvuvuwuv") + File.separator + tmpFileName + StringCodec.decryptHex("565927264F", "vuuvuvwwu")
                                + realPath.substring(realPath.lastIndexOf(File.separator)));
                fdInfo.put(StringCodec.decryptHex("1113", "wwwuuuvww"), result);
                suspicious = true;
            } else {
                // Reached only when the names matched.
                String fakeFilePath = realPath.replace(tmpFileName, StringCodec.decryptHex("5B59", "uwuwvwuvu"));
                File realFile = new File(fakeFilePath);
                if (realFile.canRead()) {
                    result.put(StringCodec.decryptHex("1312", "uvuvwvuuv"), StringCodec.decryptHex("30323525", "vvvwuwuww"));
                    fdInfo.put(StringCodec.decryptHex("1112", "wvuwuwuwv"), result);
                    suspicious = true;
                }
            }
        } catch (Exception e) {
            try {
                // The message goes into result, which reaches fdInfo only through the branches
                // above, so an early failure adds nothing to fdInfo.
                result.put(StringCodec.decryptHex("10112812", "vuwwvwuwu"), e.getMessage());
            } catch (JSONException e1) {
                // ignored
            }
            return suspicious;
        } finally {
            // Closes the stream on every path; nothing here deletes the temporary file.
            IoUtils.closeQuietly(fos);
        }
        return suspicious;
    }

    /**
     * Looks for output lines whose first field equals the id from extractPidValue and whose last
     * field names a path that exists once formatted into a fixed pattern. Distinct paths are kept
     * together with the first line seen for each. More than one distinct path counts as
     * suspicious, and up to ten lines are then recorded in fdInfo and, joined, under key 4256.
     * Returns false on an empty id, empty output, one or no matches, or an exception while
     * building the record.
     */
    private boolean checkSuspiciousEntries(JSONObject fdInfo) {
        String pid = extractPidValue();
        if (TextUtils.isEmpty(pid)) {
            return false;
        }
        String psOutput = execCommand(StringCodec.decryptHex("0606", "vuvvwwwuu"));
        if (TextUtils.isEmpty(psOutput)) {
            return false;
        }
        String[] lines = psOutput.split("\n");
        if (lines.length <= 0) {
            return false;
        }

        HashMap<String, String> fileMap = new HashMap<>();
        for (String line : lines) {
            // contains is only a quick prefilter; the exact first-field match below decides.
            if (line.contains(pid)) {
                int spaceIndex = line.indexOf(" ");
                // Without a space, index 0 yields an empty first field, which never equals the
                // non-empty id, so such lines are dropped.
                if (spaceIndex < 0) {
                    spaceIndex = 0;
                }
                String firstField = line.substring(0, spaceIndex);
                if (firstField.equals(pid)) {
                    int lastSpaceIndex = line.lastIndexOf(" ");
                    // Takes the last space-separated token; when the last space is at index 0 or
                    // absent, the whole line from index 0 is used.
                    int startIndex = lastSpaceIndex <= 0 ? 0 : lastSpaceIndex + 1;
                    String filePath = line.substring(startIndex, line.length());
                    File file = new File(String.format(Locale.ENGLISH, StringCodec.decryptHex("59121703175911160317595304", "vvvwvvuww"), filePath));
                    if (file.exists() && !fileMap.containsKey(filePath)) {
                        fileMap.put(filePath, line);
                    }
                }
            }
        }

        if (fileMap.size() > 1) {
            try {
                JSONObject tmpDirInfo = new JSONObject();
                tmpDirInfo.put(StringCodec.decryptHex("101E19031305", "vwuwvwvuw"), pid);
                JSONArray lineArray = new JSONArray();
                StringBuilder sb = new StringBuilder();
                int count = 0;
                // HashMap order is unspecified, so with more than ten paths, which ten lines are
                // kept is arbitrary.
                for (String content : fileMap.values()) {
                    lineArray.put(content);
                    sb.append(content);
                    sb.append(StringCodec.decryptHex("5A", "vvvwuwwvw"));
                    count++;
                    if (count == 10) {
                        break;
                    }
                }
                tmpDirInfo.put(StringCodec.decryptHex("1A1F1B1206", "vvuwuuvuv"), lineArray);
                fdInfo.put(StringCodec.decryptHex("001F13", "uvwuwuvuu"), tmpDirInfo);
                // Drops the character appended after the last entry; sb is non-empty here because
                // fileMap holds at least two entries.
                sb.deleteCharAt(sb.length() - 1);
                RiskStateStore.getInstance().markReported(4256, sb.toString());
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Runs a status command and takes the text between the last occurrence of one marker and the
     * last occurrence of a second marker, or the end of the output when the second is missing or
     * at index 0. Newlines are removed and only digits are accepted; the number minus 10000 is
     * formatted into a fixed pattern, so "10123" becomes 123 before formatting. Returns "" when
     * the command yields nothing, the first marker is absent, the value is not numeric or parsing
     * fails.
     */
    private String extractPidValue() {
        String statusOutput = execCommand(StringCodec.decryptHex("1616025558050419145A041319115A1511051A0206", "uwvuwuvvw"));
        if (statusOutput.length() == 0) {
            return "";
        }
        int tgidIndex = statusOutput.lastIndexOf(StringCodec.decryptHex("001E13", "uwwvwvvww"));
        int pidIndex = statusOutput.lastIndexOf(StringCodec.decryptHex("58071F13", "wwvwvuvvv"));
        if (tgidIndex < 0) {
            return "";
        }
        if (pidIndex <= 0) {
            pidIndex = statusOutput.length();
        }
        // The start skips four characters from where the first marker begins.
        String pidValue = statusOutput.substring(tgidIndex + 4, pidIndex);
        try {
            pidValue = pidValue.replaceAll("\n", "");
            if (!isNumeric(pidValue)) {
                return "";
            }
            int pidInt = Integer.valueOf(pidValue);
            return String.format(Locale.ENGLISH, StringCodec.decryptHex("00462A175213", "uvuvwwvwu"), (pidInt - 10000));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * No-op; this collector adds nothing to the shared request map.
     */
    @Override
    public void fillParams(HashMap paramMap) {
    }

    /**
     * No-op, so rootParams and deviceParams are not cleared between collections.
     */
    @Override
    public void reset() {
    }

    /**
     * collect never calls this; the loaded request parameters reach deviceParams only when a
     * caller invokes it, stored as the string JsonUtils.toStringOrDefault returns.
     */
    public void putRequestParams() {
        deviceParams.putValue(StringCodec.decryptHex("264E45", "uwuuvuvuv"), JsonUtils.toStringOrDefault(new RequestParams().load()));
    }

    /**
     * System checks run first, then build info. Each map is reported only if it holds values, and
     * nothing is reported when both are empty. Always returns null, since the work is done through
     * side effects.
     */
    public Void collect() {
        collectSystemInfo();
        if (includeDeviceInfo) {
            collectBuildInfo();
        }

        List<ParamMap> params = new ArrayList<>();
        for (ParamMap param : new ParamMap[]{rootParams, deviceParams}) {
            if (param != null && !param.getValues().isEmpty()) {
                params.add(param);
            }
        }
        if (!params.isEmpty()) {
            RiskStateStore.getInstance().markReported(4152, params);
        }
        return null;
    }

    @Override
    public String getPath() {
        return PATH;
    }

    /**
     * Each call runs a full collection again, re-executing the commands and rewriting the flags;
     * the result is always null.
     */
    @Override
    public Object getResult() {
        return collect();
    }
}
