/*
 * A single callback that carries an int code; no codes are defined here.
 */
package unnamed;

/**
 * Told of an AnimatedDrawable's events by their code.
 */
public interface DrawableListener {
    void onEvent(int code);
}
