// Stand-in for StarrySky's SongInfo (com.lzx.starrysky), which is not served: one song of the
// playlist with the fields the app sets.
package com.lzx.starrysky.model;

public class SongInfo {

    private String songId;
    private String songName;
    private String songUrl;
    private String songCover;
    /**
     * This stub can read back only the id, name, url and cover. The fields from here on can be set
     * but have no getters, unlike the library's SongInfo, which has getters for them.
     */
    private String artist;
    private String artistId;
    private String country;
    private String versions;
    private String language;
    private String proxyCompany;
    private String size;
    private long duration;
    private int favorites;
    private int playCount;

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }

    public String getSongCover() {
        return songCover;
    }

    public void setSongCover(String songCover) {
        this.songCover = songCover;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setVersions(String versions) {
        this.versions = versions;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setProxyCompany(String proxyCompany) {
        this.proxyCompany = proxyCompany;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFavorites(int favorites) {
        this.favorites = favorites;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }
}
