package unnamed;

/**
 * Delivers parsed results or failures for pending requests.
 */
public interface ResponseHandler {
    /**
     * The runnable is extra work tied to delivering this response.
     */
    void handleResponse(PendingRequest<?> request, ParsedResponse<?> response, Runnable runnable);

    void handleError(PendingRequest<?> request, RequestFailure error);

    void handleResponse(PendingRequest<?> request, ParsedResponse<?> response);
}
