/*
 * Turns short strings into reversible masked strings of the form "1:[sha1 of salt]:[SDK key after
 * 32 chars]:[payload]", and turns them back. The key for both directions is a SHA-256 digest of
 * the salt followed by the first 32 characters of the SDK key. The encoder writes a nonce masked
 * with that digest, then XORs the UTF-8 text in 8-byte blocks with the digest and with a pad mixed
 * from the nonce and block offset. The decoder checks the header fields against its own SDK key
 * and salt, rebuilds the same digest and nonce, and reverses the XOR. No state is kept between
 * calls.
 */
package com.applovin.impl.sdk.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * This class provides support for reversibly obfuscating (no real encryption present) small strings, using a pad derived
 * from the SDK key and a salt.
 */
public class SdkKeyCipher {

    /**
     * Passes an empty salt through to the salted decoder, which applies the same key and salt
     * checks as the encoder.
     */
    public static String decrypt(String cipherText, String sdkKey) {
        return decryptWithSalt(cipherText, sdkKey, new byte[]{});
    }

    /**
     * The nonce picks the per-block pads, so the same text under the same key gives different
     * output for different nonces.
     */
    public static String encryptWithNonce(String clearText, String sdkKey, long nonce) {
        return encryptWithSalt(clearText, sdkKey, nonce, new byte[]{});
    }

    /**
     * Output payload length is 8 bytes of masked nonce plus the text length rounded up to a
     * multiple of 8. For example, "hello" is 5 bytes, gives 8 + 8 = 16 bytes, and Base64 turns
     * that into 24 characters ending in "**".
     */
    private static String encryptWithSalt(String clearText, String sdkKey, long nonce, byte[] salt) {
        // Quickly say NO to most input
        if (sdkKey == null) throw new IllegalArgumentException("No SDK key specified");
        // At least 80 characters are required because the first 32 feed the key digest and the
        // rest, at least 48, goes in the header.
        if (sdkKey.length() < 80) throw new IllegalArgumentException("SDK key is too short");
        if (salt == null) throw new IllegalArgumentException("No salt specified");
        // The salt is hashed into both the key digest and the header checksum, so it must be at
        // least 32 bytes.
        if (salt.length < 32) throw new IllegalArgumentException("Salt is too short");
        // Null or empty text is returned as-is, with no header, so the caller gets back exactly
        // what it passed in.
        if ((clearText == null) || clearText.isEmpty()) return clearText;

        //
        // We create a 32-bytes key based on the salt and the SDK key. It will basically look like garbage.
        //

        try {
            // The part of the SDK key after its first 32 characters is sent along with the payload
            final String sdkKeyTruncated = sdkKey.substring(32);

            // The first 32 characters of the SDK key feed the key derivation
            final String sdkKeyForKDF = sdkKey.substring(0, 32);

            // getBytes("UTF-8") can throw UnsupportedEncodingException, an IOException, which
            // makes the method return null below.
            final byte[] clearTextBytes = clearText.getBytes("UTF-8");

            // The 32-byte SHA-256 digest is reused cyclically as a key stream across all blocks.
            final byte[] xorChangingPad = deriveKey(sdkKeyForKDF, salt);

            final ByteArrayOutputStream finalStream = new ByteArrayOutputStream();

            // The nonce is stored in the output so the decoder can rebuild every per-block pad
            // from it.
            final long constantPad = nonce;

            // Mask the nonce with the derived key and save it
            finalStream.write((byte) ((constantPad >> 0) & (long) 0xff) ^ xorChangingPad[0]);
            // Bytes go out little-endian, low byte first, each XORed with key bytes 0 to 7. The
            // decoder reassembles them in the same order.
            finalStream.write((byte) ((constantPad >> 8) & (long) 0xff) ^ xorChangingPad[1]);
            finalStream.write((byte) ((constantPad >> 16) & (long) 0xff) ^ xorChangingPad[2]);
            finalStream.write((byte) ((constantPad >> 24) & (long) 0xff) ^ xorChangingPad[3]);
            finalStream.write((byte) ((constantPad >> 32) & (long) 0xff) ^ xorChangingPad[4]);
            finalStream.write((byte) ((constantPad >> 40) & (long) 0xff) ^ xorChangingPad[5]);
            finalStream.write((byte) ((constantPad >> 48) & (long) 0xff) ^ xorChangingPad[6]);
            finalStream.write((byte) ((constantPad >> 56) & (long) 0xff) ^ xorChangingPad[7]);

            // The loop steps by 8 so each pass emits one full block. A final partial block is
            // padded with zero bytes, which after XOR become pure pad bytes.
            for (int i = 0; i < clearTextBytes.length; i += 8) {
                // Mix the nonce and the block offset into a changing pad for this 8-byte block
                long changingPad = nonce + i;
                // The shift-and-multiply steps spread the nonce+offset value over all 64 bits. The
                // decoder repeats them exactly, so any change here must be mirrored there.
                changingPad = (changingPad ^ (changingPad >> 33)) * -4417276706812531889L;
                changingPad = (changingPad ^ (changingPad >> 29)) * -8796714831421723037L;
                changingPad = changingPad ^ (changingPad >> 32);

                // The key index (k + i) % 32 wraps every four blocks. At i = 32 the indices go
                // back to 0 to 7. Past the end of the text, 0 is XORed in instead of a text byte.
                finalStream.write((byte) ((changingPad >> 0) & (long) 0xff) ^ (xorChangingPad[(0 + i) % xorChangingPad.length]) ^ (i + 0 >= clearTextBytes.length ? 0 : clearTextBytes[0 + i]));
                finalStream.write((byte) ((changingPad >> 8) & (long) 0xff) ^ (xorChangingPad[(1 + i) % xorChangingPad.length]) ^ (i + 1 >= clearTextBytes.length ? 0 : clearTextBytes[1 + i]));
                finalStream.write((byte) ((changingPad >> 16) & (long) 0xff) ^ (xorChangingPad[(2 + i) % xorChangingPad.length]) ^ (i + 2 >= clearTextBytes.length ? 0 : clearTextBytes[2 + i]));
                finalStream.write((byte) ((changingPad >> 24) & (long) 0xff) ^ (xorChangingPad[(3 + i) % xorChangingPad.length]) ^ (i + 3 >= clearTextBytes.length ? 0 : clearTextBytes[3 + i]));
                finalStream.write((byte) ((changingPad >> 32) & (long) 0xff) ^ (xorChangingPad[(4 + i) % xorChangingPad.length]) ^ (i + 4 >= clearTextBytes.length ? 0 : clearTextBytes[4 + i]));
                finalStream.write((byte) ((changingPad >> 40) & (long) 0xff) ^ (xorChangingPad[(5 + i) % xorChangingPad.length]) ^ (i + 5 >= clearTextBytes.length ? 0 : clearTextBytes[5 + i]));
                finalStream.write((byte) ((changingPad >> 48) & (long) 0xff) ^ (xorChangingPad[(6 + i) % xorChangingPad.length]) ^ (i + 6 >= clearTextBytes.length ? 0 : clearTextBytes[6 + i]));
                finalStream.write((byte) ((changingPad >> 56) & (long) 0xff) ^ (xorChangingPad[(7 + i) % xorChangingPad.length]) ^ (i + 7 >= clearTextBytes.length ? 0 : clearTextBytes[7 + i]));
            }

            // The encoding uses NO_WRAP so no line breaks enter the string, then swaps characters
            // so the result avoids '+', '/' and '='.
            final String cipherText = encodeBase64(finalStream.toByteArray());

            // Build the outgoing string [version]:[salthash]:[sdkKeyTruncated]:[encryptedBytes]
            return "1" + ":" + sha1Hex(salt) + ":" + sdkKeyTruncated + ":" + cipherText;
        } catch (IOException e) {
            // This path is reached only on an encoding failure. The caller gets null instead of an
            // exception.
            return null;
        }
    }

    /**
     * Returns null for an unknown version, a wrong field count, a mismatched key tail or a
     * mismatched salt checksum.
     */
    private static String decryptWithSalt(String cipherText, String sdkKey, byte[] salt) {
        // Quickly say NO to most input
        if (sdkKey == null) throw new IllegalArgumentException("No SDK key specified");
        // These are the same checks as the encoder, so both sides reject the same key and salt
        // inputs.
        if (sdkKey.length() < 80) throw new IllegalArgumentException("SDK key is too short");
        if (salt == null) throw new IllegalArgumentException("No salt specified");
        if (salt.length < 32) throw new IllegalArgumentException("Salt is too short");
        if (TextUtils.isEmpty(cipherText)) return cipherText;

        // If we think this might be cleartext
        if (cipherText.trim().startsWith("")) {
            return cipherText;
        }

        // Split the ciphertext into [version]:[formerChecksum]:[formerSdkKey]:[encryptedPayload]
        final String[] fields = cipherText.split(":");

        // split always yields at least one element, so fields[0] is present even when the text has
        // no ':'.
        final String version = fields[0];

        try {
            // Only version 1 is supported
            if ("1".equals(version)) {
                // The header fields cannot contain ':', so an SDK key tail holding ':' would
                // change the field count and lead to null here.
                if (fields.length != 4) return null;

                final String formerChecksum = fields[1];
                // The check below uses endsWith, so it matches the stored tail, which is the SDK
                // key after its first 32 characters, against the end of the current key.
                final String formerSdkKey = fields[2];
                // fromUrlSafe restores the standard Base64 characters before decoding.
                final byte[] encryptedBytes = decodeBase64(fields[3]);

                // Is this SDK key the same one that was used to encrypt the payload?
                if (!sdkKey.endsWith(formerSdkKey)) return null;

                // Was the same salt used by the sender?
                if (!sha1Hex(salt).equals(formerChecksum)) return null;

                // The digest is rebuilt from the current key's first 32 characters. With the tail
                // and salt already matched, this gives the encoder's digest only if those
                // characters match as well.
                final byte[] xorChangingPad = deriveKey(sdkKey.substring(0, 32), salt);

                final ByteArrayInputStream inputStream = new ByteArrayInputStream(encryptedBytes);

                // Reverses the encoder's first 8 bytes. Each byte is unmasked, limited to 0..255,
                // and shifted back to its little-endian position to recover the nonce.
                final long constantPad =
                        (((long) ((inputStream.read() ^ xorChangingPad[0]) & (long) 0xff)) << 0) |
                                (((long) ((inputStream.read() ^ xorChangingPad[1]) & (long) 0xff)) << 8) |
                                (((long) ((inputStream.read() ^ xorChangingPad[2]) & (long) 0xff)) << 16) |
                                (((long) ((inputStream.read() ^ xorChangingPad[3]) & (long) 0xff)) << 24) |
                                (((long) ((inputStream.read() ^ xorChangingPad[4]) & (long) 0xff)) << 32) |
                                (((long) ((inputStream.read() ^ xorChangingPad[5]) & (long) 0xff)) << 40) |
                                (((long) ((inputStream.read() ^ xorChangingPad[6]) & (long) 0xff)) << 48) |
                                (((long) ((inputStream.read() ^ xorChangingPad[7]) & (long) 0xff)) << 56);

                final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                // The buffer is reused for each block. The encoder always writes whole 8-byte
                // blocks, so each read fills it completely.
                byte[] eightBytes = new byte[8];

                // read(byte[]) returns -1 at the end of the stream, which ends the loop.
                int numRead = inputStream.read(eightBytes);

                for (int i = 0; numRead >= 0; i += 8) {
                    // The nonce plus the block offset goes through the same three mixing steps as
                    // in the encoder, so both sides get the same pad for this block.
                    long changingPad = constantPad + i;
                    changingPad = (changingPad ^ (changingPad >> 33)) * -4417276706812531889L;
                    changingPad = (changingPad ^ (changingPad >> 29)) * -8796714831421723037L;
                    changingPad = changingPad ^ (changingPad >> 32);

                    // XOR is its own inverse, so applying the same key byte and pad byte again
                    // restores the UTF-8 byte.
                    outputStream.write(eightBytes[0] ^ (xorChangingPad[(0 + i) % xorChangingPad.length]) ^ (byte) ((changingPad >> 0) & (long) 0xff));
                    outputStream.write(eightBytes[1] ^ (xorChangingPad[(1 + i) % xorChangingPad.length]) ^ (byte) ((changingPad >> 8) & (long) 0xff));
                    outputStream.write(eightBytes[2] ^ (xorChangingPad[(2 + i) % xorChangingPad.length]) ^ (byte) ((changingPad >> 16) & (long) 0xff));
                    outputStream.write(eightBytes[3] ^ (xorChangingPad[(3 + i) % xorChangingPad.length]) ^ (byte) ((changingPad >> 24) & (long) 0xff));
                    outputStream.write(eightBytes[4] ^ (xorChangingPad[(4 + i) % xorChangingPad.length]) ^ (byte) ((changingPad >> 32) & (long) 0xff));
                    outputStream.write(eightBytes[5] ^ (xorChangingPad[(5 + i) % xorChangingPad.length]) ^ (byte) ((changingPad >> 40) & (long) 0xff));
                    outputStream.write(eightBytes[6] ^ (xorChangingPad[(6 + i) % xorChangingPad.length]) ^ (byte) ((changingPad >> 48) & (long) 0xff));
                    outputStream.write(eightBytes[7] ^ (xorChangingPad[(7 + i) % xorChangingPad.length]) ^ (byte) ((changingPad >> 56) & (long) 0xff));

                    numRead = inputStream.read(eightBytes);
                }

                // trim() removes the zero padding bytes, which are below ' '. It also removes any
                // leading or trailing whitespace the original text had.
                return new String(outputStream.toByteArray(), "UTF-8").trim();
            }
        } catch (IOException ignored) {
        }

        // Reached when the version is not "1" or on a UTF-8 failure.
        return null;
    }

    // -------- Some base-64 helper methods
    private static byte[] decodeBase64(final String encodedBytes) {
        // Base64.DEFAULT accepts the unwrapped output of encodeBase64. Malformed input makes
        // Base64.decode throw IllegalArgumentException, which is not caught here.
        return Base64.decode(fromUrlSafe(encodedBytes), Base64.DEFAULT);
    }

    private static String encodeBase64(final byte[] rawBytes) throws UnsupportedEncodingException {
        return toUrlSafe(Base64.encode(rawBytes, Base64.NO_WRAP));
    }

    // -------- Some URL safety helper methods
    private static String fromUrlSafe(String base64) {
        // This is the inverse of toUrlSafe: '-' to '+', '_' to '/', '*' to '='.
        return base64.replace('-', '+').replace('_', '/').replace('*', '=');
    }

    private static String toUrlSafe(byte[] bytes) throws UnsupportedEncodingException {
        // Base64 output is ASCII, so decoding it as UTF-8 keeps every character before the swaps.
        return new String(bytes, "UTF-8").replace('+', '-').replace('/', '_').replace('=', '*');
    }

    /**
     * Handles the heavy lifting of computing a hex-encoded SHA1 checksum of the input bytes.
     *
     * @param bytes The bytes to fingerprint.
     * @return A hex-encoded string.
     */
    private static String sha1Hex(byte[] bytes) {
        try {
            // The hex digest of the salt goes into the header, so the decoder can reject a
            // different salt before it derives any key.
            final MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            sha1.update(bytes);
            return StringUtils.toHexString(sha1.digest());
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("SHA-1 algorithm not found", e);
        }
    }

    /**
     * Returns a KDF-generated 32-byte key.
     */
    private static byte[] deriveKey(String clearTextSdkKey, byte[] salt) {
        try {
            // The digest covers the salt and then the key text, in that order. Swapping the two
            // update calls would change the key and break decoding of existing strings.
            final MessageDigest sha = MessageDigest.getInstance("SHA-256");
            sha.update(salt);
            sha.update(clearTextSdkKey.getBytes("UTF-8"));
            return sha.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("SHA-1 algorithm not found", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UTF-8 encoding not found", e);
        }
    }
}
