/*
 * Shows one video post. onCreate fills statusRead from Intent extras or from DataBaseHelper,
 * extracts a video id from the post's link with extractYTId, and builds a thumbnail address from
 * that id. It then loads the thumbnail into mainimage with a progress indicator and loads the
 * category image into profileView. The copy, share, favourite and shareTextWhatsapp buttons act on
 * the same statusRead, and the favourite toggle is written back through DataBaseHelper. Tapping
 * the thumbnail area or the link text starts FullscreenActivity with the id under the "vid" extra.
 */
package com.telmenia.teacherguide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextYoutube extends AppCompatActivity {

    //Declare Variables
    int cat;
    String title;
    int id;
    int col;
    int pat;
    long time;
    int saved;
    int from;
    String messgae;
    String postKey;
    int type;
    String catname;
    String catimage;
    String message;
    FrameLayout colors;
    LinearLayout patterns;
    RelativeLayout expand;
    TextView userName,userStatus,status,postSeen;
    TextView readMore;
    String image;
    private CircularProgressBar mProgress;
    FrameLayout mainClick;
    private ImageView mainimage;
    Intent intent;
    StatusRead statusRead;
    DataBaseHelper dataBaseHelper;
    private ImageView profileView;
    SparkButton animationView,shareAnimView,favAnimView,whatsAnimView;
    InterstitialAd interstitial;
    private ImageView report;
    TextView link;
    String linkUrl;
    String video_id;
    String url;
    RelativeLayout bodyWrapperImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_youtube);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        intent = getIntent();
        // initView has to run before the lookups below, because it creates dataBaseHelper and
        // binds the views.
        initView();

        //Get All Value From Intent
        from = intent.getIntExtra("from",0);
        // Missing extras default to category 1 and time 0. The 99/100 branch reads time again,
        // this time from the "time" key.
        cat = intent.getIntExtra("cat",1);
        time = intent.getLongExtra("timestamp",0);
        message = intent.getStringExtra("message");

        try {
            catname = dataBaseHelper.getCatName(cat);
            catimage = dataBaseHelper.getCatImage(cat);
            String catshare = dataBaseHelper.getCatShareUrl(cat);

            // With from equal to 99 or 100, the post comes only from Intent extras, with id and
            // saved defaulting to 1. Otherwise only the id is read and the post is loaded from the
            // database.
            if(from==99||from==100) {
                id = intent.getIntExtra("id", 1);
                saved = intent.getIntExtra("saved", 1);
                time = intent.getLongExtra("time", 0);
                title = intent.getStringExtra("title");
                message = intent.getStringExtra("message");
                image = intent.getStringExtra("image");
                linkUrl = intent.getStringExtra("link");
                statusRead = new StatusRead(id, saved, time, message, image, linkUrl);
            }
            else {
                id = intent.getIntExtra("id", 1);
                statusRead = dataBaseHelper.getStatus(id);
            }

            //Get Video Id from youtube Url
            String youtube_link = statusRead.getLink();
            // When no id is found, extractYTId returns "error". The thumbnail address and the
            // "vid" extra are then still built from that value.
            video_id = extractYTId(youtube_link);
            Log.e("Category " + catname + " ", ":- " + video_id);
            //Thumbnail Url
            url = "https://img.youtube.com/vi/"+video_id+"/0.jpg";
            //Set Url Name
            link.setText(youtube_link);

            // Only a fav value of exactly 1 starts the button as checked.
            favAnimView.setChecked(false);
            if(statusRead.getFav()==1){
                favAnimView.setChecked(true);
            }
            // The banner becomes visible only after onAdLoaded fires.
            AdView adView = findViewById(R.id.adView);
            AdRequest adRequest_banner = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest_banner);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adView.setVisibility(View.VISIBLE);
                    super.onAdLoaded();
                }
            });

            // The ad unit id from the inter_ad resource must be set before loadAd.
            interstitial = new InterstitialAd(TextYoutube.this);
            interstitial.setAdUnitId(getResources().getString(R.string.inter_ad));
            AdRequest adRequest_inter = new AdRequest.Builder()
                    .build();
            interstitial.loadAd(adRequest_inter);

            //Initialize the Sparkbutton
            animationView.setActiveImage(R.drawable.copy_final);
            animationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animationView.playAnimation();
                    animationView.setChecked(true);
                    // Copy uses only the status text, without the link.
                    ShareUtil.copyText(statusRead.getStatus(),TextYoutube.this,catshare);
                }
            });

            shareAnimView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Setup Animation On Share Button
                    shareAnimView.playAnimation();
                    shareAnimView.setChecked(true);
                    // The text and link are joined with " \n". For example, "Watch" and "L" give
                    // "Watch \nL".
                    ShareUtil.shareText(statusRead.getStatus() + " \n" +statusRead.getLink(),TextYoutube.this,catshare);
                }
            });

            // The in-memory flag picks the branch. The database is updated first, then the flag
            // and then the button, and the animation plays only when adding a favourite.
            favAnimView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Toggle favourite state
                    if(statusRead.getFav()==1){
                        dataBaseHelper.clearStatusFav(statusRead.getId());
                        statusRead.setFav(0);
                        favAnimView.setChecked(false);
                    }
                    else {
                        dataBaseHelper.setStatusFav(statusRead.getId());
                        statusRead.setFav(1);
                        favAnimView.playAnimation();
                        favAnimView.setChecked(true);
                    }
                }
            });

            whatsAnimView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Setup whatsapp Animation on button
                    whatsAnimView.playAnimation();

                    ShareUtil.shareTextWhatsapp(statusRead.getStatus() + " \n" +statusRead.getLink(),TextYoutube.this,catshare);
                }
            });

        } catch (SQLException e) {
            // A database failure is only printed, and execution continues with the fields as far
            // as they were assigned.
            e.printStackTrace();
        }

        userName.setText(catname);

        // The empty-string prefix converts the TimeAgo result to a String.
        userStatus.setText(""+ TimeAgo.getTimeAgo(statusRead.getTime()));

        status.setText(statusRead.getStatus());
        status.setMovementMethod(new ScrollingMovementMethod());

        // The profile image is centre-cropped. The thumbnail options that follow leave out
        // centerCrop and keep the same placeholder, error image and priority.
        RequestOptions requestOptions1 = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.placeholder)
                .skipMemoryCache(false)
                .error(R.drawable.placeholder)
                .priority(Priority.HIGH);

        //Set Profile Image
        new GlideImageLoader(profileView).loadSimple(catimage, requestOptions1);

        //requestOptions to set Image
        RequestOptions requestOptions3 = new RequestOptions()
                .placeholder(R.drawable.placeholder)
                .skipMemoryCache(false)
                .error(R.drawable.placeholder)
                .priority(Priority.HIGH);

        //Set Main Image
        new GlideImageLoader(mainimage,mProgress).loadSimpleProgress(url,requestOptions3);


        // Both this listener and the link listener read video_id at click time and pass it to
        // FullscreenActivity as "vid".
        bodyWrapperImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TextYoutube.this,FullscreenActivity.class);
                intent.putExtra("vid",video_id);
                startActivity(intent);
            }
        });

        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TextYoutube.this,FullscreenActivity.class);
                intent.putExtra("vid",video_id);
                startActivity(intent);
            }
        });

    }

    //Extract the Part Of Youtube Link
    public static String extractYTId(String ytUrl) {
        // The result starts as "error" and is replaced only when the pattern matches somewhere in
        // ytUrl.
        String vId = "error";
        // The lookbehind requires "youtu.be/", "watch?v=", "/videos/" or "embed/" directly before
        // the id. The id then runs until the first "#", "&" or "?". For example,
        // "watch?v=abc&list=x" gives "abc". A "/" does not stop it, so "embed/abc/def" gives
        // "abc/def". An empty run such as "watch?v=&x" matches and returns "".
        String pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(ytUrl);
        // find takes the first match only, so a later id in the same string is ignored.
        if (matcher.find()) {
            vId = matcher.group();
        }
        return vId;
    }

    public void initView(){
        // The helper and all view lookups depend on setContentView having already inflated
        // activity_text_youtube.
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
        link = findViewById(R.id.link);
        bodyWrapperImage = findViewById(R.id.bodyWrapperImage);
    }
}
