/*
 * Starts the manifest's launcher over the sample data and checks the home screen. It checks the
 * grid's three category names in order and the two slider pages. It then switches between the
 * all-posts tab and the images tab and counts their rows, and checks that two menu items open Post
 * and NewCatPost. Last, it types into the toolbar's search view and checks that the all-posts list
 * filters and then restores.
 */
package com.telmenia.teacherguide;

import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 1: the launcher from the manifest starts over the sample data with its three tabs and menu.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsTabsMenuAndSearch() {
        Application app = RuntimeEnvironment.getApplication();
        SampleData.load(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity a = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        RecyclerView grid = a.findViewById(R.id.trend_recycler);
        // The grid order is Worksheets, Lesson Plans, Circulars, which is not the order of the
        // category ids.
        String[] names = {"Worksheets", "Lesson Plans", "Circulars"};
        assertEquals(3, grid.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            View cell = grid.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(names[i], ((TextView) cell.findViewById(R.id.name)).getText().toString());
        }
        ViewPager slider = a.findViewById(R.id.view_pager);
        assertEquals(View.VISIBLE, slider.getVisibility());
        assertEquals(2, slider.getAdapter().getCount());

        TabLayout tabs = a.findViewById(R.id.tabs);
        RecyclerView all = a.findViewById(R.id.allRecycler);
        RecyclerView images = a.findViewById(R.id.imageRecycler);
        tabs.getTabAt(1).select();
        assertEquals(View.VISIBLE, all.getVisibility());
        // Tab 1 shows the list of all posts and hides the container. The list holds the 5 sample
        // posts.
        assertEquals(View.GONE, a.findViewById(R.id.container).getVisibility());
        assertEquals(5, all.getAdapter().getItemCount());
        tabs.getTabAt(2).select();
        assertEquals(View.VISIBLE, images.getVisibility());
        // Only post 2 is an image post, so the images list holds one row.
        assertEquals(1, images.getAdapter().getItemCount());

        // Each menu click is followed right away by reading the started intent, which removes it
        // from the queue.
        shadowOf(a).clickMenuItem(R.id.action_post);
        assertEquals(Post.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        shadowOf(a).clickMenuItem(R.id.action_new_cat_post);
        assertEquals(NewCatPost.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        Toolbar toolbar = a.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // Tab 2 is selected at this point. The query switches back to tab 1 and matches only post
        // 3, "Exam schedule as PDF", regardless of case.
        search.setQuery("SCHEDULE", false);
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals(1, all.getAdapter().getItemCount());
        search.setQuery("", false);
        // Clearing the query brings back all 5 posts.
        assertEquals(5, all.getAdapter().getItemCount());
    }
}
