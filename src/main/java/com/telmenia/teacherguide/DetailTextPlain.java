/*
 * Shows one text status loaded from the database by id, with its category name, icon and relative
 * time. It offers copy, share and WhatsApp-share actions and a favourite toggle that is stored
 * through DataBaseHelper, alongside a banner and an interstitial ad. initView runs before anything
 * else so the helper and views exist. The favourite button starts in the state of the loaded
 * record's fav flag. Its click handler then keeps the database, the in-memory StatusRead and the
 * button state in step.
 */
package com.telmenia.teacherguide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telmenia.teacherguide.pojo.StatusRead;
import com.telmenia.teacherguide.ui.GlideImageLoader;
import com.telmenia.teacherguide.utils.ShareUtil;
import com.telmenia.teacherguide.utils.TimeAgo;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.varunest.sparkbutton.SparkButton;

import java.sql.SQLException;

public class DetailTextPlain extends AppCompatActivity {

    Intent intent;
    long time;
    String message;
    int from,cat,id,col,pat;

    String catname,catimage;

    TextView userName,userStatus;

    TextView status;
    private ImageView profileView;
    DataBaseHelper dataBaseHelper;
    StatusRead statusRead;
    LinearLayout patterns;
    FrameLayout colors;
    FrameLayout mainClick;
    private ImageView report;
    TextView readMore;
    RelativeLayout expand;

    SparkButton animationView,whatsAnimView,shareAnimView,favAnimView;

    private ProgressBar mProgress;
    TextView postSeen;

    String messgae;
    String postKey;
    InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail_text_plain);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The layout's Toolbar is installed as the activity's action bar.
        setSupportActionBar(toolbar);

        intent = getIntent();
        initView();
        from=intent.getIntExtra("from",0);
        // cat falls back to 1 when absent. The category lookups below use this extra, not the
        // category stored on the loaded status.
        cat =intent.getIntExtra("cat",1);
        time =intent.getLongExtra("timestamp",0);
        message = intent.getStringExtra("message");

        try {
            catname=dataBaseHelper.getCatName(cat);
            catimage=dataBaseHelper.getCatImage(cat);

            final String catshare=dataBaseHelper.getCatShareUrl(cat);

            id=intent.getIntExtra("id",1);

            // The status is read from the database by id. Because a missing "id" extra defaults to
            // 1, that record is shown when no id is supplied.
            statusRead = dataBaseHelper.getStatus(id);

            favAnimView.setChecked(false);

            AdView adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded() {
                    adView.setVisibility(View.VISIBLE);
                    super.onAdLoaded();

                }
            });

            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(getResources().getString(R.string.inter_ad));
            AdRequest adRequest1 = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest1);

            // The button is first cleared, then checked only when fav equals exactly 1. Any other
            // stored value shows as not favourite.
            favAnimView.setChecked(false);
            if (statusRead.getFav()==1){
                favAnimView.setChecked(true);
            }
            animationView.setActiveImage(R.drawable.copy_final);
            animationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    animationView.playAnimation();
                    animationView.setChecked(true);
                    ShareUtil.copyText(statusRead.getStatus(),DetailTextPlain.this,catshare);
                }
            });
            shareAnimView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareAnimView.playAnimation();
                    shareAnimView.setChecked(true);
                    ShareUtil.shareText(statusRead.getStatus(),DetailTextPlain.this,catshare);
                }
            });
            favAnimView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // toggle the favourite flag stored in the database
                    if (statusRead.getFav()==1){
                        // Example: with fav 1, a tap clears the database flag, sets the in-memory
                        // fav to 0 and unchecks the button without animation, so the next tap
                        // takes the else branch. Updating statusRead matters because each tap
                        // reads the in-memory flag, not the database.
                        dataBaseHelper.clearStatusFav(statusRead.getId());
                        statusRead.setFav(0);
                        favAnimView.setChecked(false);
                    }else {
                        dataBaseHelper.setStatusFav(statusRead.getId());
                        statusRead.setFav(1);
                        // The animation plays only when marking a status as favourite, not when
                        // clearing it.
                        favAnimView.playAnimation();
                        favAnimView.setChecked(true);
                    }
                }
            });
            whatsAnimView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    whatsAnimView.playAnimation();
                    // Sends the status text and the category share URL to the WhatsApp share
                    // helper.
                    ShareUtil.shareTextWhatsapp(statusRead.getStatus(),DetailTextPlain.this,catshare);
                }
            });

        } catch (SQLException e) {
            e.printStackTrace();
        }

        userName.setText(catname);
        // The time shown comes from the database record loaded by id, not from the "timestamp"
        // extra read into time.
        userStatus.setText(""+ TimeAgo.getTimeAgo(statusRead.getTime()));

        // The body text comes from the database record, and ScrollingMovementMethod lets long text
        // scroll within the TextView.
        status.setText(statusRead.getStatus());
        status.setMovementMethod(new ScrollingMovementMethod());

        // The category icon is center-cropped, shows the placeholder while loading or on error,
        // and loads at high priority.
        RequestOptions options = new RequestOptions().centerCrop()
                .placeholder(R.drawable.placeholder)
                .skipMemoryCache(false)
                .error(R.drawable.placeholder)
                .priority(Priority.HIGH);
        GlideImageLoader imageLoader = new GlideImageLoader(profileView);
        imageLoader.loadSimple(catimage, options);

    }

    /**
     * Creates the DataBaseHelper and binds the header views, the body TextView and the four action
     * buttons that onCreate wires up.
     */
    public void initView(){
        dataBaseHelper =new DataBaseHelper(this);
        userName = findViewById(R.id.profile_title);
        userStatus = findViewById(R.id.profile_status);
        status = findViewById(R.id.posttext);
        profileView = findViewById(R.id.profile_image);

        animationView = findViewById(R.id.likeView);
        shareAnimView = findViewById(R.id.shareView);
        whatsAnimView= findViewById(R.id.shareWhatsView);
        favAnimView= findViewById(R.id.favView);

        report = findViewById(R.id.card_option_button);
    }
}
