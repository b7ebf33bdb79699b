/*
 * Adds one data callback to the request-state methods inherited from ApiCallback.
 */
package unnamed;

/**
 * Receives the decrypted user-info reply (UserInfo JSON).
 */
public interface UserInfoView extends ApiCallback {
    void showUserInfoData(String data);
}
