/*
 * Singleton that, when the class loads, reads a bundled classpath resource into a byte buffer, and
 * answers lookups against the mappings map. lookupMapping picks a key from the given domain and
 * falls back to a fixed key when that key is absent. Read and close failures are swallowed, so
 * getInstance never fails.
 */
package com.dalveren.shpssdk.network.http;

import com.dalveren.shpssdk.codec.StringCodec;
import com.dalveren.shpssdk.net.report.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Map;

public class MappingTable {
  private static final MappingTable instance = new MappingTable();
  
  private Map<String, String> mappings;
  
  private MappingTable() {
    ByteArrayOutputStream output = null;
    InputStream mappingStream = null;
    try {
      mappingStream = getClass().getResourceAsStream(StringCodec.decryptHex("5A14050610030459151A1B02101B0328020F0510581F061819", "uuvuuwwvv"));
      // A missing resource yields a null stream, so nothing is read and no error is raised.
      if (mappingStream != null) {
        output = new ByteArrayOutputStream();
        int b;
        while ((b = mappingStream.read()) != -1) {
          output.write(b);
        }
        output.toString();
      }
    } catch (Throwable e) {
      printStackTraceShielded(e);
    } finally {
      // Both streams are closed here whether reading succeeded, failed or never began.
      IoUtils.closeQuietly(output, mappingStream);
    } 
  }

  /** Replaces Throwable.printStackTrace; intentionally prints nothing. */
  public static void printStackTraceShielded(Throwable e) {}
  
  public static MappingTable getInstance() {
    return instance;
  }

  public String lookupMapping(String domain) {
    String key;
    // If the domain contains the marker, the key is the domain's tail from the last occurrence of
    // a second marker, lowercased; otherwise a fixed default key is used.
    if (domain.contains(StringCodec.decryptHex("58", "vuwuwwwww"))) {
      key = domain.substring(domain.lastIndexOf(StringCodec.decryptHex("59", "wvvuuuwuw"))).toLowerCase();
    } else {
      key = StringCodec.decryptHex("595D", "wwuwuwvwv");
    } 
    if (this.mappings.containsKey(key)) {
      String mapped = this.mappings.get(key);
      return mapped;
    } 
    // A key with no entry falls back to a lookup under a fixed key, which can itself yield null.
    return this.mappings.get(StringCodec.decryptHex("595D", "wwuvvwwvv"));
  }
}
