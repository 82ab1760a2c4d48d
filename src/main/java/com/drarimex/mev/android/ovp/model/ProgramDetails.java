/*
 * Holds the descriptive details of one program as twenty-two separate text fields, each written
 * and read through plain accessors with no validation or conversion. Duration, release year,
 * rating and broadcast date are all kept as the raw strings they were given, so any parsing falls
 * to the code that reads them. The class implements no interface, so unlike the serializable
 * models it cannot go through Java serialization.
 */
package com.drarimex.mev.android.ovp.model;

public class ProgramDetails {
    private String title;
    private String genre;
    /**
     * Kept as text in whatever unit the source supplies; no method here interprets or converts it.
     */
    private String duration;
    private String cast;
    private String director;
    /**
     * Stored as a string, so a caller that needs the year as a number must parse it and handle
     * text that is not numeric.
     */
    private String releaseYear;
    /**
     * Free text; nothing here limits it to a scale or a set of values.
     */
    private String rating;
    private String language;
    private String subtitles;
    private String producer;
    /**
     * No date format is enforced; the value is returned exactly as it was set.
     */
    private String broadcastDate;
    private String channelName;
    private String writer;
    private String category;
    /**
     * Stored without any check that it is a well-formed link.
     */
    private String externalUrl;
    private String studio;
    private String summary;
    private String keywords;
    /**
     * Plain text with no link to any other object; matching it against a catalog is up to the
     * caller.
     */
    private String catalogId;
    private String poster;
    private String trailer;
    private String country;

    /**
     * The no-argument constructor leaves every field null, so each getter returns null until its
     * setter runs, and a getter with no matching setter keeps returning null.
     */
    public ProgramDetails() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getGenre() {
        return genre;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDuration() {
        return duration;
    }

    public String getDirector() {
        return director;
    }

    public void setCast(String cast) {
        this.cast = cast;
    }

    public String getCast() {
        return cast;
    }

    public void setReleaseYear(String releaseYear) {
        this.releaseYear = releaseYear;
    }

    public String getReleaseYear() {
        return releaseYear;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getRating() {
        return rating;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }

    public void setSubtitles(String subtitles) {
        this.subtitles = subtitles;
    }

    public String getSubtitles() {
        return subtitles;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }

    public String getProducer() {
        return producer;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getPoster() {
        return poster;
    }

    public void setTrailer(String trailer) {
        this.trailer = trailer;
    }

    public String getTrailer() {
        return trailer;
    }

    public void setBroadcastDate(String broadcastDate) {
        this.broadcastDate = broadcastDate;
    }

    public String getBroadcastDate() {
        return broadcastDate;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setWriter(String writer) {
        this.writer = writer;
    }

    public String getWriter() {
        return writer;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public void setExternalUrl(String externalUrl) {
        this.externalUrl = externalUrl;
    }

    public String getExternalUrl() {
        return externalUrl;
    }

    public void setStudio(String studio) {
        this.studio = studio;
    }

    public String getStudio() {
        return studio;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSummary() {
        return summary;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getCatalogId() {
        return catalogId;
    }
}
