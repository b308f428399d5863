// Stand-in for the leocardz link-preview library's SourceContent (not served by any registry).
package com.leocardz.link.preview.library;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the image URLs found on a page.
 */
public class SourceContent {

    private final List<String> images = new ArrayList<String>();

    public List<String> getImages() {
        return images;
    }
}
