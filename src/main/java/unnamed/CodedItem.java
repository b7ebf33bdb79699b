/*
 * Extends WebSocketFrame with getters for a code and a label, each declaring its own exception.
 */
package unnamed;

public interface CodedItem extends WebSocketFrame {
    public int getCode() throws CodeException;

    public String getLabel() throws LabelException;
}
