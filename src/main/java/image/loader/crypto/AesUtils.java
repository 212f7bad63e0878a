/*
 * String encryption helpers built on javax.crypto and Android Base64. encrypt and decrypt use AES
 * in CBC mode with PKCS5 padding. They take the key and IV from the strings' default-charset bytes
 * and turn any failure into a logged null. decryptLegacy instead gets its cipher transformation
 * name from xorString, which masks bytes through xorBytes.
 */
package image.loader.crypto;

import android.text.TextUtils;
import android.util.Base64;

import com.bytedance.sdk.component.utils.Logger;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
    // Cipher transformation for decryptLegacy, derived once and then reused
    private static String decrypt4;
    /**
     * The key has one entry per input char and is zero except at indices 4 to 6. When bytes map
     * one to one to chars, only bytes 4, 5 and 6 change (XOR 6, 1 and 1). Input shorter than seven
     * chars throws ArrayIndexOutOfBoundsException.
     */
    public static String xorString(String encrypted) {
         int[] key = new int[encrypted.length()];
        key[4] = 6;
        key[5] = 1;
        key[6] = 1;

        byte[] xorBytes = xorBytes(encrypted.getBytes(), key);
        return new String(xorBytes);
    }

    /**
     * The key index wraps with i % key.length, so with a three-entry key byte 4 uses key[1]. A
     * null or empty input or key returns the input array itself.
     */
    public static byte[] xorBytes(byte[] encrypted, int[] key) {
         if (encrypted == null || encrypted.length == 0 || key == null || key.length == 0) {
            return encrypted;
        }

        byte[] result = new byte[encrypted.length];
        for (int i = 0; i < encrypted.length; i++) {
            result[i] = (byte) (encrypted[i] ^ key[i % key.length]);
        }

        return result;
    }

    @Deprecated
    public static String decryptLegacy(String encryptedString, String key) {
        // Null or empty input returns null before any Base64 decoding.
        if (TextUtils.isEmpty(encryptedString))
            return null;

        try {
            byte[] encrypted = Base64.decode(encryptedString, Base64.DEFAULT);
            Key keyObj = new SecretKeySpec(key.getBytes(), "AES");
            if (TextUtils.isEmpty(decrypt4))
                decrypt4 = xorString("AES/CBC/PKCS5Padding");


            Cipher cipher = Cipher.getInstance(decrypt4);

            cipher.init(Cipher.DECRYPT_MODE, keyObj);

            byte[] original = cipher.doFinal(encrypted);
            String originalString = new String(original);
            return originalString;

        } catch (Exception e) {
            // Any failure, such as bad Base64 or wrong padding, prints the stack trace and falls
            // through to return null.
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 加密
     */
    public static String encrypt(String content, String iv, String key) {
        // This is built outside the try, so a null key throws NullPointerException to the caller
        // instead of returning null. AES itself needs 16, 24 or 32 key bytes.
        Key keyObj = new SecretKeySpec(key.getBytes(), "AES");

        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // CBC needs a 16-byte IV; any other length makes init throw, and the method returns
            // null.
            IvParameterSpec ivParams = new IvParameterSpec(iv.getBytes());

            //设置为加密模式
            cipher.init(Cipher.ENCRYPT_MODE, keyObj, ivParams);
            byte[] encrypted = cipher.doFinal(content.getBytes("utf-8"));
            // DEFAULT flags insert line breaks into the output, and Base64.decode in decrypt
            // accepts them.
            String encryptedStr = Base64.encodeToString(encrypted, Base64.DEFAULT);
            return encryptedStr;

        } catch (Throwable e) {
            Logger.e(e.getMessage());
        }
        return null;
    }

    /**
     * 解密
     */
    public static String decrypt(String encryptedString, String iv, String key) {
        if (TextUtils.isEmpty(encryptedString))
            return null;
        try {
            byte[] encrypted = Base64.decode(encryptedString, Base64.DEFAULT);
            // Here the key and IV are parsed inside the try, so a null or malformed value gives
            // null rather than an exception.
            Key keyObj = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec ivParams = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, keyObj, ivParams);
            byte[] original = cipher.doFinal(encrypted);
            String originalString = new String(original);
            return originalString;

        } catch (Throwable e) {
            Logger.e(e.getMessage());
        }
        return null;
    }

}
