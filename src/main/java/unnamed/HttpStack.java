package unnamed;

public interface HttpStack {

    /**
     * Either returns a response or signals failure by throwing HttpError.
     */
    NetworkResponse2 performRequest(HttpRequest<?> request) throws HttpError;

}
