/*
 * Gson model of the category tree. Each top-level entry has a uuid and a name plus a nested sorts
 * list with the same two fields. At the top level only data has a getter, so code and msg must be
 * read as fields.
 */
package com.evvelio.xiaoshuo.Bean;

import java.util.List;

/**
 * Category tree {data[]{category_uuid, category_name, sorts[]{category_uuid, category_name}}}:
 * entry 0 boys, 1 girls, 2 literature, each with its sub-categories.
 */
public class SortBean {

    public String code;
    public String msg;
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public String category_uuid;
        public String category_name;
        /**
         * Null when an entry omits sorts; sub-entries have no deeper list of their own.
         */
        public List<Sort> sorts;

        public String getCategory_uuid() {
            return category_uuid;
        }

        public String getCategory_name() {
            return category_name;
        }

        public List<Sort> getSorts() {
            return sorts;
        }

        public static class Sort {
            public String category_uuid;
            public String category_name;

            public String getCategory_uuid() {
                return category_uuid;
            }

            public String getCategory_name() {
                return category_name;
            }
        }
    }
}
