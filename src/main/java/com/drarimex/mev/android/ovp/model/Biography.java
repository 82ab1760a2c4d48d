/*
 * Collects a person's biography as free-text fields plus two lists. Quotes are created on the
 * first addQuote and are null before it. Key/value entries are created with the object, so
 * getEntries never returns null. Both lists are returned as the stored objects, so a caller that
 * adds to them changes the biography itself. toString joins the code and ten text fields into one
 * "||"-separated line, leaving out notes, quotes and entries. The rendering and parcel methods
 * return fixed defaults.
 */
package com.drarimex.mev.android.ovp.model;

import android.content.Context;
import android.os.Parcel;
import android.view.View;

import com.drarimex.mev.android.ovp.utils.xml.handlers.KeyValuePair;
import com.drarimex.mev.android.ovp.views.data.PrintableElement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Biography implements PrintableElement, Serializable {

    private String code;

    private String photo;
    private String nickname;
    private String hobbies;
    private String start;
    private String sports;
    private String hero;
    private String song;
    private String game;
    private String movies;
    private String achievements;
    private String notes;
    /**
     * Stays null until the first addQuote, so getQuotes returns null for a biography that has no
     * quotes.
     */
    private List<String> quotes;
    /**
     * Created eagerly, so addEntry needs no null check and getEntries gives an empty list rather
     * than null.
     */
    private List<KeyValuePair> entries = new ArrayList<KeyValuePair>();

    public Biography() {

    }

    public void addEntry(KeyValuePair entry) {
        entries.add(entry);
    }
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHobbies() {
        return hobbies;
    }

    public void setHobbies(String hobbies) {
        this.hobbies = hobbies;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getSports() {
        return sports;
    }

    public void setSports(String sports) {
        this.sports = sports;
    }

    public String getHero() {
        return hero;
    }

    /**
     * Writes the same hero field as setHero, so whichever of the two runs last decides what
     * getHero returns.
     */
    public void setHeroAlt(String hero) {
        this.hero = hero;
    }


    public void setHero(String hero) {
        this.hero = hero;
    }

    public String getSong() {
        return song;
    }

    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public String getMovies() {
        return movies;
    }

    public void setMovies(String movies) {
        this.movies = movies;
    }

    public void setAchievements(String achievements) {
        this.achievements = achievements;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * Creates the list on the first call, then appends; duplicates and null quotes are kept in the
     * order they arrive.
     */
    public void addQuote(String quote) {
        if (quotes == null) {
            quotes = new ArrayList<>();
        }
        quotes.add(quote);
    }

    public List<String> getQuotes() {
        return quotes;
    }

    public List<KeyValuePair> getEntries() {
        return entries;
    }

    @Override
    public String toString() {

        String ret;

        // A null field prints as "null": a biography with only code "B1" set gives "CODE:
        // B1||PHOTO: null||NICKNAME: null" and so on through ACHIEVEMENTS.
        ret = "CODE: " + code + "||PHOTO: " + photo +
                "||NICKNAME: " + nickname + "||HOBBIES: " + hobbies + "||START: " + start + "||SPORTS: " + sports + "||HERO: " + hero + "||SONG: " + song + "||GAME: " + game + "||MOVIES: " + movies + "||ACHIEVEMENTS: " + achievements;

        return ret;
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
     * The id is the int hash of the full class name followed by the code, widened to long; a null
     * code appends the text "null", so all code-less biographies share one id.
     */
    @Override
    public long getItemId() {
        // use code as identifier for uniqueness
        return (getClass().getName() + code).hashCode();
    }
}
