/*
 * Gathers every server endpoint as a static String made by appending a fixed relative path to one
 * base URL, so callers never build paths themselves. The base is read once, when the class is
 * first initialized, and every other field is then computed from it in declaration order. The
 * system property must therefore be set before any code first touches ApiUrls; changing it later
 * has no effect on these fields. An alias field holds the very same value as its target, so
 * comparing either one with equals gives the same answer.
 */
package unnamed;

/**
 * The server's endpoints, all built from one base URL. The base is the system property
 * {@code xiaoshuo.server} (the start command and the tests set it to the server replacement they
 * start), else the server replacement on this machine's loopback, port 8089.
 * Several names that the callers use for one endpoint share its path.
 */
public class ApiUrls {

    /**
     * Must stay the first field. Static initializers run top to bottom, and every path below
     * concatenates baseUrl, so base() has to have run already. base() reads no other field of this
     * class, which is what lets it run before all of them.
     */
    public static final String baseUrl = base();
    public static final String BASE_URL = baseUrl;
    /** The data and report bases handed to Flutter pages (CommonParams). */
    public static final String dataApi = baseUrl;
    /**
     * Both bases keep the trailing slash that base() guarantees, so a Flutter page can append a
     * relative path to them directly.
     */
    public static final String pointApi = baseUrl;

    // user and device
    public static final String deviceRegisterUrl = baseUrl + "user/deviceRegister";
    public static final String DEVICE_INFO = deviceRegisterUrl;
    public static final String DEVICE_INFO_URL = deviceRegisterUrl;
    /**
     * Paths are relative, with no leading slash, because baseUrl always ends in one. A leading
     * slash here would produce a double slash between the base and the path.
     */
    public static final String userInfoUrl = baseUrl + "user/info";
    public static final String USER_INFO = userInfoUrl;
    public static final String USER_INFO_URL = userInfoUrl;
    public static final String ACTIVE_URL = baseUrl + "user/active";
    public static final String PUSH_TOKEN = baseUrl + "user/pushToken";
    public static final String SAVE_SEX_URL = baseUrl + "user/saveSex";
    public static final String PREFERENCE_URL = baseUrl + "user/preference";
    public static final String PREFERENCE_LIST_URL = baseUrl + "user/preferenceList";
    public static final String SAVE_PREFERENCE_URL = baseUrl + "user/savePreference";
    public static final String SEND_CODE_URL = baseUrl + "user/sendCode";
    public static final String SEND_CODE = SEND_CODE_URL;
    public static final String LOGIN_URL = baseUrl + "user/login";
    public static final String UPDATE_NICK_NAME = baseUrl + "user/updateNickName";
    /**
     * These names follow their callers, not their paths. VERIFY_CODE resolves to the
     * user/cancelAccount path, so a caller posting to it reaches the account cancel endpoint.
     */
    public static final String VERIFY_CODE = baseUrl + "user/cancelAccount";
    public static final String REVOKE_URL = baseUrl + "user/revokeCancel";

    // messages and feedback
    public static final String msgPullUrl = baseUrl + "msg/pull";
    public static final String MSG_LIST_URL = baseUrl + "msg/list";
    public static final String MSG_LIST = MSG_LIST_URL;
    public static final String MARK_READ_URL = baseUrl + "msg/read";
    public static final String SUGGESTION = baseUrl + "feedback/suggest";
    public static final String FEEDBACK_HISTORY = baseUrl + "feedback/history";
    public static final String FEEDBACK_DETAIL = baseUrl + "feedback/detail";
    /**
     * FEEDBACK is the per-chapter feedback path, separate from SUGGESTION's feedback/suggest.
     * FEEDBACK_URL is the same string.
     */
    public static final String FEEDBACK = baseUrl + "feedback/chapter";
    public static final String FEEDBACK_URL = FEEDBACK;

    // popups (types 1 activity, 2 update, 3 recommend, 4 exit)
    public static final String typeDataUrl = baseUrl + "popup";
    /**
     * One path serves all four popup types. Because the type number is not part of the URL,
     * choosing a type has to travel in the request parameters.
     */
    public static final String DIALOG_POPUP = typeDataUrl;

    // welfare
    public static final String WELFARE = baseUrl + "welfare/info";
    public static final String MARQUEE = baseUrl + "welfare/marquee";
    public static final String BIND_INVITERS = baseUrl + "welfare/bind";

    // shelf and reading history
    public static final String SHELF_LIST = baseUrl + "shelf/list";
    public static final String ADD_BOOK_URL = baseUrl + "shelf/add";
    public static final String ADD_BOOKSHELF = ADD_BOOK_URL;
    public static final String DELETE_BOOKS = baseUrl + "shelf/delete";
    public static final String SUBMIT_SORT = baseUrl + "shelf/submitSort";
    public static final String RECENTLY = baseUrl + "history/list";
    public static final String DELETE_RECENTLY = baseUrl + "history/delete";
    public static final String READ_HISTORY = baseUrl + "history/add";

    // book city
    public static final String MALL_UP = baseUrl + "city/mallUp";
    public static final String MALL_DOWN = baseUrl + "city/mallDown";
    public static final String HOT_LIST = baseUrl + "city/hot";
    /**
     * The book-city names do not match their channels. BANNER and RECOMMEND are the boys paths.
     * boysGirlsUrl, watchingUrl, CHANNEL_DATA and WATCHING_LIST are the finished-book paths for
     * boys and girls. BookCityViewModel's 女生 feeds use GIRLS_BANNER and GIRLS_RECOMMEND.
     */
    public static final String BANNER = baseUrl + "city/boys";
    public static final String RECOMMEND = baseUrl + "city/boysMore";
    public static final String GIRLS_BANNER = baseUrl + "city/girls";
    public static final String GIRLS_RECOMMEND = baseUrl + "city/girlsMore";
    public static final String boysGirlsUrl = baseUrl + "city/boysFinished";
    public static final String watchingUrl = baseUrl + "city/boysFinishedMore";
    public static final String CHANNEL_DATA = baseUrl + "city/girlsFinished";
    public static final String WATCHING_LIST = baseUrl + "city/girlsFinishedMore";
    public static final String PUBLISH_UP = baseUrl + "city/publishUp";
    public static final String PUBLISH_CENTER = baseUrl + "city/publishCenter";
    public static final String PUBLISH_DOWN = baseUrl + "city/publishDown";
    public static final String LOOK_BOOK = baseUrl + "city/look";
    public static final String READ_BOOK = baseUrl + "city/readBook";

    // categories, rankings, search, authors
    public static final String SORT_LIST = baseUrl + "category/sort";
    public static final String CLASSIFY_TAGS = baseUrl + "category/tags";
    public static final String CLASSIFY_INFO = baseUrl + "category/books";
    public static final String RANKING_URL = baseUrl + "ranking/all";
    public static final String RANKING_MONTH_URL = baseUrl + "ranking/month";
    public static final String RANKING_WEEK_URL = baseUrl + "ranking/week";
    public static final String RANKING_GOD_URL = baseUrl + "ranking/authors";
    public static final String SEARCH_HOT_URL = baseUrl + "search/hot";
    public static final String SEARCH_HISTORY_URL = baseUrl + "search/history";
    public static final String CLEAR_HISTORY_URL = baseUrl + "search/clearHistory";
    public static final String SEARCH_AUTO_URL = baseUrl + "search/auto";
    public static final String SEARCH_RESULT_URL = baseUrl + "search/result";
    public static final String BOOK_CLICK_URL = baseUrl + "book/click";
    public static final String AUTHOR_DETAIL = baseUrl + "author/detail";

    // book, chapters, sources
    public static final String BOOK_DETAIL = baseUrl + "book/detail";
    public static final String ALL_CHAPTER_URL = baseUrl + "book/allChapters";
    public static final String CHAPTER_LIST = baseUrl + "book/chapters";
    /**
     * BOOK_DATA_URL is the same book/chapters path as CHAPTER_LIST, and it is separate from
     * ALL_CHAPTER_URL's book/allChapters.
     */
    public static final String BOOK_DATA_URL = CHAPTER_LIST;
    public static final String WEB_RULE = baseUrl + "book/webRule";

    // ads
    public static final String adConfig = baseUrl + "ad/config";
    public static final String READ_AD = baseUrl + "ad/continueRead";
    /**
     * Whatever their names say, nativeAdPosId and bannerAdPosId hold endpoint URLs, not ad
     * position ids.
     */
    public static final String nativeAdPosId = baseUrl + "ad/native";
    public static final String bannerAdPosId = baseUrl + "ad/banner";

    // the one event log, under every name its callers use
    public static final String REPORT = baseUrl + "event";
    public static final String REPORT_URL = REPORT;
    public static final String EVENT_REPORT = REPORT;
    public static final String EVENT_URL = REPORT;
    public static final String CLICK_REPORT = REPORT;
    public static final String CLICK_EVENT = REPORT;
    public static final String LOG_URL = REPORT;
    public static final String logUrl = REPORT;
    public static final String ACTION_URL = REPORT;
    public static final String STATISTICS_URL = REPORT;
    public static final String TRACK = REPORT;
    public static final String reportUrl = REPORT;
    public static final String VIEW_REPORT_URL = REPORT;
    /**
     * SERVER is the event path too, not the base URL. Code that needs the base must read baseUrl
     * or BASE_URL.
     */
    public static final String SERVER = REPORT;

    /**
     * The loopback default is used only when the property is absent. A value without a trailing
     * slash gets one added, so relative paths such as user/info join with exactly one slash. A
     * value that already ends in a slash is kept unchanged.
     */
    private static String base() {
        String url = System.getProperty("xiaoshuo.server", "http://127.0.0.1:8089/");
        return url.endsWith("/") ? url : url + "/";
    }
}
