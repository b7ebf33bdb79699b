/*
 * Holds a book detail response as plain mutable objects. A top-level envelope of code, msg and
 * time wraps one DataBean. DataBean nests lists of SameHotBean, VideoBean and label strings, one
 * AuthorBean with its own BookBean list, and one SourceBean whose WebRuleBean carries a list of
 * TagsBean pairs. Every class pairs public fields with getters and setters that read and write
 * those same fields directly, with no checks, copies or derived values, so the two access paths
 * are interchangeable. Each class implements Serializable so the whole tree can be written by Java
 * serialization in one piece.
 */
package com.evvelio.xiaoshuo.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding, removing
 * or retyping a member changes it, and instances serialized before the change then fail to read
 * back with InvalidClassException.
 */
public class BookDetail implements Serializable {

    public String code;
    public String msg;
    /**
     * Stored as a 32-bit int, so values above 2147483647 cannot be held; an instance whose time
     * was never set reads 0.
     */
    public int time;
    /**
     * Null until set, so reading getData() fields on such an instance throws NullPointerException.
     */
    public DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it is created without a BookDetail instance and serializes without an
     * enclosing-instance reference. Its own nested types also implement Serializable, which Java
     * serialization requires of every non-transient field value reached from here.
     */
    public static class DataBean implements Serializable {
        public String book_uuid;
        public String book_name;
        public String book_brief;
        public String cover_img;
        public String author_name;
        public String author_uuid;
        public String category_uuid;
        public String category_name;
        /**
         * Kept as a String and independent of the double word_number below. Neither setter updates
         * the other, so code that changes one must set both if they are to agree.
         */
        public String wordcount;
        /**
         * These int flags hold whatever integer is assigned; nothing here restricts them to 0 or
         * 1, and an unset one reads 0.
         */
        public int is_finish;
        public int copyright;
        public int is_collect;
        /**
         * Separate from latestchapter and from SourceBean.new_chapter; no code here keeps the
         * three in step.
         */
        public String new_chapter;
        /**
         * Stored independently of the String allchapter; nothing checks that the two describe the
         * same count.
         */
        public int total_chapter;
        public int is_publish;
        public int is_read;
        /**
         * Typed as Object, so any value can be stored. Java serialization of this bean succeeds
         * only if the stored object is itself Serializable; otherwise writing throws
         * NotSerializableException.
         */
        public Object read_chapter;
        public String allchapter;
        public int is_have_video;
        public String first_brief;
        public String latestchapter;
        public String latestchapter_uuid;
        /**
         * A String, unlike the int default_cache_num beside it. Comparing the two needs an
         * explicit parse, which throws NumberFormatException on non-numeric text.
         */
        public String can_cache_num;
        public int default_cache_num;

        /**
         * Returns the stored list itself, not a copy, so edits through the returned list change
         * this bean; null if never set.
         */
        public List<String> getLabel() {
            return label;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list show
         * through this bean.
         */
        public void setLabel(List<String> label) {
            this.label = label;
        }

        public List<SameHotBean> getSameHot() {
            return sameHot;
        }

        /**
         * Stores the given reference as is; null or an empty list are both accepted.
         */
        public void setSameHot(List<SameHotBean> sameHot) {
            this.sameHot = sameHot;
        }

        /**
         * The List interface is not Serializable itself, so serializing this bean works only when
         * the runtime list, such as an ArrayList, is.
         */
        public List<String> label;
        public List<SameHotBean> sameHot;

        public double getWord_number() {
            return word_number;
        }

        public void setWord_number(double word_number) {
            this.word_number = word_number;
        }

        /**
         * A double, so whole numbers above 2^53 lose exactness; it is not derived from wordcount.
         */
        public double word_number;
        public String chapter_uuid;
        /**
         * A single AuthorBean, held separately from the author_uuid and author_name strings above;
         * nothing keeps them equal.
         */
        public AuthorBean author;
        /**
         * May be null or empty whatever is_have_video holds; nothing here ties the list to that
         * flag.
         */
        public List<VideoBean> video;
        public SourceBean source;

        public String getChapter_uuid() {
            return chapter_uuid;
        }

        public void setChapter_uuid(String chapter_uuid) {
            this.chapter_uuid = chapter_uuid;
        }

        public String getLatestchapter() {
            return latestchapter;
        }

        public void setLatestchapter(String latestchapter) {
            this.latestchapter = latestchapter;
        }

        public String getLatestchapter_uuid() {
            return latestchapter_uuid;
        }

        public void setLatestchapter_uuid(String latestchapter_uuid) {
            this.latestchapter_uuid = latestchapter_uuid;
        }

        public String getCategory_uuid() {
            return category_uuid;
        }

        public void setCategory_uuid(String category_uuid) {
            this.category_uuid = category_uuid;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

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

        public String getWordcount() {
            return wordcount;
        }

        public void setWordcount(String wordcount) {
            this.wordcount = wordcount;
        }

        public int getIs_finish() {
            return is_finish;
        }

        public void setIs_finish(int is_finish) {
            this.is_finish = is_finish;
        }

        public int getCopyright() {
            return copyright;
        }

        public void setCopyright(int copyright) {
            this.copyright = copyright;
        }

        public int getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(int is_collect) {
            this.is_collect = is_collect;
        }

        public String getNew_chapter() {
            return new_chapter;
        }

        public void setNew_chapter(String new_chapter) {
            this.new_chapter = new_chapter;
        }

        public int getTotal_chapter() {
            return total_chapter;
        }

        public void setTotal_chapter(int total_chapter) {
            this.total_chapter = total_chapter;
        }

        public int getIs_publish() {
            return is_publish;
        }

        public void setIs_publish(int is_publish) {
            this.is_publish = is_publish;
        }

        public int getIs_read() {
            return is_read;
        }

        public void setIs_read(int is_read) {
            this.is_read = is_read;
        }

        /**
         * Callers get an Object and must cast it; a cast to the wrong type fails with
         * ClassCastException at the call site.
         */
        public Object getRead_chapter() {
            return read_chapter;
        }

        public void setRead_chapter(Object read_chapter) {
            this.read_chapter = read_chapter;
        }

        public String getAllchapter() {
            return allchapter;
        }

        public void setAllchapter(String allchapter) {
            this.allchapter = allchapter;
        }

        public int getIs_have_video() {
            return is_have_video;
        }

        public void setIs_have_video(int is_have_video) {
            this.is_have_video = is_have_video;
        }

        public String getFirst_brief() {
            return first_brief;
        }

        public void setFirst_brief(String first_brief) {
            this.first_brief = first_brief;
        }

        public String getCan_cache_num() {
            return can_cache_num;
        }

        public void setCan_cache_num(String can_cache_num) {
            this.can_cache_num = can_cache_num;
        }

        public int getDefault_cache_num() {
            return default_cache_num;
        }

        public void setDefault_cache_num(int default_cache_num) {
            this.default_cache_num = default_cache_num;
        }

        public AuthorBean getAuthor() {
            return author;
        }

        public void setAuthor(AuthorBean author) {
            this.author = author;
        }

        /**
         * Returns the live list, so adding or removing elements through it changes this bean.
         */
        public List<VideoBean> getVideo() {
            return video;
        }

        public void setVideo(List<VideoBean> video) {
            this.video = video;
        }

        public SourceBean getSource() {
            return source;
        }

        public void setSource(SourceBean source) {
            this.source = source;
        }

        /**
         * Entry of the sameHot list. It holds book fields and ad-related fields in one flat shape,
         * and nothing in the class separates the two groups; which fields are filled depends only
         * on what was assigned.
         */
        public static class SameHotBean implements Serializable {

            public String book_uuid;
            public String book_name;
            public String book_brief;
            public String cover_img;
            public String author_name;
            public String author_uuid;
            /**
             * A double here as in DataBean, with the same loss of exactness above 2^53.
             */
            public double word_number;
            public int is_finish;
            public String unique_tag;
            public String ad_type;
            public String ad_space;
            public int amount;
            public int is_have_video;
            public String author_head_img;
            public String adsense_uuid;
            /**
             * An int stored raw; unset reads 0.
             */
            public int is_ad;
            public int author_sex;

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

            public double getWord_number() {
                return word_number;
            }

            public void setWord_number(double word_number) {
                this.word_number = word_number;
            }

            public int getIs_finish() {
                return is_finish;
            }

            public void setIs_finish(int is_finish) {
                this.is_finish = is_finish;
            }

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

            public int getIs_have_video() {
                return is_have_video;
            }

            public void setIs_have_video(int is_have_video) {
                this.is_have_video = is_have_video;
            }

            public String getAuthor_head_img() {
                return author_head_img;
            }

            public void setAuthor_head_img(String author_head_img) {
                this.author_head_img = author_head_img;
            }

            public String getAdsense_uuid() {
                return adsense_uuid;
            }

            public void setAdsense_uuid(String adsense_uuid) {
                this.adsense_uuid = adsense_uuid;
            }

            public int getIs_ad() {
                return is_ad;
            }

            public void setIs_ad(int is_ad) {
                this.is_ad = is_ad;
            }

            public int getAuthor_sex() {
                return author_sex;
            }

            public void setAuthor_sex(int author_sex) {
                this.author_sex = author_sex;
            }
        }

        /**
         * Author record with a book list. Its author_uuid and author_name are stored apart from
         * DataBean's fields of the same names, and no code here syncs them.
         */
        public static class AuthorBean implements Serializable {

            public String author_uuid;
            public String author_name;
            public int author_sex;
            public String author_head_img;
            public String brief;
            /**
             * Elements are BookBean, a narrower shape than SameHotBean; a null list and an empty
             * list are both possible.
             */
            public List<BookBean> book;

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

            public int getAuthor_sex() {
                return author_sex;
            }

            public void setAuthor_sex(int author_sex) {
                this.author_sex = author_sex;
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

            public List<BookBean> getBook() {
                return book;
            }

            public void setBook(List<BookBean> book) {
                this.book = book;
            }

            /**
             * Minimal book entry of three strings. It is Serializable like its parents, since a
             * List<BookBean> reached from DataBean is serialized element by element.
             */
            public static class BookBean implements Serializable{

                public String book_uuid;
                public String book_name;
                public String cover_img;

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
            }
        }

        /**
         * The accessor pair for video_uuid is declared before the fields; Java resolves fields by
         * name, so declaration order has no effect on access.
         */
        public static class VideoBean implements Serializable{
            public String getVideo_uuid() {
                return video_uuid;
            }

            public void setVideo_uuid(String video_uuid) {
                this.video_uuid = video_uuid;
            }

            public String video_uuid;
            public String video_name;
            public String video_url;
            public int cover_type;
            public String cover_url;
            public String file_id;
            public String request_id;

            public String getVideo_name() {
                return video_name;
            }

            public void setVideo_name(String video_name) {
                this.video_name = video_name;
            }

            public String getVideo_url() {
                return video_url;
            }

            public void setVideo_url(String video_url) {
                this.video_url = video_url;
            }

            public int getCover_type() {
                return cover_type;
            }

            public void setCover_type(int cover_type) {
                this.cover_type = cover_type;
            }

            public String getCover_url() {
                return cover_url;
            }

            public void setCover_url(String cover_url) {
                this.cover_url = cover_url;
            }

            public String getFile_id() {
                return file_id;
            }

            public void setFile_id(String file_id) {
                this.file_id = file_id;
            }

            public String getRequest_id() {
                return request_id;
            }

            public void setRequest_id(String request_id) {
                this.request_id = request_id;
            }

            /**
             * Built by string concatenation, so a null field prints as the word null. String
             * fields are wrapped in single quotes and cover_type is not: video_name null and
             * cover_type 2 give ", video_name='null'" and ", cover_type=2".
             */
            @Override
            public String toString() {
                return "VideoBean{" +
                        "video_uuid='" + video_uuid + '\'' +
                        ", video_name='" + video_name + '\'' +
                        ", video_url='" + video_url + '\'' +
                        ", cover_type=" + cover_type +
                        ", cover_url='" + cover_url + '\'' +
                        ", file_id='" + file_id + '\'' +
                        ", request_id='" + request_id + '\'' +
                        '}';
            }
        }

        /**
         * Holds one source's strings, an int resolution and a WebRuleBean; web_rule is null until
         * set.
         */
        public static class SourceBean implements Serializable{

            public String book_source_uuid;
            public String web_name;
            public String web_url;
            /**
             * Kept as a String; nothing here parses or validates it.
             */
            public String book_ctime;
            public String book_name;
            public String domain;
            public String chapter_url;
            public int resolution;
            public WebRuleBean web_rule;
            public String new_chapter;

            public String getBook_source_uuid() {
                return book_source_uuid;
            }

            public void setBook_source_uuid(String book_source_uuid) {
                this.book_source_uuid = book_source_uuid;
            }

            public String getWeb_name() {
                return web_name;
            }

            public void setWeb_name(String web_name) {
                this.web_name = web_name;
            }

            public String getWeb_url() {
                return web_url;
            }

            public void setWeb_url(String web_url) {
                this.web_url = web_url;
            }

            public String getBook_ctime() {
                return book_ctime;
            }

            public void setBook_ctime(String book_ctime) {
                this.book_ctime = book_ctime;
            }

            public String getBook_name() {
                return book_name;
            }

            public void setBook_name(String book_name) {
                this.book_name = book_name;
            }

            public String getDomain() {
                return domain;
            }

            public void setDomain(String domain) {
                this.domain = domain;
            }

            public String getChapter_url() {
                return chapter_url;
            }

            public void setChapter_url(String chapter_url) {
                this.chapter_url = chapter_url;
            }

            public int getResolution() {
                return resolution;
            }

            public void setResolution(int resolution) {
                this.resolution = resolution;
            }

            public WebRuleBean getWeb_rule() {
                return web_rule;
            }

            public void setWeb_rule(WebRuleBean web_rule) {
                this.web_rule = web_rule;
            }

            public String getNew_chapter() {
                return new_chapter;
            }

            public void setNew_chapter(String new_chapter) {
                this.new_chapter = new_chapter;
            }

            /**
             * Holds begin, end and split strings plus a tag list. This class only stores them and
             * applies none of them to any text.
             */
            public static class WebRuleBean implements Serializable{

                public String rule_uuid;
                public String rule_name;
                public String article_begin;
                public String article_end;
                public String article_split;
                /**
                 * An int stored as assigned; unset reads 0.
                 */
                public int file_coding;
                public String tag_begin;
                public String tag_end;
                /**
                 * Returned and stored by reference, like the other list fields.
                 */
                public List<TagsBean> tags;

                public String getRule_uuid() {
                    return rule_uuid;
                }

                public void setRule_uuid(String rule_uuid) {
                    this.rule_uuid = rule_uuid;
                }

                public String getRule_name() {
                    return rule_name;
                }

                public void setRule_name(String rule_name) {
                    this.rule_name = rule_name;
                }

                public String getArticle_begin() {
                    return article_begin;
                }

                public void setArticle_begin(String article_begin) {
                    this.article_begin = article_begin;
                }

                public String getArticle_end() {
                    return article_end;
                }

                public void setArticle_end(String article_end) {
                    this.article_end = article_end;
                }

                public String getArticle_split() {
                    return article_split;
                }

                public void setArticle_split(String article_split) {
                    this.article_split = article_split;
                }

                public int getFile_coding() {
                    return file_coding;
                }

                public void setFile_coding(int file_coding) {
                    this.file_coding = file_coding;
                }

                public String getTag_begin() {
                    return tag_begin;
                }

                public void setTag_begin(String tag_begin) {
                    this.tag_begin = tag_begin;
                }

                public String getTag_end() {
                    return tag_end;
                }

                public void setTag_end(String tag_end) {
                    this.tag_end = tag_end;
                }

                public List<TagsBean> getTags() {
                    return tags;
                }

                public void setTags(List<TagsBean> tags) {
                    this.tags = tags;
                }

                /**
                 * One start/end string pair. Nothing checks that both halves are set, so either
                 * may be null.
                 */
                public static class TagsBean implements Serializable{

                    public String end;
                    public String start;

                    public String getEnd() {
                        return end;
                    }

                    public void setEnd(String end) {
                        this.end = end;
                    }

                    public String getStart() {
                        return start;
                    }

                    public void setStart(String start) {
                        this.start = start;
                    }
                }
            }
        }
    }
}
