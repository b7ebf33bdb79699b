/*
 * Upload scheduler that retries at once until an upload succeeds. After a success, the delay
 * becomes Long.MAX_VALUE.
 */
package unnamed;

import android.content.Context;

/**
 * After a successful run the delay becomes {@link Long#MAX_VALUE}.
 */

public class TimedSwipeHandler extends IntervalUploader {

    public boolean pending;

    public TimedSwipeHandler(Context context, SwipeConfig2 config, SwipeListener2 listener, SwipeState state) {
        super(context, config, listener, state);
    }

    @Override
    public long computeDelay() {
        return pending ? Long.MAX_VALUE : 0L;
    }

    @Override
    public boolean uploadEvents() {
        // Stores the result of each upload, so the next computeDelay reflects the most recent
        // attempt.
        return pending = super.uploadEvents();
    }
}
