/*
 * Holds four drawable resource ids as int constants, one per phone maker, taken from the app's
 * generated R class.
 */
package unnamed;

import com.evvelio.xiaoshuo.R;

/**
 * The notification icons NotificationHelper picks by phone maker.
 */
public final class IconIds {
    public static final int xiaomi = R.drawable.ic_push_xiaomi;
    public static final int huawei = R.drawable.ic_push_huawei;
    public static final int oppo = R.drawable.ic_push_oppo;
    public static final int vivo = R.drawable.ic_push_vivo;
}
