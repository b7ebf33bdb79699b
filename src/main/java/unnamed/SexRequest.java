/*
 * Routes the reply text to SexView.showSavePreferData through the deliver hook.
 */
package unnamed;

/**
 * Saves the reader's gender {authorization, sex} and hands the decrypted reply to the SexView.
 */
public class SexRequest extends LifecycleRequest<SexView> {
    @Override
    protected void deliver(SexView view, String json) {
        view.showSavePreferData(json);
    }
}
