/*
 * The constructor binds everything, so the dialog is ready as soon as it is shown. It sets the
 * texts directly and loads the avatar through Glide. The jump button is either hidden or, on tap,
 * closes the dialog before passing jumpPage to MyApplication.dispatchPushJump.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evvelio.xiaoshuo.MyApplication;
import com.evvelio.xiaoshuo.R;

/**
 * One message of the message centre: avatar, title, time and text, a close button and, when the message names a page
 * (jump_page), a button that hands that page code to the app's page router.
 */
public class MessageDetailPopup extends Dialog {

    public MessageDetailPopup(Activity activity, String name, String ctime, String headIco, String title, String message,
                              String jumpType, String jumpPage, String token) {
        super(activity);
        // Must run before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_msg_detail);
        ((TextView) findViewById(R.id.msg_popup_name)).setText(name);
        ((TextView) findViewById(R.id.msg_popup_time)).setText(ctime);
        ((TextView) findViewById(R.id.msg_popup_chaper)).setText(title);
        ((TextView) findViewById(R.id.msg_popup_content)).setText(message);
        // The default avatar covers three cases: while the image loads, when headIco is null, and
        // when the load fails.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.img_default_avatar)
                .fallback(R.drawable.img_default_avatar).error(R.drawable.img_default_avatar);
        // Glide.with(activity) ties the load to the activity's lifecycle, and circleCrop makes the
        // avatar round.
        Glide.with(activity).load(headIco).apply(options).circleCrop().into((ImageView) findViewById(R.id.msg_popup_iv));
        findViewById(R.id.msg_popup_cancel).setOnClickListener(v -> dismiss());
        View jump = findViewById(R.id.msg_popup_btn);
        // A null or empty jumpPage hides the button, so only messages that name a page offer it.
        if (TextUtils.isEmpty(jumpPage)) {
            jump.setVisibility(View.GONE);
        } else {
            jump.setOnClickListener(v -> {
                dismiss();
                ((MyApplication) activity.getApplication()).dispatchPushJump(jumpPage);
            });
        }
    }
}
