/*
 * Keeps the title and message in fields and copies them into the views through bind, so setters
 * show up whether they are called before or after the dialog is created.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evvelio.xiaoshuo.R;

/**
 * A progress dialog with a title and a message ("正在加载免广告视频中...", "换源中...").
 */
public class LoadingDialog extends Dialog {

    public TextView titleView;
    public TextView messageView;
    public CharSequence title;
    public CharSequence message;

    /** themeResId is a style of the app; a caller's plain number falls back to the reader's dialog style. */
    public LoadingDialog(Context context, int themeResId) {
        // Tests the id's top byte: an id such as 0x7f0e0001 passes, while 0 or any small number
        // shifts to 0 and falls back.
        super(context, (themeResId >>> 24) == 0x7f ? themeResId : R.style.ReaderDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading_progress);
        titleView = findViewById(R.id.dialog_loading_title);
        messageView = findViewById(R.id.dialog_loading_message);
        bind();
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        bind();
    }

    public void setMessage(String message) {
        this.message = message;
        bind();
    }

    public void bind() {
        // The views exist only after onCreate. Until then the setters just store values, and the
        // call in onCreate applies them.
        if (titleView == null) return;
        titleView.setText(title);
        // An empty or null title hides the title row, while the message is always set.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        messageView.setText(message);
    }
}
