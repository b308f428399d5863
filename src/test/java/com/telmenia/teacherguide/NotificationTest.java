/*
 * Exercises PushListenerService by starting it with an intent whose fields are all strings. A
 * helper then polls the shadow NotificationManager until a notification tagged NewMessage with the
 * post's id appears. opens reads the intent wrapped in the notification's PendingIntent and checks
 * its target and the extras parsed from the push. The image test also inspects sound defaults and
 * the collapsed custom view. It then mutes through UserStatus, and the next push only vibrates.
 */
package com.telmenia.teacherguide;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telmenia.teacherguide.notification.PushListenerService;
import com.telmenia.teacherguide.utils.UserStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.io.FileOutputStream;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 7: a push message handed to PushListenerService posts a notification that opens the post's
 * detail screen with from=1; muted, it only vibrates.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    /**
     * One application instance for both the sample data and the service, so the service reads the
     * categories loaded in setUp.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        SampleData.load(app);
    }

    /** Starts the listener as the push service does and returns the notification it posts. */
    private Notification push(int id, int type, String key, String value) throws Exception {
        // Every value is passed as a string. The service must turn id, cat and time into the
        // numbers that opens compares, and key and value add the type-specific field.
        Intent message = new Intent(app, PushListenerService.class).putExtra("from", "push").putExtra("id", "" + id)
                .putExtra("type", "" + type).putExtra("cat", "3").putExtra("time", "" + SampleData.TIME).putExtra(key, value);
        // Start flags 0 and start id 1, which delivers the message intent to the service.
        Robolectric.buildService(PushListenerService.class, message).create().startCommand(0, 1);
        ShadowNotificationManager manager = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // Allows up to 500 × 10 ms, so a notification posted after asynchronous work is still
        // found.
        for (int i = 0; i < 500 && manager.getNotification("NewMessage", id) == null; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        return manager.getNotification("NewMessage", id);
    }

    /** Checks the notification opens screen with the post's extras and from=1; returns that intent. */
    private static Intent opens(Notification notification, Class<?> screen, int id) {
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("from", 0));
        assertEquals(id, intent.getIntExtra("id", 0));
        assertEquals(3, intent.getIntExtra("cat", 0));
        // The push field time comes back as a long extra named timestamp, equal to
        // SampleData.TIME.
        assertEquals(SampleData.TIME, intent.getLongExtra("timestamp", 0));
        return intent;
    }

    @Test
    public void textPushOpensDetailTextWhoseBackGoesHome() throws Exception {
        // Type 1 carries a message and opens DetailText.
        Notification notification = push(21, 1, "message", "Parents meeting on Friday");
        Intent intent = opens(notification, DetailText.class, 21);
        assertEquals("Parents meeting on Friday", intent.getStringExtra("message"));
        DetailText detail = Robolectric.buildActivity(DetailText.class, intent).setup().get();
        // Because the screen was opened with from=1, back starts MainActivity instead of only
        // closing.
        detail.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void imagePushOpensDetailImageAndMutedOnlyVibrates() throws Exception {
        // A 4 × 4 PNG written to a temp file gives the push a file: URL as its image.
        File png = File.createTempFile("push", ".png");
        FileOutputStream out = new FileOutputStream(png);
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        String url = png.toURI().toURL().toString();
        Notification loud = push(22, 2, "image", url);
        assertEquals(url, opens(loud, DetailImage.class, 22).getStringExtra("image"));
        // Unmuted, the sound bit is set in the defaults.
        assertTrue((loud.defaults & Notification.DEFAULT_SOUND) != 0);
        // Collapsed, it shows the custom small view: the greeting ticker and the category.
        View collapsed = loud.contentView.apply(app, new FrameLayout(app));
        assertEquals("Circulars", ((TextView) collapsed.findViewById(R.id.text)).getText().toString());
        // Category 3's name appears as the text and at the end of the title, after a colon.
        assertTrue(((TextView) collapsed.findViewById(R.id.title)).getText().toString().endsWith(":Circulars"));

        UserStatus.setMute(true, app);
        Notification muted = push(23, 2, "image", url);
        // Muted, the defaults are exactly DEFAULT_VIBRATE and no sound is set.
        assertEquals(Notification.DEFAULT_VIBRATE, muted.defaults);
        assertNull(muted.sound);
        png.delete();
    }
}
