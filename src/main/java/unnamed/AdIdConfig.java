/*
 * Builds every endpoint by appending a path to ApiUrls.BASE_URL when the class initialises, so
 * changing the base changes them all.
 */
package unnamed;

/**
 * Endpoints of the reader and ad calls, on the same server base as ApiUrls.
 */
public class AdIdConfig {
    /**
     * No separator is added between base and path, so BASE_URL's own ending decides the joined
     * address.
     */
    public static final String BASE_URL = ApiUrls.BASE_URL;
    public static final String READ_CHAPTER = BASE_URL + "readChapter";
    public static final String SAVE_OPF = BASE_URL + "saveOpf";
    public static final String LUCK_DRAW = BASE_URL + "luckDraw";
    /**
     * LUCK_DRAW_URL, VIDEO_LIST_URL and BOTTOM_URL are aliases of their neighbours, so both names
     * always hold the same string.
     */
    public static final String LUCK_DRAW_URL = LUCK_DRAW;
    public static final String VIDEO_LIST = BASE_URL + "videoList";
    public static final String VIDEO_LIST_URL = VIDEO_LIST;
    public static final String BOOK_INFO = BASE_URL + "bookInfo";
    public static final String BOTTOM_AD = BASE_URL + "ad/bottom";
    public static final String BOTTOM_URL = BOTTOM_AD;
    public static final String TEXT_URL = BASE_URL + "readText";
    public static final String RECOMMEND_URL = BASE_URL + "readRecommend";
    public static final String RECORD_URL = BASE_URL + "readRecord";
    public static final String SOURCE_DETAIL_URL = BASE_URL + "sourceDetail";
    public static final String OPEN_SCREEN_AD = BASE_URL + "ad/openScreen";
    public static final String SHELF_AD = BASE_URL + "ad/shelf";
    public static final String CONTINUE_READ = BASE_URL + "ad/continueRead";
    /**
     * AD_CONFIG and AD_URL both equal CONTINUE_READ, so the ad-config request and the
     * continue-read ad go to one endpoint; POSID_SELF likewise equals rewardAd.
     */
    public static final String AD_CONFIG = CONTINUE_READ;
    public static final String AD_URL = CONTINUE_READ;
    public static final String chapterAd = BASE_URL + "ad/chapter";
    public static final String innerAd = BASE_URL + "ad/inner";
    public static final String rewardAd = BASE_URL + "ad/reward";
    public static final String POSID_SELF = rewardAd;
    public static final String unlockPagesAdId = BASE_URL + "ad/unlock";
    public static final String READ_PROGRESS = BASE_URL + "readProgress";
}
