/*
 * Each character is drawn on its own, uniformly from the 62 letters and digits, using one
 * SecureRandom shared by all calls.
 */
package unnamed;

import java.security.SecureRandom;

/**
 * Random key material for the request encryption: a 24-character key and an 8-character iv.
 */
public class KeyGenerator {

    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A random string of letters and digits of the given length. */
    public static String randomString(int length) {
        // Length 0 gives an empty string; a negative length makes the StringBuilder constructor
        // throw.
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
