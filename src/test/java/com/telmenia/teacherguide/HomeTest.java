/*
 * Drives MainActivity over the sample data and follows the intents its home widgets start. The
 * first test taps grid cell 0 with raw touch events, then builds the CatPost it opens and checks
 * the title and the category of every listed post. The second test finds the slider page titled
 * Timetable and clicks its image. It then builds the Download screen from the resulting intent and
 * checks that sharing is refused until the file exists.
 */
package com.telmenia.teacherguide;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.telmenia.teacherguide.adapter.AllAdapterStatusText;
import com.telmenia.teacherguide.pojo.StatusRead;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 2: the category home opens a category's posts from the grid and a slider row's screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void gridTapOpensCategoryPosts() {
        SampleData.load(RuntimeEnvironment.getApplication());
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = a.findViewById(R.id.trend_recycler);
        View cell = grid.findViewHolderForAdapterPosition(0).itemView;
        // getLeft and getTop are relative to the grid, which is the coordinate space the grid's
        // dispatchTouchEvent receives.
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A DOWN event and an UP event at the same point, 50 ms apart with meta state 0, form a
        // tap on the grid.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(CatPost.class.getName(), open.getComponent().getClassName());
        // Cell 0 holds category 2, since the grid lists Worksheets before Lesson Plans and
        // Circulars.
        assertEquals(2, open.getIntExtra("cat", 0));

        CatPost cat = Robolectric.buildActivity(CatPost.class, open).setup().get();
        assertEquals("Worksheets", cat.getTitle().toString());
        RecyclerView posts = cat.findViewById(R.id.recycler);
        StringBuilder ids = new StringBuilder();
        for (StatusRead s : ((AllAdapterStatusText) posts.getAdapter()).getPosts()) {
            // A post from another category is marked with "!", so any stray row makes the compared
            // string differ.
            ids.append(s.getId()).append(s.getCat() == 2 ? " " : "! ");
        }
        // Only posts 5 and 2 belong to category 2, listed with the higher id first.
        assertEquals("5 2 ", ids.toString());
    }

    @Test
    public void sliderDownloadPageOffersTheDownload() {
        SampleData.load(RuntimeEnvironment.getApplication());
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager slider = a.findViewById(R.id.view_pager);
        // Only the pages the pager has created as children are scanned. The one titled Timetable
        // comes from slider row 12.
        for (int i = 0; i < slider.getChildCount(); i++) {
            View page = slider.getChildAt(i);
            if (((TextView) page.findViewById(R.id.title)).getText().toString().equals("Timetable")) {
                page.findViewById(R.id.imageView).performClick();
            }
        }
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(Download.class.getName(), open.getComponent().getClassName());
        assertEquals(99, open.getIntExtra("from", 0));
        assertEquals(12, open.getIntExtra("id", 0));
        // The default of -1 makes the assert fail if the saved extra is missing entirely.
        assertEquals(0, open.getIntExtra("saved", -1));

        Download d = Robolectric.buildActivity(Download.class, open).setup().get();
        assertEquals(View.VISIBLE, d.findViewById(R.id.imagedownload).getVisibility());
        // The shown name equals the last path segment of slider row 12's link.
        assertEquals("timetable.pdf", ((TextView) d.findViewById(R.id.downloadText)).getText().toString());
        d.findViewById(R.id.shareView).performClick();
        // With nothing downloaded yet, share starts no activity and only shows the toast.
        assertNull(shadowOf(d).getNextStartedActivity());
        assertEquals("You Need To Download File First", ShadowToast.getTextOfLatestToast());
    }
}
