/*
 * Stand-in for the Pangle (ByteDance ad SDK) constants, which no registry serves.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int INTERACTION_TYPE_BROWSER = 2;
    int INTERACTION_TYPE_LANDING_PAGE = 3;
    int INTERACTION_TYPE_DOWNLOAD = 4;
    int VERTICAL = 1;
    int HORIZONTAL = 2;

    /** Where a reward video is shown from. */
    enum RitScenes {
        HOME_OPEN_BONUS, GAME_MORE_OPPORTUNITIES, CUSTOMIZE_SCENES
    }
}
