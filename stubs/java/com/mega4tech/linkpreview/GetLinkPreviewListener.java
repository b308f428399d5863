// Stand-in for the mega4tech link-preview library (not served by any registry).
package com.mega4tech.linkpreview;

/**
 * Receives the result of LinkUtil.getLinkPreview, on LinkUtil's background thread.
 */
public interface GetLinkPreviewListener {

    void onSuccess(LinkPreview linkPreview);

    void onFailed(Exception e);
}
