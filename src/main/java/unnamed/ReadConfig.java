/*
 * Process-wide singleton that holds the reader's state. Persisted settings are read from and
 * written to PrefsHelper on every call, with no cached copy, so a change is visible at once to
 * every caller. The book, shelf and reward values are plain fields that last until the process
 * ends. setAdConfig parses the server's ad reply once and the ad getters return the parsed values,
 * so it must run before they mean anything; until then the ints are 0 and the type strings are
 * empty. Many getters and setters are only other names for the same few fields.
 */
package unnamed;

import com.evvelio.xiaoshuo.MyApplication;

import org.json.JSONObject;

/**
 * The reader's state. Reading settings (theme, page mode, font, spacing, night mode, volume keys,
 * brightness) persist in the prefs; the book being read, its on-shelf state and the reward / ad
 * flags live for the process. The ad values come from the ad config reply (setAdConfig):
 * screen_span_page, video_span_page, active_video_no_ad_page, video_no_ad_type,
 * active_video_no_ad_type, active_video, continuous_read_ad, is_new, no_ad_page, chapter, chapter_end,
 * new_book_no_ad_type, seen_book_no_ad_type, cutting_screen_had_no_ad_type.
 */
public class ReadConfig {

    /**
     * Keys in the prefs. If a key is renamed, the value saved under the old key is no longer read
     * and users fall back to the default.
     */
    private static final String KEY_THEME = "read_theme";
    private static final String KEY_PAGE_MODE = "read_page_mode";
    private static final String KEY_FONT_SIZE = "read_font_size";
    private static final String KEY_LINE_SPACING = "read_line_spacing";
    private static final String KEY_NIGHT = "read_night_mode";
    private static final String KEY_VOLUME = "read_volume_turn_page";
    private static final String KEY_FONT_PATH = "read_font_path";
    private static final String KEY_BRIGHTNESS = "read_brightness";
    private static final String KEY_BRIGHTNESS_AUTO = "read_brightness_auto";
    private static final String KEY_FIRST_LAUNCH = "first_launch";
    private static final String KEY_GUIDE = "read_guide_shown";
    private static final String KEY_GUIDE_1 = "read_guide_1_shown";
    private static final String KEY_GUIDE_2 = "read_guide_2_shown";
    private static final String KEY_GUIDE_3 = "read_guide_3_shown";

    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static ReadConfig instance;

    /**
     * Built on the application context, so the singleton holds no reference to a screen.
     */
    private final PrefsHelper prefs = new PrefsHelper(MyApplication.getContext());

    private String bookUuid;
    private String bookName;
    private String chapterTitle;
    /** 1 the book is on the shelf, 2 not. */
    private int shelfState = 2;
    private int copyrightType;
    private int haveVideo;
    private int canCacheNum;
    private boolean offShelf;
    /**
     * The type 1 reward flag. isAdFree, setGdtRewardGranted, setAutoRewardVideo and their other
     * names all read or write this one field.
     */
    private boolean gdtRewardActive;
    /**
     * The type 2 reward flag. setRewardAdFree, setRewardGranted and setRewardUnlocked all
     * overwrite it, so the last call wins whatever name it used.
     */
    private boolean ttRewardActive;
    private boolean adRequested;

    /**
     * The raw reply, kept as received even when it can't be parsed.
     */
    private String adConfig;
    private int adPage;
    private int adRefreshPage;
    private int freePageCount;
    /**
     * The type strings start empty rather than null, so callers can test or split them before any
     * config arrives.
     */
    private String adTypes = "";
    private String extraAdTypes = "";
    private int rewardSwitch;
    /**
     * Starts true: ads stay on until a config brings continuous_read_ad with a value other than 1.
     */
    private boolean adEnabled = true;
    private int userType;
    private int adFreePageCount;
    private int pageAdMode;
    private int chapterAdMode;
    private String newBookAdTypes = "";
    private String seenBookAdTypes = "";
    private String readAdTypes = "";
    private boolean readAdFree;
    private boolean newBookAdFree;
    private boolean seenBookAdFree;
    private String pendingAdId = "";
    private int userLevel;
    private int adClickMode;
    /**
     * Wait time in milliseconds; setAdConfig does not change it.
     */
    private int adLoadTime = 3000;
    private boolean navigationBarShown;

    /**
     * Synchronized, so two threads calling at the same moment still get one instance.
     */
    public static synchronized ReadConfig getInstance() {
        if (instance == null) {
            instance = new ReadConfig();
        }
        return instance;
    }

    // The book being read.

    public String getBookUuid() {
        return bookUuid;
    }

    public void setBookUuid(String bookUuid) {
        this.bookUuid = bookUuid;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    /** The reader's user, as the event log names it: the stored authorization. */
    public String getUserId() {
        // Returns an empty string when no authorization is stored. The cast assumes the value was
        // saved as a String.
        return (String) prefs.get("authorization", "");
    }

    /** On-shelf state: 1 opened from / added to the shelf, 2 not. */
    public void setReadType(int state) {
        shelfState = state;
    }

    /**
     * Another name for getShelfState: both return shelfState.
     */
    public int getReadMode() {
        return shelfState;
    }

    public int getShelfState() {
        return shelfState;
    }

    public void setCopyrightType(int copyrightType) {
        this.copyrightType = copyrightType;
    }

    public void setHaveVideo(int haveVideo) {
        this.haveVideo = haveVideo;
    }

    public void setCanCacheNum(int canCacheNum) {
        this.canCacheNum = canCacheNum;
    }

    public void setOffShelf(Boolean offShelf) {
        // A null Boolean counts as false instead of throwing on unboxing.
        this.offShelf = offShelf != null && offShelf;
    }

    public void setFirstLaunch(boolean firstLaunch) {
        // Only written to the prefs; no getter here reads it back.
        prefs.put(KEY_FIRST_LAUNCH, firstLaunch);
    }

    // Reading settings (persisted).

    public ReadTheme getTheme() {
        int index = (Integer) prefs.get(KEY_THEME, 0);
        // Clamps the stored index into range, so an out-of-range value never throws. With six
        // themes, a stored 9 gives index 5 (YELLOW_PICTURE) and a stored -1 gives 0 (YELLOW).
        return ReadTheme.values()[Math.max(0, Math.min(index, ReadTheme.values().length - 1))];
    }

    public ReadTheme getReadTheme() {
        return getTheme();
    }

    public void setTheme(ReadTheme theme) {
        // The theme is stored by ordinal, so the declaration order of ReadTheme is part of the
        // saved format.
        prefs.put(KEY_THEME, theme.ordinal());
    }

    public PageMode getPageMode() {
        // Defaults to SIMULATION. The stored ordinal is used as is, with no clamping, so adding or
        // reordering PageMode constants changes what saved values mean.
        return PageMode.values()[(Integer) prefs.get(KEY_PAGE_MODE, PageMode.SIMULATION.ordinal())];
    }

    public void setPageMode(PageMode mode) {
        prefs.put(KEY_PAGE_MODE, mode.ordinal());
    }

    public int getFontSize() {
        // Defaults to 18 when nothing has been saved.
        return (Integer) prefs.get(KEY_FONT_SIZE, 18);
    }

    public void setFontSize(int size) {
        prefs.put(KEY_FONT_SIZE, size);
    }

    public int getLineSpacing() {
        // Defaults to 40 when nothing has been saved.
        return (Integer) prefs.get(KEY_LINE_SPACING, 40);
    }

    public void setLineSpacing(int spacing) {
        prefs.put(KEY_LINE_SPACING, spacing);
    }

    public boolean isNightMode() {
        // The cast to Boolean holds because setNightMode only ever writes booleans under this key.
        return (Boolean) prefs.get(KEY_NIGHT, false);
    }

    public void setNightMode(boolean night) {
        prefs.put(KEY_NIGHT, night);
    }

    public boolean isVolumeTurnPage() {
        return (Boolean) prefs.get(KEY_VOLUME, false);
    }

    public void setVolumeTurnPage(boolean volumeTurnPage) {
        prefs.put(KEY_VOLUME, volumeTurnPage);
    }

    public String getFontPath() {
        // Returns an empty string when no font has been chosen.
        return (String) prefs.get(KEY_FONT_PATH, "");
    }

    public void setFontPath(String fontPath) {
        prefs.put(KEY_FONT_PATH, fontPath);
    }

    public int getBrightness() {
        // Defaults to 50 when nothing has been saved.
        return (Integer) prefs.get(KEY_BRIGHTNESS, 50);
    }

    public void setBrightness(int brightness) {
        prefs.put(KEY_BRIGHTNESS, brightness);
    }

    public void setBrightnessAuto(boolean auto) {
        prefs.put(KEY_BRIGHTNESS_AUTO, auto);
    }

    /** True when the reader follows the system brightness. */
    public boolean isSystemBrightness() {
        // Defaults to true, so a fresh install follows the system brightness until
        // setBrightnessAuto(false) is called.
        return (Boolean) prefs.get(KEY_BRIGHTNESS_AUTO, true);
    }

    // Ads and rewards.

    // Two reward states, each set when its reward video is earned and cleared when the reader
    // closes: type 1 (the automatic / GDT video) and type 2 (the unlock / TT video). The reader's
    // parts name each under several names.

    public boolean isAdFree() {
        // Reads the type 1 flag, the same value isGdtRewardActive and isAutoRewardVideo return.
        return gdtRewardActive;
    }

    public void setAdFree(boolean adFree) {
        gdtRewardActive = adFree;
    }

    public boolean isRewardAdFree() {
        return ttRewardActive;
    }

    public void setRewardAdFree(boolean rewardAdFree) {
        ttRewardActive = rewardAdFree;
    }

    public void setGdtRewardGranted(boolean granted) {
        gdtRewardActive = granted;
    }

    public boolean isGdtRewardActive() {
        return gdtRewardActive;
    }

    public void setRewardGranted(boolean granted) {
        ttRewardActive = granted;
    }

    public boolean isTtRewardActive() {
        return ttRewardActive;
    }

    public boolean isRewardGranted() {
        // Same field as isTtRewardActive and isRewardAdFree.
        return ttRewardActive;
    }

    public void setRewardUnlocked(boolean unlocked) {
        ttRewardActive = unlocked;
    }

    // No part of the app grants the video or daily reward, nor a luck draw: they stay off.

    public boolean isVideoRewarded() {
        return false;
    }

    public boolean isVideoRewardActive() {
        return false;
    }

    public boolean isLuckDrawn() {
        return false;
    }

    public void setAutoRewardVideo(boolean autoRewardVideo) {
        // Another name for the type 1 flag. Setting it also changes what isAdFree and
        // isGdtRewardActive return.
        gdtRewardActive = autoRewardVideo;
    }

    public boolean isAutoRewardVideo() {
        return gdtRewardActive;
    }

    public boolean isReadAdFree() {
        return readAdFree;
    }

    public void setReadAdFree(boolean free) {
        readAdFree = free;
    }

    /** A reward video (automatic or asked for) frees the next pages of ads until the reader clears it. */
    public boolean isVideoAdFree() {
        // For example, type 1 false and type 2 true gives true.
        return gdtRewardActive || ttRewardActive;
    }

    public void setVideoAdFree(boolean free) {
        // Writes both flags together, so setVideoAdFree(false) clears type 1 and type 2 at once.
        gdtRewardActive = free;
        ttRewardActive = free;
    }

    public boolean isNewBookAdFree() {
        return newBookAdFree;
    }

    public void setNewBookAdFree(boolean free) {
        // Same field that setNewBookAdEnabled writes.
        newBookAdFree = free;
    }

    public boolean isSeenBookAdFree() {
        return seenBookAdFree;
    }

    public void setSeenBookAdFree(boolean free) {
        // Same field that setSeenBookAdEnabled writes.
        seenBookAdFree = free;
    }

    // Reader guides, shown once (persisted).

    public boolean isGuideShown() {
        // Persisted, so once set to true the guide stays hidden across restarts until it is set
        // back to false.
        return (Boolean) prefs.get(KEY_GUIDE, false);
    }

    public void setGuideShown(boolean shown) {
        prefs.put(KEY_GUIDE, shown);
    }

    public boolean isFirstGuideShown() {
        return (Boolean) prefs.get(KEY_GUIDE_1, false);
    }

    public void setFirstGuideShown(boolean shown) {
        prefs.put(KEY_GUIDE_1, shown);
    }

    public boolean isSecondGuideShown() {
        return (Boolean) prefs.get(KEY_GUIDE_2, false);
    }

    public void setSecondGuideShown(boolean shown) {
        prefs.put(KEY_GUIDE_2, shown);
    }

    public boolean isThirdGuideShown() {
        return (Boolean) prefs.get(KEY_GUIDE_3, false);
    }

    public void setThirdGuideShown(boolean shown) {
        prefs.put(KEY_GUIDE_3, shown);
    }

    public boolean isDailyRewardActive() {
        // Always false; nothing in this class sets a daily reward.
        return false;
    }
    public void setAdRequested(boolean adRequested) {
        this.adRequested = adRequested;
    }

    /** The new-book ad-free rule: set when the book is opened, read (and cleared) as isNewBookAdFree. */
    public void setNewBookAdEnabled(boolean enabled) {
        newBookAdFree = enabled;
    }

    /** The read-book ad-free rule: set when the book is opened, read (and cleared) as isSeenBookAdFree. */
    public void setSeenBookAdEnabled(boolean enabled) {
        seenBookAdFree = enabled;
    }

    /** Stores the ad config reply (JSON) and takes the reader's ad values from it. */
    public void setAdConfig(String json) {
        // Stored before parsing, so the raw text is kept even when the JSON turns out to be
        // unreadable.
        adConfig = json;
        try {
            JSONObject config = new JSONObject(json);
            // Accepts either a bare config object or one wrapped in "data". When "data" is missing
            // or is not an object, the top level is read instead.
            if (config.has("data") && config.optJSONObject("data") != null) {
                config = config.getJSONObject("data");
            }
            // Each optInt or optString passes the current value as its fallback, so a key missing
            // from the reply keeps the earlier value. For example, a reply without
            // screen_span_page leaves adPage as it was.
            adPage = config.optInt("screen_span_page", adPage);
            adRefreshPage = config.optInt("video_span_page", adRefreshPage);
            freePageCount = config.optInt("active_video_no_ad_page", freePageCount);
            adTypes = config.optString("video_no_ad_type", adTypes);
            extraAdTypes = config.optString("active_video_no_ad_type", extraAdTypes);
            rewardSwitch = config.optInt("active_video", rewardSwitch);
            // Only the value 1 turns ads on; 0, 2 or any other number turns them off. When the key
            // is missing, the fallback is 1 or 0 from the current flag, so the flag keeps its
            // state.
            adEnabled = config.optInt("continuous_read_ad", adEnabled ? 1 : 0) == 1;
            userType = config.optInt("is_new", userType);
            adFreePageCount = config.optInt("no_ad_page", adFreePageCount);
            pageAdMode = config.optInt("chapter", pageAdMode);
            chapterAdMode = config.optInt("chapter_end", chapterAdMode);
            newBookAdTypes = config.optString("new_book_no_ad_type", newBookAdTypes);
            seenBookAdTypes = config.optString("seen_book_no_ad_type", seenBookAdTypes);
            readAdTypes = config.optString("cutting_screen_had_no_ad_type", readAdTypes);
        } catch (Exception e) {
            // A malformed reply is logged and swallowed, so the values parsed from the previous
            // config stay in force.
            LogUtils.log("ReadConfig", "unreadable ad config: " + e.getMessage());
        }
    }

    /** Pages between two ad pages. */
    public int getAdPage() {
        return adPage;
    }

    /** Pages between two video prompts. */
    public int getAdRefreshPage() {
        return adRefreshPage;
    }

    /** Pages without ads that a reward video grants. */
    public int getFreePageCount() {
        return freePageCount;
    }

    /**
     * Type 1 and type 2 share one page count: both this and getTtFreePageCount read freePageCount.
     */
    public int getGdtFreePageCount() {
        return freePageCount;
    }

    public int getTtFreePageCount() {
        return freePageCount;
    }

    /** Ad positions a reward video removes, e.g. "1,3". */
    public String getAdTypes() {
        return adTypes;
    }

    /**
     * getGdtAdTypes, getTtAdTypes and getVideoAdTypes all return adTypes.
     */
    public String getGdtAdTypes() {
        return adTypes;
    }

    public String getTtAdTypes() {
        return adTypes;
    }

    /** Ad positions the active reward video removes. */
    public String getExtraAdTypes() {
        return extraAdTypes;
    }

    /** 1 when the reward video is offered. */
    public int getRewardSwitch() {
        return rewardSwitch;
    }

    public boolean isAdEnabled() {
        return adEnabled;
    }

    public void setAdEnabled(boolean enabled) {
        adEnabled = enabled;
    }

    /** Pages at the start of a book without ads. */
    public int getAdFreePageCount() {
        return adFreePageCount;
    }

    /**
     * getAutoRewardFreePages and getRewardFreePages are two more names for freePageCount.
     */
    public int getAutoRewardFreePages() {
        return freePageCount;
    }

    public int getRewardFreePages() {
        return freePageCount;
    }

    /** 1 ad pages inside chapters on, 2 off. */
    public int getPageAdMode() {
        return pageAdMode;
    }

    /** 1 ad at the chapter end on, 2 off. */
    public int getChapterAdMode() {
        return chapterAdMode;
    }

    public String getNewBookAdTypes() {
        return newBookAdTypes;
    }

    public String getSeenBookAdTypes() {
        return seenBookAdTypes;
    }

    public String getReadAdTypes() {
        return readAdTypes;
    }

    public String getVideoAdTypes() {
        return adTypes;
    }

    /** Adsense id of an ad waiting to be shown; "" when none. */
    public String getPendingAdId() {
        return pendingAdId;
    }

    /** 1 a new user. */
    public int getUserType() {
        return userType;
    }

    // Values the server's config does not carry: they keep their defaults (no VIP, no click mode).

    public boolean isVip() {
        return false;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public int getAdClickMode() {
        return adClickMode;
    }

    /** Millis an ad may take to load. */
    public int getAdLoadTime() {
        return adLoadTime;
    }

    /** 1 the book has videos (setHaveVideo): the menu shows its video icons. */
    public int getMenuIconMode() {
        return haveVideo;
    }

    public boolean isNavigationBarShown() {
        return navigationBarShown;
    }
}
