/*
 * Shows one image status full screen with its category's name, icon and relative post time, and
 * offers save, share and WhatsApp-share actions alongside a banner and an interstitial ad.
 * onCreate reads the status fields from the launching Intent and builds a StatusRead from them. It
 * then looks up the category name, icon and share URL through DataBaseHelper before wiring the
 * buttons. initView must run before that lookup, because it creates the helper and binds every
 * view the rest of onCreate touches. The save, share and WhatsApp handlers each take their bitmap
 * from the PhotoView's drawing cache.
 */
package com.telmenia.teacherguide;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmenia.teacherguide.Fragments.FragmentModalBottomSheet;
import com.telmenia.teacherguide.pojo.StatusRead;
import com.telmenia.teacherguide.ui.GlideImageLoader;
import com.telmenia.teacherguide.utils.ShareUtil;
import com.telmenia.teacherguide.utils.TimeAgo;
import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.varunest.sparkbutton.SparkButton;

import java.sql.SQLException;

public class DetailImage extends AppCompatActivity {

    Intent intent;
    long timestamp;
    String image;
    int from,cat,id;

    String catname,catimage;

    TextView userName,userStatus;

    TextView postTime;
    TextView postType;
    ImageView profileView;
    DataBaseHelper dataBaseHelper;
    StatusRead statusRead;

    CircularProgressBar progressBar;
    PhotoView mainImage;

    SparkButton animationView,whatsAnimView,shareAnimView,favAnimView;

    String postKey;
    InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail_image);

        intent = getIntent();
        // A missing "from" extra defaults to 0. With 0, the save button records a download in the
        // database; with 1, the back button launches MainActivity; any other value does neither.
        from=intent.getIntExtra("from",0);
        // A missing "cat" extra falls back to category 1, and a missing "id" extra (read just
        // below) falls back to 1, so an incomplete Intent still shows category 1's name and icon.
        cat =intent.getIntExtra("cat",1);
        timestamp =intent.getLongExtra("timestamp",0);
        image=intent.getStringExtra("image");
        initView();
        id=intent.getIntExtra("id",1);

        // The status is built from the Intent extras, not read from the database. The image string
        // becomes the status text that Glide later loads through getStatus().
        statusRead =new StatusRead(image,cat,timestamp);
        statusRead.setId(id);

        // Everything up to the catch, including ad loading and all button listeners, sits after
        // the three category lookups. An SQLException from any lookup therefore skips the rest of
        // this block.
        try {
            catname=dataBaseHelper.getCatName(statusRead.getCat());
            catimage=dataBaseHelper.getCatImage(statusRead.getCat());
            // catshare is declared final so the anonymous click listeners below can capture it for
            // the share and WhatsApp actions.
            final String catshare=dataBaseHelper.getCatShareUrl(statusRead.getCat());

            favAnimView.setChecked(false);

            animationView.setChecked(false);

            AdView adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            // The banner is made visible only from the onAdLoaded callback, that is, after an ad
            // has actually arrived.
            adView.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded() {
                    adView.setVisibility(View.VISIBLE);
                    super.onAdLoaded();

                }
            });

            // The interstitial starts loading here so it has time to be ready before the save
            // button is tapped.
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(getResources().getString(R.string.inter_ad));
            AdRequest adRequest1 = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest1);

            animationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Enabling the drawing cache lets getDrawingCache return the view's rendered
                    // content at its on-screen size, not the originally downloaded file.
                    mainImage.setDrawingCacheEnabled(true);
                    Bitmap scaledBitmap = mainImage.getDrawingCache();
                    // Only with from equal to 0 is the download recorded against the status id.
                    if(from == 0) {
                        dataBaseHelper.setDownloadStatus(statusRead.getId());
                    }

                    animationView.playAnimation();
                    animationView.setChecked(true);
                    ShareUtil.saveImage(scaledBitmap,DetailImage.this);
                    // The ad is shown right after saving, but only if it has finished loading by
                    // then.
                    displayInterstitial();
                }
            });
            shareAnimView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainImage.setDrawingCacheEnabled(true);
                    Bitmap scaledBitmap = mainImage.getDrawingCache();

                    shareAnimView.playAnimation();
                    shareAnimView.setChecked(true);

                    shareImage(scaledBitmap,catshare);
                }
            });
            whatsAnimView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    whatsAnimView.playAnimation();
                    mainImage.setDrawingCacheEnabled(true);
                    Bitmap scaledBitmap = mainImage.getDrawingCache();
                    ShareUtil.shareImageWhatsapp(scaledBitmap,DetailImage.this,catshare);

                }
            });
            favAnimView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    favAnimView.playAnimation();
                }
            });

            userName.setText(catname);
            // Concatenating with "" turns the getTimeAgo result into a String for setText.
            userStatus.setText(""+TimeAgo.getTimeAgo(statusRead.getTime()));

            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                    .priority(Priority.HIGH);

            // The main image loader gets the progress bar so it can report loading progress. The
            // category icon loader below gets no progress bar and uses loadSimple.
            GlideImageLoader imageLoader = new GlideImageLoader(mainImage,
                    progressBar);
            imageLoader.load(statusRead.getStatus(),options);

            RequestOptions options1 = new RequestOptions()
                    .placeholder(R.drawable.placeholder)
                    .skipMemoryCache(false)
                    .error(R.drawable.placeholder)
                    .priority(Priority.HIGH);

            GlideImageLoader imageLoader1 = new GlideImageLoader(profileView);
            imageLoader1.loadSimple(catimage, options1);

        } catch (SQLException e) {
            e.printStackTrace();
        }

    }
    /**
     * Passes the bitmap as a Parcelable under "bitmap" and the category share URL under "share" in
     * the bottom sheet's arguments, then shows the sheet through the support fragment manager.
     */
    public void shareImage(Bitmap bitmap, String shareurl){
        FragmentModalBottomSheet fragmentModalBottomSheetCat = new FragmentModalBottomSheet();
        Bundle bundle = new Bundle();
        bundle.putParcelable("bitmap",bitmap);
        bundle.putString("share",shareurl);

        fragmentModalBottomSheetCat.setArguments(bundle);

        fragmentModalBottomSheetCat.show(getSupportFragmentManager(), "BottomSheet Fragment");
    }

    /**
     * If the interstitial has not finished loading, this does nothing; nothing retries or queues
     * the ad.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes this activity first. When from is 1, MainActivity is then
        // started so the user lands on it instead of whatever was below.
        super.onBackPressed();

        if(from == 1){
            Intent startAct = new Intent(this,MainActivity.class);
            startActivity(startAct);
        }

    }

    /**
     * Creates the DataBaseHelper and binds all views. The save button gets its unchecked and
     * checked images here, so setChecked(true) in the click handler switches it to the final
     * image.
     */
    public void initView(){
        dataBaseHelper =new DataBaseHelper(this);
        userName = findViewById(R.id.profile_title);
        userStatus = findViewById(R.id.profile_status);
        profileView = findViewById(R.id.profile_image);

        progressBar = findViewById(R.id.progressBar);

        mainImage =findViewById(R.id.mainImage);

        animationView = findViewById(R.id.likeView);
        whatsAnimView = findViewById(R.id.shareWhatsView);
        shareAnimView = findViewById(R.id.shareView);
        favAnimView= findViewById(R.id.favView);

        animationView.setInactiveImage(R.drawable.save);
        animationView.setActiveImage(R.drawable.save_final);
    }
}
