// Stand-in for the mega4tech link-preview library (not served by any registry).
package com.mega4tech.linkpreview;

import android.content.Context;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Fetches a page with jsoup and reads its title, description, site name and image (Open Graph tags
 * first).
 */
public class LinkUtil {

    private static LinkUtil instance;

    public static synchronized LinkUtil getInstance() {
        if (instance == null) {
            instance = new LinkUtil();
        }
        return instance;
    }

    /**
     * Works on a new background thread and calls the listener on that same thread. A page that
     * cannot be fetched gives onFailed; an image that cannot be fetched only leaves the file null.
     */
    public void getLinkPreview(final Context context, final String url, final GetLinkPreviewListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                LinkPreview linkPreview;
                try {
                    Document document = Jsoup.connect(url).get();
                    String title = meta(document, "meta[property=og:title]", "content");
                    String description = meta(document, "meta[property=og:description]", "content");
                    String image = meta(document, "meta[property=og:image]", "abs:content");
                    linkPreview = new LinkPreview(
                            title != null ? title : meta(document, "title", "text"),
                            description != null ? description : meta(document, "meta[name=description]", "content"),
                            meta(document, "meta[property=og:site_name]", "content"),
                            url,
                            image != null ? download(context, image) : null);
                } catch (Exception e) {
                    listener.onFailed(e);
                    return;
                }
                listener.onSuccess(linkPreview);
            }
        }).start();
    }

    /**
     * The attribute (or, for "text", the text) of the first element the query matches, or null
     * when there is none or it is empty.
     */
    private static String meta(Document document, String query, String attribute) {
        Element element = document.selectFirst(query);
        if (element == null) {
            return null;
        }
        String value = attribute.equals("text") ? element.text() : element.attr(attribute);
        return value.isEmpty() ? null : value;
    }

    /**
     * Saves the image into the cache directory, one file per image URL.
     */
    private static File download(Context context, String imageUrl) {
        File file = new File(context.getCacheDir(), "linkpreview-" + Integer.toHexString(imageUrl.hashCode()));
        try {
            byte[] bytes = Jsoup.connect(imageUrl).ignoreContentType(true).maxBodySize(0).execute().bodyAsBytes();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
