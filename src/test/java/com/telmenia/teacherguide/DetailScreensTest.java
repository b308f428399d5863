/*
 * Starts each detail screen with the extras a feed row, a slider item or a notification would
 * send. It then checks the shown text, category, time and button images, and the intents or
 * database writes that taps cause. Feed starts pass an id whose row the sample database holds,
 * whereas slider starts carry the whole post in extras, so their category title is not checked.
 * setUp reloads sample data and clears FileProvider's static root cache before each test, and two
 * tests serve content from a local HttpServer.
 */
package com.telmenia.teacherguide;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.telmenia.teacherguide.utils.TimeAgo;
import com.thefinestartist.finestwebview.FinestWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 5: the detail screens, started with the extras their callers put (the feeds: from=0 with
 * cat/timestamp/message/id; the slider: from=99 with the whole post; notifications: from=1).
 */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {
    private Application app;
    /**
     * Helper returned by SampleData.load, kept so tests can read back favourite and saved flags
     * after taps.
     */
    private DataBaseHelper db;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        db = SampleData.load(app);
        // FileProvider keeps its roots per authority in a static map: drop those of earlier tests.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /**
     * The extras a feed row sends: from 0, category, timestamp, message and id. Other fields, such
     * as a download link, come from the stored row.
     */
    private Intent feed(Class<?> screen, int id, int cat, String message) {
        return new Intent(app, screen).putExtra("from", 0).putExtra("cat", cat)
                .putExtra("timestamp", SampleData.TIME).putExtra("message", message).putExtra("id", id);
    }

    /**
     * The extras a slider item sends: from 99 plus the whole post. Id 11 lies above the sample
     * ids, which reach 5, so nothing is found for it in the table.
     */
    private Intent slider(Class<?> screen, String message, String link) {
        return new Intent(app, screen).putExtra("from", 99).putExtra("id", 11).putExtra("saved", 0)
                .putExtra("title", "Slide").putExtra("message", message)
                .putExtra("image", "http://media.example/s.png").putExtra("link", link).putExtra("time", SampleData.TIME);
    }

    /**
     * setup runs the whole start-up sequence, so the views are bound before the test reads them.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Post text, category name (null: not checked) and time text as the screen shows them. */
    private static void assertPost(Activity activity, String message, String catName) {
        assertEquals(message, text(activity, R.id.posttext));
        if (catName != null) {
            assertEquals(catName, text(activity, R.id.profile_title));
        }
        // TimeAgo is evaluated when the assert runs, so the expectation follows the clock as the
        // screen did; both give the same text unless a boundary such as the two-day mark is
        // crossed between the two calls.
        assertEquals(TimeAgo.getTimeAgo(SampleData.TIME), text(activity, R.id.profile_status));
    }

    /** The resource a button's image was made from. */
    private static int image(Activity activity, int id) {
        // Drawables cannot be compared to a resource id directly, so the shadow's
        // getCreatedFromResId tells which resource was set.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Two taps on one screen's favourite button set the row's stored flag, then clear it and the button. */
    private void assertFavouriteToggles(Activity activity, int id) throws Exception {
        // Each tap must write through to the status row at once; the check reads the row back
        // through the helper.
        activity.findViewById(R.id.favView).performClick();
        assertEquals(1, db.getStatus(id).getFav());
        activity.findViewById(R.id.favView).performClick();
        assertEquals(0, db.getStatus(id).getFav());
        // After the second tap the button must show the unset image ic_fav again.
        assertEquals(R.drawable.ic_fav, image(activity, R.id.favView));
    }

    /**
     * A plain text post shows its category name, and its like slot shows the copy drawable.
     */
    @Test
    public void detailTextPlainShowsRowAndTogglesFavourite() throws Exception {
        DetailTextPlain activity = start(DetailTextPlain.class, feed(DetailTextPlain.class, 1, 1, "A short text post for teachers"));
        assertPost(activity, "A short text post for teachers", "Lesson Plans");
        assertEquals(R.drawable.copy, image(activity, R.id.likeView));
        assertFavouriteToggles(activity, 1);
    }

    /**
     * Opened with from 1, back starts MainActivity; opened with from 0, back starts no activity.
     */
    @Test
    public void detailTextBackGoesHomeOnlyWhenOpenedWithFrom1() {
        Intent intent = new Intent(app, DetailText.class).putExtra("from", 1).putExtra("id", 3)
                .putExtra("cat", 2).putExtra("timestamp", SampleData.TIME).putExtra("message", "New circular");
        DetailText fromNotification = start(DetailText.class, intent);
        assertPost(fromNotification, "New circular", "Worksheets");
        fromNotification.onBackPressed();
        assertEquals(MainActivity.class.getName(),
                shadowOf(fromNotification).getNextStartedActivity().getComponent().getClassName());
        // Reuses the same intent, and putExtra replaces from with 0.
        DetailText fromFeed = start(DetailText.class, intent.putExtra("from", 0));
        fromFeed.onBackPressed();
        assertNull(shadowOf(fromFeed).getNextStartedActivity());
    }

    /**
     * A notification start for post 2 with cat 3 shows Circulars as its title, and back leads to
     * MainActivity.
     */
    @Test
    public void detailImageFromNotificationShowsCategoryAndGoesHome() {
        DetailImage activity = start(DetailImage.class, new Intent(app, DetailImage.class).putExtra("from", 1)
                .putExtra("id", 2).putExtra("cat", 3).putExtra("timestamp", SampleData.TIME)
                .putExtra("image", "http://media.example/p2.png"));
        assertEquals("Circulars", text(activity, R.id.profile_title));
        assertEquals(TimeAgo.getTimeAgo(SampleData.TIME), text(activity, R.id.profile_status));
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Tapping the like button on DetailImage must set saved to 1 on the row of the shown id; the
     * message extra is null here.
     */
    @Test
    public void detailImageSaveMarksTheShownPostSaved() throws Exception {
        DetailImage activity = start(DetailImage.class,
                feed(DetailImage.class, 2, 2, null).putExtra("image", "http://media.example/p2.png"));
        activity.findViewById(R.id.likeView).performClick();
        assertEquals(1, db.getStatus(2).getSaved());
    }

    @Test
    public void textImageOpensFullImageWhichSharesWithItsCategory() throws Exception {
        // The message extra is shown as the post text, even when it is an image URL.
        TextImage activity = start(TextImage.class, feed(TextImage.class, 2, 2, "http://media.example/p2.png"));
        assertPost(activity, "http://media.example/p2.png", "Worksheets");
        assertFavouriteToggles(activity, 2);
        // Tapping the image opens FullImage with the post id, and FullImage's share sends the
        // share text of that post's category.
        activity.findViewById(R.id.mainImage).performClick();
        Intent full = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullImage.class.getName(), full.getComponent().getClassName());
        assertEquals(2, full.getIntExtra("id", 0));

        FullImage fullImage = start(FullImage.class, full);
        fullImage.findViewById(R.id.shareView).performClick();
        Intent chooser = shadowOf(fullImage).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Shared from Worksheets", share.getStringExtra(Intent.EXTRA_TEXT));

        // A slider start with an empty link still shows its own message and the time.
        assertPost(start(TextImage.class, slider(TextImage.class, "Slider text", "")), "Slider text", null);
    }

    @Test
    public void downloadShowsFileAndEnqueuesIt() throws Exception {
        // Download shows the file name from the stored link and enqueues exactly one
        // DownloadManager request for that link, titled with a fixed prefix.
        Download activity = start(Download.class, feed(Download.class, 3, 1, "Exam schedule as PDF"));
        assertPost(activity, "Exam schedule as PDF", "Lesson Plans");
        // exam.pdf is the last path segment of the stored link asserted below.
        assertEquals("exam.pdf", text(activity, R.id.downloadText));
        assertFavouriteToggles(activity, 3);
        activity.findViewById(R.id.downloadButton).performClick();
        ShadowDownloadManager manager = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, manager.getRequestCount());
        DownloadManager.Request request = manager.getRequest(0);
        assertEquals("http://files.example/exam.pdf", shadowOf(request).getUri().toString());
        assertEquals("Teacher Guide : exam.pdf", shadowOf(request).getTitle().toString());

        // A slider start takes its link from the extras, and the file name comes from that link's
        // last segment.
        Download fromSlider = start(Download.class, slider(Download.class, "Slider file", "http://files.example/timetable.pdf"));
        assertPost(fromSlider, "Slider file", null);
        assertEquals("timetable.pdf", text(fromSlider, R.id.downloadText));
        fromSlider.findViewById(R.id.shareView).performClick();
        // Nothing was downloaded in this test, so share is refused with a toast.
        assertEquals("You Need To Download File First", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void textLinkShowsPreviewAndOpensLink() throws Exception {
        // Serves the same page for every path; og:title and og:description feed the preview views,
        // while og:site_name is served but not asserted.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] page = ("<html><head><meta property=\"og:title\" content=\"Lesson page\">"
                    + "<meta property=\"og:description\" content=\"Printable diagrams\">"
                    + "<meta property=\"og:site_name\" content=\"Open Classroom Hub\"></head></html>").getBytes();
            exchange.getResponseHeaders().add("Content-Type", "text/html");
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        String link = "http://127.0.0.1:" + server.getAddress().getPort() + "/page";
        // Row 6 goes straight into the status table with the server URL as its link, because the
        // port is known only once the server runs.
        db.getWritableDatabase().insert("status", null, SampleData.status(6, "A useful page", 3, 4, 0, null, link));
        try {
            TextLink activity = start(TextLink.class, feed(TextLink.class, 6, 3, "A useful page"));
            assertPost(activity, "A useful page", "Circulars");
            // The preview loads off the main thread; the loop polls up to 500 rounds of 10 ms,
            // draining the main looper so the result reaches the views.
            for (int i = 0; i < 500 && text(activity, R.id.title_tv).isEmpty(); i++) {
                Thread.sleep(10);
                shadowOf(getMainLooper()).idle();
            }
            assertEquals("Lesson page", text(activity, R.id.title_tv));
            assertEquals("Printable diagrams", text(activity, R.id.desc_tv));
            assertFavouriteToggles(activity, 6);
            // The link opens FinestWebViewActivity with the stored URL in its url extra.
            activity.findViewById(R.id.link).performClick();
            Intent web = shadowOf(activity).getNextStartedActivity();
            assertEquals(FinestWebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(link, web.getStringExtra("url"));
        } finally {
            // Stops the server even when an assert fails; the slider part below needs no server.
            server.stop(0);
        }
        // A slider link opens in the same web viewer even when it points to a PDF.
        TextLink fromSlider = start(TextLink.class, slider(TextLink.class, "Slider page", "http://files.example/notes.pdf"));
        assertPost(fromSlider, "Slider page", null);
        fromSlider.findViewById(R.id.link).performClick();
        assertEquals("http://files.example/notes.pdf", shadowOf(fromSlider).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void textYoutubeOpensFullscreenPlayerWithVideoId() throws Exception {
        // Post 5 should open FullscreenActivity with its 11-character video id, and the player
        // should then load the embed URL built from it.
        TextYoutube activity = start(TextYoutube.class, feed(TextYoutube.class, 5, 2, "A lesson video"));
        assertPost(activity, "A lesson video", "Worksheets");
        assertFavouriteToggles(activity, 5);
        activity.findViewById(R.id.bodyWrapperImage).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullscreenActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("abcdefghijk", play.getStringExtra("vid"));
        FullscreenActivity player = start(FullscreenActivity.class, play);
        // The WebView shadow records the last URL passed to loadUrl.
        assertEquals("https://www.youtube.com/embed/abcdefghijk",
                shadowOf(player.webView).getLastLoadedUrl());

        TextYoutube fromSlider = start(TextYoutube.class, slider(TextYoutube.class, "Slider video", "https://youtu.be/Zx9_yT-abc1"));
        assertPost(fromSlider, "Slider video", null);
        fromSlider.findViewById(R.id.link).performClick();
        // From a youtu.be short link the id is the path after the slash, with underscore and
        // hyphen kept.
        assertEquals("Zx9_yT-abc1", shadowOf(fromSlider).getNextStartedActivity().getStringExtra("vid"));
    }
}
