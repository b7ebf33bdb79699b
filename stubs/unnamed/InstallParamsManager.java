package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the install-attribution SDK (ShareInstall): it tells the app the parameters it was
 * installed with, such as {"users_uuid":..,"active_uuid":..} for an install from an invite link.
 * Nothing is fetched: a plain install answers "", and only an install from a link (a test's own
 * call to setInstallParams) gives other parameters.
 */
public class InstallParamsManager {
    public static final InstallParamsManager instance = new InstallParamsManager();
    public Context context;
    public String installParams = "";

    public static InstallParamsManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void setInstallParams(String params) {
        installParams = params == null ? "" : params;
    }

    /**
     * Answers on the main thread, as the SDK does once its attribution request returns.
     */
    public void getInstallParams(final InstallParamsListener listener) {
        final String params = installParams;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInstallParams(params);
            }
        });
    }
}
