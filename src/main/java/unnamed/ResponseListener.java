package unnamed;

/**
 * Receives the parsed result of an HttpClient request.
 */
public interface ResponseListener<T> {
}
