/*
 * Sends the decrypted search reply text to the LoadCallback's showResultData.
 */
package unnamed;

/**
 * Runs a search {authorization, net, device_number, temp_ssp, keyword, type}.
 */
public class SearchPresenter extends ReplyRequest<LoadCallback> {

    @Override
    protected void deliver(LoadCallback view, String json) {
        view.showResultData(json);
    }
}
