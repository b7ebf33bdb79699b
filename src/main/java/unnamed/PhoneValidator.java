/*
 * A static check of a phone string against one pattern.
 */
package unnamed;

import android.text.TextUtils;

/**
 * Checks a mainland mobile number: 11 digits, starting with 1 and a second digit from 3 to 9.
 */
public class PhoneValidator {
    public static boolean isValid(String phone) {
        // Null or empty fails first; matches needs the whole string to fit, so a +86 prefix fails.
        return !TextUtils.isEmpty(phone) && phone.matches("1[3-9]\\d{9}");
    }
}
