package com.dalveren.sz.sztrackingkit.db;

/**
 * One stored tracking event: id, scene and timestamp copied from the header, and the encoded header
 * and body as Base64 text.
 */
public final class SZTrackingDBModel {
  public Integer eventId;
  public Integer sceneId;
  public Long timestamp;
  public String header;
  public String body;
}
