package unnamed;

/**
 * The common type of the event listeners.
 */
public interface BaseListener {
}
