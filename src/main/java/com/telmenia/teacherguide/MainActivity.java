/*
 * onCreate builds all three tab views at once and keeps them alive; switching tabs only changes
 * their visibility. The allAdapter field is shared: onCreate fills it and the search listener set
 * up in onCreateOptionsMenu filters it, which relies on the menu being created after onCreate. The
 * menu also opens the Post and NewCatPost screens.
 */
package com.telmenia.teacherguide;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.telmenia.teacherguide.adapter.AllAdapterStatusImage;
import com.telmenia.teacherguide.adapter.AllAdapterStatusText;

import java.sql.SQLException;

/**
 * Home screen and launcher. Three tabs share the space under the Toolbar: "Categories" hosts the
 * AllCategory fragment, "All" lists every post and "Images" shows the image posts in a grid; the
 * selected tab's view is shown and the other two are hidden. Typing in the search field filters
 * the "All" list and switches to it.
 */
public class MainActivity extends AppCompatActivity {

    DataBaseHelper dataBaseHelper;
    /**
     * A field so the search listener can filter the same adapter that the "All" list shows.
     */
    AllAdapterStatusText allAdapter;
    TabLayout tabLayout;
    /**
     * Hosts the AllCategory fragment added below.
     */
    FrameLayout categoryView;
    RecyclerView allView, imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        tabLayout = findViewById(R.id.tabs);
        categoryView = findViewById(R.id.container);
        allView = findViewById(R.id.allRecycler);
        imageView = findViewById(R.id.imageRecycler);
        dataBaseHelper = new DataBaseHelper(this);

        // After a recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new AllCategory()).commit();
        }

        try {
            // The text list and the image grid both get the unfiltered queries; only the text list
            // is filtered by search.
            allAdapter = new AllAdapterStatusText(this, dataBaseHelper.getStatusList(), true);
            allView.setLayoutManager(new LinearLayoutManager(this));
            allView.setAdapter(allAdapter);
            // Image posts are laid out two per row.
            imageView.setLayoutManager(new GridLayoutManager(this, 2));
            imageView.setAdapter(new AllAdapterStatusImage(this, dataBaseHelper.getStatusImageList(), true));
        } catch (SQLException e) {
            e.printStackTrace();
        }

        tabLayout.addTab(tabLayout.newTab().setText("Categories"));
        tabLayout.addTab(tabLayout.newTab().setText("All"));
        tabLayout.addTab(tabLayout.newTab().setText("Images"));
        // The listener is attached after the tabs are added, so TabLayout's automatic selection of
        // the first tab does not reach it; the views keep their inflated visibility until a tab is
        // picked.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Positions 0, 1 and 2 follow the order of the addTab calls above, so reordering
                // the tabs means changing these indices too; exactly one view is visible at a
                // time.
                categoryView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                allView.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                imageView.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default handling; filtering
                // already happens on each change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing, say, "m" selects the "All" tab so the filtered list is visible; clearing
                // the field does not switch tabs but still passes the empty string to filter.
                if (newText.length() > 0) {
                    tabLayout.getTabAt(1).select();
                }
                allAdapter.filter(newText);
                return true;
            }
        });
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_post) {
            startActivity(new Intent(this, Post.class));
            return true;
        } else if (item.getItemId() == R.id.action_new_cat_post) {
            startActivity(new Intent(this, NewCatPost.class));
            return true;
        }
        // Any other item, such as home, falls to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
