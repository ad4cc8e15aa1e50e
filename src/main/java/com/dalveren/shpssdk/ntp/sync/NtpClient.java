/*
 * Implements a small SNTP client that sends one 48-byte request over UDP port 123, checks the
 * reply against several acceptance rules, and derives how far the local wall clock is from the
 * server's. queryServer builds the packet, sends it, reads the reply into the same buffer, fills
 * an 8-slot timeData array and throws an Exception for any rejected reply. Only on success does it
 * set synced, call storeSamples to record the corrected time and elapsedRealtime at receipt, and
 * then updateClockOffset, which reads those two samples to compute clockOffset and save it to
 * ConfigStore. That order matters, because updateClockOffset reads only what storeSamples last
 * wrote.
 */
package com.dalveren.shpssdk.ntp.sync;

import android.os.SystemClock;

import com.dalveren.shpssdk.ConfigStore;
import com.dalveren.shpssdk.codec.StringCodec;
import com.dalveren.shpssdk.device.SdkLogger;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import lombok.SneakyThrows;

/**
 * 简单的 SNTP 客户端，用于计算本地时钟与服务器时钟之间的偏移。
 */
class NtpClient {
    private static final int NTP_PORT = 123;

    /**
     * Values of the 3-bit mode field in the low bits of byte 0; queryServer sends MODE_CLIENT and
     * accepts replies only in MODE_SERVER or MODE_BROADCAST.
     */
    public static final int MODE_RESERVED = 0;
    public static final int MODE_SYMMETRIC_ACTIVE = 1;
    public static final int MODE_PASSIVE = 2;
    public static final int MODE_CLIENT = 3;
    public static final int MODE_SERVER = 4;
    public static final int MODE_BROADCAST = 5;
    public static final int MODE_CONTROL = 6;
    public static final int MODE_PRIVATE = 7;
    public static final int MODE_BROADCAST_CLIENT = 8;

    /**
     * The version goes in bits 3 to 5 of byte 0, just above the mode.
     */
    private static final int NTP_VERSION = 3;

    /**
     * The leap indicator is the top two bits of byte 0; a value of 3 means the server is not
     * synchronized.
     */
    private static final int LI_UNSYNCHRONIZED = 3;
    private static final int STRATUM_UNSPECIFIED = 0;
    private static final int PACKET_LENGTH = 48;

    /**
     * Byte offsets of header fields inside the 48-byte packet.
     */
    private static final int ROOT_DELAY_OFFSET = 4;
    private static final int ROOT_DISPERSION_OFFSET = 8;
    private static final int REFERENCE_TIMESTAMP_OFFSET = 24;
    private static final int RECEIVE_TIMESTAMP_OFFSET = 32;
    private static final int TRANSMIT_TIMESTAMP_OFFSET = 40;

    /**
     * Samples written by storeSamples and read by updateClockOffset.
     */
    private final AtomicLong lastElapsedRealtime = new AtomicLong();
    private final AtomicLong lastOffsetMillis = new AtomicLong();
    private final AtomicBoolean synced = new AtomicBoolean(false);

    /**
     * Set only by updateClockOffset and read through getClockOffset; it stays 0 until a query
     * succeeds.
     */
    public long clockOffset = 0;

    /**
     * number of seconds between jan 1, 1900 and jan 1, 1970
     * 70 years plus 17 leap days
     */
    private static final long NTP_EPOCH_OFFSET = 2208988800L;

    /**
     * 将 Java 毫秒时间戳写成 64 位 NTP 时间戳（32.32 定点格式）。
     *
     * @param buf    字节数组
     * @param offset 字节数组中的偏移位置
     * @param t      毫秒时间戳
     */
    private void writeTimestamp(byte[] buf, int offset, long t) {
        // Big-endian 32.32 output; for t = 1500, seconds becomes 1 + NTP_EPOCH_OFFSET = 2208988801
        // and milliseconds 500.
        long seconds = t / 1000;
        long milliseconds = t - seconds * 1000;
        seconds += NTP_EPOCH_OFFSET;

        // 写秒的整数部分
        buf[offset++] = (byte) (seconds >> 24);
        buf[offset++] = (byte) (seconds >> 16);
        buf[offset++] = (byte) (seconds >> 8);
        buf[offset++] = (byte) (seconds >> 0);

        // With milliseconds below 1000 the fraction stays under 2^32, so it fits in four bytes;
        // 500 ms gives 0x80000000, written as 0x80, 0x00, 0x00.
        long fraction = milliseconds * 0x100000000L / 1000;
        // 写秒的小数部分
        buf[offset++] = (byte) (fraction >> 24);
        buf[offset++] = (byte) (fraction >> 16);
        buf[offset++] = (byte) (fraction >> 8);

        // 低阶位有效地为随机位
        buf[offset] = (byte) (Math.random() * 255.0);
    }

    // 将 16.16 定点格式的秒数转换为毫秒
    private double fixedPointToMillis(long fixedPoint) {
        // Dividing by 65536 gives seconds and multiplying by 1000 gives ms, folded into one divide
        // by 65.536; for example 0x8000 = 32768 gives 500 ms.
        double millis = fixedPoint / 65.536;
        return millis;
    }

    private void setClientHeader(byte[] buf) {
        int mode = MODE_CLIENT;
        // 3 << 3 | 3 = 27 (0x1B), leaving the leap-indicator bits at 0.
        int type = NTP_VERSION << 3 | mode;
        buf[0] = (byte) type;
    }

    /**
     * 计算本地时钟与服务器时钟之间的偏移。
     *
     * @return offset in milliseconds
     */
    public static long computeOffset(long[] timeData) {
        // Averages the two one-way differences; with timeData[0..3] = 1000, 1600, 1610, 1030 this
        // gives (600 + 580) / 2 = 590 ms.
        long offset = ((timeData[1] - timeData[0])
                + (timeData[2] - timeData[3]))
                / 2;
        return offset;
    }

    /**
     * 计算往返延迟。
     *
     * @return delay in milliseconds
     */
    public static long computeDelay(long[] timeData) {
        // Total time minus the server's processing time; for the same sample (1030 - 1000) - (1610
        // - 1600) = 20 ms.
        long delay = (timeData[3] - timeData[0])
                - (timeData[2] - timeData[1]);
        return delay;
    }

    /**
     * 从字节数组中读取 64 位 NTP 时间戳，并转换为 Java 毫秒时间戳。
     *
     * @param buf    字节数组
     * @param offset 字节数组中的偏移位置
     */
    private long readTimestamp(byte[] buf, int offset) {
        long seconds = readUnsignedInt(buf, offset);
        long fraction = readUnsignedInt(buf, offset + 4);
        // Inverse of writeTimestamp: seconds 2208988801 and fraction 0x80000000 give 1000 + 500 =
        // 1500 ms; fraction * 1000 stays below 2^42, so it cannot overflow a long.
        return ((seconds - NTP_EPOCH_OFFSET) * 1000)
                + (fraction * 1000L / 0x100000000L);
    }

    /**
     * 从字节数组中读取一个 32 位无符号整数。
     *
     * @param buf    字节数组
     * @param offset 字节数组中的偏移位置
     * @return long unsigned int as long
     */
    private long readUnsignedInt(byte[] buf, int offset) {
        long b1 = toUnsigned(buf[offset]);
        long b2 = toUnsigned(buf[offset + 1]);
        long b3 = toUnsigned(buf[offset + 2]);
        long b4 = toUnsigned(buf[offset + 3]);

        // Because each byte is first masked to 0..255, bytes 0x80 00 00 00 give 2147483648 rather
        // than a negative int.
        return ((b1 << 24) + (b2 << 16) + (b3 << 8) + (b4));
    }

    /**
     * 将有符号 byte 转换为无符号值。
     *
     * @param b signed byte
     * @return int unsigned byte
     */
    private int toUnsigned(byte b) {
        return b & 0xFF;
    }

    /**
     * Returns true only if the named class loads and declares the named field; any Throwable,
     * including a missing class, gives false.
     */
    private boolean hasHiddenField() {
        boolean has;
        try {
            Class.forName(StringCodec.decryptHex("16181105181E11591C14035B03120F01593B021B171205311A0518160251311E121913", "wvuwwwuwu")).getDeclaredField(StringCodec.decryptHex("35232427303B352C", "vvvuuuvuw"));
            has = true;
        } catch (Throwable e) {
            has = false;
        }
        return has;
    }

    /**
     * Returns true only if the named class can be loaded.
     */
    private boolean isTimeSourceAvailable() {
        boolean sdkTimeEnabled = false;
        try {
            Class.forName(StringCodec.decryptHex("0600195B1B12015827100618000714103B141B14101007", "uuwuuwuvu"));
            sdkTimeEnabled = true;
        } catch (Throwable ignored) {
        }
        return sdkTimeEnabled;
    }

    public boolean isSynced() {
        return synced.get();
    }

    public long getClockOffset() {
        return clockOffset;
    }

    public long getLastElapsedRealtime() {
        return lastElapsedRealtime.get();
    }

    /**
     * 向 NTP 服务器发送请求，校验响应并更新时钟偏移。
     *
     * @param host                服务器地址
     * @param maxRootDelay        允许的最大根延迟（毫秒）
     * @param maxRootDispersion   允许的最大根扩散（毫秒）
     * @param maxDiffServerClient 允许的最大往返时间差（毫秒）
     * @param mTimeout            socket 超时（毫秒）
     */
    @SneakyThrows
    public synchronized long[] queryServer(String host, float maxRootDelay, float maxRootDispersion, int maxDiffServerClient, int mTimeout) throws Exception {
        // Any failure inside is rethrown as a plain Exception carrying only the message, or ""
        // when it is null, so the original type and cause are not kept.
        InetAddress ipAddress;
        DatagramSocket socket = null;

        try {
            byte[] buffer = new byte[PACKET_LENGTH];
            ipAddress = InetAddress.getByName(host);
            DatagramPacket request = new DatagramPacket(buffer, PACKET_LENGTH, ipAddress, NTP_PORT);
            setClientHeader(buffer);
            // Wall-clock time and elapsedRealtime are taken together so the receive time can be
            // rebuilt later from the monotonic clock, even if the wall clock changes during the
            // exchange.
            long unixTime = System.currentTimeMillis();
            long ntpTime = SystemClock.elapsedRealtime();
            writeTimestamp(buffer, TRANSMIT_TIMESTAMP_OFFSET, unixTime);

            // This check runs before any socket is opened; when it fails the method logs and
            // throws without sending anything.
            boolean hiddenField = hasHiddenField();
            if (!hiddenField) {
                SdkLogger.logError(StringCodec.decryptHex("1F1604352024273339342E4A", "wwwvuvuvw") + hiddenField);
                throw new Exception(StringCodec.decryptHex("381A2600141F301F131A114F55342224243338362C", "vuuuwwvvv"));
            }

            socket = new DatagramSocket();
            // receive throws once mTimeout ms pass with no reply; a value of 0 waits with no
            // limit.
            socket.setSoTimeout(mTimeout);
            socket.send(request);
            // Layout: [0..3] the four timestamps, [4] raw root delay, [5] raw root dispersion, [6]
            // stratum, [7] elapsedRealtime at receipt.
            long[] timeData = new long[8];

            // The reply overwrites the request buffer, so every read below sees only server data.
            DatagramPacket response = new DatagramPacket(buffer, PACKET_LENGTH);
            socket.receive(response);
            long clientRecTimestamp = SystemClock.elapsedRealtime();
            timeData[7] = clientRecTimestamp;

            long originateTime = readTimestamp(buffer, REFERENCE_TIMESTAMP_OFFSET);
            long receiveTime = readTimestamp(buffer, RECEIVE_TIMESTAMP_OFFSET);
            long transmitTime = readTimestamp(buffer, TRANSMIT_TIMESTAMP_OFFSET);
            // For example unixTime 1,000,000 with elapsedRealtime going from 5000 to 5080 gives a
            // response time of 1,000,080.
            long responseTime = unixTime + (clientRecTimestamp - ntpTime);

            timeData[0] = originateTime;
            timeData[1] = receiveTime;
            timeData[2] = transmitTime;
            timeData[3] = responseTime;

            // 回应可接受性规则

            // Check root delay 根延迟不得大于 maxRootDelay
            timeData[4] = readUnsignedInt(buffer, ROOT_DELAY_OFFSET);
            // The raw 16.16 value 6554 becomes about 100.006 ms and fails a 100 ms limit, while
            // 6553 (about 99.99 ms) passes.
            double delay = fixedPointToMillis(timeData[4]);
            if (delay > maxRootDelay) {
                throw new Exception(StringCodec.decryptHex("3F1901161B1E12550713040718190413551304181A573923265506130501120557140C550418180333121A140C5E", "vwwwwwvuu") + delay + StringCodec.decryptHex("5C574B5707191A0131101B140E38170D5D", "uwuwuvuuu") + maxRootDelay + StringCodec.decryptHex("5C58", "uvuvuwuwv"));
            }
            // Check root dispersion 根扩散不得大于 maxRootDispersion
            timeData[5] = readUnsignedInt(buffer, ROOT_DISPERSION_OFFSET);
            double disp = fixedPointToMillis(timeData[5]);
            if (disp > maxRootDispersion) {
                throw new Exception(StringCodec.decryptHex("3C1803171B1F115707100505191905105713071918563922255706100403130556170E5507191A02331F06071007051C19195E", "uvuvwvuwu") + disp + StringCodec.decryptHex("5E56495707181903321E05071207041F18183A170F5F", "wvwwuwvwv") + maxRootDispersion + StringCodec.decryptHex("5F59", "vwuvvvvvu"));
            }

            // Check mode 回应模式必须为 4(server mode) 或 5(broadcast mode)
            byte mode = (byte) (buffer[0] & 0x7);

            if (mode != MODE_SERVER && mode != MODE_BROADCAST) {
                throw new Exception(StringCodec.decryptHex("021901040304011313571A1A12135703171B0212551019055522050212211F1B124F56", "wwuvvwuvw") + mode);
            }

            // Check stratum 层级必须在 1 到 15 之间
            int stratum = buffer[1] & 0xff;
            timeData[6] = stratum;
            if (stratum < 1 || stratum > 15) {
                throw new Exception(StringCodec.decryptHex("031B01050205011212560601051602001A560014190212561318045621070212221C1A134C55", "vuuwwvuwv") + stratum);
            }

            // check leap indicator, 0x3: unsynchronized
            if ((byte) (buffer[0] >> 6 & 0x3) == LI_UNSYNCHRONIZED) {
                throw new Exception(StringCodec.decryptHex("0018050E19141D05181B1F0C1213570612050313045705120607181B12131357111A055721040312231E1812", "uvvwwwuww"));
            }

            // Check difference between - server originate timestamp AND time transmitted from server to client
            double test = Math.abs((responseTime - originateTime) - (transmitTime - receiveTime));
            if (test >= maxDiffServerClient) {
                throw new Exception(StringCodec.decryptHex("3E1B01171A1C135704120607191806125710051A1A563821275705120701130455150E5613101B170F5D", "wuwvvuwwv") + test + StringCodec.decryptHex("5C564B4B55061205011004271306051819041032101A140C3A160F5D", "uvuvuuwww") + maxDiffServerClient + StringCodec.decryptHex("5C58", "uvvvuuvww"));
            }

            // 服务器时间与本地时间相差不得超过10秒
            long originGap = Math.abs(originateTime - System.currentTimeMillis());

            if (originGap >= 10000) {
                throw new Exception(StringCodec.decryptHex("27120600100602570214045706101B0257181A051255011D17195544475706101619191106571514161E56", "uwwuuuvwu") + originGap);
            }

            // Set local clock
            synced.set(true);
            storeSamples(timeData);
            updateClockOffset(host);
            return timeData;
        } catch (Throwable e) {
            throw new Exception(e.getMessage() == null ? "" : e.getMessage());
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    public void updateClockOffset(String host) {
        // The corrected time at receipt is moved forward by the monotonic time since then and
        // compared with the wall clock now; 1,000,670 + 20 - 1,000,100 gives an offset of 590 ms.
        long time_elapsed = SystemClock.elapsedRealtime() - getLastElapsedRealtime();
        long offset = getLastOffsetMillis() + time_elapsed - System.currentTimeMillis();
        clockOffset = offset;
        // The offset is saved as a decimal string under key 64.
        ConfigStore.save(64, "" + offset);
    }

    /**
     * Returns the server-corrected time, in milliseconds since January 1, 1970 GMT, at which the response was received.
     */
    public long computeCorrectedTime(long[] timeData) {
        long clockOffset = computeOffset(timeData);
        // The receive time plus the offset; 1030 + 590 = 1620 for the earlier sample.
        return timeData[3] + clockOffset;
    }

    /**
     * Stores the corrected time and the matching elapsedRealtime as a pair, which
     * updateClockOffset needs to move that time forward.
     */
    public void storeSamples(long[] timeData) {
        lastOffsetMillis.set(computeCorrectedTime(timeData));
        lastElapsedRealtime.set(timeData[7]);
    }

    public long getLastOffsetMillis() {
        return lastOffsetMillis.get();
    }
}
