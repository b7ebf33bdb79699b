package unnamed;

public interface TextCallback extends ApiCallback {

    void onResult(String url);

}
