/*
 * Full-screen viewer for one post's image, loaded from the database by the id extra, with buttons
 * to save it, share it, share it via WhatsApp and mark it as favourite. The save and share actions
 * take the bitmap from the ImageView's drawing cache, so they work on the image as rendered on
 * screen rather than on a file.
 */
package com.telmenia.teacherguide;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.telmenia.teacherguide.pojo.StatusRead;
import com.telmenia.teacherguide.ui.GlideImageLoader;
import com.telmenia.teacherguide.utils.ShareUtil;
import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.varunest.sparkbutton.SparkButton;

import java.sql.SQLException;

public class FullImage extends AppCompatActivity {
    private CircularProgressBar mProgress;
    private ImageView mainimage;
    private ImageView profileView;
    private ImageView report;
    SparkButton animationView,shareAnimView,favAnimView,whatsAnimView;
    Intent intent;
    StatusRead statusRead;
    DataBaseHelper dataBaseHelper;
    String catshare;
    int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image);

        this.setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // The window flag hides the status bar so the image fills the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        intent = getIntent();
        initView();
        try {
            id = intent.getIntExtra("id", 1);
            // The post comes from the database, and its category's share URL is passed along with
            // every share.
            statusRead = dataBaseHelper.getStatus(id);
            catshare = dataBaseHelper.getCatShareUrl(statusRead.getCat());
            favAnimView.setChecked(false);
            if (statusRead.getFav()==1){
                favAnimView.setChecked(true);
            }
            animationView.setInactiveImage(R.drawable.save);
            animationView.setActiveImage(R.drawable.save_final);
            animationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    animationView.playAnimation();
                    // Stays checked after the first tap.
                    animationView.setChecked(true);
                    // Enabling the drawing cache lets getDrawingCache return the view as drawn, so
                    // what is saved is the displayed image at view size.
                    mainimage.setDrawingCacheEnabled(true);
                    Bitmap scaledBitmap = mainimage.getDrawingCache();
                    ShareUtil.saveImage( scaledBitmap,FullImage.this);
                }
            });

            shareAnimView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareAnimView.playAnimation();
                    mainimage.setDrawingCacheEnabled(true);
                    Bitmap scaledBitmap = mainimage.getDrawingCache();
                    ShareUtil.shareImage(scaledBitmap,FullImage.this,catshare);
                }
            });

            whatsAnimView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    whatsAnimView.playAnimation();
                    mainimage.setDrawingCacheEnabled(true);
                    Bitmap scaledBitmap = mainimage.getDrawingCache();
                    ShareUtil.shareImageWhatsapp(scaledBitmap,FullImage.this,catshare);
                }
            });

            favAnimView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only plays the animation; the checked state set above comes from the stored
                    // fav flag.
                    favAnimView.playAnimation();
                }
            });

        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Placeholder shows while loading and on error; the progress bar passed to the loader
        // tracks the load.
        RequestOptions options3 = new RequestOptions()
                .placeholder(R.drawable.placeholder)
                .skipMemoryCache(false)
                .error(R.drawable.placeholder)
                .priority(Priority.HIGH);
        new GlideImageLoader(mainimage,mProgress)
                .loadSimpleProgress(statusRead.getImage(),options3);

    }

    /**
     * Binds the image, progress bar and buttons and creates the database helper; it must run
     * before onCreate queries the post.
     */
    public void initView(){
        dataBaseHelper = new DataBaseHelper(this);
        mProgress = findViewById(R.id.progressBar);
        mainimage =  findViewById(R.id.mainImage);
        animationView = findViewById(R.id.likeView);
        shareAnimView = findViewById(R.id.shareView);
        whatsAnimView = findViewById(R.id.shareWhatsView);
        favAnimView = findViewById(R.id.favView);

    }
}
