/*
 * Construct with the total and tick lengths in ms, then call start(). Each tick keeps the button
 * disabled and shows the seconds left; onFinish restores the retry text and enables the button.
 */
package unnamed;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Resend countdown of the get-code button: disables the view and shows the seconds left, then enables it again.
 */
public class CodeCountDownTimer extends CountDownTimer {
    public TextView view;
    public Context context;

    public CodeCountDownTimer(long millisInFuture, long countDownInterval, TextView view, Context context) {
        super(millisInFuture, countDownInterval);
        this.view = view;
        this.context = context;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setEnabled(false);
        // Integer division truncates, so 59,400 ms left shows "59s".
        view.setText(millisUntilFinished / 1000 + "s后重新获取");
    }

    @Override
    public void onFinish() {
        view.setText("重新获取验证码");
        view.setEnabled(true);
    }
}
