/*
 * Callbacks for a Selection becoming selected or becoming deselected.
 */
package unnamed;

public interface SelectionListener {
    void onDeselected(Selection selection);

    void onSelected(Selection selection);
}
