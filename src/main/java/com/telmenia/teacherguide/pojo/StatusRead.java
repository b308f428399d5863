/*
 * Holds one status entry as public fields, so callers can read or write them directly as well as
 * through the getters and setters. Each constructor sets a different subset of fields. Fields it
 * skips keep their initial values, which for d_type, preview and time are the defaults declared on
 * the class rather than zero.
 */
package com.telmenia.teacherguide.pojo;

public class StatusRead {

    /**
     * Stays 11 under every constructor except the two that take a d_type argument.
     */
    public int d_type = 11;
    public boolean preview = false;
    /**
     * Only the no-argument constructor leaves this fixed millisecond default in place; every other
     * constructor overwrites it with its time argument.
     */
    public long time = 1517037773000L;

    public String status;
    public int id, saved;

    public String image;
    public String link;
    public int cat, type, fav, report;
    /**
     * Set only by the thirteen-argument constructor or by their setters.
     */
    public String t_name, t_img;

    public String getT_name() {
        return t_name;
    }

    public void setT_name(String t_name) {
        this.t_name = t_name;
    }

    public String getT_img() {
        return t_img;
    }

    public void setT_img(String t_img) {
        this.t_img = t_img;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getD_type() {
        return d_type;
    }

    public void setD_type(int d_type) {
        this.d_type = d_type;
    }


    public StatusRead() {

    }

    /**
     * Puts id and saved ahead of time and status, unlike the overloads that start with status;
     * cat, type, fav and report stay 0.
     */
    public StatusRead(int id, int saved, long time, String status , String image, String link) {
        this.status = status;
        this.id = id;
        this.saved = saved;
        this.time = time;
        this.image = image;
        this.link = link;
    }

    public boolean isPreview() {
        return preview;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    /**
     * Leaves image, link, t_name and t_img null and d_type at 11.
     */
    public StatusRead(String status, int id, int cat , int type , int fav, int report, int saved , long time) {
        this.status = status;
        this.id = id;
        this.cat = cat;
        this.type = type;
        this.fav = fav;
        this.report = report;
        this.saved = saved;
        this.time = time;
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

    /**
     * Sets every field except preview.
     */
    public StatusRead(String status, int id, int cat , int type , int fav, int report, int saved , long time , int d_type , String t_name , String t_img , String image, String link) {
        this.status = status;
        this.id = id;
        this.cat = cat;
        this.type = type;
        this.fav = fav;
        this.report = report;
        this.saved = saved;
        this.time = time;
        this.d_type = d_type;
        this.t_name = t_name;
        this.t_img = t_img;
        this.image = image;
        this.link = link;
    }

    /**
     * Like the next constructor but also sets id; fav, report and saved stay 0.
     */
    public StatusRead(String status, int id, int cat , int type , long time) {
        this.status = status;
        this.id = id;
        this.cat = cat;
        this.type = type;
        this.time = time;
    }


    /**
     * A call such as new StatusRead(s, 1, 2, 3) resolves here, because 3 widens to the long time,
     * while the four-argument image overload needs a String last.
     */
    public StatusRead(String status, int cat , int type , long time) {
        this.status = status;
        this.cat = cat;
        this.type = type;
        this.time = time;
    }

    /**
     * Sets d_type, image and link, but leaves id and the counters at 0.
     */
    public StatusRead(String status, int cat , int type , long time , int d_type , String image, String link) {
        this.status = status;
        this.cat = cat;
        this.type = type;
        this.time = time;
        this.d_type = d_type;
        this.image = image;
        this.link = link;
    }

    public StatusRead(String status, int cat , long time) {
        this.status = status;
        this.cat = cat;
        this.time = time;
    }

    /**
     * Same as the previous constructor plus image; type stays 0.
     */
    public StatusRead(String status, int cat , long time , String image) {
        this.status = status;
        this.cat = cat;
        this.time = time;
        this.image = image;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
