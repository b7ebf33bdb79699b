/*
 * Uses one HttpClient3 for every call. requestUserInfo decrypts the reply into the userInfo
 * LiveData that the screen observes. The report methods add the stored authorization and send the
 * map to the report endpoint.
 */
package unnamed;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evvelio.xiaoshuo.Bean.ReadBean;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Data of the main screen: the user info (fetched on every return to the screen, it drives the red
 * dot of the tabs) and the screen's event reports (book city, welfare, popups) to the event log.
 */
public class MainViewModel extends AndroidViewModel {
    public final MutableLiveData<String> userInfo = new MutableLiveData<>();
    public final HttpClient3 httpClient = new HttpClient3();

    public MainViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<String> getUserInfo() {
        return userInfo;
    }

    public void requestUserInfo(ArrayMap<String, Object> params) {
        httpClient.request(ApiUrls.userInfoUrl, params, new HttpCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A failed request is only logged, and userInfo keeps its previous value.
                e.printStackTrace();
            }

            @Override
            public ReadBean onResponse(Response response) throws IOException {
                try {
                    // setValue, unlike postValue, must run on the main thread, so this depends on
                    // HttpClient3 calling back there. A decrypt failure is only logged.
                    userInfo.setValue(ResponseDecryptor.decrypt(response.body().string()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
    }

    /**
     * The three report methods below differ only in name; the map's own fields tell the events
     * apart.
     */
    public void reportBookCity(ArrayMap<String, Object> params) {
        report(params);
    }

    public void reportBenefits(ArrayMap<String, Object> params) {
        report(params);
    }

    public void reportPopup(ArrayMap<String, Object> params) {
        report(params);
    }

    /**
     * Sends one event {topic, action, uuid, content} for the signed-in user; the reply is not read.
     */
    public void report(ArrayMap<String, Object> params) {
        // Writes into the caller's map and overwrites any authorization already there; with no
        // stored value, the empty string is sent.
        params.put("authorization", new PrefsHelper(getApplication()).get("authorization", ""));
        httpClient.request(ApiUrls.REPORT, params, new HttpCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                e.printStackTrace();
            }

            @Override
            public ReadBean onResponse(Response response) throws IOException {
                return null;
            }
        });
    }
}
