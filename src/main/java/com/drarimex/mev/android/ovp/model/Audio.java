/*
 * Models an audio entry identified by a code, with an optional title and author, stored as a
 * BaseEntity and listable as a PrintableElement. Its rendering and parcel methods return zero,
 * false or null, or do nothing. The only value among them that varies is the item id: the int hash
 * of the full class name joined to the code, widened to long. A null code joins as the text
 * "null", so every code-less Audio gets the same id.
 */
package com.drarimex.mev.android.ovp.model;

import android.content.Context;
import android.os.Parcel;
import android.view.View;

import com.drarimex.mev.android.ovp.database.data.BaseEntity;
import com.drarimex.mev.android.ovp.views.data.PrintableElement;

import java.io.Serializable;

public class Audio extends BaseEntity implements PrintableElement, Serializable {
    private String code;
    private String title;
    private String author;

    /**
     * The code is the only constructor argument; title and author stay null until their setters
     * run.
     */
    public Audio(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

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
     * The item id is built from the class name and the code that identifies the entry.
     */
    @Override
    public long getItemId() {
        // use code as identifier for uniqueness
        return (getClass().getName() + code).hashCode();
    }


}
