/*
 * A checked exception carrying only a message, so callers must catch or declare it.
 */
package unnamed;

/**
 * A frame's code is missing or not acceptable.
 */
public class CodeException extends Exception {
    public CodeException(String message) {
        super(message);
    }
}
