/*
 * Supplies the pages of a slider built from MainSlider items: each page inflates the item layout,
 * shows the item's title and loads its image through GlideImageLoader. The inflated root view is
 * added to the container and also returned as the page key. isViewFromObject and destroyItem cast
 * that key to RelativeLayout, so the item layout's root must be a RelativeLayout. Tapping a page's
 * image opens a screen chosen by the item's type and passes the item's fields as extras.
 */
package com.telmenia.teacherguide.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telmenia.teacherguide.Download;
import com.telmenia.teacherguide.R;
import com.telmenia.teacherguide.TextImage;
import com.telmenia.teacherguide.TextLink;
import com.telmenia.teacherguide.TextYoutube;
import com.telmenia.teacherguide.pojo.MainSlider;
import com.telmenia.teacherguide.ui.GlideImageLoader;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class MyCustomPagerAdapter extends PagerAdapter {

    /**
     * The empty list from the initializer is replaced by the constructor argument, which is stored
     * by reference, not copied.
     */
    List<MainSlider> images = new ArrayList<>();
    Context context;
    LayoutInflater layoutInflater;

    public MyCustomPagerAdapter(Context context, List<MainSlider> images) {
        this.context = context;
        this.images = images;
        // One inflater, taken from the constructor's context, is reused for every page.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison: the key returned by instantiateItem is the page view itself.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false so layout params come from the container while the view is added
        // explicitly below, since PagerAdapter expects instantiateItem to add its own page.
        View itemView = layoutInflater.inflate(R.layout.item, container, false);

        final MainSlider result = images.get(position);

        ImageView imageView = itemView.findViewById(R.id.imageView);
        TextView title = itemView.findViewById(R.id.title);
        title.setText(images.get(position).getTitle());

        // skipMemoryCache(false) keeps Glide's memory cache in use; the placeholder shows while
        // loading and on error.
        RequestOptions options2 = new RequestOptions()
                .placeholder(R.drawable.placeholder)
                .skipMemoryCache(false)
                .error(R.drawable.placeholder)
                .priority(Priority.HIGH);

        GlideImageLoader imageLoader = new GlideImageLoader(imageView);
        imageLoader.loadSimple(images.get(position).getImage(), options2);

        container.addView(itemView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the item's type at error level on every tap.
                Log.e("Type ", "" + result.getType());
                // Routing by type: 1 and 2 open TextImage, 3 opens Download, 4 opens TextLink and
                // 5 opens TextYoutube; any other value starts nothing.
                if (result.getType() == 1) {
                    Intent intent = new Intent(context, TextImage.class);
                    // Every branch sends the same extras: from=99, the item id as "id" and its
                    // saved flag as "saved".
                    intent.putExtra("from", 99);
                    intent.putExtra("id", result.getId());
                    intent.putExtra("saved", result.getSaved());
                    // After the three extras above, title, message, image, link and time are
                    // copied from the item in the same way in every branch.
                    intent.putExtra("title", result.getTitle());
                    intent.putExtra("message", result.getMessage());
                    intent.putExtra("image", result.getImage());
                    intent.putExtra("link", result.getLink());
                    intent.putExtra("time", result.getTime());
                    context.startActivity(intent);
                } else if (result.getType() == 2) {
                    Intent intent = new Intent(context, TextImage.class);
                    intent.putExtra("from", 99);
                    intent.putExtra("id", result.getId());
                    intent.putExtra("saved", result.getSaved());
                    intent.putExtra("title", result.getTitle());
                    intent.putExtra("message", result.getMessage());
                    intent.putExtra("image", result.getImage());
                    intent.putExtra("link", result.getLink());
                    intent.putExtra("time", result.getTime());
                    context.startActivity(intent);
                } else if (result.getType() == 3) {
                    Intent intent = new Intent(context, Download.class);
                    intent.putExtra("from", 99);
                    intent.putExtra("id", result.getId());
                    intent.putExtra("saved", result.getSaved());
                    intent.putExtra("title", result.getTitle());
                    intent.putExtra("message", result.getMessage());
                    intent.putExtra("image", result.getImage());
                    intent.putExtra("link", result.getLink());
                    intent.putExtra("time", result.getTime());


                    context.startActivity(intent);
                } else if (result.getType() == 4) {
                    Intent intent = new Intent(context, TextLink.class);
                    intent.putExtra("from", 99);
                    intent.putExtra("id", result.getId());
                    intent.putExtra("saved", result.getSaved());
                    intent.putExtra("title", result.getTitle());
                    intent.putExtra("message", result.getMessage());
                    intent.putExtra("image", result.getImage());
                    intent.putExtra("link", result.getLink());
                    intent.putExtra("time", result.getTime());
                    context.startActivity(intent);
                } else if (result.getType() == 5) {
                    Intent intent = new Intent(context, TextYoutube.class);
                    intent.putExtra("from", 99);
                    intent.putExtra("id", result.getId());
                    intent.putExtra("saved", result.getSaved());
                    intent.putExtra("title", result.getTitle());
                    intent.putExtra("message", result.getMessage());
                    intent.putExtra("image", result.getImage());
                    intent.putExtra("link", result.getLink());
                    intent.putExtra("time", result.getTime());

                    context.startActivity(intent);
                }


            }
        });

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast must match the layout root, as in isViewFromObject; the view removed is the one
        // instantiateItem added and returned.
        container.removeView((RelativeLayout) object);
    }
}
