/*
 * Carries one chapter's text with the identifiers and names of its book, its author and its
 * neighbouring chapters, and lets Android pass it between components as a Parcelable.
 * writeToParcel flattens the fields in a fixed order. The Parcel constructor, reached through
 * CREATOR, reads them back in that same order. These two sequences are the only contract between
 * sender and receiver, so they must change together. The remaining methods just read or assign
 * single fields.
 */
package com.evvelio.xiaoshuo.Bean;

import android.os.Parcel;
import android.os.Parcelable;


  public class ReadDataBean implements Parcelable {

    public String chapter_uuid;
    public String chapter_name;
    public String content;
    public String above_chapter_uuid;
    public String above_chapter_name;
    public String next_chapter_uuid;
    public String next_chapter_name;
    public String book_uuid;
    public String book_name;
    /**
     * Kept as text, not a parsed time value.
     */
    public String book_ctime;
    public int is_finish;
    public int is_collect;
    public String author_uuid;
    public String author_name;
    /**
     * Stored as a string, so any numeric use needs parsing by the caller.
     */
    public String percentage;

    /**
     * Reads thirteen strings and two ints in exactly the order writeToParcel wrote them. A Parcel
     * holds no field names, so swapping two reads would quietly put one field's value into
     * another. A string written as null comes back as null.
     */
    public ReadDataBean(Parcel in) {
        chapter_uuid = in.readString();
        chapter_name = in.readString();
        content = in.readString();
        above_chapter_uuid = in.readString();
        above_chapter_name = in.readString();
        next_chapter_uuid = in.readString();
        next_chapter_name = in.readString();
        book_uuid = in.readString();
        book_name = in.readString();
        book_ctime = in.readString();
        // The two ints come after book_ctime both here and in writeToParcel. Moving them on one
        // side only would misread every later value.
        is_finish = in.readInt();
        is_collect = in.readInt();
        author_uuid = in.readString();
        author_name = in.readString();
        percentage = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR when unmarshalling the type. Without it,
     * reading a ReadDataBean from a Parcel fails at runtime.
     */
    public static final Creator<ReadDataBean> CREATOR = new Creator<ReadDataBean>() {
        @Override
        public ReadDataBean createFromParcel(Parcel in) {
            return new ReadDataBean(in);
        }

        @Override
        public ReadDataBean[] newArray(int size) {
            // Only allocates an array of the requested size with every slot null. Callers fill the
            // slots.
            return new ReadDataBean[size];
        }
    };

    public String getAbove_chapter_name() {
        return above_chapter_name;
    }

    public String getAbove_chapter_uuid() {
        return above_chapter_uuid;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getAuthor_uuid() {
        return author_uuid;
    }

    public String getBook_ctime() {
        return book_ctime;
    }

    public String getBook_name() {
        return book_name;
    }

    public String getBook_uuid() {
        return book_uuid;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public String getChapter_uuid() {
        return chapter_uuid;
    }

    public String getContent() {
        return content;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public int getIs_finish() {
        return is_finish;
    }

    public String getNext_chapter_name() {
        return next_chapter_name;
    }

    public String getNext_chapter_uuid() {
        return next_chapter_uuid;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setAbove_chapter_name(String above_chapter_name) {
        this.above_chapter_name = above_chapter_name;
    }

    public void setAbove_chapter_uuid(String above_chapter_uuid) {
        this.above_chapter_uuid = above_chapter_uuid;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public void setAuthor_uuid(String author_uuid) {
        this.author_uuid = author_uuid;
    }

    public void setBook_ctime(String book_ctime) {
        this.book_ctime = book_ctime;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public void setBook_uuid(String book_uuid) {
        this.book_uuid = book_uuid;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public void setChapter_uuid(String chapter_uuid) {
        this.chapter_uuid = chapter_uuid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public void setIs_finish(int is_finish) {
        this.is_finish = is_finish;
    }

    public void setNext_chapter_name(String next_chapter_name) {
        this.next_chapter_name = next_chapter_name;
    }

    public void setNext_chapter_uuid(String next_chapter_uuid) {
        this.next_chapter_uuid = next_chapter_uuid;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, which is the only case this bit mask
        // reports.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chapter_uuid);
        dest.writeString(chapter_name);
        dest.writeString(content);
        dest.writeString(above_chapter_uuid);
        dest.writeString(above_chapter_name);
        dest.writeString(next_chapter_uuid);
        dest.writeString(next_chapter_name);
        dest.writeString(book_uuid);
        dest.writeString(book_name);
        dest.writeString(book_ctime);
        dest.writeInt(is_finish);
        dest.writeInt(is_collect);
        dest.writeString(author_uuid);
        dest.writeString(author_name);
        dest.writeString(percentage);
    }
}
