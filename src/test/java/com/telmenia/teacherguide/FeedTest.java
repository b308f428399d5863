package com.telmenia.teacherguide;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telmenia.teacherguide.pojo.StatusRead;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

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
    private DataBaseHelper db;
    private CatPost host;
    private RecyclerView list;

    @Before
    public void setUp() {
        db = SampleData.load(RuntimeEnvironment.getApplication());
        db.getWritableDatabase().insert("status", null, SampleData.status(6, "Open the site", 1, 4, 6, null, "http://site.example/open"));
        db.getWritableDatabase().insert("status", null, SampleData.status(7, "1\n2\n3\n4\n5\n6\n7", 1, 1, 0, null, null));
        host = Robolectric.buildActivity(CatPost.class, new Intent().putExtra("cat", 1)).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        list = host.findViewById(R.id.recycler);
    }

    private View view(int pos, int id) {
        return list.findViewHolderForAdapterPosition(pos).itemView.findViewById(id);
    }

    private Intent next() {
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void copyShareWhatsappOpenAndCategory() {
        view(3, R.id.likeView).performClick();
        ClipboardManager clip = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clip.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.contains("A short text post for teachers") && copied.contains("Shared from Lesson Plans"));

        view(3, R.id.shareView).performClick();
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Shared from Lesson Plans"));

        view(3, R.id.shareWhatsView).performClick();
        Intent whats = next();
        assertEquals("com.whatsapp", whats.getPackage());
        assertTrue(whats.getStringExtra(Intent.EXTRA_TEXT).contains("A short text post for teachers"));

        view(3, R.id.mainClick).performClick();
        Intent detail = next();
        assertEquals(DetailTextPlain.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("id", 0));

        view(3, R.id.user_name).performClick();
        Intent cat = next();
        assertEquals(CatPost.class.getName(), cat.getComponent().getClassName());
        assertEquals(1, cat.getIntExtra("cat", 0));
    }

    @Test
    public void favouriteAndReportReachTheDatabase() throws Exception {
        view(3, R.id.favView).performClick();
        assertEquals(1, db.getStatus(1).getFav());
        view(3, R.id.favView).performClick();
        assertEquals(0, db.getStatus(1).getFav());

        view(3, R.id.card_option_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.signup_button).performClick();
        for (StatusRead s : db.getStatusList()) {
            assertTrue(s.getId() != 1);
        }
        assertEquals(6, db.getStatusList().size());
    }

    @Test
    public void readMoreAndLinkRows() {
        assertEquals(View.VISIBLE, view(0, R.id.readMore).getVisibility());
        assertEquals(5, ((TextView) view(0, R.id.full_text)).getMaxLines());
        assertEquals(View.GONE, view(3, R.id.readMore).getVisibility());
        view(0, R.id.readMore).performClick();
        Intent detail = next();
        assertEquals(DetailTextPlain.class.getName(), detail.getComponent().getClassName());
        assertEquals(7, detail.getIntExtra("id", 0));

        for (int id : new int[]{R.id.link, R.id.preview_group}) {
            view(1, id).performClick();
            Intent open = next();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals("http://site.example/open", open.getDataString());
        }
    }
}
