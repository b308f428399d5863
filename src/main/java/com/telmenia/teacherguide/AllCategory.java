/*
 * Shows an auto-scrolling image slider above a three-column grid of categories, and fills both
 * from the local database through DataBaseHelper. onCreateView reads the slider rows and the grid
 * rows and hands each list to its adapter. The slider is shown only when it has rows. Tapping a
 * grid cell looks up the category at that position in catItemsList and opens CatPost with it, so
 * that list must stay in the same order as the adapter's items.
 */
package com.telmenia.teacherguide;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmenia.teacherguide.adapter.MyCustomPagerAdapter;
import com.telmenia.teacherguide.adapter.TrendingAllCatAdapter;
import com.telmenia.teacherguide.adapter.TrendingCatAdapter;
import com.telmenia.teacherguide.pojo.CatItems;
import com.telmenia.teacherguide.pojo.MainSlider;
import com.telmenia.teacherguide.ui.AutoScrollViewPager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AllCategory extends Fragment {
    private static final String TAG = "Category";
    /**
     * This is a field because the click listener reads it after onCreateView returns, and grid
     * position i maps to element i here.
     */
    List<CatItems> catItemsList = new ArrayList<>();
    GridLayoutManager gridLayoutManager;
    TrendingAllCatAdapter adapter;
    DataBaseHelper dataBaseHelper;
    RecyclerView rv;
    View catView, homeView;
    MyCustomPagerAdapter pagerAdapter;
    AutoScrollViewPager viewPager;
    String[] imageId = new String[]{"", "", "", ""};
    String[] imagesName = new String[]{"image1", "image2", "image3", "image4"};
    /**
     * It starts empty, so if the slider query throws, the size check below sees zero and hides the
     * pager.
     */
    List<MainSlider> mainSliders = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        catView = inflater.inflate(R.layout.fragment_allcategory, container, false);
        Log.e("Here: ", "Calling");

        rv = catView.findViewById(R.id.trend_recycler);
        viewPager = catView.findViewById(R.id.view_pager);

        dataBaseHelper = new DataBaseHelper(getContext());
        try {
            // On SQLException the trace is printed and mainSliders keeps its current value, which
            // is the empty list on first creation.
            mainSliders = dataBaseHelper.getSliderListLimit();
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
        pagerAdapter = new MyCustomPagerAdapter(getContext(), mainSliders);
        adapter = new TrendingAllCatAdapter(getContext());
        dataBaseHelper = new DataBaseHelper(getActivity());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        rv.setLayoutManager(gridLayoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(adapter);
        catItemsList = dataBaseHelper.getMainGridItems();
        // The adapter is filled from the same list the click handler indexes, which keeps tap
        // positions and categories aligned.
        adapter.addAll(catItemsList);

        // With no slides the pager is hidden, but its adapter is still set below in both cases.
        if (mainSliders.size() > 0) {
            viewPager.startAutoScroll();
            viewPager.setInterval(3000);
            viewPager.setCycle(true);
            viewPager.setStopScrollWhenTouch(true);
        } else {
            viewPager.setVisibility(View.GONE);
        }

        viewPager.setAdapter(pagerAdapter);

        rv.addOnItemTouchListener(new TrendingCatAdapter.RecyclerTouchListener(getContext(), rv, new TrendingCatAdapter.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                Intent intent = new Intent(getActivity(), CatPost.class);
                intent.putExtra("cat", catItemsList.get(position).getCat());
                getActivity().startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


        return catView;
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // This only checks that an active network entry exists. It does not check that the network
        // is connected.
        return cm.getActiveNetworkInfo() != null;
    }
}
