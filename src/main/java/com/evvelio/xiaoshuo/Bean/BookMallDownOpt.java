/*
 * Holds a response whose data part groups a list of Praise columns with PraiseBook entries, a list
 * of Author entries each with a Book list, and one HaopingAD object. Gson's @SerializedName maps
 * the JSON keys column, author, haoping_banner and book onto fields with different Java names. The
 * Java field names can change freely, but the annotation strings must match the payload. Accessors
 * read and write the public fields directly with no checks or copies, and none of these classes
 * implements Serializable.
 */
package com.evvelio.xiaoshuo.Bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Not Serializable, so passing an instance through Java serialization throws
 * NotSerializableException. Its envelope fields match BookDetail's, but it is a separate type with
 * a different data shape.
 */
public class BookMallDownOpt {

    public String code;
    public String msg;
    public int time;
    /**
     * Null until set or filled by Gson; unset code and msg are null and time reads 0.
     */
    public AuthorPraise data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public AuthorPraise getData() {
        return data;
    }

    public void setData(AuthorPraise data) {
        this.data = data;
    }

    /**
     * Static, so it can be constructed without an enclosing BookMallDownOpt instance.
     */
    public static class AuthorPraise {

        /**
         * Gson fills praises from the JSON key column; without the annotation it would look for a
         * key named praises instead.
         */
        @SerializedName("column")
        public List<Praise> praises;

        /**
         * Maps the JSON key author onto authors; renaming this Java field keeps the mapping.
         */
        @SerializedName("author")
        public List<Author> authors;

        /**
         * A single object, not a list, so an array under haoping_banner makes Gson fail with
         * JsonSyntaxException.
         */
        @SerializedName("haoping_banner")
        public HaopingAD haoping_ad;

        /**
         * Stores the caller's list reference, so later changes to that list show through this
         * object.
         */
        public void setPraises(List<Praise> praises) {
            this.praises = praises;
        }

        public List<Praise> getPraises() {
            return praises;
        }

        public void setAuthors(List<Author> authors) {
            this.authors = authors;
        }

        public List<Author> getAuthors() {
            return authors;
        }

        public void setHaoping_ad(HaopingAD haoping_ad) {
            this.haoping_ad = haoping_ad;
        }

        public HaopingAD getHaoping_ad() {
            return haoping_ad;
        }

        /**
         * total is stored as given and is not derived from list. For example, total 30 with a list
         * of 6 entries is held unchanged, so total can differ from list.size().
         */
        public static  class Praise {
            public String column_name;
            public String column_uuid;
            public int total;
            public List<PraiseBook> list;


            public void setColumn_uuid(String column_uuid) {
                this.column_uuid = column_uuid;
            }

            public String getColumn_uuid() {
                return column_uuid;
            }

            public void setColumn_name(String column_name) {
                this.column_name = column_name;
            }

            public String getColumn_name() {
                return column_name;
            }


            public void setTotal(int total) {
                this.total = total;
            }

            public int getTotal() {
                return total;
            }

            public void setList(List<PraiseBook> list) {
                this.list = list;
            }

            public List<PraiseBook> getList() {
                return list;
            }

            /**
             * Flat book entry in a Praise list. Its fields carry no annotations, so Gson maps each
             * one by its own name.
             */
            public static class PraiseBook {

                public String book_uuid;
                public String book_name;
                public String book_brief;
                public String cover_img;
                public String author_name;
                public String author_uuid;
                public String category_uuid;
                public int is_finish;
                public int is_have_video;
                /**
                 * An int that reads 0 when the JSON omits it, since Gson leaves absent fields at
                 * their defaults.
                 */
                public int is_ad;

                public String getBook_uuid() {
                    return book_uuid;
                }

                public void setBook_uuid(String book_uuid) {
                    this.book_uuid = book_uuid;
                }

                public String getBook_name() {
                    return book_name;
                }

                public void setBook_name(String book_name) {
                    this.book_name = book_name;
                }

                public String getBook_brief() {
                    return book_brief;
                }

                public void setBook_brief(String book_brief) {
                    this.book_brief = book_brief;
                }

                public String getCover_img() {
                    return cover_img;
                }

                public void setCover_img(String cover_img) {
                    this.cover_img = cover_img;
                }

                public String getAuthor_name() {
                    return author_name;
                }

                public void setAuthor_name(String author_name) {
                    this.author_name = author_name;
                }

                public String getAuthor_uuid() {
                    return author_uuid;
                }

                public void setAuthor_uuid(String author_uuid) {
                    this.author_uuid = author_uuid;
                }

                public String getCategory_uuid() {
                    return category_uuid;
                }

                public void setCategory_uuid(String category_uuid) {
                    this.category_uuid = category_uuid;
                }

                public int getIs_finish() {
                    return is_finish;
                }

                public void setIs_finish(int is_finish) {
                    this.is_finish = is_finish;
                }

                public int getIs_have_video() {
                    return is_have_video;
                }

                public void setIs_have_video(int is_have_video) {
                    this.is_have_video = is_have_video;
                }

                public int getIs_ad() {
                    return is_ad;
                }

                public void setIs_ad(int is_ad) {
                    this.is_ad = is_ad;
                }

            }
        }

        /**
         * Author entry whose book list is read from the JSON key book.
         */
        public static class Author {

            public String author_uuid;
            public String author_name;
            public String author_head_img;
            public String brief;
            /**
             * Renaming books keeps Gson's mapping; changing the "book" string breaks it.
             */
            @SerializedName("book")
            public List<Book> books;

            public String getAuthor_uuid() {
                return author_uuid;
            }

            public void setAuthor_uuid(String author_uuid) {
                this.author_uuid = author_uuid;
            }

            public String getAuthor_name() {
                return author_name;
            }

            public void setAuthor_name(String author_name) {
                this.author_name = author_name;
            }

            public String getAuthor_head_img() {
                return author_head_img;
            }

            public void setAuthor_head_img(String author_head_img) {
                this.author_head_img = author_head_img;
            }

            public String getBrief() {
                return brief;
            }

            public void setBrief(String brief) {
                this.brief = brief;
            }

            public List<Book> getBooks() {
                return books;
            }

            public void setBooks(List<Book> books) {
                this.books = books;
            }

            /**
             * books is printed through List.toString, which calls Book.toString on each element.
             * The output nests as books=[Book{book_uuid='a', ...}], and a null list prints
             * books=null.
             */
            @Override
            public String toString() {
                return "Author{" +
                        "author_uuid='" + author_uuid + '\'' +
                        ", author_name='" + author_name + '\'' +
                        ", author_head_img='" + author_head_img + '\'' +
                        ", brief='" + brief + '\'' +
                        ", books=" + books +
                        '}';
            }

            /**
             * Carries author_uuid as well as book fields; nothing checks that it equals the
             * enclosing Author's author_uuid.
             */
            public static class Book {

                public String book_uuid;
                public String book_name;
                public String cover_img;
                public String author_uuid;

                public String getBook_uuid() {
                    return book_uuid;
                }

                public void setBook_uuid(String book_uuid) {
                    this.book_uuid = book_uuid;
                }

                public String getBook_name() {
                    return book_name;
                }

                public void setBook_name(String book_name) {
                    this.book_name = book_name;
                }

                public String getCover_img() {
                    return cover_img;
                }

                public void setCover_img(String cover_img) {
                    this.cover_img = cover_img;
                }

                public String getAuthor_uuid() {
                    return author_uuid;
                }

                public void setAuthor_uuid(String author_uuid) {
                    this.author_uuid = author_uuid;
                }

                /**
                 * Null fields print as 'null' inside the quotes, for example book_name='null'.
                 */
                @Override
                public String toString() {
                    return "Book{" +
                            "book_uuid='" + book_uuid + '\'' +
                            ", book_name='" + book_name + '\'' +
                            ", cover_img='" + cover_img + '\'' +
                            ", author_uuid='" + author_uuid + '\'' +
                            '}';
                }
            }

        }

        /**
         * Fields have no annotations, so Gson matches them by their own names; amount and is_ad
         * read 0 and the strings null when absent.
         */
        public static class HaopingAD {

            public String unique_tag;
            public String ad_type;
            public String ad_space;
            public int amount;
            public int is_ad;
            public String adsense_uuid;

            public String getUnique_tag() {
                return unique_tag;
            }

            public void setUnique_tag(String unique_tag) {
                this.unique_tag = unique_tag;
            }

            public String getAd_type() {
                return ad_type;
            }

            public void setAd_type(String ad_type) {
                this.ad_type = ad_type;
            }

            public String getAd_space() {
                return ad_space;
            }

            public void setAd_space(String ad_space) {
                this.ad_space = ad_space;
            }

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }

            public int getIs_ad() {
                return is_ad;
            }

            public void setIs_ad(int is_ad) {
                this.is_ad = is_ad;
            }

            public String getAdsense_uuid() {
                return adsense_uuid;
            }

            public void setAdsense_uuid(String adsense_uuid) {
                this.adsense_uuid = adsense_uuid;
            }
        }
    }
}
