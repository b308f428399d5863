/*
 * Drives the Post compose screen and the DetailImage share sheet under Robolectric by tapping real
 * buttons and sheet views, then checks the activity's fields, the intents it starts, its toasts
 * and the form it posts. Three shadows make Activity.createPendingResult return a PendingIntent
 * whose send calls the activity's onActivityResult directly, so results routed through a pending
 * result reach the screen. The sheet helper clicks a button, drains the main looper and looks the
 * sheet up by its tag. The backend test points the JVM's HTTP proxy at a local HttpServer and
 * clears the proxy settings again in a finally block.
 */
package com.telmenia.teacherguide;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPendingIntent;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Scanner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 6: composing a post in Post with its style/image sheet and its category sheet, and the share
 * sheet of DetailImage.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ComposeTest.ResultActivity.class, ComposeTest.ResultAppCompatActivity.class, ComposeTest.ResultSender.class})
public class ComposeTest {
    // Tag under which both Post and DetailImage add their bottom sheets; every sheet lookup in
    // these tests goes through it.
    private static final String SHEET = "BottomSheet Fragment";
    // Longer than 20 characters, so it passes the length check that
    // postRejectsShortTextAndMissingLink shows refusing "Too short".
    private static final String TEXT = "Tomorrow the school opens at nine o'clock";

    /**
     * What the activity manager does for Activity.createPendingResult (null under Robolectric):
     * a PendingIntent that, when sent, delivers onActivityResult to its activity.
     */
    @Implements(Activity.class)
    public static class ResultActivity extends ShadowActivity {
        /**
         * Replaces the method for every activity in these tests; requestCode, data and flags go to
         * PendingIntent.getActivity unchanged.
         */
        @Implementation
        protected PendingIntent createPendingResult(int requestCode, Intent data, int flags) {
            // Because of the @Config shadows list, this PendingIntent's shadow is a ResultSender;
            // storing the activity there switches its send to the result path.
            PendingIntent pending = PendingIntent.getActivity(realActivity, requestCode, data, flags);
            ((ResultSender) Shadow.extract(pending)).target = realActivity;
            return pending;
        }
    }

    /**
     * AppCompat activities keep the shadow kind they got in earlier tests of the same sandbox
     * unless AppCompatActivity itself is shadowed too.
     */
    @Implements(AppCompatActivity.class)
    public static class ResultAppCompatActivity extends ResultActivity {
    }

    // Shadows every PendingIntent, so one made by createPendingResult carries a target while any
    // other keeps Robolectric's default send.
    @Implements(PendingIntent.class)
    public static class ResultSender extends ShadowPendingIntent {
        /**
         * The activity whose onActivityResult receives the send; it stays null for pending intents
         * not made through createPendingResult.
         */
        Activity target;

        /**
         * The code argument becomes the resultCode and the intent becomes the result data, paired
         * with the request code the pending intent was made with.
         */
        @Implementation
        protected void send(Context context, int code, Intent intent) throws PendingIntent.CanceledException {
            if (target == null) {
                super.send(context, code, intent);
            } else {
                // Delivers the result through ShadowActivity.callOnActivityResult rather than
                // through a started activity, so nothing shows up as a started intent.
                shadowOf(target).callOnActivityResult(getRequestCode(), code, intent);
            }
        }
    }

    // setup runs the whole start-up sequence, so the views exist before the text is typed and
    // before any button is tapped.
    private static Post post(String text) {
        Post post = Robolectric.buildActivity(Post.class).setup().get();
        post.postText.setText(text);
        return post;
    }

    /** Taps the post or style button and returns the sheet it opens (null: none). */
    private static DialogFragment sheet(Post post, View button) {
        button.performClick();
        // Showing a sheet commits a fragment transaction on the main looper; without idling first,
        // the tag lookup finds nothing.
        shadowOf(getMainLooper()).idle();
        // A refused post (short text, or a missing link) never shows the sheet, so the lookup
        // returns null.
        return (DialogFragment) post.getSupportFragmentManager().findFragmentByTag(SHEET);
    }

    // Tapping the swatch at index 3 should set color to 3 and pattern to 1, give the layout the
    // alizarin background with white text, and dismiss the sheet.
    @Test
    public void colourTapRestylesPostText() {
        Post post = post(TEXT);
        // imgUpload is the style button; its sheet holds both the colour swatches and the gallery
        // entry.
        DialogFragment sheet = sheet(post, post.imgUpload);
        ((ViewGroup) sheet.getDialog().findViewById(R.id.sheet_colors)).getChildAt(3).performClick();
        // The dismiss is also committed on the main looper, so the looper is drained before
        // isAdded is checked.
        shadowOf(getMainLooper()).idle();
        assertEquals(3, post.color);
        assertEquals(1, post.pattern);
        // The cast requires a plain ColorDrawable background; any other drawable type would throw
        // ClassCastException here.
        assertEquals(ContextCompat.getColor(post, R.color.fbutton_color_alizarin),
                ((ColorDrawable) post.layout.getBackground()).getColor());
        assertEquals(ContextCompat.getColor(post, R.color.white), post.postText.getCurrentTextColor());
        assertFalse(sheet.isAdded());
    }

    @Test
    public void galleryPickSwitchesPostToImageMode() {
        Post post = post("");
        sheet(post, post.imgUpload).getDialog().findViewById(R.id.sheet_gallery).performClick();
        // Robolectric records the pick instead of opening a picker; receiveResult later replays
        // the answer to the activity.
        ShadowActivity.IntentForResult pick = shadowOf(post).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        Uri uri = Uri.parse("content://com.telmenia.teacherguide/cache/pick.png");
        shadowOf(post).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // postType is read from the class, not from the instance, so every Post shares it; the
        // check after building a second screen shows that each new screen resets it to 2.
        assertEquals(1, Post.postType);
        assertEquals(uri, post.imageUri);
        assertEquals(View.VISIBLE, post.mainImageView.getVisibility());
        assertEquals(View.GONE, post.postText.getVisibility());
        // A new compose screen starts in text mode again.
        post("");
        assertEquals(2, Post.postType);
    }

    // DetailImage is opened as a feed start (from 0) for post 2; its share entry should start a
    // chooser wrapping an image/png ACTION_SEND.
    @Test
    public void detailImageShareSheetSharesImage() {
        // Fills the database with the sample categories and posts that the screen's category
        // lookups read.
        SampleData.load(RuntimeEnvironment.getApplication());
        DetailImage detail = Robolectric.buildActivity(DetailImage.class, new Intent().putExtra("from", 0)
                .putExtra("id", 2).putExtra("cat", 2).putExtra("timestamp", SampleData.TIME)
                .putExtra("image", "http://media.example/p2.png")).setup().get();
        detail.findViewById(R.id.shareView).performClick();
        shadowOf(getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag(SHEET);
        sheet.getDialog().findViewById(R.id.sheet_share).performClick();
        // The started activity is the chooser; the real share intent sits in its EXTRA_INTENT.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        // The text is the category share text alone, as ShareUtil.shareImage sends it;
        // shareImageDetail would put a status line and a newline before it.
        assertEquals("Shared from Worksheets", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    // Tapping a category in the post sheet must POST the post as a form to /api/insert.php, show
    // the server's reply as a toast, and dismiss the sheet.
    @Test
    public void categoryTapSendsPostToBackend() throws Exception {
        SampleData.load(RuntimeEnvironment.getApplication());
        // The server's handler thread fills this, and the test thread reads it only after the wait
        // loop.
        final StringBuilder body = new StringBuilder();
        // Port 0 lets the OS choose a free port, and a backlog of 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/insert.php", exchange -> {
            // The \\A delimiter makes next() return the whole body as one token; an empty body
            // would throw NoSuchElementException on the server thread.
            body.append(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
            byte[] reply = "New record created successfully".getBytes();
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        // Sends plain-HTTP requests that honour the JVM proxy properties to the local server,
        // whatever host the backend URL names; HttpServer matches the path of the absolute request
        // URI against the insert context.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
        try {
            Post post = post(TEXT);
            // post is the send button; with valid text it opens the category sheet instead of
            // refusing.
            DialogFragment sheet = sheet(post, post.post);
            ListView cats = sheet.getDialog().findViewById(R.id.sheet_cats);
            // The row at list position 2 shows Circulars, yet the form below must carry cat=3 for
            // it, so list position and category number differ.
            assertEquals("Circulars", ((TextView) cats.getAdapter().getView(2, null, cats)).getText().toString());
            cats.performItemClick(cats.getAdapter().getView(2, null, cats), 2, 2);
            // The upload runs off the main thread; the loop waits up to 1000 rounds of 10 ms,
            // draining the main looper each round so the reply callback can dismiss the sheet.
            for (int i = 0; i < 1000 && sheet.isAdded(); i++) {
                Thread.sleep(10);
                shadowOf(getMainLooper()).idle();
            }
            // The body is URL-encoded; it is decoded first so that the spaces and the apostrophe
            // in TEXT compare as typed.
            String form = URLDecoder.decode(body.toString(), "UTF-8");
            for (String field : new String[]{"message=" + TEXT, "mainType=1", "noti=0", "cat=3"}) {
                // Wrapping both the form and each field in & makes every field match whole, so
                // cat=3 cannot match cat=31 and message must carry the full text.
                assertTrue(form, ("&" + form + "&").contains("&" + field + "&"));
            }
            assertEquals("New record created successfully", ShadowToast.getTextOfLatestToast());
            assertFalse(sheet.isAdded());
        } finally {
            // Clearing runs even when an assert fails; otherwise later tests in the same JVM would
            // send HTTP to a stopped server.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            server.stop(0);
        }
    }

    // There are two refusals: too-short text only shows a toast, and a radio option that needs a
    // link puts an error on the link field. Neither opens the sheet.
    @Test
    public void postRejectsShortTextAndMissingLink() {
        Post post = post("Too short");
        assertNull(sheet(post, post.post));
        assertEquals("Enter Message with length bigger than 20", ShadowToast.getTextOfLatestToast());
        post.postText.setText(TEXT);
        // Radio child 3 is an option that requires a link, as the error set on the link field
        // shows.
        post.radioGroup.getChildAt(3).performClick();
        assertNull(sheet(post, post.post));
        assertEquals("Enter Link", post.link.getError().toString());
    }
}
