/*
 * A checked exception that carries only a message; callers must catch or declare it.
 */
package unnamed;

/**
 * A frame's label is missing or not acceptable.
 */
public class LabelException extends Exception {
    public LabelException(String message) {
        super(message);
    }
}
