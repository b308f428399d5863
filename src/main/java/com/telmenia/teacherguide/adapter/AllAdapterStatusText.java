/*
 * Shows a feed of status posts in a RecyclerView, with one layout for each of five post kinds:
 * plain text, text with an image, a downloadable file, a web link and a YouTube video. Any other
 * post type gets a progress row. getItemViewType turns a post's type into a view-type code, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder fills the row from the
 * StatusRead at that position and wires its copy, share, favourite, report and open-detail clicks.
 * Favourite, download and report actions write through DataBaseHelper and also update the
 * in-memory item, so later binds agree. An interstitial ad is loaded once and shown after most
 * navigations.
 */
package com.telmenia.teacherguide.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.telmenia.teacherguide.CatPost;
import com.telmenia.teacherguide.DataBaseHelper;
import com.telmenia.teacherguide.Description;
import com.telmenia.teacherguide.DetailTextPlain;
import com.telmenia.teacherguide.Download;
import com.telmenia.teacherguide.FullImage;
import com.telmenia.teacherguide.FullscreenActivity;
import com.telmenia.teacherguide.R;
import com.telmenia.teacherguide.TextImage;
import com.telmenia.teacherguide.TextLink;
import com.telmenia.teacherguide.TextYoutube;
import com.telmenia.teacherguide.pojo.StatusRead;
import com.telmenia.teacherguide.ui.CustomProgressDialog;
import com.telmenia.teacherguide.ui.GlideImageLoader;
import com.telmenia.teacherguide.utils.NetworkStatus;
import com.telmenia.teacherguide.utils.PaginationAdapterCallback;
import com.telmenia.teacherguide.utils.ShareUtil;
import com.telmenia.teacherguide.utils.TimeAgo;
import com.ayz4sci.androidfactory.DownloadProgressView;
import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.leocardz.link.preview.library.SourceContent;
import com.mega4tech.linkpreview.GetLinkPreviewListener;
import com.mega4tech.linkpreview.LinkPreview;
import com.mega4tech.linkpreview.LinkUtil;
import com.thefinestartist.finestwebview.FinestWebView;
import com.varunest.sparkbutton.SparkButton;

import java.io.File;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Adapter for a paginated, searchable feed. It owns one DataBaseHelper and one interstitial ad for
 * its lifetime. Every bind reads the category name, image and share URL from the database before
 * filling the row, so each visible row costs three lookups.
 */
public class AllAdapterStatusText extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes. getItemViewType maps post types 1 to 5 onto ITEM through ITEMYOUTUBE, which
     * carry the same numbers, and any other type onto LOADING. onCreateViewHolder inflates the
     * progress row for LOADING.
     */
    private static final int LOADING = 0;
    private static final String BASE_URL_IMG = "https://image.tmdb.org/t/p/w150";
    private static final int ITEM = 1;
    private static final int ITEMIMAGE = 2;
    private static final int ITEMDOWNLOAD = 3;
    private static final int ITEMLINK = 4;
    private static final int ITEMYOUTUBE = 5;
    /**
     * Used to start activities, read resources and system services, and show toasts and dialogs.
     * The link-preview callbacks cast it to Activity to reach the UI thread, so it must be an
     * Activity whenever link rows are bound.
     */
    private Context context;
    /**
     * The list the RecyclerView shows. Item counts, view types, binding and the add and remove
     * helpers all read or change it in place. Click handlers also write favourite and saved flags
     * back into its items.
     */
    private List<StatusRead> postResults;
    /**
     * Starts as the same list object as postResults. filter replaces it with a fresh list from
     * DataBaseHelper.getStatusList before each search.
     */
    private List<StatusRead> postResultsfinal;
    /**
     * Local store used for category lookups and for the favourite, download and report flags of
     * posts. Created once per adapter in the constructor.
     */
    DataBaseHelper dataBaseHelper;
    private PaginationAdapterCallback mCallback;
    TextView postAreaTitle;
    TextView previewAreaTitle;
    boolean noThumb;
    CustomProgressDialog customDialog;
    String imageFileName;
    /**
     * Id extracted for the most recently bound YouTube row. It is overwritten by every such bind,
     * which is why each bind copies it into a local before the click handlers use it.
     */
    String video_id;
    /**
     * Each constructor makes a new instance and starts loading it.
     */
    InterstitialAd interstitial;
    //Gallery useage
    Bitmap currentImage;
    Bitmap[] currentImageSet;
    String currentDescription;
    String currentUrl;
    String currentTitle;
    String currentCannonicalUrl;
    //End useage
    boolean all;
    private Integer[] backgroundColors = {
            R.color.fbutton_color_turquoise, R.color.fbutton_color_pomegranate,
            R.color.fbutton_color_green_sea, R.color.fbutton_color_alizarin,
            R.color.fbutton_color_emerald, R.color.fbutton_color_pumpkin,
            R.color.fbutton_color_nephritis, R.color.fbutton_color_carrot,
            R.color.fbutton_color_peter_river, R.color.fbutton_color_sun_flower,
            R.color.fbutton_color_belize_hole, R.color.fbutton_color_orange,
            R.color.fbutton_color_amethyst, R.color.fbutton_color_wisteria,
            R.color.fbutton_color_wet_asphalt
    };
    int currentItem=0;
    int countBigImages=0;
    /**
     * Eleven icons for download posts, chosen by d_type so that d_type 1 takes position 0. Several
     * types share R.drawable.app.
     */
    private Integer[] d_type_icon = {
            R.drawable.pdf,R.drawable.doc,R.drawable.ppt,
            R.drawable.video,R.drawable.audio,R.drawable.app,
            R.drawable.exe,R.drawable.app,R.drawable.app,
            R.drawable.exel,R.drawable.ic_profile
    };
    private Integer[] backgroundPatterns = {
            R.drawable.balloons,R.drawable.box,R.drawable.brush,
            R.drawable.brush2,R.drawable.cross,R.drawable.dust,
            R.drawable.heartfilter,R.drawable.joke,R.drawable.masti,
            R.drawable.phool,R.drawable.ic_image

    };
    /**
     * Set by addLoadingFooter and cleared by removeLoadingFooter and clear.
     */
    private boolean isLoadingAdded = false;
    /**
     * Written by both showRetry and showEnd with the flag they receive.
     */
    private boolean retryPageLoad = false;

    /**
     * Last non-null message given to showRetry or showEnd. A null argument keeps the earlier
     * message.
     */
    private String errorMsg;

    /**
     * Keeps the given list by reference as both postResults and postResultsfinal, so the two start
     * as one object. It then opens the database helper and starts loading an interstitial from the
     * ad unit id in R.string.inter_ad. The all flag only matters later, when a YouTube row opens
     * Description.
     */
    public AllAdapterStatusText(Context context,List<StatusRead> postResults,boolean all) {
        this.context = context;
        this.all = all;
        this.postResults = postResults;
        this.postResultsfinal = postResults;
        dataBaseHelper = new DataBaseHelper(context);
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(context.getResources().getString(R.string.inter_ad));
        AdRequest adRequest1 = new AdRequest.Builder()
                .build();
        // loadAd returns at once and the ad arrives in the background. displayInterstitial shows
        // it only after isLoaded turns true, so clicks made before then show no ad.
        interstitial.loadAd(adRequest1);
    }



    /**
     * Returns the live list, not a copy, so changes made through it change what the adapter shows.
     */
    public List<StatusRead> getPosts() {
        return postResults;
    }

    /**
     * Replaces the shown list without notifying the RecyclerView and without touching
     * postResultsfinal. postResultsfinal keeps its old reference until the next filter call
     * reloads it.
     */
    public void setPosts(List<StatusRead> postResults) {
        this.postResults = postResults;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only if viewType is none of the six codes. getItemViewType returns one of
        // them for every post.
        RecyclerView.ViewHolder viewHolder = null;
        // The inflater comes from the parent's context so the rows take the parent's theme. Each
        // layout is inflated with attachToRoot false, so RecyclerView adds and sizes the row
        // itself.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                View viewItem = inflater.inflate(R.layout.feed_post_text, parent, false);
                viewHolder = new TextFeed(viewItem);
                break;
            case ITEMIMAGE:
                View viewImage = inflater.inflate(R.layout.feed_post_text_image, parent, false);
                viewHolder = new TextImageFeed(viewImage);
                break;
            case ITEMDOWNLOAD:
                View viewDownload = inflater.inflate(R.layout.feed_post_text_download, parent, false);
                viewHolder = new TextDownloadFeed(viewDownload);
                break;
            case ITEMLINK:
                View viewLink = inflater.inflate(R.layout.feed_post_text_link, parent, false);
                viewHolder = new TextLinkFeed(viewLink);
                break;
            case ITEMYOUTUBE:
                View viewYoutube = inflater.inflate(R.layout.feed_post_text_youtube, parent, false);
                viewHolder = new TextYoutubeFeed(viewYoutube);
                break;
            case LOADING:
                View viewLoading = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(viewLoading);
                break;
        }
        return viewHolder;
    }

    /**
     * Reads the post at position, looks up its category in the database, then fills the holder for
     * its view type. Every listener created here captures result and position, so a click acts on
     * the post as it was at bind time.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Same object as the list element, so setFav and setSaved called through
        // postResults.get(position) are seen by later reads of result inside the handlers.
        final StatusRead result = postResults.get(position);
        Random r = new Random();
        // One index into the colour array and one into the pattern array.
        int colorRandom = r.nextInt(backgroundColors.length);
        int patternRandom = r.nextInt(backgroundPatterns.length);


        // The three DataBaseHelper lookups can throw SQLException. If one does, the exception is
        // logged and the row keeps whatever the recycled holder showed before.
        try {
            //Getting cat info
            String catname = dataBaseHelper.getCatName(result.getCat());
            final String catImage = dataBaseHelper.getCatImage(result.getCat());
            final String catshare = dataBaseHelper.getCatShareUrl(result.getCat());
            // The view type is recomputed from position, so it matches the holder class made in
            // onCreateViewHolder. LOADING has no case here, so its row stays as inflated.
            switch (getItemViewType(position)) {
                case ITEM:
                    final TextFeed textFeed = (TextFeed) holder;

                    textFeed.userName.setText(catname);
                    // The empty-string prefix turns whatever TimeAgo.getTimeAgo returns into text
                    // for setText.
                    textFeed.userStatus.setText("" + TimeAgo.getTimeAgo(result.getTime()));
                    textFeed.status.setText(result.getStatus());
                    // Tints the report icon with the timestamp colour on every bind.
                    DrawableCompat.setTint(
                            textFeed.report.getDrawable(),
                            ContextCompat.getColor(context, R.color.timestamp)
                    );

                    final String status = result.getStatus();
                    // Reset before applying the post's flag because holders are reused. Without
                    // it, a row could keep the checked heart of an earlier post.
                    textFeed.favAnimView.setChecked(false);
                    if(result.getFav()==1)
                    {
                        textFeed.favAnimView.setChecked(true);
                    }


                    // On plain text rows the first button passes the status and the category share
                    // URL to ShareUtil.copyText after playing its animation.
                    textFeed.animationView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            textFeed.animationView.playAnimation();
                            ShareUtil.copyText(result.getStatus(), context, catshare);
                        }
                    });

                    // The share and WhatsApp buttons send the same status and share URL through
                    // ShareUtil.shareText and ShareUtil.shareTextWhatsapp.
                    textFeed.shareAnimView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            textFeed.shareAnimView.playAnimation();
                            ShareUtil.shareText(result.getStatus(), context, catshare);

                        }
                    });

                    textFeed.whatsAnimView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            textFeed.whatsAnimView.playAnimation();
                            ShareUtil.shareTextWhatsapp(result.getStatus(), context, catshare);

                        }
                    });

                    // Toggles the favourite. The database row and the in-memory item are both
                    // updated, so result.getFav() reads the new value on the next click. Only
                    // adding a favourite plays the animation; removing just unchecks the button.
                    textFeed.favAnimView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(result.getFav()==1)
                            {
                                dataBaseHelper.clearStatusFav(result.getId());
                                textFeed.favAnimView.setChecked(false);
                                postResults.get(position).setFav(0);
                            }
                            else
                            {
                                dataBaseHelper.setStatusFav(result.getId());
                                textFeed.favAnimView.playAnimation();
                                textFeed.favAnimView.setChecked(true);
                                postResults.get(position).setFav(1);

                            }
                        }
                    });

                    // The line count is only known after layout, so the check runs in a posted
                    // Runnable. Text longer than five lines is cut to five and the read-more label
                    // is shown. For example, a status that wraps to 7 lines shows 5 lines and the
                    // label.
                    textFeed.status.post(new Runnable() {
                        @Override
                        public void run() {

                            int linecount = textFeed.status.getLineCount();
                            if(linecount>5)
                            {
                                textFeed.status.setLines(5);
                                textFeed.readMore.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                    // Opens DetailTextPlain with from 0, the category, time, text and id, then
                    // tries to show the interstitial. Tapping the status text or the mainClick
                    // area sends the same extras.
                    textFeed.readMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(context, DetailTextPlain.class);
                            intent.putExtra("from", 0);
                            intent.putExtra("cat", result.getCat());
                            intent.putExtra("timestamp", result.getTime());
                            intent.putExtra("message", result.getStatus());
                            intent.putExtra("id", result.getId());
                            context.startActivity(intent);
                            displayInterstitial();
                        }
                    });

                    textFeed.status.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(context, DetailTextPlain.class);
                            intent.putExtra("from", 0);
                            intent.putExtra("cat", result.getCat());
                            intent.putExtra("timestamp", result.getTime());
                            intent.putExtra("message", result.getStatus());
                            intent.putExtra("id", result.getId());
                            context.startActivity(intent);
                            displayInterstitial();
                        }
                    });
                    // Tapping the category name opens CatPost for that category with only the cat
                    // extra. No ad is shown on this path.
                    textFeed.userName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(context, CatPost.class);
                            intent.putExtra("cat", result.getCat());
                            context.startActivity(intent);
                        }
                    });

                    // Opens the report dialog for this post's id; updateReport handles the
                    // choices.
                    textFeed.report.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateReport(result.getId());

                        }
                    });


                    // The placeholder is shown while the image loads and again on error. Memory
                    // caching stays on and the request gets high priority. The other rows build
                    // the same options.
                    RequestOptions options1 = new RequestOptions()
                            .placeholder(R.drawable.placeholder)
                            .skipMemoryCache(false)
                            .error(R.drawable.placeholder)
                            .priority(Priority.HIGH);
                    // Loads the category image found in the database into the round avatar.
                    new GlideImageLoader(textFeed.profileView).
                            loadSimple(catImage, options1);

                    textFeed.mainClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(context, DetailTextPlain.class);
                            intent.putExtra("from", 0);
                            intent.putExtra("cat", result.getCat());
                            intent.putExtra("timestamp", result.getTime());
                            intent.putExtra("message", result.getStatus());
                            intent.putExtra("id", result.getId());
                            context.startActivity(intent);
                            displayInterstitial();
                        }
                    });

                    break;
                // Image rows have the same actions as text rows, but the first button saves the
                // picture, and the detail screens are TextImage and FullImage.
                case ITEMIMAGE:
                    final TextImageFeed textImageFeed = (TextImageFeed) holder;

                    textImageFeed.userName.setText(catname);
                    textImageFeed.userStatus.setText("" + TimeAgo.getTimeAgo(result.getTime()));
                    textImageFeed.status.setText(result.getStatus());
                    DrawableCompat.setTint(
                            textImageFeed.report.getDrawable(),
                            ContextCompat.getColor(context, R.color.timestamp)
                    );

                    final String statusImage = result.getStatus();
                    // Turns the first button into a save button, with its own active and inactive
                    // icons. A recycled holder gets them set again here on every bind.
                    textImageFeed.animationView.setActiveImage(R.drawable.save_final);
                    textImageFeed.animationView.setInactiveImage(R.drawable.save);
                    textImageFeed.favAnimView.setChecked(false);
                    if(result.getFav()==1)
                    {
                        textImageFeed.favAnimView.setChecked(true);
                    }

                    textImageFeed.animationView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            textImageFeed.animationView.playAnimation();

                            // Save, share and WhatsApp all take the bitmap the ImageView is
                            // drawing at the moment of the click. If Glide has not finished yet,
                            // they act on the placeholder.
                            textImageFeed.mainimage.setDrawingCacheEnabled(true);
                            Bitmap scaledBitmap = textImageFeed.mainimage.getDrawingCache();
                            ShareUtil.saveImage(scaledBitmap, context);
                        }
                    });

                    textImageFeed.shareAnimView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            textImageFeed.shareAnimView.playAnimation();

                            textImageFeed.mainimage.setDrawingCacheEnabled(true);
                            Bitmap scaledBitmap = textImageFeed.mainimage.getDrawingCache();
                            // Shares the captured bitmap together with the status text and the
                            // category share URL.
                            ShareUtil.shareImageDetail(scaledBitmap, context, catshare, result.getStatus());

                        }
                    });

                    textImageFeed.whatsAnimView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            textImageFeed.whatsAnimView.playAnimation();

                            textImageFeed.mainimage.setDrawingCacheEnabled(true);
                            Bitmap scaledBitmap = textImageFeed.mainimage.getDrawingCache();
                            ShareUtil.shareImageWhatsappDetail(scaledBitmap, context, catshare, result.getStatus());

                        }
                    });
                    // Same favourite toggle as on text rows: database and in-memory flag change
                    // together.
                    textImageFeed.favAnimView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(result.getFav()==1)
                            {
                                dataBaseHelper.clearStatusFav(result.getId());
                                textImageFeed.favAnimView.setChecked(false);
                                postResults.get(position).setFav(0);
                            }
                            else
                            {
                                dataBaseHelper.setStatusFav(result.getId());
                                textImageFeed.favAnimView.playAnimation();
                                textImageFeed.favAnimView.setChecked(true);
                                postResults.get(position).setFav(1);

                            }
                        }
                    });

                    // Same five-line cut-off as on text rows, checked after layout.
                    textImageFeed.status.post(new Runnable() {
                        @Override
                        public void run() {

                            int linecount = textImageFeed.status.getLineCount();
                            if(linecount>5)
                            {
                                textImageFeed.status.setLines(5);
                                textImageFeed.readMore.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                    // The status text and the read-more label both open TextImage with the five
                    // standard extras, then try the interstitial.
                    textImageFeed.status.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(context, TextImage.class);
                            intent.putExtra("from", 0);
                            intent.putExtra("cat", result.getCat());
                            intent.putExtra("timestamp", result.getTime());
                            intent.putExtra("message", result.getStatus());
                            intent.putExtra("id", result.getId());
                            context.startActivity(intent);
                            displayInterstitial();
                        }
                    });
                    textImageFeed.readMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(context, TextImage.class);
                            intent.putExtra("from", 0);
                            intent.putExtra("cat", result.getCat());
                            intent.putExtra("timestamp", result.getTime());
                            intent.putExtra("message", result.getStatus());
                            intent.putExtra("id", result.getId());
                            context.startActivity(intent);
                            displayInterstitial();
                        }
                    });
                    // Category name opens CatPost; report icon opens the report dialog, as on
                    // every row kind.
                    textImageFeed.userName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(context, CatPost.class);
                            intent.putExtra("cat", result.getCat());
                            context.startActivity(intent);
                        }
                    });

                    textImageFeed.report.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateReport(result.getId());

                        }
                    });
                    // Avatar options; a separate but identical set is built for the post image
                    // below.
                    RequestOptions options2 = new RequestOptions()
                            .placeholder(R.drawable.placeholder)
                            .skipMemoryCache(false)
                            .error(R.drawable.placeholder)
                            .priority(Priority.HIGH);
                    new GlideImageLoader(textImageFeed.profileView).
                            loadSimple(catImage, options2);

                    RequestOptions options3 = new RequestOptions()
                            .placeholder(R.drawable.placeholder)
                            .skipMemoryCache(false)
                            .error(R.drawable.placeholder)
                            .priority(Priority.HIGH);
                    // This loader also gets the circular progress bar, which loadSimpleProgress is
                    // given to show progress while the post image loads.
                    new GlideImageLoader(textImageFeed.mainimage, textImageFeed.mProgress).
                            loadSimpleProgress(result.getImage(), options3);


                    // Tapping the post image opens FullImage with the same five extras the detail
                    // screens use.
                    textImageFeed.mainimage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, FullImage.class);
                            intent.putExtra("from", 0);
                            intent.putExtra("cat", result.getCat());
                            intent.putExtra("timestamp", result.getTime());
                            intent.putExtra("message", result.getStatus());
                            intent.putExtra("id", result.getId());
                            context.startActivity(intent);
                            displayInterstitial();
                        }
                    });
                    break;
                // Rows for a downloadable file. The save button and downloadButton either start a
                // DownloadManager download or, once the post is marked saved, open the stored
                // file.
                case ITEMDOWNLOAD:
                    final TextDownloadFeed textDownloadFeed = (TextDownloadFeed) holder;

                    textDownloadFeed.userName.setText(catname);
                    textDownloadFeed.userStatus.setText("" + TimeAgo.getTimeAgo(result.getTime()));
                    textDownloadFeed.status.setText(result.getStatus());
                    DrawableCompat.setTint(
                            textDownloadFeed.report.getDrawable(),
                            ContextCompat.getColor(context, R.color.timestamp)
                    );

                    final String status2 = result.getStatus();

                    // Same save icons as image rows; here the button downloads the file instead of
                    // saving a picture.
                    textDownloadFeed.animationView.setActiveImage(R.drawable.save_final);
                    textDownloadFeed.animationView.setInactiveImage(R.drawable.save);
                    textDownloadFeed.favAnimView.setChecked(false);
                    if(result.getFav()==1)
                    {
                        textDownloadFeed.favAnimView.setChecked(true);
                    }

                    // Shows the ad first. If the post is not saved and a network is present, it
                    // enqueues a download into the TeacherGuide public folder; if saved, it opens
                    // the file there. With no network and no saved file, only the ad and animation
                    // happen.
                    textDownloadFeed.animationView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            displayInterstitial();
                            textDownloadFeed.animationView.playAnimation();
                            if(result.getSaved()==0) {

                                if (NetworkStatus.isNetworkConnected(context)) {
                                    DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                                    // guessFileName takes the last path segment of the link. For
                                    // example, a link ending in /files/notes.pdf gives notes.pdf.
                                    // The same name is used for the download request and for the
                                    // file opened later.
                                    String filename = URLUtil.guessFileName(result.getLink(), null, getMimeType(result.getLink()));
                                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(result.getLink()));
                                    // Title and description appear in the system download
                                    // notification.
                                    request.setTitle("Teacher Guide : " + filename);
                                    request.setDescription("Downloading..");
                                    request.setMimeType(getMimeType(result.getLink()));
                                    // The notification stays visible while the download runs and
                                    // after it completes.
                                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                    // mkdir creates only this last folder; the public storage root
                                    // it sits in has to exist already.
                                    File folder = Environment.getExternalStoragePublicDirectory("/TeacherGuide");
                                    if (!folder.exists()) {
                                        folder.mkdir();
                                    }
                                    // setDestinationInExternalPublicDir throws
                                    // IllegalStateException when the public directory is missing
                                    // and cannot be created. The catch then retries with the
                                    // public Downloads directory. downloadSuccessful still looks for
                                    // the file under TeacherGuide, whichever destination was used.
                                    try {
                                        request.setDestinationInExternalPublicDir("/TeacherGuide", filename);

                                    } catch (Exception e) {
                                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
                                        e.printStackTrace();
                                    }
                                    // Lets the media scanner index the finished file, so gallery
                                    // and file apps can list it.
                                    request.allowScanningByMediaScanner();
                                    // The id returned by enqueue is what DownloadProgressView
                                    // watches to report progress and completion for this row.
                                    final long downloadID = downloadManager.enqueue(request);
                                    textDownloadFeed.downloadProgressView.show(downloadID, new DownloadProgressView.DownloadStatusListener() {
                                        @Override
                                        public void downloadSuccessful() {
                                            // On success the label shows the file name and the
                                            // download arrow hides. The saved flag is stored in
                                            // the database and in memory, and the whole list is
                                            // rebound so the share buttons see saved == 1. The
                                            // file is then offered to a viewer app.
                                            textDownloadFeed.download.setText(filename);
                                            textDownloadFeed.downloadLogo.setVisibility(View.GONE);
                                            dataBaseHelper.setDownloadStatus(result.getId());
                                            postResults.get(position).setSaved(1);
                                            notifyDataSetChanged();

                                            File outputFile = new File(Environment.getExternalStoragePublicDirectory("/TeacherGuide"), filename);

                                            // FileProvider turns the file into a content URI. The
                                            // authority string has to match the provider declared
                                            // for the app, and the folder has to be in its paths,
                                            // or getUriForFile throws IllegalArgumentException.
                                            Uri uri = FileProvider.getUriForFile(context, "com.telmenia.teacherguide", outputFile);
                                            // The type comes from the provider, which derives it
                                            // from the file name's extension.
                                            String mimeType = context.getContentResolver().getType(uri);

                                            Intent newIntent = new Intent();
                                            newIntent.setAction(Intent.ACTION_VIEW);
                                            newIntent.setDataAndType(uri, mimeType);
                                            // The read grant lets the chosen viewer open the
                                            // content URI without storage permission of its own.
                                            newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            // If no installed app handles the type,
                                            // ActivityNotFoundException is logged and nothing
                                            // opens.
                                            try {
                                                context.startActivity(newIntent);
                                            } catch (android.content.ActivityNotFoundException ex) {
                                                ex.printStackTrace();
                                                Log.e("error", ex.toString());
                                            }
                                        }

                                        // Failure and cancellation change nothing, so the saved
                                        // flag stays 0 and the next click starts a new download.
                                        @Override
                                        public void downloadFailed(int error) {
                                        }

                                        @Override
                                        public void downloadCancelled() {
                                        }
                                    });
                                }
                            }
                                else
                                {
                                    displayInterstitial();
                                    String filename = URLUtil.guessFileName(result.getLink(), null, MimeTypeMap.getFileExtensionFromUrl(result.getLink()));
                                    Log.e("File Name",filename+" "+result.getLink());
                                    File outputFile = new File(Environment.getExternalStoragePublicDirectory("/TeacherGuide"), filename);

                                    Uri uri = FileProvider.getUriForFile(context, "com.telmenia.teacherguide", outputFile);
                                    String mimeType = context.getContentResolver().getType(uri);

                                    Intent newIntent = new Intent();
                                    newIntent.setAction(Intent.ACTION_VIEW);
                                    newIntent.setDataAndType(uri, mimeType);
                                    newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                    try {
                                        context.startActivity(newIntent);
                                    } catch (android.content.ActivityNotFoundException ex) {
                                        ex.printStackTrace();
                                        Log.e("error", ex.toString());
                                    }
                                }

                            }

                    });

                    textDownloadFeed.shareAnimView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            textDownloadFeed.shareAnimView.playAnimation();

                            // Sharing needs the file on the device, so the handler checks the
                            // saved flag in the list. Until a download succeeds, only a toast is
                            // shown.
                            if(postResults.get(position).getSaved()==1) {
                                ShareUtil.shareFile(result.getLink(), result.getStatus(), catshare, context);
                            }
                            else
                            {
                                Toast.makeText(context,"You Need To Download File First",Toast.LENGTH_LONG).show();

                            }

                        }
                    });

                    textDownloadFeed.whatsAnimView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            textDownloadFeed.whatsAnimView.playAnimation();
                            if(postResults.get(position).getSaved()==1) {
                                // The WhatsApp button makes the same ShareFile.shareFile call as
                                // the share button, with the same saved-flag check.
                                ShareUtil.shareFile(result.getLink(), result.getStatus(), catshare, context);
                            }
                            else
                            {
                                Toast.makeText(context,"You Need To Download File First",Toast.LENGTH_LONG).show();

                            }

                        }
                    });
                    // Favourite toggle for download rows; it touches only the favourite flag, not
                    // the saved flag.
                    textDownloadFeed.favAnimView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(result.getFav()==1)
                            {
                                dataBaseHelper.clearStatusFav(result.getId());
                                textDownloadFeed.favAnimView.setChecked(false);
                                postResults.get(position).setFav(0);
                            }
                            else
                            {
                                dataBaseHelper.setStatusFav(result.getId());
                                textDownloadFeed.favAnimView.playAnimation();
                                textDownloadFeed.favAnimView.setChecked(true);
                                postResults.get(position).setFav(1);

                            }
                        }
                    });

                    // Arrow visibility is reset on every bind so a recycled holder shows this
                    // post's own saved state.
                    textDownloadFeed.downloadLogo.setVisibility(View.VISIBLE);
                    if(result.getSaved()==1)
                    {
                        textDownloadFeed.downloadLogo.setVisibility(View.GONE);

                    }
                    textDownloadFeed.status.post(new Runnable() {
                        @Override
                        public void run() {

                            int linecount = textDownloadFeed.status.getLineCount();
                            if(linecount>5)
                            {
                                textDownloadFeed.status.setLines(5);
                                textDownloadFeed.readMore.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                    // d_type is 1-based; unknown types fall back to the last icon
                    int iconIndex = result.getD_type()-1;
                    // Values below 1 or above 11, the array's length, are remapped. For example,
                    // d_type 0 gives -1 and becomes 10, the last icon.
                    if(iconIndex<0 || iconIndex>=d_type_icon.length)
                    {
                        iconIndex=d_type_icon.length - 1;
                    }

                    textDownloadFeed.downloadType.setImageResource(d_type_icon[iconIndex]);
                    // Category name and report icon behave as on the other rows.
                    textDownloadFeed.userName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(context, CatPost.class);
                            intent.putExtra("cat", result.getCat());
                            context.startActivity(intent);
                        }
                    });
                    textDownloadFeed.report.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateReport(result.getId());

                        }
                    });
                    // Before any download, the row already shows the name the file will get,
                    // computed the same way as in the download handlers.
                    String filename = URLUtil.guessFileName(result.getLink(), null, getMimeType(result.getLink()));
                    textDownloadFeed.download.setText(filename);
                    // These options are used for the avatar load further down.
                    RequestOptions options4 = new RequestOptions()
                            .placeholder(R.drawable.placeholder)
                            .skipMemoryCache(false)
                            .error(R.drawable.placeholder)
                            .priority(Priority.HIGH);


                    // The status text, read-more label and mainClick area open the Download detail
                    // screen with the five standard extras.
                    textDownloadFeed.status.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(context, Download.class);
                            intent.putExtra("from", 0);
                            intent.putExtra("cat", result.getCat());
                            intent.putExtra("timestamp", result.getTime());
                            intent.putExtra("message", result.getStatus());
                            intent.putExtra("id", result.getId());
                            context.startActivity(intent);
                            displayInterstitial();
                        }
                    });
                    textDownloadFeed.readMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(context, Download.class);
                            intent.putExtra("from", 0);
                            intent.putExtra("cat", result.getCat());
                            intent.putExtra("timestamp", result.getTime());
                            intent.putExtra("message", result.getStatus());
                            intent.putExtra("id", result.getId());
                            context.startActivity(intent);
                            displayInterstitial();
                        }
                    });

                    new GlideImageLoader(textDownloadFeed.profileView).
                            loadSimple(catImage, options4);



                    // Same flow as the save button, except the ad appears only in the unsaved
                    // branch and this button plays no animation.
                    textDownloadFeed.downloadButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(result.getSaved()==0) {
                                displayInterstitial();
                                if (NetworkStatus.isNetworkConnected(context)) {
                                    DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                                    // Recomputed inside the handler so the click uses this post's
                                    // link, not a value from another bind.
                                    String filename = URLUtil.guessFileName(result.getLink(), null, getMimeType(result.getLink()));
                                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(result.getLink()));
                                    request.setTitle("Teacher Guide : " + filename);
                                    request.setDescription("Downloading..");
                                    request.setMimeType(getMimeType(result.getLink()));
                                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                    File folder = Environment.getExternalStoragePublicDirectory("/TeacherGuide");
                                    if (!folder.exists()) {
                                        folder.mkdir();
                                    }
                                    try {
                                        request.setDestinationInExternalPublicDir("/TeacherGuide", filename);

                                    } catch (Exception e) {
                                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
                                        e.printStackTrace();
                                    }
                                    request.allowScanningByMediaScanner();
                                    long downloadID = downloadManager.enqueue(request);
                                    textDownloadFeed.downloadProgressView.show(downloadID, new DownloadProgressView.DownloadStatusListener() {
                                        @Override
                                        public void downloadSuccessful() {
                                            textDownloadFeed.download.setText(filename);
                                            textDownloadFeed.downloadLogo.setVisibility(View.GONE);
                                            dataBaseHelper.setDownloadStatus(result.getId());
                                            postResults.get(position).setSaved(1);
                                            notifyDataSetChanged();

                                            File outputFile = new File(Environment.getExternalStoragePublicDirectory("/TeacherGuide"), filename);

                                            Uri uri = FileProvider.getUriForFile(context, "com.telmenia.teacherguide", outputFile);
                                            String mimeType = context.getContentResolver().getType(uri);

                                            Intent newIntent = new Intent();
                                            newIntent.setAction(Intent.ACTION_VIEW);
                                            newIntent.setDataAndType(uri, mimeType);
                                            newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            try {
                                                context.startActivity(newIntent);
                                            } catch (android.content.ActivityNotFoundException ex) {
                                                ex.printStackTrace();
                                                Log.e("error", ex.toString());
                                            }
                                        }

                                        @Override
                                        public void downloadFailed(int error) {
                                        }

                                        @Override
                                        public void downloadCancelled() {
                                        }
                                    });
                                }
                            }
                            else
                            {
                                displayInterstitial();
                                String filename = URLUtil.guessFileName(result.getLink(), null, MimeTypeMap.getFileExtensionFromUrl(result.getLink()));
                                Log.e("File Name",filename+" "+result.getLink());
                                File outputFile = new File(Environment.getExternalStoragePublicDirectory("/TeacherGuide"), filename);

                                Uri uri = FileProvider.getUriForFile(context, "com.telmenia.teacherguide", outputFile);
                                String mimeType = context.getContentResolver().getType(uri);

                                Intent newIntent = new Intent();
                                newIntent.setAction(Intent.ACTION_VIEW);
                                newIntent.setDataAndType(uri, mimeType);
                                newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                try {
                                    context.startActivity(newIntent);
                                } catch (android.content.ActivityNotFoundException ex) {
                                    ex.printStackTrace();
                                    Log.e("error", ex.toString());
                                }

                            }


                        }
                    });

                    textDownloadFeed.mainClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(context, Download.class);
                            intent.putExtra("from", 0);
                            intent.putExtra("cat", result.getCat());
                            intent.putExtra("timestamp", result.getTime());
                            intent.putExtra("message", result.getStatus());
                            intent.putExtra("id", result.getId());
                            context.startActivity(intent);
                            displayInterstitial();
                        }
                    });
                    break;

                // Rows for web links. Copy and share send the status plus the link, a preview card
                // is fetched from the page, and tapping the link opens it in an in-app browser or
                // another app.
                case ITEMLINK:
                    final TextLinkFeed textLinkFeed = (TextLinkFeed) holder;

                    textLinkFeed.userName.setText(catname);
                    textLinkFeed.userStatus.setText("" + TimeAgo.getTimeAgo(result.getTime()));
                    textLinkFeed.status.setText(result.getStatus());
                    DrawableCompat.setTint(
                            textLinkFeed.report.getDrawable(),
                            ContextCompat.getColor(context, R.color.timestamp)
                    );

                    final String status3 = result.getStatus();
                    // Favourite state reset for the recycled holder, then set from the post.
                    textLinkFeed.favAnimView.setChecked(false);
                    if(result.getFav()==1)
                    {
                        textLinkFeed.favAnimView.setChecked(true);
                    }


                    textLinkFeed.animationView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            textLinkFeed.animationView.playAnimation();
                            // The copied text is the status, then a space and a newline, then the
                            // link. Share and WhatsApp below send the same string.
                            ShareUtil.copyText(result.getStatus()+" \n"+result.getLink(), context, catshare);
                        }
                    });

                    textLinkFeed.shareAnimView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            textLinkFeed.shareAnimView.playAnimation();
                            ShareUtil.shareText(result.getStatus()+" \n"+result.getLink(), context, catshare);

                        }
                    });

                    textLinkFeed.whatsAnimView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            textLinkFeed.whatsAnimView.playAnimation();
                            ShareUtil.shareTextWhatsapp(result.getStatus()+" \n"+result.getLink(), context, catshare);

                        }
                    });

                    // Same favourite toggle as the other rows.
                    textLinkFeed.favAnimView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(result.getFav()==1)
                            {
                                dataBaseHelper.clearStatusFav(result.getId());
                                textLinkFeed.favAnimView.setChecked(false);
                                postResults.get(position).setFav(0);
                            }
                            else
                            {
                                dataBaseHelper.setStatusFav(result.getId());
                                textLinkFeed.favAnimView.playAnimation();
                                textLinkFeed.favAnimView.setChecked(true);
                                postResults.get(position).setFav(1);

                            }
                        }
                    });

                    textLinkFeed.status.post(new Runnable() {
                        @Override
                        public void run() {

                            int linecount = textLinkFeed.status.getLineCount();
                            if(linecount>5)
                            {
                                textLinkFeed.status.setLines(5);
                                // Link rows also put an ellipsis at the end of the fifth line.
                                textLinkFeed.status.setEllipsize(TextUtils.TruncateAt.END);
                                textLinkFeed.readMore.setVisibility(View.VISIBLE);
                            }
                        }
                    });


                    // The status text, read-more label and mainClick area open TextLink with the
                    // five standard extras.
                    textLinkFeed.status.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(context, TextLink.class);
                            intent.putExtra("from", 0);
                            intent.putExtra("cat", result.getCat());
                            intent.putExtra("timestamp", result.getTime());
                            intent.putExtra("message", result.getStatus());
                            intent.putExtra("id", result.getId());
                            context.startActivity(intent);
                            displayInterstitial();
                        }
                    });
                    textLinkFeed.readMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(context, TextLink.class);
                            intent.putExtra("from", 0);
                            intent.putExtra("cat", result.getCat());
                            intent.putExtra("timestamp", result.getTime());
                            intent.putExtra("message", result.getStatus());
                            intent.putExtra("id", result.getId());
                            context.startActivity(intent);
                            displayInterstitial();
                        }
                    });


                    // The preview card is shown only while the system reports an active network.
                    // Offline it stays hidden for this bind.
                    textLinkFeed.linkcard.setVisibility(View.GONE);
                    if(isNetworkConnected())
                    {
                        textLinkFeed.linkcard.setVisibility(View.VISIBLE);

                    }
                    textLinkFeed.userName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(context, CatPost.class);
                            intent.putExtra("cat", result.getCat());
                            context.startActivity(intent);
                        }
                    });

                    textLinkFeed.report.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateReport(result.getId());

                        }
                    });

                        // The preview texts are cleared before a new request, so a recycled card
                        // does not show the previous page's title while this one loads.
                        textLinkFeed.title_tv.setText("");
                        textLinkFeed.desc_tv.setText("");
                        textLinkFeed.site_tv.setText("");

                    // Avatar options, as on the other rows.
                    RequestOptions options5 = new RequestOptions()
                            .placeholder(R.drawable.placeholder)
                            .skipMemoryCache(false)
                            .error(R.drawable.placeholder)
                            .priority(Priority.HIGH);
                    new GlideImageLoader(textLinkFeed.profileView).
                            loadSimple(catImage, options5);


                    textLinkFeed.mainClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(context, TextLink.class);
                            intent.putExtra("from", 0);
                            intent.putExtra("cat", result.getCat());
                            intent.putExtra("timestamp", result.getTime());
                            intent.putExtra("message", result.getStatus());
                            intent.putExtra("id", result.getId());
                            context.startActivity(intent);
                            displayInterstitial();
                        }
                    });
                        // Set before the preview request because both callbacks compare this text
                        // with their own link to detect a holder reused for another post.
                        textLinkFeed.link.setText(result.getLink());
                    try {
                        String uri =  result.getLink();
                        // The extension is everything from the last dot onward. A link ending in
                        // /doc.pdf gives .pdf, so no preview is fetched. If the last dot is in the
                        // host name, for example a host ending in .org followed by /page, it gives
                        // .org/page, so a preview is requested. A link with no dot throws, and the
                        // catch below handles it.
                        String extension = uri.substring(uri.lastIndexOf("."));
                        Log.e("Extension ",extension);
                        // PDF links get no preview
                        if(!extension.equals(".pdf")) {
                            if (isNetworkConnected()) {
                                // The preview loads asynchronously. Both callbacks move to the UI
                                // thread with runOnUiThread, which needs context to be an
                                // Activity.
                                LinkUtil.getInstance().getLinkPreview(context, result.getLink(), new GetLinkPreviewListener() {
                                    @Override
                                    public void onSuccess(final LinkPreview linkPreview) {
                                        ((Activity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // A recycled holder that now shows another link
                                                // keeps its own preview.
                                                if (!textLinkFeed.link.getText().toString().equals(result.getLink())) {
                                                    return;
                                                }
                                                try {
                                                    // On success the spinner is hidden and the preview
                                                    // group is shown. Then only the fields the preview
                                                    // actually has are filled, and null ones keep the
                                                    // cleared text.
                                                    textLinkFeed.progressBar.setVisibility(View.GONE);
                                                    textLinkFeed.preview_group.setVisibility(View.VISIBLE);
                                                    if (linkPreview.getTitle() != null) {
                                                        textLinkFeed.title_tv.setText(linkPreview.getTitle());
                                                    }
                                                    if (linkPreview.getDescription() != null) {
                                                        textLinkFeed.desc_tv.setText(linkPreview.getDescription());
                                                    }
                                                    if (linkPreview.getLink() != null) {
                                                        textLinkFeed.site_tv.setText(linkPreview.getLink());
                                                    }
                                                    // When the preview has no image, the launcher icon
                                                    // is shown in its place.
                                                    if(linkPreview.getImageFile()!=null){
                                                        Glide.with(context)
                                                                .load(linkPreview.getImageFile())
                                                                .into(textLinkFeed.img_preview_iv);
                                                    }
                                                    else {
                                                        Glide.with(context).load(R.mipmap.ic_launcher).into(textLinkFeed.img_preview_iv);
                                                    }

                                                } catch (Exception e) {
                                                    // An error while filling the views is logged, and
                                                    // the preview stays partly filled.
                                                    e.printStackTrace();
                                                    Log.e("Error",e.toString());
                                                }
                                            }
                                        });
                                    }

                                    // On failure the progress bar is hidden; the preview area
                                    // stays as the layout or an earlier bind left it.
                                    @Override
                                    public void onFailed(Exception e) {
                                        ((Activity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (textLinkFeed.link.getText().toString().equals(result.getLink())) {
                                                    textLinkFeed.progressBar.setVisibility(View.GONE);
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    } catch (IllegalArgumentException e) {
                        // IllegalArgumentException and any other exception raised while building
                        // the request, such as an out-of-range substring or a null link, are
                        // logged. The row then stays without a preview.
                        e.printStackTrace();
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                    }



                    textLinkFeed.link.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // d_type 6 hands the link to any app that handles ACTION_VIEW for it.
                            // Every other type opens the link in FinestWebView inside the app.
                            if(result.getD_type()==6)
                            {
                                Intent viewIntent = new Intent("android.intent.action.VIEW",
                                        Uri.parse(result.getLink()));
                                context.startActivity(viewIntent);
                            }
                            else
                            {
                                final FinestWebView.Builder browser = new FinestWebView.Builder(context);
                                browser.show(result.getLink());
                            }

                        }
                    });
                    // The preview card responds to taps exactly like the link text.
                    textLinkFeed.preview_group.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(result.getD_type()==6)
                            {
                                Intent viewIntent = new Intent("android.intent.action.VIEW",
                                        Uri.parse(result.getLink()));
                                context.startActivity(viewIntent);
                            }
                            else
                            {
                                final FinestWebView.Builder browser = new FinestWebView.Builder(context);
                                browser.show(result.getLink());
                            }

                        }
                    });

                    break;

                case ITEMYOUTUBE:

                    // Rows for YouTube videos. The id is taken from the link to build a thumbnail.
                    // The thumbnail and the link play the video full screen, and the body opens
                    // Description.
                    final TextYoutubeFeed textYoutubeFeed = (TextYoutubeFeed) holder;

                    textYoutubeFeed.userName.setText(catname);
                    textYoutubeFeed.userStatus.setText("" + TimeAgo.getTimeAgo(result.getTime()));
                    textYoutubeFeed.status.setText(result.getStatus());
                    DrawableCompat.setTint(
                            textYoutubeFeed.report.getDrawable(),
                            ContextCompat.getColor(context, R.color.timestamp)
                    );

                    final String status4 = result.getStatus();
                    textYoutubeFeed.favAnimView.setChecked(false);
                    if(result.getFav()==1)
                    {
                        textYoutubeFeed.favAnimView.setChecked(true);
                    }


                    // Copy, share and WhatsApp send the status, a space, a newline and then the
                    // video link, as on link rows.
                    textYoutubeFeed.animationView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            textYoutubeFeed.animationView.playAnimation();
                            ShareUtil.copyText(result.getStatus()+" \n"+result.getLink(), context, catshare);
                        }
                    });

                    textYoutubeFeed.shareAnimView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            textYoutubeFeed.shareAnimView.playAnimation();
                            ShareUtil.shareText(result.getStatus()+" \n"+result.getLink(), context, catshare);

                        }
                    });

                    textYoutubeFeed.whatsAnimView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            textYoutubeFeed.whatsAnimView.playAnimation();
                            ShareUtil.shareTextWhatsapp(result.getStatus()+" \n"+result.getLink(), context, catshare);

                        }
                    });

                    // Same favourite toggle as the other rows.
                    textYoutubeFeed.favAnimView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(result.getFav()==1)
                            {
                                dataBaseHelper.clearStatusFav(result.getId());
                                textYoutubeFeed.favAnimView.setChecked(false);
                                postResults.get(position).setFav(0);
                            }
                            else
                            {
                                dataBaseHelper.setStatusFav(result.getId());
                                textYoutubeFeed.favAnimView.playAnimation();
                                textYoutubeFeed.favAnimView.setChecked(true);
                                postResults.get(position).setFav(1);

                            }
                        }
                    });


                    String video = result.getLink();
                    // When no id is found, extractYTId returns the word error, and that word goes
                    // into the thumbnail address unchanged.
                    video_id = extractYTId(video);
                    Log.e("Category "+catname+" " ,":- "+video_id);
                    // Thumbnail address built from the video id. For example, id abc123 gives a
                    // path ending in /vi/abc123/0.jpg.
                    String url = "https://img.youtube.com/vi/"+video_id+"/0.jpg";
                    // Copied into a final local because video_id is a shared field that every
                    // YouTube bind rewrites; the click handlers need this row's id.
                    final String videoId = video_id;
                    textYoutubeFeed.link.setText(video);

                    // Same five-line cut-off as the other rows, checked after layout.
                    textYoutubeFeed.status.post(new Runnable() {
                        @Override
                        public void run() {

                            int linecount = textYoutubeFeed.status.getLineCount();
                            if(linecount>5)
                            {
                                textYoutubeFeed.status.setLines(5);
                                textYoutubeFeed.readMore.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                    // Read more opens TextYoutube with the five standard extras, while mainClick
                    // below opens Description instead.
                    textYoutubeFeed.readMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(context, TextYoutube.class);
                            intent.putExtra("from", 0);
                            intent.putExtra("cat", result.getCat());
                            intent.putExtra("timestamp", result.getTime());
                            intent.putExtra("message", result.getStatus());
                            intent.putExtra("id", result.getId());
                            context.startActivity(intent);
                            displayInterstitial();
                        }
                    });
                    textYoutubeFeed.userName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(context, CatPost.class);
                            intent.putExtra("cat", result.getCat());
                            context.startActivity(intent);
                        }
                    });

                    textYoutubeFeed.report.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateReport(result.getId());

                        }
                    });
                    RequestOptions options6 = new RequestOptions()
                            .placeholder(R.drawable.placeholder)
                            .skipMemoryCache(false)
                            .error(R.drawable.placeholder)
                            .priority(Priority.HIGH);
                    new GlideImageLoader(textYoutubeFeed.profileView).
                            loadSimple(catImage, options6);

                    // The thumbnail options match the avatar options.
                    RequestOptions options7 = new RequestOptions()
                            .placeholder(R.drawable.placeholder)
                            .skipMemoryCache(false)
                            .error(R.drawable.placeholder)
                            .priority(Priority.HIGH);
                    // This loader receives the thumbnail wrapper as well as the image and the
                    // progress bar.
                    new GlideImageLoader(textYoutubeFeed.mainimage, textYoutubeFeed.mProgress,textYoutubeFeed.bodyWrapperImage)
                            .loadSimpleProgressYoutube(url,options7);

                    textYoutubeFeed.mainClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Description gets the post id, its list position and a type. The type
                            // is 1000 when the adapter was built with all set, and the post's
                            // category otherwise.
                            Intent intent = new Intent(context, Description.class);
                            intent.putExtra("id", result.getId());
                            intent.putExtra("pos", position);
                            if(all)
                            {
                                intent.putExtra("type",1000);
                            }
                            else
                            {
                                intent.putExtra("type",result.getCat());
                            }

                            context.startActivity(intent);
                            displayInterstitial();
                        }
                    });

                    textYoutubeFeed.bodyWrapperImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The thumbnail wrapper and the link both start FullscreenActivity
                            // with only the video id, under the key vid.
                            Intent intent = new Intent(context, FullscreenActivity.class);
                            intent.putExtra("vid", videoId);
                            context.startActivity(intent);
                        }
                    });

                    textYoutubeFeed.link.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(context, FullscreenActivity.class);
                            intent.putExtra("vid", videoId);
                            context.startActivity(intent);
                        }
                    });
                    break;

            }
        }
        catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Searches all statuses. The query is lower-cased in the default locale, the shown list is
     * emptied and the full list is reloaded from the database. Then every post is shown for an
     * empty query, or each post whose lower-cased text contains the query. For example, "Good"
     * matches the status "good morning".
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        Log.e("Data 1",charText+" "+postResultsfinal.size());
        // Cleared before the reload. At first, postResults and postResultsfinal are one list
        // object, so this also empties the old full list; that is why the full list is fetched
        // again.
        postResults.clear();
        try {
            // If this throws, the exception is logged and the search runs over the previous
            // postResultsfinal reference.
            postResultsfinal = dataBaseHelper.getStatusList();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (charText.length() == 0) {
            Log.e("Data 1",charText);
            // An empty query makes the shown list the database list object itself. A later filter
            // call then clears that object before reloading.
            postResults = postResultsfinal;
        }
        else
        {
            Log.e("Data x",charText+" "+postResultsfinal.size());
            for (int x=0; x < postResultsfinal.size(); x++)
            {
                StatusRead wp = postResultsfinal.get(x);
                Log.e("Data 2",charText);
                // A plain substring test on the lower-cased text. A stored post with a null status
                // would throw here.
                if (wp.getStatus().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    Log.e("Data",charText);
                    postResults.add(wp);
                }


            }
        }
        // One full rebind once the list is rebuilt, since any row may have changed.
        notifyDataSetChanged();
    }

    private void deletePost(final int pos) {


        customDialog = new CustomProgressDialog(context, "Deleting Post, Please Wait!");
        customDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://backend.example/api/delete.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Toast.makeText(context, response, Toast.LENGTH_LONG).show();

                        customDialog.dismiss();
                        if (response.equals("New record created successfully")) {
                            dataBaseHelper.deletePost(pos);
                            notifyDataSetChanged();

                        }
                            try {
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                    }


                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(context, error.toString(), Toast.LENGTH_LONG).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("id", "" + pos);

                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        int socketTimeout = 30000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }
    /**
     * Finds the first run of characters after youtu.be/, watch?v=, /videos/ or embed/, and stops
     * at #, & or ?. For example, a link containing watch?v=abc123&t=5 gives abc123. An address
     * with none of these markers returns the word error.
     */
    public static String extractYTId(String ytUrl) {
        String vId = "error";

        // The lookbehind keeps the marker itself out of the match, so group() returns only the id.
        // Only the first match found counts.
        String pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";

        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(ytUrl);

        if(matcher.find()){
            vId = matcher.group();
        }

        return vId;
    }
    private void changeImage(Button previousButton, Button forwardButton, final int index
            , SourceContent sourceContent, TextView countTextView, ImageView imageSet, String url,int current) {

        if (currentImageSet[index] != null) {
            currentImage = currentImageSet[index];
            imageSet.setImageBitmap(currentImage);
        }
        else {
            UrlImageViewHelper.setUrlDrawable(imageSet, url,
                    new UrlImageViewCallback() {
                        @Override
                        public void onLoaded(ImageView imageView, Bitmap loadedBitmap,
                                             String url, boolean loadedFromCache) {
                            if (loadedBitmap != null) {
                                currentImage = loadedBitmap;
                                currentImageSet[index] = loadedBitmap;
                            }
                        }
                    });
        }
        currentItem = index;
        //enable or disable buttons
        if (index == 0){
            previousButton.setEnabled(false);
        }else{
            previousButton.setEnabled(true);
        }

        if (index == sourceContent.getImages().size() - 1){
            forwardButton.setEnabled(false);
        }else{
            forwardButton.setEnabled(true);
        }

        //set the image counter
        countTextView.setText(String.valueOf(index + 1) + " of " + sourceContent.getImages().size());

    }
    private void showHideImage(View image, View parent, boolean show) {
        if (show) {
            image.setVisibility(View.VISIBLE);
            parent.setPadding(5, 5, 5, 5);
            parent.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
        }else{
            image.setVisibility(View.GONE);
            parent.setPadding(5, 5, 5, 5);
            parent.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 3));
        }

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if(holder instanceof TextLinkFeed) {

        }
    }

    protected class ImageFeed extends RecyclerView.ViewHolder {
        private TextView postSeen;
        private TextView userName;
        private TextView userStatus;
        private ImageView profileView;
        private ImageView mainImage;
        private ProgressBar mProgress;
        private SparkButton animationView;
        private SparkButton shareAnimView;
        private SparkButton favAnimView;
        private ImageView report;

        public ImageFeed(View itemView) {
            super(itemView);

            userName = itemView.findViewById(R.id.user_name);
            userStatus = itemView.findViewById(R.id.user_status);
            profileView = itemView.findViewById(R.id.user_image);
            mainImage = itemView.findViewById(R.id.image);
            mProgress = itemView.findViewById(R.id.progressBar);
            animationView = itemView.findViewById(R.id.likeView);
            shareAnimView = itemView.findViewById(R.id.shareView);
            favAnimView = itemView.findViewById(R.id.favView);
            report = itemView.findViewById(R.id.card_option_button);

        }
    }

    /**
     * Holds the views of feed_post_text_link, looked up once when the holder is created. The
     * title, description, site and image views make up the preview card inside linkcard.
     */
    protected class TextLinkFeed extends RecyclerView.ViewHolder {
        private LinearLayout droppreview;
        private ProgressBar mProgress;
        private TextView postSeen;
        private TextView userName;
        private TextView userStatus;
        private TextView title_tv;
        private TextView desc_tv;
        private TextView site_tv;
        /**
         * Shows the link, and also acts as the key the preview callbacks compare against.
         */
        private TextView link;
        private TextView readMore;
        private RelativeLayout preview_group;
        private CardView linkcard;
        private TextView status;
        private ImageView profileView;
        private LinearLayout patterns;
        private ViewGroup dropPreview;
        private FrameLayout colors;
        private FrameLayout mainClick;
        private RelativeLayout expand;
        private SparkButton animationView;
        private SparkButton shareAnimView;
        private SparkButton whatsAnimView;
        private SparkButton favAnimView;
        private ImageView report;
        private ImageView img_preview_iv;
        private ProgressBar progressBar;

        public TextLinkFeed(View itemView) {
            super(itemView);

            userName = itemView.findViewById(R.id.user_name);
            userStatus = itemView.findViewById(R.id.user_status);
            title_tv = itemView.findViewById(R.id.title_tv);
            desc_tv = itemView.findViewById(R.id.desc_tv);
            site_tv = itemView.findViewById(R.id.site_tv);
            link = itemView.findViewById(R.id.link);
            readMore = itemView.findViewById(R.id.readMore);
            preview_group = itemView.findViewById(R.id.preview_group);
            linkcard = itemView.findViewById(R.id.linkcard);
            status = itemView.findViewById(R.id.full_text);
            profileView = itemView.findViewById(R.id.user_image);
            patterns = itemView.findViewById(R.id.pattern);
            dropPreview = itemView.findViewById(R.id.downloadButton);
            colors = itemView.findViewById(R.id.colors);
            mainClick = itemView.findViewById(R.id.mainClick);
            expand = itemView.findViewById(R.id.expandPost);
            animationView = itemView.findViewById(R.id.likeView);
            shareAnimView = itemView.findViewById(R.id.shareView);
            whatsAnimView = itemView.findViewById(R.id.shareWhatsView);
            favAnimView = itemView.findViewById(R.id.favView);
            report = itemView.findViewById(R.id.card_option_button);
            img_preview_iv = itemView.findViewById(R.id.img_preview_iv);
            progressBar = itemView.findViewById(R.id.progress);

        }
    }
    /**
     * Views of feed_post_text_youtube. bodyWrapperImage wraps the thumbnail and receives the play
     * click.
     */
    protected class TextYoutubeFeed extends RecyclerView.ViewHolder {
        private TextView postSeen;
        private TextView userName;
        private TextView userStatus;
        private TextView link;
        private TextView readMore;
        private TextView status;
        private ImageView profileView;
        private LinearLayout patterns;
        private FrameLayout colors;
        private FrameLayout mainClick;
        private RelativeLayout bodyWrapperImage;
        private RelativeLayout expand;
        private SparkButton animationView;
        private SparkButton shareAnimView;
        private SparkButton whatsAnimView;
        private SparkButton favAnimView;
        private ImageView report;
        private ImageView mainimage;
        private CircularProgressBar mProgress;

        public TextYoutubeFeed(View itemView) {
            super(itemView);

            userName = itemView.findViewById(R.id.user_name);
            userStatus = itemView.findViewById(R.id.user_status);
            link = itemView.findViewById(R.id.link);
            readMore = itemView.findViewById(R.id.readMore);
            status = itemView.findViewById(R.id.full_text);
            profileView = itemView.findViewById(R.id.user_image);
            patterns = itemView.findViewById(R.id.pattern);
            colors = itemView.findViewById(R.id.colors);
            mainClick = itemView.findViewById(R.id.mainClick);
            bodyWrapperImage = itemView.findViewById(R.id.bodyWrapperImage);
            expand = itemView.findViewById(R.id.expandPost);
            animationView = itemView.findViewById(R.id.likeView);
            shareAnimView = itemView.findViewById(R.id.shareView);
            whatsAnimView = itemView.findViewById(R.id.shareWhatsView);
            favAnimView = itemView.findViewById(R.id.favView);
            report = itemView.findViewById(R.id.card_option_button);
            mainimage = itemView.findViewById(R.id.image);
            mProgress = itemView.findViewById(R.id.progressBar);

        }
    }
    /**
     * Views of feed_post_text. The same ids appear in the other post layouts, so their bind code
     * is alike.
     */
    protected class TextFeed extends RecyclerView.ViewHolder {
        private ProgressBar mProgress;
        private TextView postSeen;
        private TextView userName;
        private TextView userStatus;
        private TextView readMore;
        private TextView status;
        private ImageView profileView;
        private LinearLayout patterns;
        private FrameLayout colors;
        private FrameLayout mainClick;
        private RelativeLayout expand;
        private SparkButton animationView;
        private SparkButton shareAnimView;
        private SparkButton whatsAnimView;
        private SparkButton favAnimView;
        private ImageView report;
        public TextFeed(View itemView) {
            super(itemView);

            userName = itemView.findViewById(R.id.user_name);
            userStatus = itemView.findViewById(R.id.user_status);
            readMore = itemView.findViewById(R.id.readMore);
            status = itemView.findViewById(R.id.full_text);
            profileView = itemView.findViewById(R.id.user_image);
            patterns = itemView.findViewById(R.id.pattern);
            colors = itemView.findViewById(R.id.colors);
            mainClick = itemView.findViewById(R.id.mainClick);
            expand = itemView.findViewById(R.id.expandPost);
            animationView = itemView.findViewById(R.id.likeView);
            shareAnimView = itemView.findViewById(R.id.shareView);
            whatsAnimView = itemView.findViewById(R.id.shareWhatsView);
            favAnimView = itemView.findViewById(R.id.favView);
            report = itemView.findViewById(R.id.card_option_button);

        }
    }
    /**
     * Views of feed_post_text_image, which adds the post image and its circular progress bar to
     * the text-row views.
     */
    protected class TextImageFeed extends RecyclerView.ViewHolder {
        private TextView link;
        private TextView postSeen;
        private TextView userName;
        private TextView userStatus;
        private TextView readMore;
        private TextView status;
        private ImageView profileView;
        private LinearLayout patterns;
        private FrameLayout colors;
        private FrameLayout mainClick;
        private RelativeLayout expand;
        private SparkButton animationView;
        private SparkButton shareAnimView;
        private SparkButton whatsAnimView;
        private SparkButton favAnimView;
        private ImageView report;
        private ImageView mainimage;
        private CircularProgressBar mProgress;

        public TextImageFeed(View itemView) {
            super(itemView);

            userName = itemView.findViewById(R.id.user_name);
            userStatus = itemView.findViewById(R.id.user_status);
            readMore = itemView.findViewById(R.id.readMore);
            status = itemView.findViewById(R.id.full_text);
            profileView = itemView.findViewById(R.id.user_image);
            patterns = itemView.findViewById(R.id.pattern);
            colors = itemView.findViewById(R.id.colors);
            mainClick = itemView.findViewById(R.id.mainClick);
            expand = itemView.findViewById(R.id.expandPost);
            animationView = itemView.findViewById(R.id.likeView);
            shareAnimView = itemView.findViewById(R.id.shareView);
            whatsAnimView = itemView.findViewById(R.id.shareWhatsView);
            favAnimView = itemView.findViewById(R.id.favView);
            report = itemView.findViewById(R.id.card_option_button);
            mainimage = itemView.findViewById(R.id.image);
            mProgress = itemView.findViewById(R.id.progressBar);

        }
    }

    /**
     * Views of feed_post_text_download: the file name label, the download progress view, the
     * file-type icon, and the arrow that hides once the file is saved.
     */
    protected class TextDownloadFeed extends RecyclerView.ViewHolder {
        private TextView postSeen;
        private TextView userName;
        private TextView userStatus;
        private TextView download;
        private TextView readMore;
        private DownloadProgressView downloadProgressView;
        private TextView status;
        private ImageView profileView;
        private LinearLayout downloadButton;
        private FrameLayout colors;
        private FrameLayout mainClick;
        private RelativeLayout expand;
        private SparkButton animationView;
        private SparkButton shareAnimView;
        private SparkButton whatsAnimView;
        private SparkButton favAnimView;
        private ImageView report;
        private ImageView downloadType;
        private ImageView downloadLogo;

        public TextDownloadFeed(View itemView) {
            super(itemView);

            userName = itemView.findViewById(R.id.user_name);
            userStatus = itemView.findViewById(R.id.user_status);
            download = itemView.findViewById(R.id.downloadText);
            readMore = itemView.findViewById(R.id.readMore);
            downloadProgressView = itemView.findViewById(R.id.downloadProgressView);
            status = itemView.findViewById(R.id.full_text);
            profileView = itemView.findViewById(R.id.user_image);
            downloadButton = itemView.findViewById(R.id.downloadButton);
            colors = itemView.findViewById(R.id.colors);
            mainClick = itemView.findViewById(R.id.mainClick);
            expand = itemView.findViewById(R.id.expandPost);
            animationView = itemView.findViewById(R.id.likeView);
            shareAnimView = itemView.findViewById(R.id.shareView);
            whatsAnimView = itemView.findViewById(R.id.shareWhatsView);
            favAnimView = itemView.findViewById(R.id.favView);
            report = itemView.findViewById(R.id.card_option_button);
            downloadType = itemView.findViewById(R.id.imagetype);
            downloadLogo = itemView.findViewById(R.id.imagedownload);

        }
    }
    /**
     * Footer row with a spinner and a retry area; the retry button and the error layout both route
     * to onClick.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ProgressBar mProgressBar;
        private ImageButton mRetryBtn;
        private TextView mErrorTxt;
        private LinearLayout mErrorLayout;

        public LoadingVH(View itemView) {
            super(itemView);

            mProgressBar = itemView.findViewById(R.id.loadmore_progress);
            mRetryBtn = itemView.findViewById(R.id.loadmore_retry);
            mErrorTxt = itemView.findViewById(R.id.loadmore_errortxt);
            mErrorLayout = itemView.findViewById(R.id.loadmore_errorlayout);

            mRetryBtn.setOnClickListener(this);
            mErrorLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Both the retry button and the error layout first clear the retry state through
            // showRetry(false, null), which keeps the stored message, and then call retryPageLoad.
            switch (view.getId()) {
                case R.id.loadmore_retry:
                case R.id.loadmore_errorlayout:

                    showRetry(false, null);
                    retryPageLoad();

                    break;
            }
        }


        void retryPageLoad() {

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return postResults == null ? 0 : postResults.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the type of the post at this position. onBindViewHolder calls this again to pick
        // the holder cast.
        StatusRead statusRead = postResults.get(position);
        int x = statusRead.getType();
        switch (x) {
            case 1:
                return ITEM;
            case 2:
                return ITEMIMAGE;
            case 3:
                return ITEMDOWNLOAD;
            case 4:
                return ITEMLINK;
            case 5:
                return ITEMYOUTUBE;
            default:
                return LOADING;
        }
    }

    public void add(StatusRead r) {
        // Appends the post and notifies only the new last index, so existing rows are not rebound.
        postResults.add(r);
        notifyItemInserted(postResults.size() - 1);
    }

    public void addAll(List<StatusRead> posts) {
        // Adds posts one at a time, sending one insert notification per post.
        for (StatusRead result : posts) {
            add(result);
        }
    }

    public void remove(StatusRead r) {
        // Finds the post with indexOf, which uses StatusRead.equals and removes only the first
        // match. A post not in the list is ignored.
        int position = postResults.indexOf(r);
        if (position > -1) {
            postResults.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // Resets the footer flag, then removes items from the front one by one, each with its own
        // remove notification, until the list is empty.
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    public void addLoadingFooter() {
        isLoadingAdded = true;
        // The footer is a blank StatusRead appended like any post. Unless its type is 1 to 5, it
        // becomes a LOADING row.
        add(new StatusRead());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // Assumes the footer is the last item and removes whatever sits there. On an empty list,
        // the lookup at index -1 throws.
        int position = postResults.size() - 1;
        StatusRead result = getItem(position);

        if (result != null) {
            postResults.remove(position);
            notifyItemRemoved(position);
        }
    }

    public StatusRead getItem(int position) {
        // Direct list access; a position outside the list throws IndexOutOfBoundsException.
        return postResults.get(position);
    }


    public void showRetry(boolean show, @Nullable String errorMsg) {
        // Stores the flag and asks the RecyclerView to rebind the last row, where the loading
        // footer sits.
        retryPageLoad = show;
        notifyItemChanged(postResults.size() - 1);

        if (errorMsg != null) this.errorMsg = errorMsg;
    }

    public void showEnd(boolean show, @Nullable String errorMsg) {
        // Same steps as showRetry, writing the same flag and message fields.
        retryPageLoad = show;
        notifyItemChanged(postResults.size() - 1);

        if (errorMsg != null) this.errorMsg = errorMsg;
    }
    public static String getMimeType(String url) {
        String type = null;
        // Looks up the MIME type from the URL's extension. For a link ending in notes.pdf, the
        // extension is pdf and the type is application/pdf. A URL with no recognisable extension
        // gives an empty extension and a null type.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }
    /**
     * Shows a report dialog for the post id key. Cancel only closes it. Report marks the post as
     * reported in the database. Mail marks it too, then opens an email chooser addressed to a
     * fixed report address with the id in the subject.
     */
    public void updateReport(final int key) {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.report_dialog);

        TextView view1 = dialog.findViewById(R.id.tv_title);
        LinearLayout cancel = dialog.findViewById(R.id.cancel);
        LinearLayout report = dialog.findViewById(R.id.signup_button);
        LinearLayout mail = dialog.findViewById(R.id.mail_button);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                dataBaseHelper.setReportStatus(key);
            }
        });
        mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                dataBaseHelper.setReportStatus(key);
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto","reports@mail.example", null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Report About Marathi Status App Post:- "+key);
                // Wrapped in a chooser so the user picks which mail app sends the report.
                context.startActivity(Intent.createChooser(emailIntent, "Send email..."));
            }
        });

        dialog.show();
    }
    public void displayInterstitial() {
        // Shows the interstitial only once it has loaded; otherwise the call does nothing and the
        // caller carries on.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns true whenever the system reports an active network, without checking that it is
        // connected. Link rows use it, while downloads use NetworkStatus instead.
        return cm.getActiveNetworkInfo() != null;
    }

}
