/*
 * Keeps a host-to-IP map that is persisted in SecurePrefs, and refreshes its entries by resolving
 * hosts in the background. The constructor reloads the stored map and timestamp once, when the
 * singleton is created. prefetch takes the host from a URL and decides whether it needs resolving;
 * if so, it marks the host pending and queues a ResolveTask through RequestManager. The task's
 * callback stores the IP and clears the pending mark. getIp and hasCachedIp read the concurrent
 * map without taking the instance lock.
 */
package com.dalveren.shpssdk.network.http;

import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;

import com.dalveren.monitor.trace.TraceLogger;
import com.dalveren.shpssdk.codec.StringCodec;
import com.dalveren.shpssdk.device.SecurePrefs;
import com.dalveren.shpssdk.device.config.RemoteConfig;
import com.dalveren.shpssdk.ntp.sync.RiskTokenManager;
import com.dalveren.shpssdk.network.HttpClient;
import com.dalveren.shpssdk.network.RequestManager;

import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DnsCache {
  /**
   * SecurePrefs key under which storeIp writes the serialized host list.
   */
  private static final String hostsKey = StringCodec.decryptHex("26272529313B25293634343E33", "uwvvuuvvu");

  /**
   * SecurePrefs key under which storeIp writes lastUpdateTime.
   */
  private static final String timeKey = StringCodec.decryptHex("26262629323924293434353D3329233E3B32", "uvuvvwwvw");

  private static final DnsCache instance = new DnsCache();

  private final ConcurrentHashMap<String, String> ipCache = new ConcurrentHashMap<String, String>();

  /**
   * Hosts whose lookup is in flight; only key presence matters, and it stops prefetch from queuing
   * a second resolve for the same host.
   */
  private final ConcurrentHashMap<String, String> pendingHosts = new ConcurrentHashMap<String, String>();

  /**
   * A single timestamp shared by all hosts, so storing any one IP makes every entry count as fresh
   * again; 0 means never updated.
   */
  private long lastUpdateTime = 0L;

  private DnsCache() {
    try {
      // A negative stored value is reset to 0 so that prefetch treats the cache as never updated.
      this.lastUpdateTime = SecurePrefs.getLong(StringCodec.decryptHex("2626242A333B262A3434353F3028213C3832", "uvwuwuuuw"), 0L);
      if (this.lastUpdateTime < 0L)
        this.lastUpdateTime = 0L;
      String hosts = SecurePrefs.getPlainString(StringCodec.decryptHex("2426252A333826293536353E30", "wvvuwvuvv"), "");
      if (TextUtils.isEmpty(hosts))
        return;
      // The stored text is split into entries, then each entry into host and IP; an entry that
      // does not give exactly two non-empty parts is skipped.
      String[] strs = hosts.split(StringCodec.decryptHex("4D", "vuwuwuvvw"));
      if (strs.length <= 0)
        return;
      for (String s : strs) {
        String[] hs = s.split(StringCodec.decryptHex("2A0A", "vvwwwvuvv"));
        if (hs.length == 2 && !TextUtils.isEmpty(hs[0]) && !TextUtils.isEmpty(hs[1]))
          this.ipCache.put(hs[0], hs[1]);
      }
    } catch (Throwable e) {
      // Any failure leaves the map partly or fully empty; construction itself never throws.
      printStackTraceShielded(e);
    } 
  }

  /** Replaces Throwable.printStackTrace; intentionally prints nothing. */
  public static void printStackTraceShielded(Throwable e) {}

  public static void removePending(DnsCache cache, String host) {
    cache.clearPending(host);
  }
  
  /**
   * Lowercases the URL before parsing it; returns "" for empty input or a parse failure, and can
   * return null when the URL has no host, which callers screen out with TextUtils.isEmpty.
   */
  public static String extractHost(String url) {
    if (TextUtils.isEmpty(url))
      return ""; 
    try {
      return Uri.parse(url.toLowerCase()).getHost();
    } catch (Throwable e) {
      return "";
    } 
  }

  /**
   * Synchronized, like prefetch, so a clear cannot interleave with prefetch's check-then-put on
   * pendingHosts.
   */
  private synchronized void clearPending(String host) {
    if (TextUtils.isEmpty(host))
      return; 
    if (this.pendingHosts.containsKey(host))
      this.pendingHosts.remove(host); 
  }

  public static DnsCache getInstance() {
    return instance;
  }

  public static void saveIp(DnsCache cache, String host, String ip) {
    cache.storeIp(host, ip);
  }
  
  /**
   * Each store rewrites the whole map to SecurePrefs, so its cost grows with the number of cached
   * hosts.
   */
  private synchronized void storeIp(String host, String ip) {
    if (TextUtils.isEmpty(host) || TextUtils.isEmpty(ip))
      return; 
    this.ipCache.put(host, ip);
    // The timestamp comes from RiskTokenManager, while prefetch measures age against
    // System.currentTimeMillis.
    this.lastUpdateTime = RiskTokenManager.getTimestamp();
    SecurePrefs.putLong(timeKey, this.lastUpdateTime);
    StringBuilder sb = new StringBuilder();
    for (Map.Entry<String, String> it : this.ipCache.entrySet()) {
      String h = it.getKey();
      String i = it.getValue();
      if (!TextUtils.isEmpty(h) && !TextUtils.isEmpty(i)) {
        if (sb.length() > 0)
          sb.append(StringCodec.decryptHex("4D", "vuvvvuuuv"));
        sb.append(h);
        sb.append(StringCodec.decryptHex("0B", "wuuuuuwww"));
        sb.append(i);
      } 
    } 
    SecurePrefs.putPlainString(hostsKey, sb.toString());
  }

  public boolean hasCachedIp(String host) {
    return (!TextUtils.isEmpty(host) && this.ipCache.containsKey(host) && !TextUtils.isEmpty(this.ipCache.get(host)));
  }

  public synchronized void prefetch(String url) {
    String host = extractHost(url);
    if (!TextUtils.isEmpty(host)) {
      // Refreshes when the host has no IP, the cache was never updated, or its age reaches the
      // timeout. For example, with a timeout of 600000 ms and a last update 700000 ms ago, the
      // host is resolved again.
      if (!hasCachedIp(host) || this.lastUpdateTime <= 0L || 
        System.currentTimeMillis() - this.lastUpdateTime >= RemoteConfig.getInstance().getCacheTimeoutMs()) {
        if (this.pendingHosts.containsKey(host))
          return; 
        // When offline, returns without marking the host pending, so a later call can retry.
        if (!HttpClient.isNetworkAvailable())
          return; 
        // The host is marked before the task is queued, and both callback paths clear the mark, so
        // the host can be resolved again later.
        this.pendingHosts.put(host, "");
        RequestManager.getInstance().runAsync(new ResolveTask(host, new ResolveCallback() {
              @Override
              public void onResolved(String host, String ip) {
                // The IP is stored before the pending mark is removed, so a concurrent prefetch
                // finds either the mark or the fresh entry.
                DnsCache.saveIp(DnsCache.this, host, ip);
                DnsCache.removePending(DnsCache.this, host);
              }

              @Override
              public void onFailed(String host) {
                DnsCache.removePending(DnsCache.this, host);
              }
            }));
      } 
    } 
  }

  public String getIp(String host) {
    // Returns "" rather than null when no IP is cached.
    return (hasCachedIp(host) ? this.ipCache.get(host) : "");
  }

  public static class ResolveTask
    implements Runnable {
    public String host;
    
    public DnsCache.ResolveCallback callback;
    
    public ResolveTask(String host, DnsCache.ResolveCallback callback) {
      this.host = host;
      this.callback = callback;
    }
    
    @Override
    public void run() {
      // Trace enter and exit are logged only when run on the main thread, and each return path
      // pairs them.
      boolean isMainThread = (Looper.getMainLooper() == Looper.myLooper());
      if (isMainThread) {
        TraceLogger.enter("run", "com/dalveren/shpssdk/wuwwvuuuw/wwwuuwuuv/vwvwwuvww$wwvvwwwwv", "runnable");
      }
      if (TextUtils.isEmpty(this.host)) {
        if (this.callback != null)
          this.callback.onFailed(this.host); 
        if (isMainThread) {
          TraceLogger.exit("run", "com/dalveren/shpssdk/wuwwvuuuw/wwwuuwuuv/vwvwwuvww$wwvvwwwwv", "runnable");
        }
        return;
      } 
      try {
        // getByName returns a literal address directly or performs a blocking lookup; only its
        // first address is used.
        InetAddress address = InetAddress.getByName(this.host);
        String ip = address.getHostAddress();
        if (this.callback != null)
          this.callback.onResolved(this.host, ip); 
      } catch (Throwable e) {
        if (this.callback != null)
          this.callback.onFailed(this.host); 
      } 
      if (isMainThread) {
        TraceLogger.exit("run", "com/dalveren/shpssdk/wuwwvuuuw/wwwuuwuuv/vwvwwuvww$wwvvwwwwv", "runnable");
      }
    }
  }
  
  public static interface ResolveCallback {
    void onResolved(String host, String ip);
    
    void onFailed(String host);
  }
}
