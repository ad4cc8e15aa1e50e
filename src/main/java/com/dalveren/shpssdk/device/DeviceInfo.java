package com.dalveren.shpssdk.device;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.ImageFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.system.Os;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Pair;
import android.util.Size;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.c;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.dalveren.app.asm.binder.BinderHook;
import com.dalveren.app.asm.binder.ConnectivityProxy;
import com.dalveren.shpssdk.ApiResponse;
import com.dalveren.shpssdk.ConfigStore;
import com.dalveren.shpssdk.codec.StringCodec;
import com.dalveren.shpssdk.device.analytics.collection.CollectionScheduler;
import com.dalveren.shpssdk.ntp.sync.RiskTokenManager;
import com.dalveren.shpssdk.net.report.IoUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class DeviceInfo {
  public static final String TAG = "wvvwwuvwu";

  /**
   * Position in this list is the bit position in the input-method mask, so reordering or inserting
   * entries changes the meaning of masks already produced.
   */
  private static List<String> knownPackages = new ArrayList<String>() {
    {
      add(StringCodec.decryptHex("141A185B191201121604105B1B121A0028011E1B050003591B121A02", "wuuuwwuww"));
      add(StringCodec.decryptHex("14181A591B1C140419011E05035818121B031E1A12", "wwwwvuwvv"));
      add(StringCodec.decryptHex("16191858021902151E0606071F021359171811041A1F12", "uvuvvvwvv"));
      add(StringCodec.decryptHex("141A1859031902141E0405071E031312190259141B1305191E13", "wuuwwvwwv"));
      add(StringCodec.decryptHex("141A1A59140F1D1D5B1A1A151E1B13161B1F1E1419", "wuwwwvwuu"));
    }
  };

  /**
   * Goes through ConnectivityProxy when BinderHook is enabled, and otherwise queries the manager
   * directly.
   */
  public static NetworkInfo getActiveNetworkInfo(ConnectivityManager manager) {
    if (BinderHook.isEnabled()) {
      return ConnectivityProxy.getInstance().getActiveNetworkInfo(manager);
    }
    return manager.getActiveNetworkInfo();
  }

  public static NetworkCapabilities getNetworkCapabilities(ConnectivityManager manager, Network network) {
    if (BinderHook.isEnabled()) {
      return ConnectivityProxy.getInstance().getNetworkCapabilities(manager, network);
    }
    // On the direct path any exception yields null, so callers must handle a null result.
    try {
      return manager.getNetworkCapabilities(network);
    } catch (Exception e) {
      return null;
    }
  }

  // Stack traces are deliberately not printed.
  public static void suppressStackTrace(Throwable e) {
  }

  public static void suppressStackTrace(SocketException e) {
  }

  /**
   * Returns "" for an empty path or one rejected by c.e. Os.stat is tried first, and command
   * output is parsed only when stat yields nothing.
   */
  private static String getFileInode(String path) {
    if (TextUtils.isEmpty(path) || !c.e(path)) {
      return "";
    }
    String inode = "";
    try {
      inode = Long.toString(Os.stat(path).st_ino);
    } catch (Throwable ignore) {
    }
    if (TextUtils.isEmpty(inode)) {
      try {
        String result = AppInfoUtils.execCommand(StringCodec.decryptHex("0602160357", "uvwwwwvww") + path);
        String head = StringCodec.decryptHex("3E1B1913124D", "wuvwwwwvw");
        String tail = StringCodec.decryptHex("3A1C191E044F", "vuwuwuvuu");
        int headIndex = result.indexOf(head);
        int tailIndex = result.indexOf(tail);
        if (headIndex >= 0 && headIndex < tailIndex) {
          // Skips 6 characters from the start of head, so head is expected to be 6 characters
          // long. The value is taken only when head comes before tail.
          inode = result.substring(headIndex + 6, tailIndex).trim();
        }
      } catch (Throwable ignore) {
      }
    }
    return inode;
  }

  /**
   * Below API 23 a secure setting is compared with an expected value. From API 23 either location
   * permission is required, and the first last-known location flagged as mock wins.
   */
  @SuppressLint("MissingPermission")
  public static CollectionScheduler.MockStatus getMockLocationStatus(Context context) {
    CollectionScheduler.MockStatus status = CollectionScheduler.MockStatus.NONE;
    try {
      if (Build.VERSION.SDK_INT < 23) {
        String expectedValue = StringCodec.decryptHex("46", "wuuuwvuww");
        String key = StringCodec.decryptHex("1A19151C28191A1414031F1919", "wvvwwuuwu");
        if (TextUtils.equals(expectedValue,
                Settings.Secure.getString(context.getContentResolver(), key))) {
          status = CollectionScheduler.MockStatus.SETTINGS_FLAG;
        }
      } else if (hasPermission(context,
              StringCodec.decryptHex(
                      "141B1204191E125B0710071B1F05041F1A195B3435353324252A313C3B33293A383534233C3A38",
                      "uuvvvwvuw")) ||
              hasPermission(context,
                      StringCodec.decryptHex("17181304191C13580713041A1F05061E191958373435332624293439372525332A3B393437223E3938",
                              "vvwvvuwvw"))) {
        String key = StringCodec.decryptHex("1B191614031F191B", "wvuuwvvuw");
        LocationManager manager = (LocationManager) context.getSystemService(key);
        List<String> providers = manager.getProviders(true);
        if (providers == null) return status;

        for (String provider : providers) {
          Location loc = manager.getLastKnownLocation(provider);
          if (loc != null && loc.isFromMockProvider()) {
            status = CollectionScheduler.MockStatus.MOCK_PROVIDER;
            break;
          }
        }
      }
    } catch (Throwable ignore) {
      suppressStackTrace(ignore);
    }
    return status;
  }

  /**
   * Returns up to 10 distinct input-method package names. When needCalcMask is set, bit i of the
   * mask marks that a package sits at index i of the known list. For example, matches at indexes 0
   * and 3 give mask 9. An exception after some matches still returns the bits gathered so far,
   * paired with an empty array.
   */
  public static Pair<String[], Long> getInputMethodPackages(Context context,
                                                            boolean needCalcMask) {
    long mask = 0L;
    try {
      String key = StringCodec.decryptHex("1E1B060201281B10011F1A12", "wuvwuwvuu");
      InputMethodManager manager = (InputMethodManager) context.getSystemService(key);
      List<InputMethodInfo> inputMethods = manager.getInputMethodList();
      List<String> knownList = null;
      if (needCalcMask) {
        knownList = fetchServerList(4114, knownPackages);
      }
      if (inputMethods != null && !inputMethods.isEmpty()) {
        List<String> packs = new ArrayList<>();
        for (InputMethodInfo info : inputMethods) {
          String pack = info.getPackageName();
          if (!TextUtils.isEmpty(pack) && !packs.contains(pack)) {
            if (needCalcMask) {
              int index = knownList.indexOf(pack);
              if (index >= 0) {
                mask |= (1L << index);
              }
            }
            packs.add(pack);
          }
          if (packs.size() == 10) {
            break;
          }
        }
        return new Pair<>(packs.toArray(new String[packs.size()]), mask);
      }
    } catch (Throwable ignore) {
    }
    return new Pair<>(new String[0], mask);
  }

  /**
   * Returns at most 5 distinct top-activity packages joined by commas, plus a mask as for input
   * methods. A null context gives "" and 0.
   */
  public static Pair<String, Long> getRunningTaskPackages(Context context, boolean needCalcMask) {
    StringBuilder sb = new StringBuilder();
    long mask = 0L;
    if (context != null) {
      try {
        String key = StringCodec.decryptHex("1715031F031E010C", "vvwvuwuuu");
        ActivityManager am = (ActivityManager) context.getSystemService(key);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(50);
        List<String> knownList = null;
        if (needCalcMask) {
          knownList = fetchServerList(4134, AppInfoUtils.encodedStrings);
        }
        if (tasks != null && !tasks.isEmpty()) {
          int count = 0;
          for (ActivityManager.RunningTaskInfo task : tasks) {
            String pack = task.topActivity.getPackageName();
            // The duplicate test is a substring search on the joined text, so a name contained in
            // an earlier entry is also skipped.
            if (TextUtils.isEmpty(pack) || sb.indexOf(pack) >= 0) continue;

            if (needCalcMask) {
              int index = knownList.indexOf(pack);
              if (index >= 0) {
                mask |= (1L << index);
              }
            }
            if (sb.length() > 0) sb.append(',');
            sb.append(pack);
            if (++count == 5) {
              break;
            }
          }
        }
      } catch (Throwable ignore) {
        suppressStackTrace(ignore);
      }
    }
    return new Pair<>(sb.toString(), mask);
  }

  /**
   * Returns true when connect succeeds. A failed connect also counts as available when the
   * exception text contains the decoded marker. Any other failure returns false.
   */
  private static boolean isLocalSocketAvailable(String path) {
    if (TextUtils.isEmpty(path)) return false;

    LocalSocket socket = null;
    boolean success = false;
    try {
      socket = new LocalSocket();
      socket.connect(new LocalSocketAddress(path));
    } catch (Throwable ex) {
      try {
        String errMsg = ex.toString();
        if (!TextUtils.isEmpty(errMsg)) {
          success = errMsg.contains(StringCodec.decryptHex("271204181C05041C18195712101B1F1211",
                  "wwvuuvwuw"));
        }
        suppressStackTrace(ex);
      } finally {
        if (socket != null && socket.isConnected()) {
          IoUtils.closeQuietly(socket);
        }
      }
      return success;
    }

    if (socket.isConnected()) {
      IoUtils.closeQuietly(socket);
    }
    return true;
  }

  /**
   * Needs exactly two non-empty strings, each splitting into exactly five fields, and the two
   * strings use different separators. Field 0 is never compared. Equal non-empty fields 1..4 set
   * bits 0..3, so equal fields 1 and 3 give 0b101 = 5. String.split drops trailing empty fields,
   * so a trailing empty field changes the count and yields 0.
   */
  public static int computeMatchMask(String[] data) {
    int mask = 0;
    if (data != null && data.length == 2 && !TextUtils.isEmpty(data[0]) && !TextUtils.isEmpty(data[1])) {
      String regex1 = StringCodec.decryptHex("5A", "vuwvuwvwv");
      String regex2 = StringCodec.decryptHex("5B", "wvvvvuuuu");
      String[] item0 = data[0].split(regex1);
      String[] item1 = data[1].split(regex2);
      if (item0 != null && item1 != null && item0.length == 5 && item1.length == 5) {
        for (int i = 1; i < item0.length; ++i) {
          if (!TextUtils.isEmpty(item0[i])
                  && !TextUtils.isEmpty(item1[i])
                  && TextUtils.equals(item0[i], item1[i])) {
            mask |= (1 << (i - 1));
          }
        }
      }
    }
    return mask;
  }

  /**
   * The provider's second column is parsed as a decimal long and returned as uppercase hex, so
   * "255" gives "FF". A missing row, fewer than two columns or a non-numeric value yields "".
   */
  public static String getHexIdFromProvider(Context context) {
    Cursor cursor = null;
    try {
      Uri uri = Uri.parse(
              StringCodec.decryptHex("141A1B01101B014D5A58161A185B121A18121B105B141B1107181C135B1206135B12041005031C161006",
                      "wuuuuuuwu"));
      cursor = context.getContentResolver().query(
              uri,
              null,
              null,
              new String[]{StringCodec.decryptHex("16191304181E132A1F13", "wwwvwwwuv")},
              null
      );

      SdkLogger.logVerbose(StringCodec.decryptHex("2443415B", "wwuwwvvvv") + (cursor == null));

      if (cursor == null) {
        return "";
      }

      if (!cursor.moveToFirst() || cursor.getColumnCount() < 2) {
        return "";
      }

      String id = cursor.getString(1);
      String hex = Long.toHexString(Long.parseLong(id));
      cursor.close();
      return hex.toUpperCase().trim();
    } catch (Throwable t) {
      SdkLogger.logWarnStack(t);
      suppressStackTrace(t);
    } finally {
      IoUtils.closeQuietly(cursor);
    }
    return "";
  }

  public static String getAppSignatureHash(Context context) {
    try {
      String packName = context.getPackageName();
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packName, PackageManager.GET_SIGNATURES);
      return CryptoUtils.digestHex(packageInfo.signatures[0].toByteArray());
    } catch (Throwable tr) {
      SdkLogger.logWarnStack(tr);
    }
    return "";
  }

  /**
   * Returns at most 3 distinct paths. Each path is the text after the first key character on a
   * matching line, and it must pass the socket check.
   */
  public static List<String> getAvailableSocketPaths() {
    String filePath = StringCodec.decryptHex("5907071A155919100259021B1C0E",
            "vwuuvvwuv");
    BufferedReader reader = null;

    List<String> paths = new ArrayList<>();
    try {
      reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath)));

      String key = StringCodec.decryptHex("36", "vvvwwvwuv");
      Pattern pattern = Pattern.compile(StringCodec.decryptHex(
              "355F49485B5C2D375A2F2A5F5D4A4B585C2C145A0C285C5E494B595F2C46584C2B5F2D36582D17580F465B4F2A5E53",
              "uwvuuvvvw"));
      String name;
      while ((name = reader.readLine()) != null) {
        if (paths.size() == 3) {
          break;
        }
        if (TextUtils.isEmpty(name) || !pattern.matcher(name).find()) {
          continue;
        }
        int offset = name.indexOf(key);
        if (offset < 0) {
          continue;
        }

        String path = name.substring(offset + key.length());
        if (TextUtils.isEmpty(path)
                || paths.contains(path)
                || !isLocalSocketAvailable(path)) {
          continue;
        }
        paths.add(path);
      }
    } catch (Throwable ignore) {
    } finally {
      IoUtils.closeQuietly(reader);
    }
    return paths;
  }

  public static String getDebugProperty() {
    String debugVal = "";
    try {
      Class<?> clazz = Class
              .forName(StringCodec.decryptHex("171B1204191E13591A055B250F0503121A25041A061304031E1206", "vuvvvwwwu"));
      Method m = clazz.getMethod(StringCodec.decryptHex("111301", "vvuvwvvvw"), String.class);
      debugVal = (String) m.invoke(clazz, StringCodec.decryptHex("07185813101400101114151A12", "uwvwuvuwv"));
    } catch (Throwable tr) {
      SdkLogger.logWarnStack(tr);
      suppressStackTrace(tr);
      debugVal = "";
    }

    Debug.isDebuggerConnected();
    return debugVal;
  }

  /**
   * Only whether an interface name was found matters, and the name itself never appears in the
   * result. With a name, the result is a fixed prefix plus the separator and summary when the
   * summary is not empty. Without a name, the result is the summary alone.
   */
  public static String getNetworkFingerprint(Context context) {
    String interfaceName = getActiveInterfaceName(context);
    String sysProps = getSystemPropertiesSummary();
    String result = "";
    if (!TextUtils.isEmpty(interfaceName)) {
      if (!TextUtils.isEmpty(sysProps)) {
        sysProps = StringCodec.decryptHex("5A", "vwwwvwvwu") + sysProps;
      } else {
        sysProps = "";
      }
      return StringCodec.decryptHex("03061B", "uvuwuwvuw") + sysProps;
    } else if (!TextUtils.isEmpty(sysProps)) {
      result = sysProps;
    }
    return result;
  }

  /**
   * Defaults come first and keep their positions, so mask bits for default entries stay the same
   * whatever the server sends. Server items are appended in order without duplicates. Appending
   * stops once the list holds 64 entries, which keeps 1L << index inside a long.
   */
  public static List<String> fetchServerList(int key, List<String> defList) {
    List<String> fetchList = new ArrayList<>();
    if (defList != null && !defList.isEmpty()) {
      fetchList.addAll(defList);
    }

    ApiResponse response = ConfigStore.getValue(63, String.valueOf(key));
    // Only response code 1 with non-empty data is treated as usable. Any other response leaves
    // just the defaults.
    if (response.code == 1 && !TextUtils.isEmpty(response.data)) {
      try {
        String[] items = response.data.split(StringCodec.decryptHex("5B", "wvvvuwvvu"));
        for (String item : items) {
          if (fetchList.size() == 64) {
            break;
          }
          if (TextUtils.isEmpty(item)) continue;

          if (!fetchList.contains(item)) {
            fetchList.add(item);
          }
        }
      } catch (Throwable ignore) {
      }
    }
    return fetchList;
  }

  /**
   * Locale.ENGLISH keeps '.' as the decimal separator whatever the device locale.
   */
  private static String formatFloat(float val) {
    return String.format(Locale.ENGLISH, StringCodec.decryptHex("535B4411", "vuuwwuuuv"), val);
  }

  public static String queryProviderString(Context context) {
    String result = "";
    Cursor cursor = null;
    try {
      Uri uri = Uri.parse(
              StringCodec.decryptHex("151819011218034D5A5914181859101614101418181E591D160314181659050519011E11130559340302051E1703031E1A193F13270719011E111204",
                      "vwwuwvwwu"));
      String column = StringCodec.decryptHex("141E12", "uwvvuvvuu");
      cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null);

      if (cursor != null && cursor.moveToFirst()) {
        column = StringCodec.decryptHex("141E13", "uwwvvwvvu");
        String val = cursor.getString(cursor.getColumnIndex(column));
        result = val;
      }
    } catch (Throwable t) {
    } finally {
      IoUtils.closeQuietly(cursor);
    }
    return result;
  }

  /**
   * An exception returns 1, while a missing or unreadable directory returns 0, so the two cases
   * stay distinguishable.
   */
  public static int countMatchingFiles() {
    try {
      final String dirPath = StringCodec.decryptHex("58040C04581313011F14120658" +
              "040E0503131A5816070258", "wwuwwwvwv");
      File dir = new File(dirPath);
      File[] files = dir.listFiles(new FileFilter() {
        @Override
        public boolean accept(File pathname) {
          if (Pattern.matches(StringCodec.decryptHex("1606002E45584F2B5E", "uvuuuuvvu"),
                  pathname.getName())) {
            return true;
          }
          return false;
        }
      });
      return files != null ? files.length : 0;
    } catch (Throwable tr) {
      SdkLogger.logWarnStack(tr);
    }
    return 1;
  }

  /**
   * An Android uid is userId × 100000 + appId, so the remainder is the per-user app id. For
   * example, uid 1099005 gives 99005 and counts as isolated, because app ids from 90000 to 99999
   * count.
   */
  public static boolean isIsolatedUid() {
    final int UID_PER_USER = 100000;
    int uid = Os.getuid();
    return uid % UID_PER_USER >= 90000;
  }

  public static String generateRandomId(long time) {
    String sep = StringCodec.decryptHex("2A", "uwuvvvwvu");
    SecureRandom random = new SecureRandom(SecureRandom.getSeed(20));
    return time + sep + random.nextLong();
  }

  /**
   * Vendors are lowercased, so vendors that differ only in case merge. For example, types 1 and 4
   * from "X" become one entry for "x" listing both. Entry order follows the HashMap and is
   * unspecified.
   */
  public static String[] getSensorVendors(Context context) {
    try {
      String key = StringCodec.decryptHex("041319041807", "wvwwwuuvu");
      SensorManager sm = (SensorManager) context.getSystemService(key);
      List<Sensor> sensors = sm.getSensorList(Sensor.TYPE_ALL);
      if (sensors.size() > 0) {
        Map<String, String> vendorMap = new HashMap<>();
        for (Sensor sensor : sensors) {
          String vendor = sensor.getVendor();
          if (TextUtils.isEmpty(vendor)) continue;

          vendor = vendor.toLowerCase();
          String types = vendorMap.get(vendor);
          if (TextUtils.isEmpty(types)) {
            vendorMap.put(vendor, String.valueOf(sensor.getType()));
          } else {
            String typeSeparator = StringCodec.decryptHex("59", "uuwuvvvvv");
            vendorMap.put(vendor, (types + typeSeparator) + sensor.getType());
          }
        }
        int i = 0;
        String entrySeparator = StringCodec.decryptHex("5B", "wvuvwwwuw");
        String[] vendors = new String[vendorMap.size()];
        Iterator<Map.Entry<String, String>> iterator = vendorMap.entrySet().iterator();
        while (iterator.hasNext()) {
          Map.Entry<String, String> entry = iterator.next();
          vendors[i] = entry.getKey() + entrySeparator + entry.getValue();
          ++i;
        }
        return vendors;
      }
    } catch (Throwable tr) {
      SdkLogger.logWarnStack(tr);
    }
    return new String[0];
  }

  /**
   * Both slots are reported only on API 26 and above with exactly two phones, since per-slot
   * getSimState needs API 26. Any other count reports the default SIM.
   */
  public static String getSimStates(Context context) {
    String states = "";
    try {
      TelephonyManager tm = (TelephonyManager) context.getSystemService(StringCodec.decryptHex("061D181B10", "vuwuuvwvu"));
      if (Build.VERSION.SDK_INT < 26) {
        states = simStateToString(tm.getSimState());
      } else {
        int count = tm.getPhoneCount();
        if (count != 2) {
          states = simStateToString(tm.getSimState());
        } else {
          int state1 = tm.getSimState(0);
          int state2 = tm.getSimState(1);
          states = simStateToString(state1) + StringCodec.decryptHex("5B", "wwwuuwvuv")
                  + simStateToString(state2);
        }
      }
    } catch (Throwable tr) {
      SdkLogger.logWarnStack(tr);
    }
    return states;
  }

  /**
   * When the decoded charset cannot encode s, the ISO-8859-1 bytes of s are reread as another
   * charset. Characters above 0xFF become '?' in that step, and a failure returns s unchanged.
   */
  public static String fixEncoding(String s) {
    if (TextUtils.isEmpty(s)) return "";
    String key = StringCodec.decryptHex("31353C", "vwwvvwwwv");
    if (!Charset.forName(key).newEncoder().canEncode(s)) {
      try {
        String charsetName = StringCodec.decryptHex("2322315A4D", "vvwwuvwvw");
        return new String(s.getBytes(StandardCharsets.ISO_8859_1), charsetName);
      } catch (Throwable ignore) {
        return s;
      }
    }
    return s;
  }

  private static String sanitizeName(String name) {
    if (!TextUtils.isEmpty(name)) {
      String target = StringCodec.decryptHex("57", "uvuwwuuvv");
      // replaceAll treats the decoded target as a regular expression, not literal text.
      return name.replaceAll(target, "");
    }
    return "";
  }

  public static String getModel() {
    String model = Build.MODEL;
    if (model == null) {
      model = "";
    }
    return model;
  }

  /**
   * API 28 and above use the platform call. Older levels use reflection, and an empty result falls
   * back to matching this pid among running processes.
   */
  public static String getProcessName(Context context) {
    String processName = "";
    try {
      if (Build.VERSION.SDK_INT >= 28) {
        processName = Application.getProcessName();
      } else {
        String clsName = StringCodec.decryptHex("14191104181C125B1705075B3714011F031F010E211E05101711", "uwuvwuvuv");
        Class<?> clazz = Class.forName(clsName);
        String methodName = StringCodec.decryptHex("16030705121B0126051A151004043B141B12", "uvuwwuuvw");
        Method method = clazz.getDeclaredMethod(methodName);
        method.setAccessible(true);
        processName = (String) method.invoke(null);
      }

      if (TextUtils.isEmpty(processName)) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(StringCodec.decryptHex("1616031E031F010C", "wuwwuvuuu"));
        List<ActivityManager.RunningAppProcessInfo> procs = am.getRunningAppProcesses();
        if (procs == null || procs.isEmpty()) {
          return processName;
        }

        for (ActivityManager.RunningAppProcessInfo item : procs) {
          if (item.pid == pid) {
            processName = item.processName;
            break;
          }
        }
      }
    } catch (Throwable tr) {
      suppressStackTrace(tr);
    }
    return processName;
  }

  public static String[] getCameraInfo(Context context) {
    if (context == null) return null;

    CameraManager cameraManager =
            (CameraManager) context.getSystemService(StringCodec.decryptHex("151418120716", "vuuwuwwvv"));
    if (cameraManager == null) return null;

    List<String> cameraList = new ArrayList<>();
    try {
      String[] ids = cameraManager.getCameraIdList();
      if (ids == null) return null;

      // Values carry over to the next camera when they cannot be read for it.
      int facing = -1;
      float focal = -1f;
      String aperturesStr = "";
      int width = -1;
      int height = -1;
      StringBuilder sb = new StringBuilder();
      String delim = StringCodec.decryptHex("5A47", "wvwuuwwwv");
      for (String id : ids) {
        sb.setLength(0);
        try {
          CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
          // A camera without characteristics gets no entry at all. A camera whose read throws part
          // way still gets an entry built from carried-over values.
          if (characteristics == null) continue;

          Integer ifc = characteristics.get(CameraCharacteristics.LENS_FACING);
          facing = ifc == null ? -1 : ifc;

          float[] focalValues = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
          if (focalValues != null && focalValues.length > 0) {
            focal = focalValues[0];
          } else {
            focal = -1f;
          }
          float[] apertures = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_APERTURES);
          aperturesStr = "";
          if (apertures != null && apertures.length > 0) {
            for (int i = 0; i < apertures.length; ++i) {
              if (i != 0) {
                aperturesStr += StringCodec.decryptHex("51", "wwuwvvwvu");
              }
              aperturesStr += formatFloat(apertures[i]);
            }
          }
          StreamConfigurationMap scMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
          if (scMap != null) {
            Size[] sizes = scMap.getOutputSizes(ImageFormat.JPEG);
            if (sizes == null) {
              sizes = scMap.getOutputSizes(0x44363159);
            }
            if (sizes == null) {
              width = -1;
              height = -1;
            } else {
              // Keeps whichever of the first and last listed sizes has the greater width. For
              // example, 4032x3024 first and 176x144 last gives 4032x3024. A tie picks the last
              // one.
              Size size = sizes[0];
              if (sizes.length > 1) {
                Size s = sizes[sizes.length - 1];
                if (size.getWidth() > s.getWidth()) {
                  width = size.getWidth();
                  height = size.getHeight();
                } else {
                  width = s.getWidth();
                  height = s.getHeight();
                }
              } else {
                width = size.getWidth();
                height = size.getHeight();
              }
            }
          }
        } catch (Throwable ignore) {
          SdkLogger.logWarnStack(ignore);
          suppressStackTrace(ignore);
        }

        sb.append(facing).append(StringCodec.decryptHex("5B", "wwuwuwwuv"))
                .append(TextUtils.isEmpty(aperturesStr) ? delim : aperturesStr).append(StringCodec.decryptHex("59", "uuwvwuwuw"))
                .append(formatFloat(focal)).append(StringCodec.decryptHex("5A", "vuwvwuwuw"))
                .append(width).append(StringCodec.decryptHex("59", "uuwvuvwuu"))
                .append(height);
        cameraList.add(sb.toString());
      }
    } catch (Throwable tr) {
      SdkLogger.logWarnStack(tr);
      suppressStackTrace(tr);
    }

    // Returns null, never an empty array, when the context, the manager or the id list is missing
    // or no camera produced an entry.
    return cameraList.isEmpty() ? null : cameraList.toArray(new String[cameraList.size()]);
  }

  private static File cachedStorageDir = null;

  /**
   * The first non-null result is cached for the life of the process. An exception returns null
   * without caching, so the next call tries again.
   */
  public static File getStorageDir() {
    if (cachedStorageDir != null) {
      return cachedStorageDir;
    }
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
        Context context = RiskTokenManager2.getInstance().getAppContext();
        String prefix = StringCodec.decryptHex("5937191107191F135A121703145A", "vvwuuvvwu");
        String suffix = StringCodec.decryptHex("58101F1A100458311A00181A191413", "wvvvuwwuu");
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() +
                prefix + context.getPackageName() + suffix;
        File file = new File(path);
        // Falls back to the app-specific downloads directory only when the directory is missing
        // and cannot be created.
        if (!file.exists() && !file.mkdirs()) {
          cachedStorageDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        } else {
          cachedStorageDir = file;
        }
      } else {
        cachedStorageDir = Environment.getExternalStorageDirectory();
      }
    } catch (Throwable tr) {
      suppressStackTrace(tr);
      return null;
    }
    return cachedStorageDir;
  }

  /**
   * This is the offset to add to elapsedRealtime to get the synced time, so both values must be in
   * the same unit. For example, 1,000,000 − 400,000 gives 600,000.
   */
  public static long getServerTimeOffset() {
    long ntpTs = RiskTokenManager.getTimestamp();
    long uptime = SystemClock.elapsedRealtime();
    return ntpTs - uptime;
  }

  public static String getWifiBssid(Context context) {
    String ssid = "";
    try {
      String name = StringCodec.decryptHex("011E131C", "vwuuvuuvu");
      WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(name);
      if (wm.isWifiEnabled()) {
        ssid = wm.getConnectionInfo().getBSSID();
      }
    } catch (Throwable tr) {
      SdkLogger.logWarnStack(tr);
    }
    return ssid;
  }

  /**
   * Returns an operator name from SimInfoUtils. With exactly two names the second is preferred,
   * falling back to the first when the second is empty. On API 23 and above a first permission is
   * also required, otherwise "".
   */
  public static String getWifiName(Context context) {
    String wifiName = "";
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      String perm = StringCodec.decryptHex("16181304191C12590512041A1F05061F181B59243237322A263F3A3933282522342232", "wvwvvuvwu");
      if (!hasPermission(context, perm)) return "";
    }

    String perm = StringCodec.decryptHex("171B1305191E11590513071A1E05041C181B582732363228253F3A3830282422362132", "vuwwvwuwu");
    if (hasPermission(context, perm)) {
      try {
        ArrayList<String> list = SimInfoUtils.getOperatorNames(context);
        if (list.size() > 0) {
          if (list.size() == 2) {
            wifiName = list.get(1);
          }
          if (TextUtils.isEmpty(wifiName)) {
            wifiName = list.get(0);
          }
        }
      } catch (Throwable ignore) {
        SdkLogger.logWarnStack(ignore);
        suppressStackTrace(ignore);
      }
    }
    return wifiName;
  }

  private static int cachedMetaValue = -1;

  /**
   * The first read of a value of 0 or more is cached. A null context returns 0 without caching, so
   * the value is read again later. Any exception caches 0 for good.
   */
  public static int getAppMetaValue() {
    if (cachedMetaValue < 0) {
      try {
        Context context = RiskTokenManager2.getInstance().getAppContext();
        if (context == null) {
          return 0;
        }
        PackageManager packageManager = context.getPackageManager();
        String metaKey = StringCodec.decryptHex("262626253121283625253F31", "uvuuuuwwu");
        ApplicationInfo app = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        Bundle bundle = app.metaData;
        int value = bundle.getInt(metaKey, 0);
        cachedMetaValue = value;
      } catch (Throwable tr) {
        cachedMetaValue = 0;
      }
    }
    return cachedMetaValue;
  }

  /**
   * On API 23 and above the check runs through reflection on the context, and only an Integer
   * result equal to PERMISSION_GRANTED counts. Every failure yields false.
   */
  public static boolean hasPermission(Context context, String permission) {
    boolean permit = false;
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        String clsName = StringCodec.decryptHex("171B1207191E125B15191B021018035836191801130D02", "vuvuvwvuv");
        String methodName = StringCodec.decryptHex("161F13151E26131A112512041B1C06051F181B", "uwvvuuvvw");
        Class<?> clazz = Class.forName(clsName);
        Method method = clazz.getMethod(methodName, String.class);
        Object result = method.invoke(context, permission);
        if (result instanceof Integer && (Integer) result == PackageManager.PERMISSION_GRANTED) {
          permit = true;
        }
      } else {
        PackageManager pm = context.getPackageManager();
        if (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
          permit = true;
        }
      }
    } catch (Throwable ignore) {
      SdkLogger.logWarnStack(ignore);
    }

    return permit;
  }

  /**
   * Collects at most 3 distinct items taken from the command's output. Each item is the text
   * between the end of startKey and the first endKey, and lines where that span is empty or
   * reversed are dropped.
   */
  public static List<String> getCommandEntries() {
    List<String> processList = new ArrayList<>();
    BufferedReader reader = null;
    try {
      Process process = Runtime.getRuntime().exec(StringCodec.decryptHex("12130207071A06", "uvvwuuvuw"));
      reader =
              new BufferedReader(new InputStreamReader(process.getInputStream()));
      String startKey = StringCodec.decryptHex("2C1C181E035805001659", "wuvwwvvvu");
      String endKey = StringCodec.decryptHex("2A", "wuvwwuvwv");
      String reg = StringCodec.decryptHex("28292C1E191E0258040016595F484A585C2C37582D2A5E2C37" +
              "5B2D17580D475A4E2B5D2A4C552B2C040319060713112A53", "vuwwwwvvw");
      Pattern pattern = Pattern.compile(reg);
      String line;
      while ((line = reader.readLine()) != null) {
        if (processList.size() == 3) {
          break;
        }
        if (TextUtils.isEmpty(line) || !pattern.matcher(line).find()) {
          continue;
        }
        int s = line.indexOf(startKey) + startKey.length();
        int e = line.indexOf(endKey);
        if (s < e) {
          String item = line.substring(s, e);
          if (!TextUtils.isEmpty(item) && !processList.contains(item)) {
            processList.add(item);
          }
        }
      }
    } catch (Throwable tr) {
    } finally {
      IoUtils.closeQuietly(reader);
    }
    return processList;
  }

  public interface DetectCallback {
    void onDetect(boolean isMock);
  }

  /**
   * Without either permission, or on an exception, the callback receives false. When the last
   * location is null the callback is never called, so callers must not wait for exactly one call.
   */
  public static void detectMockLocation(Context context, final DetectCallback callback) {
    try {
      String perm = StringCodec.decryptHex("17191304191C11590713051A1F05061C18195836343533262628313F3932293A3A3636233F3839", "vwwvvuuww");
      if (!hasPermission(context, perm)) {
        perm = StringCodec.decryptHex("17181304191E125B0713041A1F05041F1A19583734353324252A343937252533283A3A3437223E3938", "vvwvvwvuw");
        if (!hasPermission(context, perm)) {
          if (callback != null) {
            callback.onDetect(false);
          }
          return;
        }
      }
      FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
      mFusedLocationClient.getLastLocation()
              .addOnSuccessListener(new OnSuccessListener() {
                @Override
                public void onSuccess(Object o) {
                  onLocationReceived((Location) o);
                }

                private void onLocationReceived(Location loc) {
                  if (loc != null) {
                    try {
                      callback.onDetect(loc.isFromMockProvider());
                    } catch (Throwable tr) {
                      suppressStackTrace(tr);
                    }
                  }
                }
              });
    } catch (Throwable ignore) {
      suppressStackTrace(ignore);
      if (callback != null) {
        callback.onDetect(false);
      }
    }
  }

  /** The number of processor cores the runtime can use. */
  public static int getCpuCoreCount() {
    return Runtime.getRuntime().availableProcessors();
  }

  /** The build's fingerprint (brand/product/device:release/id/incremental:type/tags). */
  public static String getBuildProperty() {
    return Build.FINGERPRINT;
  }

  public static int getSdkVersion() {
    return Build.VERSION.SDK_INT;
  }

  @SuppressLint("HardwareIds")
  public static String getAndroidId(Context context) {
    String androidId = "";
    try {
      String key = StringCodec.decryptHex("171913071A1C12281F12", "vwwuuuvwv");
      androidId = Settings.Secure.getString(context.getContentResolver(), key);
    } catch (Throwable ignore) {
    }
    return androidId;
  }

  /**
   * Every line is kept with a trailing '\n'. An IOException returns whatever was read before it.
   */
  private static String execCommand(String[] command) {
    StringBuilder output = new StringBuilder();
    BufferedReader reader = null;
    try {
      Process process = Runtime.getRuntime().exec(command);
      reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
      String line;
      while ((line = reader.readLine()) != null) {
        output.append(line).append('\n');
      }
      reader.close();
    } catch (IOException ignore) {
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException ignore) {
        }
      }
    }
    return output.toString();
  }

  /**
   * When several interfaces share the name, the last one wins. A null hardware address returns ""
   * at once.
   */
  public static String getMacAddress(Context context) {
    String macAddr = "";
    try {
      String intfName = StringCodec.decryptHex("021A141847", "uvuvwuuwv");
      List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
      byte[] data = null;
      for (NetworkInterface intf : interfaces) {
        if (intf.getName().equalsIgnoreCase(intfName)) {
          data = intf.getHardwareAddress();
          if (data == null) {
            return macAddr;
          }
          StringBuilder sb = new StringBuilder();
          for (byte b : data) {
            String format = StringCodec.decryptHex("5345452F4D", "vuwwwuvuw");
            sb.append(String.format(format, b));
          }
          if (sb.length() > 0) {
            // Drops the last character of the formatted text, which the per-byte format leaves as
            // a trailing separator.
            sb.deleteCharAt(sb.length() - 1);
          }
          String address = sb.toString().trim();
          if (TextUtils.isEmpty(address)) {
            return macAddr;
          }
          macAddr = address;
        }
      }
    } catch (Throwable tr) {
      SdkLogger.logWarnStack(tr);
    }
    return macAddr;
  }

  public static boolean isProcessNameOk() {
    String procName = getProcessName(null);
    if (TextUtils.isEmpty(procName)) {
      return true;
    } else {
      return true;
    }
  }

  /**
   * Both sockets reachable yields one encoded status. An unreachable second socket yields a
   * second. Only the second reachable yields a third. Each branch pairs a code with its own key,
   * so the two must change together.
   */
  public static String getSocketStatus() {
    String statusKey = "47";
    String firstSocket = StringCodec.decryptHex("0502131411121B03", "vvuuvwuwv");
    String secondSocket = StringCodec.decryptHex("040210041304001E1512", "wvvwvvvwv");
    boolean firstAvailable = isLocalSocketAvailable(firstSocket);
    boolean secondAvailable = isLocalSocketAvailable(secondSocket);
    String key;
    if (firstAvailable && secondAvailable) {
      statusKey = "46";
      key = "uwuuwuwuu";
    } else if (!secondAvailable) {
      key = "vvuvwwuwu";
    } else {
      key = "uwvvuvuuw";
    }

    return StringCodec.decryptHex(statusKey, key);
  }

  /**
   * Up to three sources are tried. Each later source runs only when the value so far is empty or
   * starts with the decoded placeholder prefix.
   */
  public static String getDeviceSerial(Context context) {
    String serial = "";
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            && hasPermission(context,
            StringCodec.decryptHex("161B12071A1E11590712071B1C06041C1819592733343128253F383930292621362132",
                    "wuvuuwuww"))) {
      try {
        serial = Build.getSerial();
      } catch (Throwable tr) {
        SdkLogger.logWarnStack(tr);
        serial = "";
      }
    }

    if (TextUtils.isEmpty(serial) || serial.startsWith(StringCodec.decryptHex("00191E181A0119",
            "uwuvuvwwu"))) {
      try {
        String className = StringCodec.decryptHex("14191105181C13581A0659260E0401121B250718051205011E1306",
                "uwuwwuwvu");
        Class<?> clazz = Class.forName(className);
        String methodName = StringCodec.decryptHex("101202", "wwvwwwvvw");
        Method method = clazz.getMethod(methodName, String.class);
        String propertyKey = StringCodec.decryptHex("0418590513071F171B1818", "vwwvvuvvw");
        serial = (String) method.invoke(clazz, propertyKey);
      } catch (Throwable tr) {
        SdkLogger.logWarnStack(tr);
        suppressStackTrace(tr);
      }
    }

    if (TextUtils.isEmpty(serial) || serial.startsWith(StringCodec.decryptHex("00191D1B19021B",
            "uwvuvuuuv"))) {
      try {
        serial = Build.SERIAL;
      } catch (Throwable tr) {
        SdkLogger.logWarnStack(tr);
      }
    }
    return serial;
  }

  public static String[] getSupportedAbis() {
    try {
      return Build.SUPPORTED_ABIS;
    } catch (Throwable tr) {
      SdkLogger.logWarnStack(tr);
    }
    return new String[0];
  }


  public static String getReflectedProperty() {
    String propertyVal = "";
    try {
      String clsName = StringCodec.decryptHex("171911051A1E135B1A0559260E06031218250418051207031E1006", "vwuwuwwuu");
      Class<?> clazz = Class.forName(clsName);
      String methodName = StringCodec.decryptHex("111003", "vuwuwuwvw");
      Method method = clazz.getDeclaredMethod(methodName, String.class);
      String propertyKey = StringCodec.decryptHex("04195815001F191258101F1810100405041F1802", "vvvwuvuvv");
      propertyVal = (String) method.invoke(clazz, propertyKey);
    } catch (Throwable tr) {
      SdkLogger.logWarnStack(tr);
      propertyVal = "";
    }
    return propertyVal;
  }

  public static String getSecureSettingValue(Context context) {
    String value = "";
    try {
      value = Settings.Secure.getString(context.getContentResolver(), StringCodec.decryptHex("1611031005021E041E19122A1C13", "wuuuwvwww"));
    } catch (Throwable ignore) {
    }
    return value;
  }

  public static String getUsbDeviceInfo(Context context) {
    try {
      UsbManager um = (UsbManager) context.getSystemService(StringCodec.decryptHex("000515", "uvwwvuvvu"));
      if (um != null) {
        HashMap<String, UsbDevice> devices = um.getDeviceList();
        um.getAccessoryList();
        devices.isEmpty();
        return "";
      }
    } catch (Throwable tr) {
      SdkLogger.logWarnStack(tr);
    }
    return "";
  }

  public static String getPackageSignatureHash(Context context, String packName) {
    try {
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packName, PackageManager.GET_SIGNATURES);
      return CryptoUtils.digestHex(packageInfo.signatures[0].toByteArray());
    } catch (Throwable tr) {
    }
    return "";
  }

  /**
   * Tries three permissions in turn and returns an empty array when none is granted. Configured
   * networks are read only when the scan gave no usable entry. Each list stops at limit entries.
   */
  public static String[] getWifiList(Context context, int limit) {
    try {
      String perm = StringCodec.decryptHex("17191205191C13590513051B1E05061E181B58363534332624283639362424332A3B383637233F3838", "vwvwvuwwu");
      boolean ok = hasPermission(context, perm);
      if (!ok) {
        perm = StringCodec.decryptHex("161B1104191F125B061207181F05051F1A18593436353325252A303E3B30293A393534223E3A3B", "wuuvvvvuv");
        ok = hasPermission(context, perm);
        if (!ok) {
          perm = StringCodec.decryptHex("171911051A1C115B061305181E06061C1A18583636343026262A213F313C282621342133", "vwuwuuuuv");
          ok = hasPermission(context, perm);
        }
      }
      if (!ok) {
        return new String[0];
      }
      WifiManager wifiManager = (WifiManager) context.getSystemService(StringCodec.decryptHex("011C101F", "vuvvvuvwv"));
      Map<String, String> wifiSet = new HashMap<>();
      try {
        List<ScanResult> list = wifiManager.getScanResults();
        if (list != null && !list.isEmpty()) {
          for (ScanResult sr : list) {
            // containsKey checks the raw SSID while keys are stored sanitized. An SSID containing
            // the removed text can therefore be put again, and its BSSID replaces the earlier one.
            if (TextUtils.isEmpty(sr.SSID) || wifiSet.containsKey(sr.SSID)) {
              continue;
            }
            wifiSet.put(sanitizeName(sr.SSID), sr.BSSID);
            if (wifiSet.size() == limit) {
              break;
            }
          }
        }
      } catch (Throwable tr) {
        SdkLogger.logWarnStack(tr);
        suppressStackTrace(tr);
      }
      if (wifiSet.isEmpty()) {
        List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
        if (configurations != null && !configurations.isEmpty()) {
          for (WifiConfiguration un : configurations) {
            if (TextUtils.isEmpty(un.SSID) || wifiSet.containsKey(un.SSID)) {
              continue;
            }
            wifiSet.put(sanitizeName(un.SSID), un.BSSID);
            if (wifiSet.size() == limit) {
              break;
            }
          }
        }
      }

      // HashMap iteration order is unspecified, so the order of entries is not stable between
      // calls.
      if (!wifiSet.isEmpty()) {
        int i = 0;
        String[] ssidList = new String[wifiSet.size()];
        Iterator<String> iterator = wifiSet.keySet().iterator();
        while (iterator.hasNext()) {
          String name = iterator.next();
          String ssidStr = name + StringCodec.decryptHex("5A", "vvuuwwuuw");
          ssidStr += TextUtils.isEmpty(wifiSet.get(name)) ? "" : wifiSet.get(name);
          ssidList[i] = ssidStr;
          ++i;
        }
        return ssidList;
      }
    } catch (Throwable tr) {
      SdkLogger.logWarnStack(tr);
      suppressStackTrace(tr);
    }
    return new String[0];
  }

  /**
   * The second property is appended only when the first was non-empty. The first is followed by
   * the separator.
   */
  public static String getSystemPropertiesSummary() {
    StringBuilder builder = new StringBuilder();
    String key = StringCodec.decryptHex("1E010207590507180F0F3D190403", "vuvwwuuww");
    final String value = getSystemProperty(key);
    if (!TextUtils.isEmpty(value)) {
      builder.append(value).append(StringCodec.decryptHex("4D", "wwuvwuuuu"));
    }
    if (builder.length() > 0) {
      key = StringCodec.decryptHex("1D0103075807071A0E0C25180502", "uuwwvwuuv");
      String val2 = getSystemProperty(key);
      if (!TextUtils.isEmpty(val2)) {
        builder.append(val2);
      }
    }

    return builder.toString();
  }

  /**
   * Only the three disabled states count. Default, enabled and any failure give false.
   */
  public static boolean isComponentDisabled(Context context, PackageManager pm, Class<?> clazz) {
    if (context == null || pm == null || clazz == null) return false;

    try {
      ComponentName cn = new ComponentName(context, clazz);
      int state = pm.getComponentEnabledSetting(cn);
      return state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED ||
              state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER ||
              state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
    } catch (Throwable tr) {
      suppressStackTrace(tr);
      return false;
    }
  }

  /**
   * Maps states 0 to 9 to encoded names, and any other value to "".
   */
  private static String simStateToString(int state) {
    String res;
    switch (state) {
      case 0:
          res = StringCodec.decryptHex("263E382825233421322A223B3C3838223B", "uwuwvwuuw");
          break;
      case 1:
          res = StringCodec.decryptHex("263E3B2825233621322A363424333923", "uwvwvwwuw");
          break;
      case 2:
          res = StringCodec.decryptHex("253C3A28252136223329253E3929273227233F273233", "vuwwvuwvv");
          break;
      case 3:
          res = StringCodec.decryptHex("263F3A2925213422322A26223D29273027223C243232", "uvwvvuuvw");
          break;
      case 4:
          res = StringCodec.decryptHex("253F3B29242134233229383322203A273C283A39353D3231", "vvvvwuuww");
          break;
      case 5:
          res = StringCodec.decryptHex("243C3A28242236223028273236332F", "wuwwwvwvu");
          break;
      case 6:
          res = StringCodec.decryptHex("253E3A2924233623332939382228253236322F", "vwwvwwwwv");
          break;
      case 7:
          res = StringCodec.decryptHex("253F3B282523342230292633253B28313F2637343A3232", "vvvwvwuvu");
          break;
      case 8:
          res = StringCodec.decryptHex("243F3B2A24233721302835372733283F3A2A3224243A25", "wvvuwwvuu");
          break;
      case 9:
          res = StringCodec.decryptHex("253E3B29262134213329343724312A27302522253F35213031", "vwvvuuuuv");
          break;
      default:
          res = "";
          break;
    }
    return res;
  }

  /**
   * Returns the first up interface whose name matches the pattern. Failing that, and with the
   * permission granted, it returns a fixed marker when a connected network uses VPN transport, and
   * otherwise "".
   */
  public static String getActiveInterfaceName(Context context) {
    if (context == null) return "";
    try {
      String regKey = StringCodec.decryptHex("5E0200190B0505050B060601075E2E45584E2B5C51", "vvuwwuuuw");
      List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
      if (!interfaces.isEmpty()) {
        for (NetworkInterface intf : interfaces) {
          if (!intf.isUp()) continue;
          String nativeName = intf.getName();

          if (TextUtils.isEmpty(nativeName)) {
            nativeName = intf.getDisplayName();
          }
          if (TextUtils.isEmpty(nativeName)) continue;

          if (nativeName.matches(regKey)) {
            return nativeName;
          }
        }
      }
    } catch (SocketException e) {
      SdkLogger.logWarnStack(e);
      suppressStackTrace(e);
    }

    String perm = StringCodec.decryptHex("161812051A1F11590512041B1E06051C181B59373534302526283B32222138273D2A2421362233", "wvvwuvuwu");
    if (hasPermission(context, perm)) {
      try {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringCodec.decryptHex("161818191315031F011C030F", "uwvwvvwvw"));
        Network[] networks = connectivityManager.getAllNetworks();
        if (networks != null && networks.length > 0) {
          for (Network net : networks) {
            NetworkInfo nw = connectivityManager.getNetworkInfo(net);
            if (nw.isConnected()) {
              NetworkCapabilities nc = getNetworkCapabilities(connectivityManager, net);
              if (nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                return StringCodec.decryptHex("010618", "wvvuwuvuv");
              }
            }
          }
        }
      } catch (Throwable e1) {
        SdkLogger.logWarnStack(e1);
        suppressStackTrace(e1);

      }
    }

    return "";
  }

  public static boolean isGlobalSettingEnabled(Context context) {
    String setting = StringCodec.decryptHex("141C07071A1718122A181A1112291918", "uuuwvvvwu");
    final int defaultValue = 0;
    int val = Settings.Global.getInt(context.getContentResolver(), setting, defaultValue);
    return val != 0;
  }

  /**
   * The builder is cleared first. A null builder is replaced by a local one the caller never sees.
   * The output is seven comma-separated fields: first install time, package name, label, version
   * code, version name, update time and inode of the APK.
   */
  public static void appendPackageInfo(StringBuilder builder, PackageManager pm, PackageInfo pi) {
    if (pi == null || pm == null) return;

    if (builder == null) {
      builder = new StringBuilder();
    }
    builder.setLength(0);

    builder.append(pi.firstInstallTime);

    builder.append(',');
    String packName = pi.applicationInfo.packageName;
    if (!TextUtils.isEmpty(packName)) {
      // A package starting with the decoded prefix has every occurrence of the remain text
      // replaced, not only the leading one.
      if (packName.startsWith(StringCodec.decryptHex("151A1A59", "vuwwuuvvw"))) {
        String remain = StringCodec.decryptHex("15191859", "vvuwwvuvw");
        String replacee = StringCodec.decryptHex("58", "uvvvuvwuu");
        packName = packName.replace(remain, replacee);
      }
      builder.append(packName);
    }

    builder.append(',');
    String appName = pi.applicationInfo.loadLabel(pm).toString();
    builder.append(fixEncoding(appName));

    builder.append(',');
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      builder.append(pi.getLongVersionCode());
    } else {
      builder.append(pi.versionCode);
    }

    builder.append(',');
    builder.append(pi.versionName);

    builder.append(',');
    // Writes the update time only when it equals the install time, meaning the package was never
    // updated, and writes 0 otherwise.
    if (pi.firstInstallTime == pi.lastUpdateTime) {
      builder.append(pi.lastUpdateTime);
    } else {
      builder.append(0);
    }

    builder.append(',');
    String dir = pi.applicationInfo.sourceDir;
    builder.append(getFileInode(dir));
  }

  public static String getBrand() {
    String brand = Build.BRAND;
    if (brand == null) {
      brand = "";
    }
    return brand;
  }

  public static String getFirstInstallTime(Context context) {
    if (context == null) return "";
    try {
      final PackageManager pm = context.getPackageManager();
      String packName = context.getPackageName();
      if (pm == null || TextUtils.isEmpty(packName)) return "";

      int flags = 0;
      PackageInfo pi = pm.getPackageInfo(packName, flags);
      if (pi != null) {
        return String.valueOf(pi.firstInstallTime);
      }
    } catch (Throwable ignore) {
    }
    return "";
  }

  private static String getSystemProperty(String key) {
    String value = "";
    try {
      if (!TextUtils.isEmpty(key)) {
        value = System.getProperty(key);
      }
    } catch (Throwable e) {
      SdkLogger.logWarnStack(e);
      suppressStackTrace(e);

    }

    return value;
  }

  /**
   * Counts as the main process when the process or package name is unknown. Otherwise the two
   * names must match exactly.
   */
  public static boolean isMainProcess(Context context) {
    boolean isMainProc = true;
    if (context != null) {
      String procName = getProcessName(context);
      if (!TextUtils.isEmpty(procName)) {
        String packName = context.getPackageName();
        if (!TextUtils.isEmpty(packName)) {
          isMainProc = TextUtils.equals(packName, procName);
        }
      }
    }
    return isMainProc;
  }

  /**
   * Only API 27 uses the active network's extra info, and every other level reads the Wi-Fi SSID.
   * Android ignores assert by default, so a null manager surfaces as an exception caught below.
   */
  public static String getNetworkName(Context context) {
    String name = "";
    try {
      if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O
              || Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(StringCodec.decryptHex("011F101E", "vvvwvwwwv"));
        assert wifiManager != null;
        WifiInfo info = wifiManager.getConnectionInfo();
        name = info.getSSID().replace(StringCodec.decryptHex("57", "uwvvwwuwv"), "");
      } else {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringCodec.decryptHex("16181B191016021E031C030C", "uwuwuuvwu"));
        assert cm != null;
        NetworkInfo info = getActiveNetworkInfo(cm);
        if (info != null && info.isConnected()) {
          if (info.getExtraInfo() != null) {
            String extra = info.getExtraInfo();
            name = extra.replace(StringCodec.decryptHex("55", "wvuwvvuwu"), "");
          }
        }
      }
    } catch (Throwable tr) {
      SdkLogger.logWarnStack(tr);
      suppressStackTrace(tr);
    }
    return name;
  }

  /**
   * A null or empty array gives an empty, mutable list.
   */
  public static <T> List<T> toList(T[] data) {
    List<T> list = new ArrayList<>();
    if (data != null && data.length > 0) {
      try {
        for (T d : data) {
          list.add(d);
        }
      } catch (Throwable ignore) {
      }
    }
    return list;
  }
}
