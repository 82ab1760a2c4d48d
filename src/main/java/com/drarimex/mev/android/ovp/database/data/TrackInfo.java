/*
 * Metadata for one audio track: artist, album, title, image URL and genre, each set and read back
 * unchanged.
 */
package com.drarimex.mev.android.ovp.database.data;

public class TrackInfo {
    
    /**
     * Fixed at construction to the owning AudioPlaylist, which creates these objects in its
     * constructor and in createInfo.
     */
    final AudioPlaylist playlist;
    
    public TrackInfo(AudioPlaylist audioPlaylist) {
        this.playlist = audioPlaylist;
    }

    private String artist;
    private String album;
    private String title;
    private String imageUrl;
    private String genre;

    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    
    public String getArtist() {
        return artist;
    }
    public void setArtist(String artist) {
        this.artist = artist;
    }
    
    public String getAlbum() {
        return album;
    }
    public void setAlbum(String album) {
        this.album = album;
    }

    public String getImageUrl() {
        return imageUrl;
    }
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getGenre() {
        return genre;
    }
    public void setGenre(String genre) {
        this.genre = genre;
    }

}
