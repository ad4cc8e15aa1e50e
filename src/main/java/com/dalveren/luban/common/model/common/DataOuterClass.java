package com.dalveren.luban.common.model.common;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/**
 * The protobuf messages that the monitor reports upload: a {@link Data} carries the
 * {@link CommonInfo} of the app and device and one {@link Metric} (an event type with up to 30
 * numeric values and 30 text dimensions). Written by hand on protobuf's wire encoder.
 */
public final class DataOuterClass {

  private DataOuterClass() {
  }

  /** The app, device and user that a report comes from. */
  public static final class CommonInfo {
    private int pointId = 0;
    private int appId = 0;
    private String appVersion = "";
    private String os = "";
    private String osVersion = "";
    private String deviceId = "";
    private String userId = "";
    private String region = "";
    private String brand = "";
    private String model = "";
    private long timestamp = 0L;
    private String launchProcessId = "";
    private String eventUuid = "";
    private String pageId = "";

    private CommonInfo() {
    }

    public static Builder newBuilder() {
      return new Builder();
    }

    public int getPointId() {
      return pointId;
    }

    public int getAppId() {
      return appId;
    }

    public String getAppVersion() {
      return appVersion;
    }

    public String getOs() {
      return os;
    }

    public String getOsVersion() {
      return osVersion;
    }

    public String getDeviceId() {
      return deviceId;
    }

    public String getUserId() {
      return userId;
    }

    public String getRegion() {
      return region;
    }

    public String getBrand() {
      return brand;
    }

    public String getModel() {
      return model;
    }

    public long getTimestamp() {
      return timestamp;
    }

    public String getLaunchProcessId() {
      return launchProcessId;
    }

    public String getEventUuid() {
      return eventUuid;
    }

    public String getPageId() {
      return pageId;
    }

    public int getSerializedSize() {
      int size = 0;
      if (pointId != 0) size += CodedOutputStream.computeInt32Size(1, pointId);
      if (appId != 0) size += CodedOutputStream.computeInt32Size(2, appId);
      if (!appVersion.isEmpty()) size += CodedOutputStream.computeStringSize(3, appVersion);
      if (!os.isEmpty()) size += CodedOutputStream.computeStringSize(4, os);
      if (!osVersion.isEmpty()) size += CodedOutputStream.computeStringSize(5, osVersion);
      if (!deviceId.isEmpty()) size += CodedOutputStream.computeStringSize(6, deviceId);
      if (!userId.isEmpty()) size += CodedOutputStream.computeStringSize(7, userId);
      if (!region.isEmpty()) size += CodedOutputStream.computeStringSize(8, region);
      if (!brand.isEmpty()) size += CodedOutputStream.computeStringSize(9, brand);
      if (!model.isEmpty()) size += CodedOutputStream.computeStringSize(10, model);
      if (timestamp != 0L) size += CodedOutputStream.computeInt64Size(11, timestamp);
      if (!launchProcessId.isEmpty()) size += CodedOutputStream.computeStringSize(12, launchProcessId);
      if (!eventUuid.isEmpty()) size += CodedOutputStream.computeStringSize(13, eventUuid);
      if (!pageId.isEmpty()) size += CodedOutputStream.computeStringSize(14, pageId);
      return size;
    }

    public void writeTo(CodedOutputStream out) throws IOException {
      if (pointId != 0) out.writeInt32(1, pointId);
      if (appId != 0) out.writeInt32(2, appId);
      if (!appVersion.isEmpty()) out.writeString(3, appVersion);
      if (!os.isEmpty()) out.writeString(4, os);
      if (!osVersion.isEmpty()) out.writeString(5, osVersion);
      if (!deviceId.isEmpty()) out.writeString(6, deviceId);
      if (!userId.isEmpty()) out.writeString(7, userId);
      if (!region.isEmpty()) out.writeString(8, region);
      if (!brand.isEmpty()) out.writeString(9, brand);
      if (!model.isEmpty()) out.writeString(10, model);
      if (timestamp != 0L) out.writeInt64(11, timestamp);
      if (!launchProcessId.isEmpty()) out.writeString(12, launchProcessId);
      if (!eventUuid.isEmpty()) out.writeString(13, eventUuid);
      if (!pageId.isEmpty()) out.writeString(14, pageId);
    }

    /** The protobuf wire form of this message; fields left at their defaults are not written. */
    public byte[] toByteArray() {
      byte[] bytes = new byte[getSerializedSize()];
      CodedOutputStream out = CodedOutputStream.newInstance(bytes);
      try {
        writeTo(out);
        out.checkNoSpaceLeft();
      } catch (IOException e) {
        throw new IllegalStateException("writing to a byte array threw", e);
      }
      return bytes;
    }

    public static final class Builder {
      private final CommonInfo message = new CommonInfo();

      public int getPointId() {
        return message.pointId;
      }

      public Builder setPointId(int value) {
        message.pointId = value;
        return this;
      }

      public int getAppId() {
        return message.appId;
      }

      public Builder setAppId(int value) {
        message.appId = value;
        return this;
      }

      public String getAppVersion() {
        return message.appVersion;
      }

      public Builder setAppVersion(String value) {
        if (value == null) {
          throw new NullPointerException("appVersion");
        }
        message.appVersion = value;
        return this;
      }

      public String getOs() {
        return message.os;
      }

      public Builder setOs(String value) {
        if (value == null) {
          throw new NullPointerException("os");
        }
        message.os = value;
        return this;
      }

      public String getOsVersion() {
        return message.osVersion;
      }

      public Builder setOsVersion(String value) {
        if (value == null) {
          throw new NullPointerException("osVersion");
        }
        message.osVersion = value;
        return this;
      }

      public String getDeviceId() {
        return message.deviceId;
      }

      public Builder setDeviceId(String value) {
        if (value == null) {
          throw new NullPointerException("deviceId");
        }
        message.deviceId = value;
        return this;
      }

      public String getUserId() {
        return message.userId;
      }

      public Builder setUserId(String value) {
        if (value == null) {
          throw new NullPointerException("userId");
        }
        message.userId = value;
        return this;
      }

      public String getRegion() {
        return message.region;
      }

      public Builder setRegion(String value) {
        if (value == null) {
          throw new NullPointerException("region");
        }
        message.region = value;
        return this;
      }

      public String getBrand() {
        return message.brand;
      }

      public Builder setBrand(String value) {
        if (value == null) {
          throw new NullPointerException("brand");
        }
        message.brand = value;
        return this;
      }

      public String getModel() {
        return message.model;
      }

      public Builder setModel(String value) {
        if (value == null) {
          throw new NullPointerException("model");
        }
        message.model = value;
        return this;
      }

      public long getTimestamp() {
        return message.timestamp;
      }

      public Builder setTimestamp(long value) {
        message.timestamp = value;
        return this;
      }

      public String getLaunchProcessId() {
        return message.launchProcessId;
      }

      public Builder setLaunchProcessId(String value) {
        if (value == null) {
          throw new NullPointerException("launchProcessId");
        }
        message.launchProcessId = value;
        return this;
      }

      public String getEventUuid() {
        return message.eventUuid;
      }

      public Builder setEventUuid(String value) {
        if (value == null) {
          throw new NullPointerException("eventUuid");
        }
        message.eventUuid = value;
        return this;
      }

      public String getPageId() {
        return message.pageId;
      }

      public Builder setPageId(String value) {
        if (value == null) {
          throw new NullPointerException("pageId");
        }
        message.pageId = value;
        return this;
      }

      public CommonInfo build() {
        CommonInfo built = new CommonInfo();
        built.pointId = message.pointId;
        built.appId = message.appId;
        built.appVersion = message.appVersion;
        built.os = message.os;
        built.osVersion = message.osVersion;
        built.deviceId = message.deviceId;
        built.userId = message.userId;
        built.region = message.region;
        built.brand = message.brand;
        built.model = message.model;
        built.timestamp = message.timestamp;
        built.launchProcessId = message.launchProcessId;
        built.eventUuid = message.eventUuid;
        built.pageId = message.pageId;
        return built;
      }
    }
  }

  /**
   * One measured event: its type (field 1), values 0..29 (doubles, fields 2..31), dimensions 0..29
   * (strings, fields 32..61) and an extra text (field 62).
   */
  public static final class Metric {
    static final int SLOTS = 30;

    private int eventType;
    private final double[] values = new double[SLOTS];
    private final String[] dimensions = new String[SLOTS];
    private String extra = "";

    private Metric() {
      java.util.Arrays.fill(dimensions, "");
    }

    public static Builder newBuilder() {
      return new Builder();
    }

    public int getEventType() {
      return eventType;
    }

    public double getValue(int index) {
      return values[index];
    }

    public String getDimension(int index) {
      return dimensions[index];
    }

    public String getExtra() {
      return extra;
    }

    public int getSerializedSize() {
      int size = 0;
      if (eventType != 0) size += CodedOutputStream.computeInt32Size(1, eventType);
      for (int i = 0; i < SLOTS; i++) {
        if (values[i] != 0D) size += CodedOutputStream.computeDoubleSize(2 + i, values[i]);
        if (!dimensions[i].isEmpty()) size += CodedOutputStream.computeStringSize(2 + SLOTS + i, dimensions[i]);
      }
      if (!extra.isEmpty()) size += CodedOutputStream.computeStringSize(2 + 2 * SLOTS, extra);
      return size;
    }

    public void writeTo(CodedOutputStream out) throws IOException {
      if (eventType != 0) out.writeInt32(1, eventType);
      for (int i = 0; i < SLOTS; i++) {
        if (values[i] != 0D) out.writeDouble(2 + i, values[i]);
      }
      for (int i = 0; i < SLOTS; i++) {
        if (!dimensions[i].isEmpty()) out.writeString(2 + SLOTS + i, dimensions[i]);
      }
      if (!extra.isEmpty()) out.writeString(2 + 2 * SLOTS, extra);
    }

    /** The protobuf wire form of this message; fields left at their defaults are not written. */
    public byte[] toByteArray() {
      byte[] bytes = new byte[getSerializedSize()];
      CodedOutputStream out = CodedOutputStream.newInstance(bytes);
      try {
        writeTo(out);
        out.checkNoSpaceLeft();
      } catch (IOException e) {
        throw new IllegalStateException("writing to a byte array threw", e);
      }
      return bytes;
    }

    public static final class Builder {
      private final Metric message = new Metric();

      public Builder setEventType(int value) {
        message.eventType = value;
        return this;
      }

      public Builder setValue(int index, double value) {
        message.values[index] = value;
        return this;
      }

      public Builder setDimension(int index, String value) {
        if (value == null) {
          throw new NullPointerException("dimension" + index);
        }
        message.dimensions[index] = value;
        return this;
      }

      public Builder setExtra(String value) {
        if (value == null) {
          throw new NullPointerException("extra");
        }
        message.extra = value;
        return this;
      }

      public String getExtra() {
        return message.extra;
      }

      public double getValue0() { return message.values[0]; }
      public Builder setValue0(double value) { return setValue(0, value); }
      public double getValue1() { return message.values[1]; }
      public Builder setValue1(double value) { return setValue(1, value); }
      public double getValue2() { return message.values[2]; }
      public Builder setValue2(double value) { return setValue(2, value); }
      public double getValue3() { return message.values[3]; }
      public Builder setValue3(double value) { return setValue(3, value); }
      public double getValue4() { return message.values[4]; }
      public Builder setValue4(double value) { return setValue(4, value); }
      public double getValue5() { return message.values[5]; }
      public Builder setValue5(double value) { return setValue(5, value); }
      public double getValue6() { return message.values[6]; }
      public Builder setValue6(double value) { return setValue(6, value); }
      public double getValue7() { return message.values[7]; }
      public Builder setValue7(double value) { return setValue(7, value); }
      public double getValue8() { return message.values[8]; }
      public Builder setValue8(double value) { return setValue(8, value); }
      public double getValue9() { return message.values[9]; }
      public Builder setValue9(double value) { return setValue(9, value); }
      public double getValue10() { return message.values[10]; }
      public Builder setValue10(double value) { return setValue(10, value); }
      public double getValue11() { return message.values[11]; }
      public Builder setValue11(double value) { return setValue(11, value); }
      public double getValue12() { return message.values[12]; }
      public Builder setValue12(double value) { return setValue(12, value); }
      public double getValue13() { return message.values[13]; }
      public Builder setValue13(double value) { return setValue(13, value); }
      public double getValue14() { return message.values[14]; }
      public Builder setValue14(double value) { return setValue(14, value); }
      public double getValue15() { return message.values[15]; }
      public Builder setValue15(double value) { return setValue(15, value); }
      public double getValue16() { return message.values[16]; }
      public Builder setValue16(double value) { return setValue(16, value); }
      public double getValue17() { return message.values[17]; }
      public Builder setValue17(double value) { return setValue(17, value); }
      public double getValue18() { return message.values[18]; }
      public Builder setValue18(double value) { return setValue(18, value); }
      public double getValue19() { return message.values[19]; }
      public Builder setValue19(double value) { return setValue(19, value); }
      public double getValue20() { return message.values[20]; }
      public Builder setValue20(double value) { return setValue(20, value); }
      public double getValue21() { return message.values[21]; }
      public Builder setValue21(double value) { return setValue(21, value); }
      public double getValue22() { return message.values[22]; }
      public Builder setValue22(double value) { return setValue(22, value); }
      public double getValue23() { return message.values[23]; }
      public Builder setValue23(double value) { return setValue(23, value); }
      public double getValue24() { return message.values[24]; }
      public Builder setValue24(double value) { return setValue(24, value); }
      public double getValue25() { return message.values[25]; }
      public Builder setValue25(double value) { return setValue(25, value); }
      public double getValue26() { return message.values[26]; }
      public Builder setValue26(double value) { return setValue(26, value); }
      public double getValue27() { return message.values[27]; }
      public Builder setValue27(double value) { return setValue(27, value); }
      public double getValue28() { return message.values[28]; }
      public Builder setValue28(double value) { return setValue(28, value); }
      public double getValue29() { return message.values[29]; }
      public Builder setValue29(double value) { return setValue(29, value); }

      public String getDimension0() { return message.dimensions[0]; }
      public Builder setDimension0(String value) { return setDimension(0, value); }
      public String getDimension1() { return message.dimensions[1]; }
      public Builder setDimension1(String value) { return setDimension(1, value); }
      public String getDimension2() { return message.dimensions[2]; }
      public Builder setDimension2(String value) { return setDimension(2, value); }
      public String getDimension3() { return message.dimensions[3]; }
      public Builder setDimension3(String value) { return setDimension(3, value); }
      public String getDimension4() { return message.dimensions[4]; }
      public Builder setDimension4(String value) { return setDimension(4, value); }
      public String getDimension5() { return message.dimensions[5]; }
      public Builder setDimension5(String value) { return setDimension(5, value); }
      public String getDimension6() { return message.dimensions[6]; }
      public Builder setDimension6(String value) { return setDimension(6, value); }
      public String getDimension7() { return message.dimensions[7]; }
      public Builder setDimension7(String value) { return setDimension(7, value); }
      public String getDimension8() { return message.dimensions[8]; }
      public Builder setDimension8(String value) { return setDimension(8, value); }
      public String getDimension9() { return message.dimensions[9]; }
      public Builder setDimension9(String value) { return setDimension(9, value); }
      public String getDimension10() { return message.dimensions[10]; }
      public Builder setDimension10(String value) { return setDimension(10, value); }
      public String getDimension11() { return message.dimensions[11]; }
      public Builder setDimension11(String value) { return setDimension(11, value); }
      public String getDimension12() { return message.dimensions[12]; }
      public Builder setDimension12(String value) { return setDimension(12, value); }
      public String getDimension13() { return message.dimensions[13]; }
      public Builder setDimension13(String value) { return setDimension(13, value); }
      public String getDimension14() { return message.dimensions[14]; }
      public Builder setDimension14(String value) { return setDimension(14, value); }
      public String getDimension15() { return message.dimensions[15]; }
      public Builder setDimension15(String value) { return setDimension(15, value); }
      public String getDimension16() { return message.dimensions[16]; }
      public Builder setDimension16(String value) { return setDimension(16, value); }
      public String getDimension17() { return message.dimensions[17]; }
      public Builder setDimension17(String value) { return setDimension(17, value); }
      public String getDimension18() { return message.dimensions[18]; }
      public Builder setDimension18(String value) { return setDimension(18, value); }
      public String getDimension19() { return message.dimensions[19]; }
      public Builder setDimension19(String value) { return setDimension(19, value); }
      public String getDimension20() { return message.dimensions[20]; }
      public Builder setDimension20(String value) { return setDimension(20, value); }
      public String getDimension21() { return message.dimensions[21]; }
      public Builder setDimension21(String value) { return setDimension(21, value); }
      public String getDimension22() { return message.dimensions[22]; }
      public Builder setDimension22(String value) { return setDimension(22, value); }
      public String getDimension23() { return message.dimensions[23]; }
      public Builder setDimension23(String value) { return setDimension(23, value); }
      public String getDimension24() { return message.dimensions[24]; }
      public Builder setDimension24(String value) { return setDimension(24, value); }
      public String getDimension25() { return message.dimensions[25]; }
      public Builder setDimension25(String value) { return setDimension(25, value); }
      public String getDimension26() { return message.dimensions[26]; }
      public Builder setDimension26(String value) { return setDimension(26, value); }
      public String getDimension27() { return message.dimensions[27]; }
      public Builder setDimension27(String value) { return setDimension(27, value); }
      public String getDimension28() { return message.dimensions[28]; }
      public Builder setDimension28(String value) { return setDimension(28, value); }
      public String getDimension29() { return message.dimensions[29]; }
      public Builder setDimension29(String value) { return setDimension(29, value); }

      public Metric build() {
        Metric built = new Metric();
        built.eventType = message.eventType;
        System.arraycopy(message.values, 0, built.values, 0, SLOTS);
        System.arraycopy(message.dimensions, 0, built.dimensions, 0, SLOTS);
        built.extra = message.extra;
        return built;
      }
    }
  }

  /** One upload: the common info and the metric. */
  public static final class Data {
    private CommonInfo common;
    private Metric metric;

    private Data() {
    }

    public static Builder newBuilder() {
      return new Builder();
    }

    public boolean hasCommon() {
      return common != null;
    }

    public CommonInfo getCommon() {
      return common != null ? common : CommonInfo.newBuilder().build();
    }

    public boolean hasMetric() {
      return metric != null;
    }

    public Metric getMetric() {
      return metric != null ? metric : Metric.newBuilder().build();
    }

    public int getSerializedSize() {
      int size = 0;
      if (common != null) {
        int length = common.getSerializedSize();
        size += CodedOutputStream.computeTagSize(1) + CodedOutputStream.computeUInt32SizeNoTag(length) + length;
      }
      if (metric != null) {
        int length = metric.getSerializedSize();
        size += CodedOutputStream.computeTagSize(2) + CodedOutputStream.computeUInt32SizeNoTag(length) + length;
      }
      return size;
    }

    public void writeTo(CodedOutputStream out) throws IOException {
      if (common != null) {
        out.writeTag(1, 2);
        out.writeUInt32NoTag(common.getSerializedSize());
        common.writeTo(out);
      }
      if (metric != null) {
        out.writeTag(2, 2);
        out.writeUInt32NoTag(metric.getSerializedSize());
        metric.writeTo(out);
      }
    }

    /** The protobuf wire form: the common info as field 1 and the metric as field 2. */
    public byte[] toByteArray() {
      byte[] bytes = new byte[getSerializedSize()];
      CodedOutputStream out = CodedOutputStream.newInstance(bytes);
      try {
        writeTo(out);
        out.checkNoSpaceLeft();
      } catch (IOException e) {
        throw new IllegalStateException("writing to a byte array threw", e);
      }
      return bytes;
    }

    public static final class Builder {
      private CommonInfo common;
      private Metric metric;

      public Builder setCommon(CommonInfo value) {
        if (value == null) {
          throw new NullPointerException("common");
        }
        common = value;
        return this;
      }

      public Builder setMetric(Metric value) {
        if (value == null) {
          throw new NullPointerException("metric");
        }
        metric = value;
        return this;
      }

      public Data build() {
        Data built = new Data();
        built.common = common;
        built.metric = metric;
        return built;
      }
    }
  }
}
