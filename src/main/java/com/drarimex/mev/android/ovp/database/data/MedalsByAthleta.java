/*
 * Display element for a row of a medal listing, keeping an athlete's name, country and discipline.
 * It implements PrintableElement and Serializable, and getItemId is the only one of those methods
 * that reads the fields.
 */
package com.drarimex.mev.android.ovp.database.data;

import android.content.Context;
import android.os.Parcel;
import android.view.View;

import com.drarimex.mev.android.ovp.views.data.PrintableElement;

import java.io.Serializable;

public class MedalsByAthleta implements PrintableElement, Serializable {

    String name;
    /**
     * Package-private, so it can be set from the same package; getItemId reads it.
     */
    String athleteKey;
    String country;
    String discipline;
    
    /* (non-Javadoc)
     * @see com.drarimex.mev.android.ovp.views.data.PrintableElement#getLayoutId()
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    /* (non-Javadoc)
     * @see com.drarimex.mev.android.ovp.views.data.PrintableElement#createHolder(android.view.View)
     */
    @Override
    public Object createHolder(View layout) {
        return null;
    }

    /* (non-Javadoc)
     * @see com.drarimex.mev.android.ovp.views.data.PrintableElement#bindView(java.lang.Object, android.content.Context, java.lang.Object, int, java.lang.Integer, int)
     */
    @Override
    public void bindView(Object holder, Context ctx, Object item, int pos,
            Integer requestId, int currentLevel) {

    }

    /* (non-Javadoc)
     * @see com.drarimex.mev.android.ovp.views.data.PrintableElement#matches(java.lang.Object)
     */
    @Override
    public boolean matches(Object item) {
        return false;
    }

    /* (non-Javadoc)
     * @see com.drarimex.mev.android.ovp.views.data.PrintableElement#getItemId()
     */
    @Override
    public long getItemId() {
        // The id is the int hash of the class name, athleteKey and name joined together, widened
        // to long. A null field joins as "null", and two elements with the same key and name share
        // an id.
        return (MedalsByAthleta.this.getClass().getName() + athleteKey + name).hashCode();
    }

    /* (non-Javadoc)
     * @see com.drarimex.mev.android.ovp.views.data.PrintableElement#getViewType()
     */
    @Override
    public int getViewType() {
        return 0;
    }

    /* (non-Javadoc)
     * @see com.drarimex.mev.android.ovp.views.data.PrintableElement#getSpanSize()
     */
    @Override
    public int getSpanSize() {
        return 0;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDiscipline(String discipline) {
        this.discipline = discipline;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * @return the name
     */
    public String getName2() {
        // Returns name, the same field that setName writes.
        return name;
    }

    /**
     * @return the discipline
     */
    public String getDiscipline() {
        return discipline;
    }

    /**
     * @return the country
     */
    public String getCountry() {
        return country;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        
    }

}
