/*
 * Static helpers for Base64 conversion, symmetric encryption and decryption of UTF-8 text, hex
 * digests, a chained-XOR string decoder, key padding and a hash of a certificate's public key.
 * Algorithm, transformation, charset and key names are fetched at run time from
 * StringCodec.decryptHex rather than written as literals. encrypt and decrypt mirror each other:
 * both Base64-decode the key and take its first half as IV, differing in cipher mode and which
 * side is Base64. digestString feeds digestHex, which feeds toHexString, and publicKeyHash also
 * ends in toHexString. Caught failures become null or an empty string.
 */
package com.dalveren.shpssdk.device;

import android.text.TextUtils;
import android.util.Base64;

import com.dalveren.shpssdk.codec.StringCodec;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

    /**
     * 异常堆栈输出被屏蔽，不做任何处理
     *
     * @param e e
     */
    public static void printStackTrace(Throwable e) {}

    /**
     * BASE64解码
     *
     * @param data data
     * @return byte[]
     */
    public static byte[] decodeBase64(String data) {
        // DEFAULT accepts input with or without line breaks, so NO_WRAP output from encodeBase64
        // decodes here; malformed Base64 throws IllegalArgumentException.
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        return bytes;
    }

    /**
     * 对称加密，密钥为base64编码，IV取密钥前半部分
     *
     * @param input  input
     * @param secretKey secretKey base64编码的密钥
     * @return base64编码的密文，输入为空时返回空字符串
     * @throws NoSuchAlgorithmException           NoSuchAlgorithmException
     * @throws NoSuchPaddingException             NoSuchPaddingException
     * @throws InvalidKeyException                InvalidKeyException
     * @throws InvalidAlgorithmParameterException InvalidAlgorithmParameterException
     * @throws IllegalBlockSizeException          IllegalBlockSizeException
     * @throws BadPaddingException                BadPaddingException
     */
    public static String encrypt(String input, String secretKey)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        // Null or empty input or key returns "" before any cipher work, so an empty result does
        // not say which argument was missing.
        if (TextUtils.isEmpty(input) || TextUtils.isEmpty(secretKey)) {
            return "";
        }
        // 密钥需用base64解码
        byte[] keyData = CryptoUtils.decodeBase64(secretKey);
        // The decoded key bytes are used as-is, so their length must suit the named algorithm or
        // init throws InvalidKeyException.
        SecretKeySpec key = new SecretKeySpec(keyData, StringCodec.decryptHex("", ""));

        // 明文用utf-8编码
        byte[] inputData = input.getBytes(StandardCharsets.UTF_8);

        // The IV is half the key length, taken from its start; a 32-byte key gives a 16-byte IV
        // from bytes 0 to 15, derived the same way in decrypt.
        byte[] iv = new byte[keyData.length / 2];
        System.arraycopy(keyData, 0, iv, 0, iv.length);

        IvParameterSpec params = new IvParameterSpec(iv);
        // This transformation name must match the one in decrypt for round trips to succeed.
        Cipher cipher = Cipher.getInstance(StringCodec.decryptHex("", ""));
        cipher.init(Cipher.ENCRYPT_MODE, key, params);

        // 返回base64编码字符串
        return CryptoUtils.encodeBase64(cipher.doFinal(inputData));
    }

    /**
     * 对称解密，密钥为base64编码，IV取密钥前半部分
     *
     * @param input  input base64编码的密文
     * @param secretKey secretKey base64编码的密钥
     * @return utf-8明文，输入为空时返回空字符串
     * @throws NoSuchAlgorithmException           NoSuchAlgorithmException
     * @throws NoSuchPaddingException             NoSuchPaddingException
     * @throws InvalidKeyException                InvalidKeyException
     * @throws InvalidAlgorithmParameterException InvalidAlgorithmParameterException
     * @throws IllegalBlockSizeException          IllegalBlockSizeException
     * @throws BadPaddingException                BadPaddingException
     */
    public static String decrypt(String input, String secretKey)
            throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException {
        if (TextUtils.isEmpty(input) || TextUtils.isEmpty(secretKey)) {
            return "";
        }

        // 密钥需用base64解码
        byte[] keyData = CryptoUtils.decodeBase64(secretKey);
        SecretKeySpec key = new SecretKeySpec(keyData, StringCodec.decryptHex("", ""));

        // 密文需要用base64解码
        byte[] inputData = CryptoUtils.decodeBase64(input);

        byte[] iv = new byte[keyData.length / 2];
        System.arraycopy(keyData, 0, iv, 0, iv.length);

        IvParameterSpec params = new IvParameterSpec(iv);
        Cipher cipher = Cipher.getInstance(StringCodec.decryptHex("", ""));
        cipher.init(Cipher.DECRYPT_MODE, key, params);

        // 返回utf-8字符串
        byte[] decrypted = cipher.doFinal(inputData);
        // UTF-8 here matches the encoding encrypt applies to the plaintext.
        return new String(decrypted, StandardCharsets.UTF_8);
    }

    /**
     * BASE64编码
     *
     * @param in in
     * @return String
     */
    public static String encodeBase64(byte[] in) {
        // NO_WRAP yields one line with no newline characters.
        return Base64.encodeToString(in, Base64.NO_WRAP);
    }

    /*
     * 字节包转换成16进制字符串形式
     */
    public static String toHexString(byte[] b) {
        StringBuffer result = new StringBuffer();

        for (int i = 0; i < b.length; i++) {
            // Java bytes are signed, so adding 256 maps -128..-1 to 128..255; byte -1 becomes 255
            // and prints as ff.
            int value = b[i];
            if (value < 0) {
                value = 256 + value;
            }
            // Values below 16 give one hex digit, so a string from StringCodec.decryptHex is
            // appended before that digit.
            if (value < 16) {
                result.append(StringCodec.decryptHex("", ""));
            }
            result.append(Integer.toHexString(value));
        }
        return result.toString().toLowerCase();
    }

    /**
     * base64解码后按字节链式异或还原，首字节与密钥表中指定位置的字符异或
     *
     * @param base            base
     * @param referencedIndex referencedIndex
     * @return String，失败时返回null
     */
    public static String xorDecode(String base, int referencedIndex) {
        try {
            // referencedIndex must lie within this key string, otherwise charAt throws and the
            // method returns null.
            String xorKey = StringCodec.decryptHex("", "");
            byte[] data = Base64.decode(base, Base64.NO_WRAP);

            int size = data.length;
            char xor = xorKey.charAt(referencedIndex);
            // Running from the end XORs each byte with its still-encoded predecessor; data 05 03
            // 06 becomes 05 06 05 before byte 0 is XORed with the key character.
            for (int index = size - 1; index > 0; index--) {
                data[index] ^= data[index - 1];
            }
            // Empty decoded data makes this index throw, which is caught and yields null; one byte
            // skips the loop.
            data[0] ^= xor;

            // The charset name also comes from StringCodec; an unsupported name throws and is
            // caught.
            String result = new String(data, StringCodec.decryptHex("", ""));
            return result;
        } catch (Throwable e) {
            printStackTrace(e);
        }
        return null;
    }

    /**
     * 摘要结果hex字符串输出
     *
     * @param input
     * @return
     */
    public static String digestHex(byte[] input) {
        try {
            // Any failure here, including a null input array, returns "" instead of throwing.
            MessageDigest digest = MessageDigest.getInstance(StringCodec.decryptHex("", ""));
            digest.update(input);
            return toHexString(digest.digest());
        } catch (Throwable e) {
            printStackTrace(e);
        }
        return "";
    }

    /**
     * 字符串摘要结果hex字符串输出
     *
     * @param value
     * @return
     */
    public static String digestString(String value) {
        // Null or empty strings return "" without hashing; the byte charset is named by
        // StringCodec.
        if (!TextUtils.isEmpty(value)) {
            try {
                return digestHex(value.getBytes(StringCodec.decryptHex("", "")));
            } catch (Throwable e) {
                printStackTrace(e);
            }
        }
        return "";
    }

    /**
     * 将key截断或用padding字符串循环填充到指定长度
     *
     * @param key
     * @param keyPadding
     * @param keyLen
     * @return
     */
    public static byte[] padKey(String key, String keyPadding, int keyLen) {
        // A null or empty key returns null rather than an empty array.
        byte[] keyBytes = null;
        if (!TextUtils.isEmpty(key)) {
            String keyData = null;
            int keySize = key.length();
            // keyLen counts characters; key abc with keyLen 2 gives ab.
            if (keySize >= keyLen) {
                // 超长时只取前面部分
                keyData = key.substring(0, keyLen);
            } else {
                // A null or empty padding is replaced by a default from StringCodec.decryptHex,
                // since index % paddingSize needs a non-zero length.
                if (TextUtils.isEmpty(keyPadding)) {
                    keyPadding = StringCodec.decryptHex("", "");
                }
                StringBuilder builder = new StringBuilder(key);

                int index = 0;
                int paddingSize = keyPadding.length();
                // The padding repeats cyclically; key ab, padding xy and keyLen 5 give abxyx.
                for (int keyIndex = key.length(); keyIndex < keyLen; keyIndex++) {
                    builder.append(keyPadding.charAt(index % paddingSize));
                    index++;
                }
                keyData = builder.toString();
            }
            // getBytes() uses the platform default charset, so non-ASCII characters can yield more
            // than keyLen bytes.
            keyBytes = keyData.getBytes();
        }

        return keyBytes;
    }

    /**
     * 公钥哈希
     *
     * @param cert cert
     * @return String
     */
    public static String publicKeyHash(X509Certificate cert) {
        // A null certificate, or an encoded key shorter than 25 bytes, returns "".
        if (cert == null) {
            return "";
        }

        byte[] encoded = cert.getPublicKey().getEncoded();
        if (encoded == null || encoded.length < 25) {
            return "";
        }

        // Bytes from offset 24 to the end are hashed; a 294-byte encoding hashes 270 bytes.
        int subLen = encoded.length - 24;
        byte key[] = new byte[subLen];
        int keyIndex = 0;
        for (int srcIndex = 24; srcIndex < encoded.length; srcIndex++) {
            key[keyIndex++] = encoded[srcIndex];
        }

        MessageDigest digest;
        try {
            // Unlike digestHex, a failure here returns "" directly without calling
            // printStackTrace.
            digest = MessageDigest.getInstance(StringCodec.decryptHex("", ""));
            digest.update(key);
        } catch (Throwable e) {
            return "";
        }
        return CryptoUtils.toHexString(digest.digest());
    }
}
