/*
 * Shows one status with its text, image, category name, category image and a relative time. It
 * also offers save, share, WhatsApp share and favourite buttons, plus banner and interstitial ads.
 * When the extra "from" is 99 or 100, the StatusRead is built from intent extras. Otherwise it is
 * read from DataBaseHelper by id. The category name, image and share URL are always looked up by
 * the "cat" extra. initView must run first because it creates the DataBaseHelper. The button
 * handlers share statusRead and take their bitmap from the main image view's drawing cache.
 */
package com.telmenia.teacherguide;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telmenia.teacherguide.pojo.StatusRead;
import com.telmenia.teacherguide.ui.GlideImageLoader;
import com.telmenia.teacherguide.utils.ShareUtil;
import com.telmenia.teacherguide.utils.TimeAgo;
import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.varunest.sparkbutton.SparkButton;

import java.sql.SQLException;

public class TextImage extends AppCompatActivity {

    private CircularProgressBar mProgress;
    private ImageView mainimage;
    private ImageView profileView;
    private ImageView report;
    TextView userName, userStatus, status, readMore;
    SparkButton animationView, shareAnimView, whatsAnimView, favAnimView;
    int col, pat;
    TextView postSeen;
    /**
     * Read from the intent with a default of 1 when the status comes through extras.
     */
    int saved;
    FrameLayout colors, mainClick;
    LinearLayout patterns;
    RelativeLayout expand;
    Intent intent;
    /*------------IntentValues-----------------------------------*/
    String postKey;
    /**
     * A value of 99 or 100 means the status arrives in extras. A value of 100 also stops the main
     * image from opening FullImage.
     */
    int from;
    String messgae;
    int id;
    long time;
    /**
     * The status being shown. Every handler reads it, and the favourite button changes its flag in
     * place.
     */
    StatusRead statusRead;

    /*---------------Ads-Init------------------------*/
    InterstitialAd interstitial;

    /**
     * Category id, defaulting to 100 when the extra is missing. It is used to look up the name,
     * image and share URL.
     */
    int cat;
    String title;
    String message;
    String image;
    String catimage, catname;
    String link;
    int type;
    DataBaseHelper dataBaseHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_image);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        intent = getIntent();
        // Runs before any lookup because it creates the dataBaseHelper used just below.
        initView();
        from = intent.getIntExtra("from", 0);
        cat = intent.getIntExtra("cat", 100);
        // The lookups, ad loading and listener setup share one try, so a SQLException skips all of
        // them.
        try {
            catname = dataBaseHelper.getCatName(cat);
            catimage = dataBaseHelper.getCatImage(cat);
            // Declared final so the anonymous share listeners can capture it.
            final String catshare = dataBaseHelper.getCatShareUrl(cat);
            if (from == 99 | from == 100) {
                // Missing extras fall back to id 1, saved 1 and time 0.
                id = intent.getIntExtra("id", 1);
                saved = intent.getIntExtra("saved", 1);
                time = intent.getLongExtra("time", 0);
                title = intent.getStringExtra("title");
                message = intent.getStringExtra("message");
                image = intent.getStringExtra("image");
                link = intent.getStringExtra("link");
                statusRead = new StatusRead(id, saved, time, message, image, link);
            } else {
                id = intent.getIntExtra("id", 1);
                // Otherwise the status row is read from the database by id.
                statusRead = dataBaseHelper.getStatus(id);
            }
            // The active image is set again to copy_final further down, so that later value is the
            // one kept.
            animationView.setActiveImage(R.drawable.save_final);
            animationView.setInactiveImage(R.drawable.save);
            favAnimView.setChecked(false);
            // The favourite button starts out matching the stored flag.
            if (statusRead.getFav() == 1) {
                favAnimView.setChecked(true);
            }
            /*-------------Banner Ad----------------------*/
            final AdView adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    adView.setVisibility(View.VISIBLE);
                    super.onAdLoaded();
                }
            });
            /*-------------Banner Ad----------------------*/

            /*-------------INTERSTITIAL AD Ad----------------------*/
            interstitial = new InterstitialAd(this);
            // The unit id comes from a string resource. Loading starts here, and showing is left
            // to displayInterstitial.
            interstitial.setAdUnitId(getResources().getString(R.string.inter_ad));
            AdRequest adRequest2 = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest2);
            animationView.setActiveImage(R.drawable.copy_final);
            animationView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            animationView.playAnimation();
                            // Takes the drawing cache of the main image view, which is what the
                            // view currently renders, and passes it to ShareUtil for saving.
                            mainimage.setDrawingCacheEnabled(true);
                            Bitmap bitmap = mainimage.getDrawingCache();
                            ShareUtil.saveImage(bitmap, TextImage.this);
                        }
                    });

            shareAnimView.setOnClickListener
                    (new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareAnimView.playAnimation();
                            shareAnimView.setChecked(true);
                            mainimage.setDrawingCacheEnabled(true);
                            Bitmap bitmap = mainimage.getDrawingCache();
                            // Shares the rendered bitmap together with the category share URL and
                            // the status text.
                            ShareUtil.shareImageDetail(bitmap, TextImage.this, catshare, statusRead.getStatus());
                        }
                    });
            favAnimView.setOnClickListener
                    (new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Updates the database first, then the in-memory flag, then the
                            // button. The in-memory flag decides which branch the next tap takes.
                            if (statusRead.getFav() == 1) {
                                dataBaseHelper.clearStatusFav(statusRead.getId());
                                statusRead.setFav(0);
                                favAnimView.setChecked(false);
                            } else {
                                dataBaseHelper.setStatusFav(statusRead.getId());
                                statusRead.setFav(1);
                                favAnimView.playAnimation();
                                favAnimView.setChecked(true);
                            }
                        }
                    });
            whatsAnimView.setOnClickListener
                    (new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            whatsAnimView.playAnimation();
                            mainimage.setDrawingCacheEnabled(true);
                            Bitmap bitmap = mainimage.getDrawingCache();
                            ShareUtil.shareImageWhatsappDetail(bitmap, TextImage.this, catshare, statusRead.getStatus());

                        }
                    });
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // These lines run after the try, using catname and statusRead as the block left them.
        userName.setText(catname);
        // The relative time is worked out from the status's stored time.
        userStatus.setText("" + TimeAgo.getTimeAgo(statusRead.getTime()));
        status.setText((statusRead.getStatus()));
        // Lets long status text scroll inside the TextView.
        status.setMovementMethod(new ScrollingMovementMethod());

        /*------------GLIDE IMAGE----------*/
        RequestOptions requestOptions1 = new RequestOptions().centerCrop()
                .placeholder(R.drawable.placeholder)
                .skipMemoryCache(false)
                .error(R.drawable.placeholder)
                .priority(Priority.HIGH);
        // The category image is centre-cropped. The main image below is not cropped and reports
        // progress to mProgress.
        new GlideImageLoader(profileView).loadSimple(catimage, requestOptions1);

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.placeholder)
                .skipMemoryCache(false)
                .error(R.drawable.placeholder)
                .priority(Priority.HIGH);
        new GlideImageLoader(mainimage, mProgress).loadSimpleProgress(statusRead.getImage(), requestOptions);
        mainimage.setOnClickListener
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(TextImage.this, FullImage.class);
                        // FullImage receives from 0 together with the status's category, time,
                        // text and id.
                        intent.putExtra("from", 0);
                        intent.putExtra("cat", statusRead.getCat());
                        intent.putExtra("timestamp", statusRead.getTime());
                        intent.putExtra("message", statusRead.getStatus());
                        intent.putExtra("id", statusRead.getId());
                        // When from is 100, the intent is built but not started.
                        if (from != 100)
                            startActivity(intent);
                    }
                });

    }


    public void displayInterstitial() {
        // If Ads are loaded, show Interstitial else show nothing.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }


    public void initView() {
        // Creates the database helper and binds the views, so the database lookups in onCreate
        // depend on it.
        dataBaseHelper = new DataBaseHelper(this);
        mProgress = findViewById(R.id.progressBar);
        mainimage = findViewById(R.id.mainImage);
        userName = findViewById(R.id.profile_title);
        userStatus = findViewById(R.id.profile_status);
        status = findViewById(R.id.posttext);
        profileView = findViewById(R.id.profile_image);
        animationView = findViewById(R.id.likeView);
        shareAnimView = findViewById(R.id.shareView);
        whatsAnimView = findViewById(R.id.shareWhatsView);
        favAnimView = findViewById(R.id.favView);
        report = findViewById(R.id.card_option_button);
    }
}
