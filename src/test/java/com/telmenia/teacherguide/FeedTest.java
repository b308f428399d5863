/*
 * Tests the actions on rows of a category's feed in CatPost. setUp adds two rows to the sample
 * data before the activity loads, so category 1 lists four rows. Each test clicks views inside
 * bound view holders and checks what follows: started intents, clipboard text, fav and report
 * state read back through the shared db, row and screen icons, and link-preview text. view and
 * next are the two helpers for this. Call next once after each click, because it takes the oldest
 * intent off the shadow's queue. The preview test serves a page from a local HTTP server and keeps
 * idling the main looper until the fetched text arrives.
 */
package com.telmenia.teacherguide;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.telmenia.teacherguide.adapter.AllAdapterStatusText;
import com.telmenia.teacherguide.pojo.StatusRead;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 3: the actions of feed rows, in CatPost's list of category 1 (rows 7 long text, 6 link
 * with d_type 6, 3 download, 1 text).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class FeedTest {
    /**
     * The helper from SampleData.load. Tests read the fav flag and the status list back through it
     * after clicking.
     */
    private DataBaseHelper db;
    private CatPost host;
    private RecyclerView list;

    @Before
    public void setUp() {
        db = SampleData.load(RuntimeEnvironment.getApplication());
        // Both rows are inserted before the activity is built, so the feed query at setup already
        // sees them. Row 6 is a link row and row 7 holds seven lines of text.
        db.getWritableDatabase().insert("status", null, SampleData.status(6, "Open the site", 1, 4, 6, null, "http://site.example/open"));
        db.getWritableDatabase().insert("status", null, SampleData.status(7, "1\n2\n3\n4\n5\n6\n7", 1, 1, 0, null, null));
        host = Robolectric.buildActivity(CatPost.class, new Intent().putExtra("cat", 1)).setup().get();
        // Runs work posted to the main looper, such as layout, so the view holders exist before
        // they are looked up.
        shadowOf(getMainLooper()).idle();
        list = host.findViewById(R.id.recycler);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out. The
     * class's h2000dp qualifier gives the screen enough height to bind every row of the feed.
     */
    private View view(int pos, int id) {
        return list.findViewHolderForAdapterPosition(pos).itemView.findViewById(id);
    }

    /**
     * Removes and returns the earliest intent the activity started, or null when there is none.
     * Calls must therefore follow clicks one for one.
     */
    private Intent next() {
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void copyShareWhatsappOpenAndCategory() {
        // Position 3 is post 1. The copied text joins the post's message with category 1's share
        // line from SampleData.
        view(3, R.id.likeView).performClick();
        ClipboardManager clip = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clip.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.contains("A short text post for teachers") && copied.contains("Shared from Lesson Plans"));

        // Share opens a chooser, and the actual ACTION_SEND intent is carried inside it as
        // EXTRA_INTENT.
        view(3, R.id.shareView).performClick();
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Shared from Lesson Plans"));

        // This button targets a fixed app package directly, with no chooser.
        view(3, R.id.shareWhatsView).performClick();
        Intent whats = next();
        assertEquals("com.whatsapp", whats.getPackage());
        assertTrue(whats.getStringExtra(Intent.EXTRA_TEXT).contains("A short text post for teachers"));

        // Tapping the body of a plain text row opens DetailTextPlain with the post's id, which is
        // 1 here.
        view(3, R.id.mainClick).performClick();
        Intent detail = next();
        assertEquals(DetailTextPlain.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("id", 0));

        // The name field on the row leads to the feed of the post's category.
        view(3, R.id.user_name).performClick();
        Intent cat = next();
        assertEquals(CatPost.class.getName(), cat.getComponent().getClassName());
        assertEquals(1, cat.getIntExtra("cat", 0));
    }

    @Test
    public void favouriteAndReportReachTheDatabase() throws Exception {
        // Each click toggles the flag on post 1: 0 becomes 1, then 1 goes back to 0.
        view(3, R.id.favView).performClick();
        assertEquals(1, db.getStatus(1).getFav());
        view(3, R.id.favView).performClick();
        assertEquals(0, db.getStatus(1).getFav());

        // Reporting goes through a dialog. Its confirm button removes post 1 from getStatusList,
        // so the 5 sample rows plus 2 extra rows leave 7 − 1 = 6.
        view(3, R.id.card_option_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.signup_button).performClick();
        for (StatusRead s : db.getStatusList()) {
            assertTrue(s.getId() != 1);
        }
        assertEquals(6, db.getStatusList().size());
    }

    /** Category cat's feed, laid out. */
    private static RecyclerView feed(int cat) {
        // Builds a second CatPost on the same application, so it reads rows inserted through db.
        CatPost activity = Robolectric.buildActivity(CatPost.class, new Intent().putExtra("cat", cat)).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity.findViewById(R.id.recycler);
    }

    private static String text(RecyclerView.ViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void unknownFileTypeShowsTheLastIconInRowAndScreen() {
        // This download row has d_type 12, which this test treats as an unknown file type.
        // Category 2 lists the highest id first, so row 8 sits at position 0, ahead of 5 and 2.
        db.getWritableDatabase().insert("status", null, SampleData.status(8, "Marks sheet", 2, 3, 12, null, "http://files.example/marks.ods"));
        RecyclerView rows = feed(2);
        ImageView icon = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imagetype);
        assertEquals(R.drawable.ic_profile, shadowOf(icon.getDrawable()).getCreatedFromResId());
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mainClick).performClick();
        // The list's context is the CatPost built in feed. It is cast to Activity so its started
        // intents can be read.
        Intent open = shadowOf((Activity) rows.getContext()).getNextStartedActivity();
        // The intent from the row is used to build the Download screen, which sets its own icon
        // for the same row.
        Download screen = Robolectric.buildActivity(Download.class, open).setup().get();
        ImageView screenIcon = screen.findViewById(R.id.imagetype);
        assertEquals(R.drawable.pyaar, shadowOf(screenIcon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void linkPreviewFillsOnlyTheRowStillShowingItsLink() throws Exception {
        // Counts responses the server has finished, so the wait loop can tell when both fetches
        // are done.
        final AtomicInteger served = new AtomicInteger();
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only the og:title and og:description meta tags matter here. The asserts expect
            // exactly these two strings.
            byte[] page = ("<html><head><meta property=\"og:title\" content=\"Lesson page\">"
                    + "<meta property=\"og:description\" content=\"Printable diagrams\"></head></html>").getBytes();
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
            // The count rises after the exchange is closed, so a counted response has been fully
            // written.
            served.incrementAndGet();
        });
        server.start();
        // The link is built from the port the server actually bound.
        String link = "http://127.0.0.1:" + server.getAddress().getPort() + "/page";
        db.getWritableDatabase().insert("status", null, SampleData.status(10, "A lesson page", 3, 4, 0, null, link));
        // Category 3 now holds posts 11, 10 and 4 in that order. Position 0 is the PDF row and
        // position 1 is the local page.
        db.getWritableDatabase().insert("status", null, SampleData.status(11, "Notes", 3, 4, 0, null, "http://files.example/notes.pdf"));
        try {
            RecyclerView rows = feed(3);
            AllAdapterStatusText adapter = (AllAdapterStatusText) rows.getAdapter();
            // A holder asks for row 1's preview, then is recycled for row 0's PDF, which has none.
            RecyclerView.ViewHolder recycled = adapter.createViewHolder(rows, adapter.getItemViewType(1));
            // Binding row 1 starts a preview fetch for this holder. Rebinding it to row 0 means
            // that fetch completes while the holder shows a row without a preview.
            adapter.bindViewHolder(recycled, 1);
            adapter.bindViewHolder(recycled, 0);
            // Waits at most 500 × 10 ms for two responses: one for the laid-out holder at row 1
            // and one for the extra holder.
            for (int i = 0; i < 500 && served.get() < 2; i++) {
                Thread.sleep(10);
                shadowOf(getMainLooper()).idle();
            }
            // About 300 ms more of idling, so callbacks posted after the responses reach the main
            // thread before the asserts.
            for (int i = 0; i < 30; i++) {
                Thread.sleep(10);
                shadowOf(getMainLooper()).idle();
            }
            RecyclerView.ViewHolder shown = rows.findViewHolderForAdapterPosition(1);
            assertEquals("Lesson page", text(shown, R.id.title_tv));
            assertEquals("Printable diagrams", text(shown, R.id.desc_tv));
            // The recycled holder now shows the PDF row, so it must keep an empty title even
            // though its earlier fetch finished.
            assertEquals("", text(recycled, R.id.title_tv));
        } finally {
            // Runs even when an assert fails, and a delay of 0 stops the server at once.
            server.stop(0);
        }
    }

    @Test
    public void readMoreAndLinkRows() {
        // Row 0 is post 7 with seven lines. It is capped at 5 lines and shows read-more, while the
        // one-line post 1 at row 3 hides it.
        assertEquals(View.VISIBLE, view(0, R.id.readMore).getVisibility());
        assertEquals(5, ((TextView) view(0, R.id.full_text)).getMaxLines());
        assertEquals(View.GONE, view(3, R.id.readMore).getVisibility());
        view(0, R.id.readMore).performClick();
        Intent detail = next();
        assertEquals(DetailTextPlain.class.getName(), detail.getComponent().getClassName());
        assertEquals(7, detail.getIntExtra("id", 0));

        // Row 1 is post 6. Both the link text and the preview block must open the same URL with
        // ACTION_VIEW.
        for (int id : new int[]{R.id.link, R.id.preview_group}) {
            view(1, id).performClick();
            Intent open = next();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals("http://site.example/open", open.getDataString());
        }
    }
}
