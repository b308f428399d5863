package com.telmenia.teacherguide.notification;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.telmenia.teacherguide.DataBaseHelper;
import com.telmenia.teacherguide.DetailImage;
import com.telmenia.teacherguide.DetailText;

import java.io.IOException;
import java.net.URL;
import java.sql.SQLException;

/**
 * Turns a push message about a new post into a notification. The message's values are strings
 * under "id", "type", "cat", "time" (milliseconds), "message" and, for image posts (type 2),
 * "image" (the picture's URL). An image post opens DetailImage, any other post DetailText.
 */
public class PushListenerService extends GcmListenerService {

    /**
     * Called off the main thread, so the picture is fetched here directly.
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {
        int id = Integer.parseInt(data.getString("id"));
        int cat = Integer.parseInt(data.getString("cat"));
        boolean isImage = Integer.parseInt(data.getString("type")) == 2;
        String message = data.getString("message");
        String catname = null;
        try {
            catname = new DataBaseHelper(this).getCatName(cat);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // from = 1 makes the screen's back go to MainActivity.
        Intent intent = new Intent(this, isImage ? DetailImage.class : DetailText.class);
        intent.putExtra("from", 1);
        intent.putExtra("id", id);
        intent.putExtra("cat", cat);
        intent.putExtra("timestamp", Long.parseLong(data.getString("time")));
        if (isImage) {
            intent.putExtra("image", data.getString("image"));
            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeStream(new URL(data.getString("image")).openStream());
            } catch (IOException e) {
                Log.e("onMessageReceived()", e.toString());
            }
            NewMessageNotification.notifyBitmap(this, catname, message, intent, id, bitmap, catname);
        } else {
            intent.putExtra("message", message);
            NewMessageNotification.notifyNoBitmap(this, catname, message, intent, id, catname);
        }
    }
}
