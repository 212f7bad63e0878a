/*
 * Encrypts and decrypts strings with AES in CBC mode using a 32-byte key and a 16-byte IV kept in
 * a file named "rndseq". init must run first: it loads the key and IV from that file, or generates
 * and writes them when the file is absent, and stores them as a static pair of strings. encrypt
 * and decrypt both read that shared pair and return null when it is not set or when any cipher
 * step throws, logging the error instead of propagating it.
 */
package com.anchorfree.sdk;

import app.util.task.TaggedLogger;

import android.annotation.SuppressLint;
import android.util.Log;
import android.util.Pair;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesKeyStore {
    private static final TaggedLogger logger = TaggedLogger.forTag("Ntv");
    private static final Charset utf8Charset = Charset.forName("UTF-8");
    /**
     * Key in first, IV in second; null until init assigns it.
     */
    private static Pair<String, String> keyPair;

    private static Pair<String, String> loadOrCreateKeys(File keySeedFile) {
        // 32 key bytes select AES-256 and 16 IV bytes match the AES block size; writeRandomKeys
        // fills these same arrays in place.
        byte[] keyBytes = new byte[32];
        byte[] ivBytes = new byte[16];

        if (!keySeedFile.exists()) {
            writeRandomKeys(keySeedFile,
                keyBytes.length, ivBytes.length,
                keyBytes, ivBytes);
        } else {
            try {
                FileInputStream fileInputStream = new FileInputStream(keySeedFile);
                // Key is read before IV, the same order writeRandomKeys writes them; a read
                // failure is only logged, and the arrays keep whatever was read so far.
                fileInputStream.read(keyBytes);
                fileInputStream.read(ivBytes);
                fileInputStream.close();
            } catch (Throwable t) {
                logger.warnError(t);
            }
        }
        // For a file written by writeRandomKeys every byte is a lowercase ASCII letter, so each
        // maps to one UTF-8 character and getBytes in encrypt/decrypt gives back the same 32 and
        // 16 bytes.
        return Pair.create(
            new String(keyBytes, Charset.forName("UTF-8")),
            new String(ivBytes, utf8Charset)
        );
    }

    public static String decrypt(byte[] src) {
        try {
            if (keyPair != null) {
                IvParameterSpec ivSpec = new IvParameterSpec(keyPair.second.getBytes(utf8Charset));
                SecretKeySpec secretKeySpec = new SecretKeySpec(keyPair.first.getBytes(utf8Charset), "AES");
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivSpec);
                // doFinal removes the PKCS5 padding; a wrong key or damaged input makes it throw,
                // which the catch turns into a null result.
                byte[] data = cipher.doFinal(src);
                return new String(data, Charset.forName("UTF-8"));
            }
        } catch (Throwable t) {
            logger.warnError(t);
        }
        return null;
    }

    @SuppressLint("TrulyRandom")
    public static byte[] encrypt(String src) {
        try {
            if (keyPair != null) {
                IvParameterSpec ivSpec = new IvParameterSpec(keyPair.second.getBytes(utf8Charset));
                SecretKeySpec secretKeySpec = new SecretKeySpec(keyPair.first.getBytes(utf8Charset), "AES");
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
                cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivSpec);
                // The output is the UTF-8 length rounded up to the next multiple of 16: 5 bytes
                // give 16, and 16 bytes give 32 because a full padding block is added.
                return cipher.doFinal(src.getBytes(utf8Charset));
            }
        } catch (Throwable t) {
            logger.warnError(t);
        }
        return null;
    }

    private static final Random random = new SecureRandom();

    private static void writeRandomKeys(File file,
                                        int keySize,
                                        int ivSize,
                                        byte[] keyBytes,
                                        byte[] ivBytes) {
        // nextInt(26) already returns 0 to 25, so Math.abs leaves it unchanged and each byte is
        // one of the 26 letters chosen by SecureRandom.
        for (int i = 0; i < keySize; i++) {
            keyBytes[i] = (byte) "abcdefghijklmnopqrstuvwxyz".charAt(
                Math.abs(random.nextInt(26))
            );
        }

        for (int i = 0; i < ivSize; i++) {
            ivBytes[i] = (byte) "abcdefghijklmnopqrstuvwxyz".charAt(
                Math.abs(random.nextInt(26))
            );
        }

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // Writes 48 bytes, key then IV. If writing fails the error is logged and the in-memory
            // arrays are still used for this process.
            fileOutputStream.write(keyBytes);
            fileOutputStream.write(ivBytes);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Throwable t) {
            logger.warnError(t);
        }
    }

    /**
     * Call before encrypt or decrypt; calling again reloads from the file and replaces the shared
     * pair.
     */
    public static void init(File disposableStorage) {
        File rndseq = new File(disposableStorage, "rndseq");
        keyPair = loadOrCreateKeys(rndseq);

        Log.d("Ntv", "i");
    }
}
