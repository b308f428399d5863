/*
 * Shows one link post. onCreate reads the category and post selectors from the launching Intent,
 * fills statusRead from Intent extras or from DataBaseHelper, then binds the category name and
 * image, the post's age, text and link to the views that initView looked up. The copy, share,
 * favourite and shareTextWhatsapp buttons all act on that same statusRead, and the favourite
 * button also writes its toggle through DataBaseHelper. Unless the link ends in ".pdf", LinkUtil
 * fetches a preview asynchronously and fills the preview card on the UI thread. Tapping the link
 * text or the preview card opens the link either through an external ACTION_VIEW intent or in
 * FinestWebView, depending on the post's d_type.
 */
package com.telmenia.teacherguide;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.mega4tech.linkpreview.GetLinkPreviewListener;
import com.mega4tech.linkpreview.LinkPreview;
import com.mega4tech.linkpreview.LinkUtil;
import com.thefinestartist.finestwebview.FinestWebView;
import com.varunest.sparkbutton.SparkButton;

import java.sql.SQLException;

public class TextLink extends AppCompatActivity {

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
    private TextView readMore;
    String image;
    private CircularProgressBar mProgress;
    FrameLayout mainClick;
    private ImageView mainimage;
    private TextView title_tv, desc_tv, site_tv;
    private RelativeLayout preview_group;
    private ImageView img_preview_iv;
    private LinearLayout droppreview;
    private ProgressBar progressBar;
    Intent intent;
    StatusRead statusRead;
    DataBaseHelper dataBaseHelper;
    private ImageView profileView;
    SparkButton animationView,shareAnimView,favAnimView,whatsAnimView;
    InterstitialAd interstitial;
    private ImageView report;
    String linkUrl;
    private ViewGroup dropPreview;
    private TextView link;
    private Integer[] d_type_icon = {
            R.drawable.pdf,R.drawable.doc,R.drawable.ppt,R.drawable.video,R.drawable.audio,
            R.drawable.app,R.drawable.exe,R.drawable.app,R.drawable.app,R.drawable.exel,R.drawable.pyaar
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView runs, since every findViewById there
        // searches this content view.
        setContentView(R.layout.activity_text_link);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        intent = getIntent();
        // initView also creates dataBaseHelper, so it has to run before the category and status
        // lookups below.
        initView();

        //Get All Value From Intent
        from = intent.getIntExtra("from",0);
        // Missing extras fall back to category 1, time 0 and a null message. The time and message
        // read here are read again inside the 99/100 branch, and there time comes from the "time"
        // key rather than "timestamp".
        cat = intent.getIntExtra("cat",1);
        time = intent.getLongExtra("timestamp",0);
        message = intent.getStringExtra("message");

        try {
            // All three category values are keyed by cat. catshare is captured by every share and
            // copy listener below.
            catname = dataBaseHelper.getCatName(cat);
            catimage = dataBaseHelper.getCatImage(cat);
            String catshare = dataBaseHelper.getCatShareUrl(cat);

            // When from is 99 or 100, the post is rebuilt purely from Intent extras with no
            // database read. Missing extras default to id 1, saved 1 and time 0. For any other
            // from value, only the id is taken from the Intent and the post is loaded with
            // getStatus.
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

            // Only a fav value of exactly 1 shows the button as checked. Any other value leaves it
            // unchecked.
            favAnimView.setChecked(false);
            if(statusRead.getFav()==1){
                favAnimView.setChecked(true);
            }
            // The banner is switched to VISIBLE only in onAdLoaded, so until an ad arrives it
            // keeps whatever visibility the layout gave it.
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

            // The unit id has to be set before loadAd, and it comes from the inter_ad string
            // resource.
            interstitial = new InterstitialAd(TextLink.this);
            interstitial.setAdUnitId(getResources().getString(R.string.inter_ad));
            AdRequest adRequest_inter = new AdRequest.Builder()
                    .build();
            interstitial.loadAd(adRequest_inter);

            //Initialize the Sparkbutton
            animationView.setActiveImage(R.drawable.copy_final);

            // Copy passes only the status text. The two share buttons below append the link
            // instead.
            animationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animationView.playAnimation();
                    animationView.setChecked(true);
                    ShareUtil.copyText(statusRead.getStatus(),TextLink.this,catshare);
                }
            });

            shareAnimView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Setup Animation On Share Button
                    shareAnimView.playAnimation();
                    shareAnimView.setChecked(true);
                    // The text and link are joined with a space and a newline. For example, status
                    // "Read" and link "L" become "Read \nL".
                    ShareUtil.shareText(statusRead.getStatus() + " \n" +statusRead.getLink(),TextLink.this,catshare);
                }
            });

            // The current in-memory fav flag decides the branch. The database write happens first,
            // then the flag is updated so the next tap toggles back, and then the button state
            // changes. The animation plays only when a post is being marked as a favourite.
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

                    ShareUtil.shareTextWhatsapp(statusRead.getStatus() + " \n" +statusRead.getLink(),TextLink.this,catshare);
                }
            });

        } catch (SQLException e) {
            // A database failure is only printed, and onCreate carries on with the fields as far
            // as they were assigned.
            e.printStackTrace();
        }

        userName.setText(catname);

        // Prefixing with "" turns whatever TimeAgo returns into a String for setText.
        userStatus.setText(""+ TimeAgo.getTimeAgo(statusRead.getTime()));

        status.setText(statusRead.getStatus());
        // ScrollingMovementMethod lets long post text scroll inside the TextView itself.
        status.setMovementMethod(new ScrollingMovementMethod());

        // The preview fields are blanked so that no layout text shows before a preview arrives.
        // Because onSuccess only overwrites non-null parts, any part the preview lacks stays
        // empty.
        title_tv.setText("");
        desc_tv.setText("");
        site_tv.setText("");
        link.setText(statusRead.getLink());

        // The category image is centre-cropped, and the placeholder is shown both while loading
        // and on error.
        RequestOptions requestOptions1 = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.placeholder)
                .skipMemoryCache(false)
                .error(R.drawable.placeholder)
                .priority(Priority.HIGH);

        new GlideImageLoader(profileView).loadSimple(catimage, requestOptions1);

        //Get the Link Extension
        try {
        String extension;
        String lastname = statusRead.getLink();
        // The extension is everything from the last "." on, dot included. For example, "notes.pdf"
        // gives ".pdf", while a link ending in "site.com/page" gives ".com/page". A link with no
        // dot makes lastIndexOf return -1, so substring throws, the catch below absorbs it, and no
        // preview is requested.
        extension = lastname.substring(lastname.lastIndexOf("."));
        Log.e("Extension ", extension);

        // The comparison is exact and case-sensitive, so only a lowercase ".pdf" ending skips the
        // preview.
        if(!extension.equals(".pdf")) {

            LinkUtil.getInstance().getLinkPreview(this, statusRead.getLink(), new GetLinkPreviewListener() {

                @Override
                public void onSuccess(final LinkPreview linkPreview) {
                    // View updates are wrapped in runOnUiThread, so they run on the main thread
                    // whichever thread the listener calls back on.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                               // The spinner is hidden and the card is shown before any field is
                               // filled, so a partial preview still displays.
                               progressBar.setVisibility(View.GONE);
                               preview_group.setVisibility(View.VISIBLE);
                               if (linkPreview.getTitle() != null) {
                                  title_tv.setText(linkPreview.getTitle());
                                   }
                                if (linkPreview.getDescription() != null) {
                                    desc_tv.setText(linkPreview.getDescription());
                                }
                                if (linkPreview.getLink() != null) {
                                    site_tv.setText(linkPreview.getLink());
                                }
                                // Without a preview image file, the launcher icon is loaded
                                // instead, so the image view never keeps an older picture.
                                if (linkPreview.getImageFile() != null) {
                                    Glide.with(TextLink.this)
                                            .load(linkPreview.getImageFile())
                                            .into(img_preview_iv);
                                } else {
                                    Glide.with(TextLink.this)
                                            .load(R.mipmap.ic_launcher)
                                            .into(img_preview_iv);
                                }
                            }
                            catch (Exception e){
                                // Any exception while binding the preview is logged and swallowed,
                                // so the activity stays open with whatever was already set.
                                e.printStackTrace();
                                Log.e("Error",e.toString());
                            }
                        }
                    });
                }

                // On failure the progress bar is hidden, and the preview group stays hidden or
                // visible as the layout set it.
                @Override
                public void onFailed(Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                        }
                    });
                }
            });
        }

        }
        catch (IllegalArgumentException e){
            // Both catches only print, so a failed extension check or preview request leaves the
            // progress bar as the layout set it.
            e.printStackTrace();
        }
        catch (Exception e){
            e.printStackTrace();
        }

        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A d_type of 6 hands the link to another app through ACTION_VIEW. Any other type
                // opens it in the in-app FinestWebView. The preview card listener below repeats
                // this same rule.
                if(statusRead.getD_type()==6){
                    Intent intentb= new Intent(Intent.ACTION_VIEW,
                            Uri.parse(statusRead.getLink()));
                    startActivity(intentb);
                }
                else {
                    new FinestWebView.Builder(TextLink.this).show(statusRead.getLink());
                }

            }
        });

        // statusRead is read at click time, so both listeners use the post as it stands when
        // tapped.
        preview_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(statusRead.getD_type()==6){
                    Intent intentb= new Intent(Intent.ACTION_VIEW,
                            Uri.parse(statusRead.getLink()));
                    startActivity(intentb);
                }
                else {
                    new FinestWebView.Builder(TextLink.this).show(statusRead.getLink());
                }

            }
        });

    }

    public void initView(){
        // Creating the helper here ties its lifetime to this activity. Every lookup below needs
        // setContentView to have run first.
        dataBaseHelper = new DataBaseHelper(this);
        title_tv = findViewById(R.id.title_tv);
        desc_tv = findViewById(R.id.desc_tv);
        site_tv = findViewById(R.id.site_tv);
        preview_group = findViewById(R.id.preview_group);
        img_preview_iv = findViewById(R.id.img_preview_iv);
        progressBar = findViewById(R.id.progress);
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
    }

}
