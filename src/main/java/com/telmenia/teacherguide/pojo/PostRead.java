/*
 * Holds one feed post as mutable fields with plain getters and setters and no checks. The
 * constructors fill different subsets of fields for image posts, coloured text posts and coloured
 * posts with an image. Fields a constructor skips keep Java defaults: null for strings, 0 for ints
 * and false for preview.
 */
package com.telmenia.teacherguide.pojo;

/**
 * Represents a newsFeed item
 */

public class PostRead {

    /**
     * No constructor sets preview, so it starts false and changes only through setPreview.
     */
    boolean preview;
    String userimage, username, userstatus;
    int cat , type , fav , report , saved;
    long timestamp;
    String uid, image, message, color, pattern, postkey;

    public boolean isPreview() {
        return preview;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    /**
     * Unlike the other constructors it takes timestamp first, so a leading long argument selects
     * this overload. Postkey comes before uid, and message before image, and it is the only
     * constructor that sets postkey.
     */
    public PostRead(long timestamp, int cat, int type, int fav , int report , int saved, String postkey , String uid, String message, String image, String color, String pattern ) {
        this.cat = cat;
        this.type = type;
        this.fav = fav;
        this.report = report;
        this.saved = saved;
        this.timestamp = timestamp;
        this.uid = uid;
        this.message = message;
        this.image = image;
        this.color = color;
        this.pattern = pattern;
        this.postkey = postkey;
    }


    public String getPostkey() {
        return postkey;
    }

    public void setPostkey(String postkey) {
        this.postkey = postkey;
    }

    public int getCat() {
        return cat;
    }

    public void setCat(int cat) {
        this.cat = cat;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFav() {
        return fav;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }

    public int getReport() {
        return report;
    }

    public void setReport(int report) {
        this.report = report;
    }

    public int getSaved() {
        return saved;
    }

    public void setSaved(int saved) {
        this.saved = saved;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    /**
     * Leaves every field at its default; callers fill it through the setters.
     */
    public PostRead() {
        //blank constructor
    }

    //Image
    public PostRead(int cat, int type, int fav , int report , int saved, long timestamp, String uid,  String image) {
        // Image-only form: message, color, pattern and postkey stay null.
        this.cat = cat;
        this.type = type;
        this.fav = fav;
        this.report = report;
        this.saved = saved;
        this.timestamp = timestamp;
        this.uid = uid;
        this.image = image;
    }

    // Solid Colored
    public PostRead(int cat, int type, int fav , int report , int saved, long timestamp, String uid,  String message, String color, String pattern) {
        // Coloured text form: image and postkey stay null. It differs from the next constructor
        // only by the missing image argument, so a call with ten arguments lands here and one with
        // eleven lands below.
        this.cat = cat;
        this.type = type;
        this.fav = fav;
        this.report = report;
        this.saved = saved;
        this.timestamp = timestamp;
        this.uid = uid;
        this.message = message;
        this.color = color;
        this.pattern = pattern;
    }

    // Solid Colored with Pattern Image
    public PostRead(int cat, int type, int fav , int report , int saved, long timestamp, String uid, String message, String image, String color, String pattern) {
        // Sets every field except postkey and preview; image sits between message and color.
        this.cat = cat;
        this.type = type;
        this.fav = fav;
        this.report = report;
        this.saved = saved;
        this.timestamp = timestamp;
        this.uid = uid;
        this.message = message;
        this.image = image;
        this.color = color;
        this.pattern = pattern;
    }

}
