/*
 * Screens receive raw JSON; showSavePreferData does nothing unless overridden.
 */
package unnamed;

/**
 * Receives the reading-preference choices (PreferencePresenter) and the save result.
 */
public interface PreferenceView extends ApiCallback, BaseView {

    void showSexPreferData(String data);

    default void showSavePreferData(String data) {
    }
}
