/*
 * Every method has an empty default, so an implementer overrides only the replies it uses.
 * showReadData also carries a second string named paper.
 */
package unnamed;

/**
 * View of ReadRequester (the recommend popup data) and AppUpdateRequester (the update data):
 * loading states, then the decrypted reply.
 */
public interface ReadView3 extends ApiCallback {
    default void showContent(String data) {
    }

    default void showError() {
    }

    default void showAppUpdateData(String data) {
    }

    default void showReadData(String data, String paper) {
    }
}
