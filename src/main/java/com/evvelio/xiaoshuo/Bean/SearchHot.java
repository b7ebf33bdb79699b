/*
 * Gson model of the hot keywords, shaped like SearchHistory but with the list under hots.
 */
package com.evvelio.xiaoshuo.Bean;

import java.util.List;

/**
 * Hot search keywords {hots[]{keyword}}, shown as chips on the search page.
 */
public class SearchHot {

    /**
     * Null when the reply has no hots key.
     */
    public List<Hot> hots;

    public List<Hot> getHots() {
        return hots;
    }

    public static class Hot {
        public String keyword;

        public String getKeyword() {
            return keyword;
        }
    }
}
