/*
 * Checks that taps in two feeds open the pager screens at the tapped post. The images tab of
 * MainActivity opens DescriptionImage, and category 2's feed in CatPost opens Description. Each
 * intent's id, pos and type extras are asserted, and the screen built from it is read through
 * shown, which picks the page at the pager's scroll offset. The image adapter's paging footer is
 * also created and bound directly to check its spinner view.
 */
package com.telmenia.teacherguide;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telmenia.teacherguide.adapter.AllAdapterStatusImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 4: feed rows open the pagers at the tapped post. Extra rows: 8 (image, category 3) and 9
 * (text, category 2), so the tapped posts are not first in their lists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PagerTest {

    /** The page the pager shows: the one laid out at its scroll position. */
    private static View shown(AppCompatActivity a) {
        ViewPager pager = a.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The current page is the child whose left edge equals the pager's horizontal scroll.
            // Null means no child lines up with it.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    private static Intent tap(AppCompatActivity host, RecyclerView list, int pos, int id) {
        list.findViewHolderForAdapterPosition(pos).itemView.findViewById(id).performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void feedsOpenPagersAtTheTappedPost() {
        DataBaseHelper db = SampleData.load(RuntimeEnvironment.getApplication());
        // Row 8 is an image post in category 3. Its id is above post 2, so post 2 moves to
        // position 1 of the images list.
        db.getWritableDatabase().insert("status", null, SampleData.status(8, "http://media.example/p8.png", 3, 2, 0, null, null));
        // Row 9 is a text post in category 2, which puts post 5 at position 1 of that feed.
        db.getWritableDatabase().insert("status", null, SampleData.status(9, "Newest text", 2, 1, 0, null, null));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).select();
        RecyclerView images = main.findViewById(R.id.imageRecycler);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent image = tap(main, images, 1, R.id.image);
        assertEquals(DescriptionImage.class.getName(), image.getComponent().getClassName());
        assertEquals(2, image.getIntExtra("id", 0));
        // pos is the tapped position, so the pager can open on post 2 rather than on the first
        // image.
        assertEquals(1, image.getIntExtra("pos", 0));
        assertEquals(1000, image.getIntExtra("type", 0));
        DescriptionImage pager = Robolectric.buildActivity(DescriptionImage.class, image).setup().get();
        // The shown page belongs to post 2, and its title is category 2's name.
        assertEquals("Worksheets", ((TextView) shown(pager).findViewById(R.id.profile_title)).getText().toString());
        // Paging's footer row is a spinner, not an image card.
        AllAdapterStatusImage adapter = (AllAdapterStatusImage) images.getAdapter();
        adapter.addLoadingFooter();
        // addLoadingFooter appends one item, so the last index is the footer.
        int last = adapter.getItemCount() - 1;
        RecyclerView.ViewHolder footer = adapter.createViewHolder(images, adapter.getItemViewType(last));
        adapter.bindViewHolder(footer, last);
        assertNotNull(footer.itemView.findViewById(R.id.loadmore_progress));

        CatPost cat = Robolectric.buildActivity(CatPost.class, new Intent().putExtra("cat", 2)).setup().get();
        Intent video = tap(cat, (RecyclerView) cat.findViewById(R.id.recycler), 1, R.id.mainClick);
        assertEquals(Description.class.getName(), video.getComponent().getClassName());
        // Category 2 lists posts 9, 5 and 2, so position 1 is post 5.
        assertEquals(5, video.getIntExtra("id", 0));
        assertEquals(1, video.getIntExtra("pos", 0));
        assertEquals(2, video.getIntExtra("type", 0));
        Description text = Robolectric.buildActivity(Description.class, video).setup().get();
        // The text on the shown page is post 5's message, which proves the pager opened at
        // position 1.
        assertEquals("A lesson video", ((TextView) shown(text).findViewById(R.id.posttext)).getText().toString());
    }
}
