/*
 * Accepts a nickname only when it is non-null and at least 3 characters long, so both "ab" and
 * null fail.
 */
package unnamed;

import android.text.TextUtils;

/**
 * Checks a nickname before it is saved.
 */
public class NameValidator {
    /** A user name has at least 3 characters. */
    public static boolean isUserName(String name) {
        return !TextUtils.isEmpty(name) && name.length() >= 3;
    }
}
