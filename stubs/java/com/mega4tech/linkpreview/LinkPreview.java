// Stand-in for the mega4tech link-preview library (not served by any registry).
package com.mega4tech.linkpreview;

import java.io.File;

/**
 * What LinkUtil read from a page. Each field but the link is null when the page does not give it.
 */
public class LinkPreview {

    private final String title;
    private final String description;
    private final String siteName;
    private final String link;
    private final File imageFile;

    public LinkPreview(String title, String description, String siteName, String link, File imageFile) {
        this.title = title;
        this.description = description;
        this.siteName = siteName;
        this.link = link;
        this.imageFile = imageFile;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getLink() {
        return link;
    }

    /**
     * The page's og:image, downloaded into the app's cache directory.
     */
    public File getImageFile() {
        return imageFile;
    }
}
