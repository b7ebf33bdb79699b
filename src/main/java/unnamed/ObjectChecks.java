/*
 * Holds one static test that is true exactly when its argument is null.
 */
package unnamed;

/**
 * Null checks of the install-attribution SDK's helpers.
 */
public final class ObjectChecks {
    public static boolean isNull(Object object) {
        return object == null;
    }
}
