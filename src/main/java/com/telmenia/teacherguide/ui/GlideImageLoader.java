package com.telmenia.teacherguide.ui;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * Loads one image URL into an ImageView with Glide. The progress variants show the progress bar
 * while loading and hide it when the image is ready or has failed. A null URL fails at once and
 * shows the options' error image.
 */
public class GlideImageLoader {
    private ImageView mImageView;
    private CircularProgressBar mProgressBar;

    public GlideImageLoader(ImageView imageView) {
        mImageView = imageView;
    }

    public GlideImageLoader(ImageView imageView, CircularProgressBar progressBar) {
        mImageView = imageView;
        mProgressBar = progressBar;
    }

    /**
     * The YouTube row's wrapper around the thumbnail is left as it is; it only receives clicks.
     */
    public GlideImageLoader(ImageView imageView, CircularProgressBar progressBar, RelativeLayout wrapper) {
        this(imageView, progressBar);
    }

    public void load(String url, RequestOptions options) {
        loadSimpleProgress(url, options);
    }

    public void loadSimple(String url, RequestOptions options) {
        Glide.with(mImageView.getContext()).load(url).apply(options).into(mImageView);
    }

    /**
     * Needs the progress-bar constructor.
     */
    public void loadSimpleProgress(String url, RequestOptions options) {
        mProgressBar.setVisibility(View.VISIBLE);
        Glide.with(mImageView.getContext()).load(url).apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        mProgressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        mProgressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(mImageView);
    }

    public void loadSimpleProgressYoutube(String url, RequestOptions options) {
        loadSimpleProgress(url, options);
    }
}
