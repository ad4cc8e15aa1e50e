package okio;

/** An immutable run of bytes, made from an array or from Base64 text. */
public class e extends ByteString {
    /** No bytes. */
    public static final e e_3 = new e(new byte[0]);

    public e(byte[] data) {
        super(data);
    }

    /** A copy of the given bytes. */
    public static e k(byte[] data) {
        return new e(data.clone());
    }

    /** The UTF-8 bytes of the text. */
    public static e f(String text) {
        return new e(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** The bytes that the Base64 text stands for, or null when it is not valid Base64. */
    public static e c(String base64) {
        ByteString decoded = ByteString.Companion.decodeBase64(base64);
        return decoded == null ? null : new e(decoded.toByteArray());
    }

    /** These bytes as Base64 text. */
    public String h() {
        return base64();
    }

    /** A copy of these bytes. */
    public byte[] s() {
        return toByteArray();
    }
}
