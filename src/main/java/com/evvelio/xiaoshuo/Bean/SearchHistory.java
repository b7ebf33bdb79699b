/*
 * Gson model of the search history: a list of entries, each holding only a keyword string,
 * readable through the public fields or the getters.
 */
package com.evvelio.xiaoshuo.Bean;

import java.util.List;

/**
 * The user's searched keywords {histories[]{keyword}}, newest first.
 */
public class SearchHistory {

    /**
     * Null when the reply omits the key; an empty array gives an empty list.
     */
    public List<History> histories;

    public List<History> getHistories() {
        return histories;
    }

    public static class History {
        public String keyword;

        public String getKeyword() {
            return keyword;
        }
    }
}
