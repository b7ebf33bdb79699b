/*
 * Lazily creates one ApiClient and registers itself as that client's callback. Replies for
 * USER_INFO have their data field made into an object and are then posted to LiveData. onCleared
 * cancels the client and releases it.
 */
package unnamed;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** Loads the logged-in user's profile (nickname, avatar, message counts) and posts the reply JSON. */
public class UserInfoViewModel extends ViewModel implements ApiCallback {
    public ApiClient userPresenter;
    public MutableLiveData<String> userInfoData = new MutableLiveData<>();

    public LiveData<String> getUserInfoData() {
        return userInfoData;
    }

    public void requestUserInfo(ArrayMap<String, Object> p) {
        // The client is created on the first request and reused after that. The callback is set
        // only if none is set yet, so a callback already on the client stays in place.
        if (userPresenter == null) {
            userPresenter = new ApiClient();
        }
        if (userPresenter.getCallback() == null) {
            userPresenter.setCallback(this);
        }
        userPresenter.request(ApiUrls.USER_INFO, p);
    }

    @Override
    public void onResponse(String callbackPoint, String response) {
        // Replies for other endpoints are ignored. callbackPoint must not be null, or equals is
        // called on null and throws.
        if (callbackPoint.equals(ApiUrls.USER_INFO)) {
            // An empty profile comes as [] or ""; it is turned into an object so UserInfo parses.
            response = response.replace("\"data\":" + "[]", "\"data\":" + "{}");
            response = response.replace("\"data\":" + "\"\"", "\"data\":" + "{}");
            // postValue can be called from any thread. If several posts happen before the main
            // thread runs, observers see only the last value.
            userInfoData.postValue(response);
        }
    }

    @Override
    protected void onCleared() {
        if (userPresenter != null) {
            userPresenter.cancel();
            // Pending calls are cancelled first, and then the client is released.
            userPresenter.release();
        }
    }
}
