/*
 * Holds one set of app settings: an image reference, three text values and an int update value.
 * Each field has a plain getter and setter with no checks, so any value, including null, is
 * accepted.
 */
package com.telmenia.teacherguide.pojo;

public class AppConfig {
    String image, poststring, sharestring, updatestring;
    int update;

    /**
     * Takes update first, then the four strings in the order image, poststring, sharestring,
     * updatestring.
     */
    public AppConfig(int update, String image, String poststring, String sharestring, String updatestring) {
        this.image = image;
        this.poststring = poststring;
        this.sharestring = sharestring;
        this.updatestring = updatestring;
        this.update = update;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPoststring() {
        return poststring;
    }

    public void setPoststring(String poststring) {
        this.poststring = poststring;
    }

    public String getSharestring() {
        return sharestring;
    }

    public void setSharestring(String sharestring) {
        this.sharestring = sharestring;
    }

    public String getUpdatestring() {
        return updatestring;
    }

    public void setUpdatestring(String updatestring) {
        this.updatestring = updatestring;
    }

    public int getUpdate() {
        return update;
    }

    public void setUpdate(int update) {
        this.update = update;
    }

    /**
     * Leaves every String null and update at 0 until the setters fill them.
     */
    public AppConfig() {
    }
}
