/*
 * LifecycleRequest does the request, and this subclass only hands the reply string to
 * showWelfareData.
 */
package unnamed;

/**
 * Loads the invite activity of the welfare tab {authorization}; the decrypted reply goes to the WelfareView.
 */
public class WelfareRequest extends LifecycleRequest<WelfareView> {
    @Override
    protected void deliver(WelfareView view, String json) {
        view.showWelfareData(json);
    }
}
