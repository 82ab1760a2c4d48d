/*
 * Plain bean holding ten descriptive strings for a program: title, start and end time,
 * description, image URL, duration, channel, rating, genre and category. Every field starts null
 * and is set only through its setter, and nothing here parses or validates any value.
 */
package com.drarimex.mev.android.ovp.model;

public class ProgramInfo {

    private String title;
    /**
     * Times are kept as raw strings; no format is checked and end is never compared with start.
     */
    private String startTime;
    private String endTime;
    private String description;
    private String imageUrl;
    /**
     * Duration is stored independently of startTime and endTime; nothing derives it from them or
     * keeps them consistent.
     */
    private String duration;
    private String channel;
    private String rating;
    private String genre;
    private String category;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getRating() {
		return rating;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public String getGenre() {
		return genre;
	}

	public void setGenre(String genre) {
		this.genre = genre;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}
}
