/*
 * The suggestions arrive as unparsed JSON text, and parsing is left to the implementer.
 */
package unnamed;

/**
 * Gets the suggestions for a typed keyword (AutoSuggestPresenter).
 */
public interface AutoCallback {

    void showAutoData(String data);
}
