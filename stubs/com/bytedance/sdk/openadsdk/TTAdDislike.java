/*
 * Stand-in for the Pangle (ByteDance ad SDK) "not interested" callbacks, which no registry serves.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
