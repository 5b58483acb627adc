/*
 * Computes MD5 digests of UTF-8 text and writes them as lowercase hex, either alone or spliced
 * into the text itself.
 */
package app.translate.api;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Returns 32 lowercase hex characters for non-null text, and null for null text.
     */
    public static String md5Hex(String text) {
        if (text == null) {
            return null;
        }
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            byte[] bytes;
            try {
                // Every Java platform must support UTF-8, so this catch is not reached in
                // practice.
                bytes = text.getBytes("utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                bytes = null;
            }
            instance.update(bytes);
            return toHex(instance.digest());
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /* Inserts the hex digest after the first nine characters of the text. */
    public static String insertMd5(String text) {
        if (text == null) {
            return null;
        }
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            byte[] bytes;
            try {
                bytes = text.getBytes("utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                bytes = null;
            }
            instance.update(bytes);
            byte[] digest = instance.digest();
            // For text of length n the result has n + 32 characters; text shorter than nine
            // characters makes substring throw StringIndexOutOfBoundsException.
            return text.substring(0, 9) + toHex(digest) + text.substring(9);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        int i = 0;
        for (byte b : bytes) {
            // The byte is sign-extended when promoted to int, so each nibble is masked with 15:
            // byte -1 gives 15 and 15, written as ff.
            chars[i++] = HEX_DIGITS[(b >>> 4) & 15];
            chars[i++] = HEX_DIGITS[b & 15];
        }
        return new String(chars);
    }
}
