/*
 * Shows one text status over a randomly chosen background colour and tiled pattern, with its
 * category name, icon and relative time, plus copy and share actions and ads. onCreate reads the
 * status from Intent extras and picks a colour index and a pattern index. It then calls initView,
 * which creates the DataBaseHelper and binds the views. Next it looks up the category data and
 * wires the buttons inside a try that catches SQLException. After that try come the background
 * drawing, the text and the icon load. Back navigation reopens MainActivity when from is 1.
 */
package com.telmenia.teacherguide;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import java.util.Random;

public class DetailText extends AppCompatActivity {

    Intent intent;
    long time;
    String message;
    /**
     * col and pat are random indexes into backgroundColors and backgroundPatterns, drawn once per
     * onCreate. A recreated activity, for example after rotation, may therefore show different
     * backgrounds.
     */
    int from,cat,id,col,pat;

    String catname,catimage;

    TextView userName,userStatus;

    TextView postTime;
    TextView postType;
    TextView status;
    ImageView profileView;
    DataBaseHelper dataBaseHelper;
    StatusRead statusRead;
    LinearLayout patterns,colors;

    SparkButton animationView,whatsAnimView,shareAnimView,favAnimView;

    TextView postSeen;

    String messgae;
    String postKey;
    InterstitialAd interstitial;

    /**
     * Holds 15 colour resource ids. r.nextInt(backgroundColors.length) yields 0 to 14, so col is
     * always a valid index, and adding or removing entries adjusts the range without other
     * changes.
     */
    private Integer[] backgroundColors = {

            R.color.fbutton_color_turquoise,
            R.color.fbutton_color_pomegranate,
            R.color.fbutton_color_green_sea,
            R.color.fbutton_color_alizarin,
            R.color.fbutton_color_emerald,
            R.color.fbutton_color_pumpkin,

            R.color.fbutton_color_nephritis,
            R.color.fbutton_color_carrot,
            R.color.fbutton_color_peter_river,
            R.color.fbutton_color_sun_flower,
            R.color.fbutton_color_belize_hole,
            R.color.fbutton_color_orange,

            R.color.fbutton_color_amethyst,
            R.color.fbutton_color_wisteria,
            R.color.fbutton_color_wet_asphalt,
    };

    /**
     * Holds 11 pattern drawables, so pat ranges from 0 to 10. Any entry must be a bitmap resource,
     * because it is decoded with BitmapFactory below.
     */
    private Integer[] backgroundPatterns = {

            R.drawable.balloons,
            R.drawable.box,
            R.drawable.brush,
            R.drawable.brush2,
            R.drawable.cross,
            R.drawable.dust,

            R.drawable.heartfilter,
            R.drawable.joke,
            R.drawable.masti,
            R.drawable.phool,
            R.drawable.pyaar

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail_text);

        intent = getIntent();
        from=intent.getIntExtra("from",0);
        // cat falls back to 1 and the timestamp to 0 when the extras are missing. getStringExtra
        // returns null for a missing "message".
        cat =intent.getIntExtra("cat",1);
        time =intent.getLongExtra("timestamp",0);
        message = intent.getStringExtra("message");

        // random background color and tiled pattern
        Random r = new Random();
        // One index for each entry in backgroundColors.
        col = r.nextInt(backgroundColors.length);

        // One index for each drawable in backgroundPatterns.
        pat = r.nextInt(backgroundPatterns.length);

        initView();

        try {
            catname=dataBaseHelper.getCatName(cat);
            catimage=dataBaseHelper.getCatImage(cat);

            final String catshare=dataBaseHelper.getCatShareUrl(cat);

            id=intent.getIntExtra("id",1);

            // The displayed text comes from the "message" extra, not from a database read. The
            // copy and share listeners read it back through statusRead.getStatus().
            statusRead =new StatusRead(message,cat,time);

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

            // The active image is set here and the inactive one in initView. Together they let
            // setChecked(true) in the click handler switch the copy button to its final image.
            animationView.setActiveImage(R.drawable.copy_final);

            animationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    animationView.playAnimation();
                    animationView.setChecked(true);
                    // The category share URL is passed along with the text to copyText, as it is
                    // to shareText below.
                    ShareUtil.copyText(statusRead.getStatus(),DetailText.this,catshare);
                }
            });
            shareAnimView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareAnimView.playAnimation();
                    shareAnimView.setChecked(true);
                    ShareUtil.shareText(statusRead.getStatus(),DetailText.this,catshare);
                }
            });
            favAnimView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    favAnimView.playAnimation();
                }
            });

        } catch (SQLException e) {
            e.printStackTrace();
        }

        // The pattern drawable is decoded into a full bitmap and wrapped in a BitmapDrawable. With
        // REPEAT on both axes, a small pattern tile fills the whole LinearLayout instead of being
        // stretched.
        BitmapDrawable navigationBackground = new BitmapDrawable(BitmapFactory.decodeResource(getResources(),
                backgroundPatterns[pat]));
        navigationBackground.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

        // The pattern goes on the "in" layout and the plain colour on the "up" layout, so the two
        // random choices apply to separate views.
        patterns.setBackgroundDrawable(navigationBackground);
        // backgroundColors holds colour resource ids, not colour values. ContextCompat.getColor
        // resolves each id to the ARGB int that setBackgroundColor expects.
        colors.setBackgroundColor(ContextCompat.getColor(this, backgroundColors[col]));

        userName.setText(catname);
        userStatus.setText(""+TimeAgo.getTimeAgo(statusRead.getTime()));

        status.setText(statusRead.getStatus());
        // ScrollingMovementMethod lets a long status scroll inside the TextView itself, rather
        // than needing a surrounding ScrollView.
        status.setMovementMethod(new ScrollingMovementMethod());

        // centerCrop fills the icon view and trims the overflow. The placeholder is shown while
        // loading and also on error.
        RequestOptions options = new RequestOptions().centerCrop()
                .placeholder(R.drawable.placeholder)
                .skipMemoryCache(false)
                .error(R.drawable.placeholder)
                .priority(Priority.HIGH);

        GlideImageLoader imageLoader = new GlideImageLoader(profileView);
        imageLoader.loadSimple(catimage, options);

    }

    /**
     * Shows the interstitial only if it has finished loading; otherwise the call has no effect.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    @Override
    public void onBackPressed() {
        // The activity finishes first, then MainActivity is started when from is 1.
        super.onBackPressed();

        if(from == 1){
            Intent startAct = new Intent(this,MainActivity.class);
            startActivity(startAct);
        }

    }

    /**
     * Creates the DataBaseHelper and binds every view that onCreate later uses, including the "in"
     * and "up" layouts that receive the random backgrounds. It also sets the copy button's
     * inactive image.
     */
    public void initView(){
        dataBaseHelper =new DataBaseHelper(this);
        userName = findViewById(R.id.profile_title);
        userStatus = findViewById(R.id.profile_status);
        status = findViewById(R.id.posttext);
        profileView = findViewById(R.id.profile_image);

        patterns= findViewById(R.id.in);
        colors = findViewById(R.id.up);

        animationView = findViewById(R.id.likeView);
        whatsAnimView = findViewById(R.id.shareWhatsView);
        shareAnimView = findViewById(R.id.shareView);
        favAnimView= findViewById(R.id.favView);

        animationView.setInactiveImage(R.drawable.copy);
    }
}
