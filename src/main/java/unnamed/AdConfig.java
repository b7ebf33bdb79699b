/*
 * Keeps one shared, mutable instance that holds the ad-config reply text and a set of numeric and
 * string limits. Every field is public and also has a plain setter, with no checks, parsing or
 * synchronization here, so readers see whatever the last writer stored.
 */
package unnamed;

/**
 * The reader's ad configuration, one per process: the raw reply of the ad-config request
 * (AdvertisingConfigPresenter) and the values parsed from it; readType is the source type of the
 * book being read.
 */
public class AdConfig {
    /**
     * Created eagerly when the class loads; getInstance returns this same object, so the field and
     * the method are interchangeable.
     */
    public static final AdConfig instance = new AdConfig();

    public String configJson = "";
    /**
     * The int fields start at 0 and the String fields at null until a setter or a direct write
     * fills them.
     */
    public int noAdPage;
    public int newPersonNoAdPage;
    public int firstActiveTimesWithin;
    public int activeVideoNoAdPage;
    public String videoNoAdType;
    public String activeVideoNoAdType;
    /**
     * Kept side by side without checks: nothing here ensures the min page does not exceed the max
     * page, or that the percentage lies in any range.
     */
    public int newBookMinPage;
    public int newBookMaxPage;
    public int newBookPercentage;
    public String newBookNoAdType;
    public int seenBookPage;
    public String seenBookNoAdType;
    public int isNew;
    public int readType;

    public static AdConfig getInstance() {
        return instance;
    }

    public String getConfigJson() {
        return configJson;
    }

    /**
     * Overwrites the stored reply without parsing it; the derived fields keep their previous
     * values until they are set separately.
     */
    public void setConfigJson(String configJson) {
        this.configJson = configJson;
    }

    public void setNoAdPage(int noAdPage) {
        this.noAdPage = noAdPage;
    }

    public void setNewPersonNoAdPage(int newPersonNoAdPage) {
        this.newPersonNoAdPage = newPersonNoAdPage;
    }

    public void setFirstActiveTimesWithin(int firstActiveTimesWithin) {
        this.firstActiveTimesWithin = firstActiveTimesWithin;
    }

    public void setActiveVideoNoAdPage(int activeVideoNoAdPage) {
        this.activeVideoNoAdPage = activeVideoNoAdPage;
    }

    public void setVideoNoAdType(String videoNoAdType) {
        this.videoNoAdType = videoNoAdType;
    }

    public void setActiveVideoNoAdType(String activeVideoNoAdType) {
        this.activeVideoNoAdType = activeVideoNoAdType;
    }

    public void setNewBookMinPage(int newBookMinPage) {
        this.newBookMinPage = newBookMinPage;
    }

    public void setNewBookMaxPage(int newBookMaxPage) {
        this.newBookMaxPage = newBookMaxPage;
    }

    public void setNewBookPercentage(int newBookPercentage) {
        this.newBookPercentage = newBookPercentage;
    }

    public void setNewBookNoAdType(String newBookNoAdType) {
        this.newBookNoAdType = newBookNoAdType;
    }

    public void setSeenBookPage(int seenBookPage) {
        this.seenBookPage = seenBookPage;
    }

    public void setSeenBookNoAdType(String seenBookNoAdType) {
        this.seenBookNoAdType = seenBookNoAdType;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public void setReadType(int readType) {
        this.readType = readType;
    }
}
