/*
 * Shared by the ad SDK stand-ins (GDT com.qq.e, Pangle com.bytedance.sdk.openadsdk): the one plain
 * placeholder ad they "load". A solid block with the word 广告; nothing is fetched or drawn from
 * the network. Callbacks are posted on the main looper, as the SDKs deliver theirs.
 */
package standin;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class PlaceholderAdView extends TextView {

    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    public PlaceholderAdView(Context context, int heightDp) {
        super(context);
        setText("广告");
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        setTextColor(Color.parseColor("#FF333333"));
        setBackgroundColor(Color.parseColor("#FFE3D9C6"));
        // As wide as its container; a banner or feed ad at least heightDp high, a full-screen one
        // (heightDp 0) as high as its container.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                heightDp > 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT));
        if (heightDp > 0) {
            setMinHeight((int) (heightDp * context.getResources().getDisplayMetrics().density));
        }
    }
}
