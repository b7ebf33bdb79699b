/*
 * Computes MD5 digests and writes bytes as two-digit hex, with optional upper case and a separator
 * after each byte.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtils {
    public static String md5(byte[] bytes, boolean isHexUpper) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(bytes);
            byte[] digest = messageDigest.digest();
            return bytesToHex(digest, "", isHexUpper);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected; if it is
            // reached, the checked exception is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    public static String bytesToHex(byte[] bytes, String sep, boolean isHexUpper) {
        StringBuilder sb = new StringBuilder();
        for (byte byt : bytes) {
            // Masking with 255 maps a negative byte into 0 to 255, so -1 gives ff rather than
            // ffffffff. A value under 16 gets a leading 0 below, so 10 prints as 0a.
            String str = Integer.toHexString(byt & 255);
            if (isHexUpper) {
                str = str.toUpperCase();
            }
            if (str.length() == 1) {
                sb.append("0");
            }
            sb.append(str);
            // The separator also follows the last byte, so bytes 1 and 2 with a colon separator
            // give 01:02: with a trailing colon.
            sb.append(sep);
        }
        return sb.toString();
    }
}
