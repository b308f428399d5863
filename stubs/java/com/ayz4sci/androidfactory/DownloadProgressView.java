// Stand-in for the DownloadProgressView library (not served by any registry).
package com.ayz4sci.androidfactory;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * A progress bar that follows one DownloadManager download. It shows while the download runs and
 * hides when it ends.
 */
public class DownloadProgressView extends LinearLayout {

    private final ProgressBar progressBar;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public DownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Polls DownloadManager every half second on the main thread and calls the listener there once:
     * downloadSuccessful, downloadFailed with the reason, or downloadCancelled when the id is gone.
     */
    public void show(final long downloadId, final DownloadStatusListener listener) {
        final DownloadManager manager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        progressBar.setProgress(0);
        setVisibility(VISIBLE);
        handler.post(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId));
                if (!cursor.moveToFirst()) {
                    cursor.close();
                    setVisibility(GONE);
                    listener.downloadCancelled();
                    return;
                }
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                int reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
                long total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                long done = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                cursor.close();
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    setVisibility(GONE);
                    listener.downloadSuccessful();
                } else if (status == DownloadManager.STATUS_FAILED) {
                    setVisibility(GONE);
                    listener.downloadFailed(reason);
                } else {
                    progressBar.setProgress(total > 0 ? (int) (done * 100 / total) : 0);
                    handler.postDelayed(this, 500);
                }
            }
        });
    }

    public interface DownloadStatusListener {
        void downloadFailed(int reason);

        void downloadSuccessful();

        void downloadCancelled();
    }
}
