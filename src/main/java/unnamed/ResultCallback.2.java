package unnamed;

public interface ResultCallback extends ApiCallback {

    /**
     * Receives the result string; this is the only method added to ApiCallback.
     */
    void onResult(String result);
}
