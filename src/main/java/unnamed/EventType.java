package unnamed;

/**
 * The kind of an event handed to an EventListener.
 */
public interface EventType {
}
