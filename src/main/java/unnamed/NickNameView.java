/*
 * Declares the one callback through which a nickname-change reply arrives.
 */
package unnamed;

/**
 * Gets the decrypted reply of a nickname change (NickNamePresenter).
 */
public interface NickNameView {
    void showNickNameData(String data);
}
