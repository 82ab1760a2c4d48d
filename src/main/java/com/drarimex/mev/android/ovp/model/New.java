/*
 * Holds one news article: eleven text fields, a general item list and a selection flag. It
 * supports Java serialization, and it also writes itself to an Android Parcel and is rebuilt from
 * one through CREATOR and the Parcel constructor. Its rendering methods return fixed defaults, and
 * the item id depends only on the title.
 */
package com.drarimex.mev.android.ovp.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import com.drarimex.mev.android.ovp.views.data.PrintableElement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class New implements PrintableElement, Serializable {
    private static final String TAG = New.class.getSimpleName();

    private String title;
    private String subtitle;
    private String date;
    private String summary;
    private String body;
    private String source;
    private String author;
    private String imageUrl;
    private String videoUrl;
    private String link;
    private String note;
    /**
     * Starts empty in both constructors and travels through the parcel; no method of this class
     * adds to it.
     */
    private List<Object> items;

    /**
     * Not written to the parcel, so an article restored from a parcel always starts unselected.
     */
    private boolean selected = false;

    /**
     * A new article has only its title; the other strings stay null until their setters run.
     */
    public New(String title) {
        this.title = title;
        this.items = new ArrayList<>();
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDate() {
        return date;
    }

    public String getSummary() {
        return summary;
    }

    public String getBody() {
        return body;
    }

    public String getSource() {
        return source;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public String getNote() {
        return note;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them, since a Parcel returns
     * values by position; changing one side without the other shifts every later field.
     */
    protected New(Parcel in) {
        this.title = in.readString();
        this.subtitle = in.readString();
        this.date = in.readString();
        this.summary = in.readString();
        this.body = in.readString();
        this.source = in.readString();
        this.author = in.readString();
        this.imageUrl = in.readString();
        this.videoUrl = in.readString();
        this.link = in.readString();
        this.note = in.readString();
        // The list is created before reading, so a failed read still leaves an empty list rather
        // than null.
        this.items = new ArrayList<>();

        try {
            // Any Throwable from reading the list is logged, and the article keeps its strings
            // along with whatever the list holds at that point.
            in.readList(this.items, List.class.getClassLoader());
        } catch (Throwable t) {
            Log.w(TAG, "problem reading new from parcel", t);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(date);
        dest.writeString(summary);
        dest.writeString(body);
        dest.writeString(source);
        dest.writeString(author);
        dest.writeString(imageUrl);
        dest.writeString(videoUrl);
        dest.writeString(link);
        dest.writeString(note);
        // Written last to match the read order, so all the strings are already read if the list
        // fails.
        dest.writeList(this.items);
    }

    /**
     * Rebuilds articles through the Parcel constructor; newArray returns an array of nulls of the
     * requested size.
     */
    public static final Parcelable.Creator<New> CREATOR = new Parcelable.Creator<New>() {
        @Override
        public New createFromParcel(Parcel in) {
            return new New(in);
        }

        @Override
        public New[] newArray(int size) {
            return new New[size];
        }
    };

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Renderizable items
     */

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public Object createHolder(View view) {
        return null;
    }

    @Override
    public void bindView(Object holder, Context context, Object listener, int position, Integer lastPosition, int width) {

    }

    @Override
    public int getSpanSize() {
        return 0;
    }

    @Override
    public boolean matches(final Object object) {
        return false;
    }

    /**
     * Two articles with the same title share an id, and so do two untitled ones, since both hash
     * the class name plus the text "null".
     */
    @Override
    public long getItemId() {
        // use title as identifier for uniqueness
        return (getClass().getName() + title).hashCode();
    }
}
