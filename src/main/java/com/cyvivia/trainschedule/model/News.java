/*
 * Plain holder for one news feed item, with a getter and setter for each of its four text fields.
 * NewsFeedListAdapter reads the title and date for each row.
 */
package com.cyvivia.trainschedule.model;

/**
 * One news feed entry. link is "" when the entry has no page to open.
 */
public class News {

    /**
     * Each field stays null until its setter is called.
     */
    private String title;
    private String description;
    private String link;
    private String date;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
