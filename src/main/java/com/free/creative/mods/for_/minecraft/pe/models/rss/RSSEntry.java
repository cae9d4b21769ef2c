package com.free.creative.mods.for_.minecraft.pe.models.rss;

/**
 * One item of an RSS feed: its title, its link and its publication date.
 */
public class RSSEntry {

    /**
     * Each field stays null when the feed item has no such element.
     */
    private String title;
    private String link;
    private String pubDate;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }
}
