package com.telmenia.teacherguide.pojo;

/**
 * One row of the mainslider table. type picks the screen a slider page opens (1 and 2 TextImage,
 * 3 Download, 4 TextLink, 5 TextYoutube); time is in epoch milliseconds.
 */
public class MainSlider {
    int id, type, saved;
    long time;
    String title, message, image, link;

    public MainSlider(int id, int type, int saved, long time, String title, String message, String image, String link) {
        this.id = id;
        this.type = type;
        this.saved = saved;
        this.time = time;
        this.title = title;
        this.message = message;
        this.image = image;
        this.link = link;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getSaved() {
        return saved;
    }

    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
