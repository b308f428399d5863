package com.telmenia.teacherguide.pojo;

/**
 * One row of the catitem table: a category id with its name, image URL, share text and sort
 * position. getMainGridItems builds it without sort, which then stays 0.
 */
public class CatItems {
    int cat, sort;
    String name, image, shareurl;

    public CatItems(int cat, String name, String image, String shareurl) {
        this.cat = cat;
        this.name = name;
        this.image = image;
        this.shareurl = shareurl;
    }

    public CatItems(int cat, String name, String image, String shareurl, int sort) {
        this(cat, name, image, shareurl);
        this.sort = sort;
    }

    public int getCat() {
        return cat;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getShareurl() {
        return shareurl;
    }

    public int getSort() {
        return sort;
    }
}
