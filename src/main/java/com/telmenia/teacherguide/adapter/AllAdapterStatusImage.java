/*
 * Binds a paged list of StatusRead records to a RecyclerView, where each data row becomes an image
 * card with the record's category name and status image, and an optional trailing placeholder row
 * acts as the loading footer. The isLoadingAdded flag and the last list position together decide
 * which row is the footer, so addLoadingFooter, removeLoadingFooter and clear must keep that
 * placeholder at the end of the list. Category names are read from DataBaseHelper at bind time,
 * and images load through GlideImageLoader. A tap starts DescriptionImage and then shows the
 * interstitial that the constructor began loading, but only once that load has completed.
 */
package com.telmenia.teacherguide.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telmenia.teacherguide.DataBaseHelper;
import com.telmenia.teacherguide.DescriptionImage;
import com.telmenia.teacherguide.R;
import com.telmenia.teacherguide.pojo.StatusRead;
import com.telmenia.teacherguide.ui.GlideImageLoader;
import com.telmenia.teacherguide.utils.PaginationAdapterCallback;
import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.varunest.sparkbutton.SparkButton;

import java.sql.SQLException;
import java.util.List;

/**
 * Adapter for a paged list of image statuses. Every row but the loading footer is bound as an image
 * card, and tapping one opens DescriptionImage and may show an interstitial ad.
 */
public class AllAdapterStatusImage extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String BASE_URL_IMG = "https://image.tmdb.org/t/p/w150";
    private static final int ITEM = 0;
    private static final int ITEMIMAGE = 2;
    private static final int LOADING = 1;
    /**
     * Created and loaded once per adapter in the constructor; displayInterstitial shows it only
     * after the load has completed.
     */
    InterstitialAd interstitial;
    private Context context;
    private List<StatusRead> postResults;
    private String errorMsg;
    private PaginationAdapterCallback mCallback;
    private Integer[] backgroundColors = {
            R.color.fbutton_color_turquoise, R.color.fbutton_color_pomegranate, R.color.fbutton_color_green_sea,
            R.color.fbutton_color_alizarin, R.color.fbutton_color_emerald, R.color.fbutton_color_pumpkin,
            R.color.fbutton_color_nephritis, R.color.fbutton_color_carrot, R.color.fbutton_color_peter_river,
            R.color.fbutton_color_sun_flower, R.color.fbutton_color_belize_hole, R.color.fbutton_color_orange,
            R.color.fbutton_color_amethyst, R.color.fbutton_color_wisteria, R.color.fbutton_color_wet_asphalt,
    };
    private Integer[] mDark = {
            R.color.d1, R.color.d2, R.color.d3,
            R.color.d4, R.color.d5, R.color.d6,
            R.color.d7, R.color.d8, R.color.d9,
            R.color.d10, R.color.d11, R.color.d12,
            R.color.d13, R.color.d14, R.color.d15,
    };

    private Integer[] mLight = {
            R.color.fbutton_color_turquoise, R.color.fbutton_color_pomegranate, R.color.fbutton_color_green_sea,
            R.color.fbutton_color_alizarin, R.color.fbutton_color_emerald, R.color.fbutton_color_pumpkin,
            R.color.fbutton_color_nephritis, R.color.fbutton_color_carrot, R.color.fbutton_color_peter_river,
            R.color.fbutton_color_sun_flower, R.color.fbutton_color_belize_hole, R.color.fbutton_color_orange,
            R.color.fbutton_color_amethyst, R.color.fbutton_color_wisteria, R.color.fbutton_color_wet_asphalt,
    };
    private Integer[] backgroundPatterns = {
            R.drawable.balloons, R.drawable.box, R.drawable.brush, R.drawable.brush2, R.drawable.cross, R.drawable.dust, R.drawable.heartfilter, R.drawable.joke,
            R.drawable.masti, R.drawable.phool, R.drawable.pyaar
    };
    /**
     * True while the last list element is the blank placeholder added by addLoadingFooter;
     * getItemViewType relies on it to type that row as LOADING.
     */
    private boolean isLoadingAdded = false;
    private boolean retryPageLoad = false;
    /**
     * Chooses the "type" extra sent on a tap: 1000 when true, the tapped record's category when
     * false.
     */
    boolean all;

    DataBaseHelper dataBaseHelper;

    /**
     * The caller's list is kept by reference, so later add and remove calls change that same list
     * object. The ad load started here is asynchronous, so a tap that comes early may find no ad
     * ready to show.
     */
    public AllAdapterStatusImage(Context context, List<StatusRead> postResults, boolean all) {
        this.context = context;
        this.all = all;
        this.postResults = postResults;
        dataBaseHelper = new DataBaseHelper(context);

        // Prepare the Interstitial Ad Before Loading
        interstitial = new InterstitialAd(context);
        // Insert the Ad Unit ID
        interstitial.setAdUnitId(context.getResources().getString(R.string.inter_ad));

        // A default request with no extra options; its result arrives later and is checked with
        // isLoaded before anything is shown.
        AdRequest adRequest1 = new AdRequest.Builder()
                .build();

        // Loads Interstitial ad
        interstitial.loadAd(adRequest1);


    }

    public List<StatusRead> getPosts() {
        return postResults;
    }

    /**
     * Replaces the backing list without notifying the RecyclerView, so the caller must refresh the
     * view afterwards.
     */
    public void setPosts(List<StatusRead> postResults) {
        this.postResults = postResults;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null for a viewType not matched below; getItemViewType produces only LOADING and
        // ITEMIMAGE.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {

            case ITEM:
                View viewItem = inflater.inflate(R.layout.feed_post_text, parent, false);
                viewHolder = new TextFeed(viewItem);
                break;

            case ITEMIMAGE:
                View viewImage = inflater.inflate(R.layout.cat_image_main, parent, false);
                viewHolder = new ImageVH(viewImage);
                break;

            case LOADING:
                View viewLoading = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(viewLoading);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The category lookup runs before the switch, so it happens for every bound row. An
        // SQLException is printed and leaves catname null.
        final StatusRead result = postResults.get(position);
        String catname = null;
        try {
            catname = dataBaseHelper.getCatName(result.getCat());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        switch (getItemViewType(position)) {

            case ITEMIMAGE:
                final ImageVH imageVH = (ImageVH) holder;

                imageVH.mTitle.setText(catname);

                // The placeholder drawable is shown while the image loads and also stays in place
                // if the load fails.
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.placeholder)
                        .error(R.drawable.placeholder)
                        .priority(Priority.HIGH);

                // The loader receives the card's circular progress bar along with the image view,
                // and the status field is passed as the image source.
                GlideImageLoader imageLoader_profile = new GlideImageLoader(imageVH.mImage, imageVH.mProgress);
                imageLoader_profile.loadSimpleProgress(result.getStatus(), options);

                imageVH.mImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, DescriptionImage.class);
                        intent.putExtra("id", result.getId());
                        // position is the row index at bind time, captured by this listener rather
                        // than read again when the tap happens.
                        intent.putExtra("pos", position);

                        // Example: with all true every tap sends type 1000; with all false, a
                        // record whose category is 7 sends 7.
                        if (all) {
                            intent.putExtra("type", 1000);
                        } else {
                            intent.putExtra("type", result.getCat());
                        }

                        context.startActivity(intent);
                        // Called after startActivity; if the ad has not finished loading, nothing
                        // is shown.
                        displayInterstitial();

                    }
                });


                break;

            case LOADING:

                break;
        }

    }

    public void displayInterstitial() {
        // If Ads are loaded, show Interstitial else show nothing.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so the RecyclerView asks for no positions to bind.
        return postResults == null ? 0 : postResults.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 20 posts plus the footer (21 rows) and isLoadingAdded true, position 20 is
        // LOADING and positions 0 to 19 are ITEMIMAGE; once the flag is cleared, position 20
        // becomes an image card.
        StatusRead result = postResults.get(position);

        // The loading footer, while added, is the last row; every other row is an image card.
        return (isLoadingAdded && position == postResults.size() - 1) ? LOADING : ITEMIMAGE;

    }

    /**
     * Appends the item and notifies an insertion at the new last index; with 10 rows, the item
     * goes to index 10.
     */
    public void add(StatusRead r) {
        postResults.add(r);
        notifyItemInserted(postResults.size() - 1);
    }

    /**
     * Each post is added and notified on its own, so a page of 20 posts gives 20 single-item
     * insert notifications rather than one range.
     */
    public void addAll(List<StatusRead> posts) {
        for (StatusRead result : posts) {
            add(result);
        }
    }

    /**
     * Finds the first element equal to r by equals; an item not in the list is ignored and no
     * notification is sent.
     */
    public void remove(StatusRead r) {
        int position = postResults.indexOf(r);
        if (position > -1) {
            postResults.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * The flag is cleared first so the placeholder, removed like any other element, is no longer
     * typed as the footer. Removing index 0 repeatedly empties the list, with one removal
     * notification per row.
     */
    public void clear() {
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    /**
     * The flag is set before add, so when the insertion notification leads to binding, the new
     * last row is already typed LOADING. The blank StatusRead only holds the position.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new StatusRead());
    }

    /**
     * Expects the footer to be the last element and the list to be non-empty: for an empty list
     * the index is -1 and getItem throws. The null check only skips a null element; it does not
     * confirm the element is the placeholder.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = postResults.size() - 1;
        StatusRead result = getItem(position);

        if (result != null) {
            postResults.remove(position);
            notifyItemRemoved(position);
        }
    }

    public StatusRead getItem(int position) {
        return postResults.get(position);
    }

    /**
     * Refreshes only the last row, which is expected to be the footer; a null errorMsg keeps the
     * message stored earlier.
     */
    public void showRetry(boolean show, @Nullable String errorMsg) {
        retryPageLoad = show;
        notifyItemChanged(postResults.size() - 1);

        if (errorMsg != null) this.errorMsg = errorMsg;
    }

    /**
     * Takes the same steps as showRetry: it sets the retry flag, refreshes the last row and keeps
     * the old message when errorMsg is null.
     */
    public void showEnd(boolean show, @Nullable String errorMsg) {
        retryPageLoad = show;
        notifyItemChanged(postResults.size() - 1);

        if (errorMsg != null) this.errorMsg = errorMsg;
    }


    /*
     View Holders
    _____________________________________________________________________________________________
     */

    protected class TextFeed extends RecyclerView.ViewHolder {
        /**
         * Views of the feed_post_text layout, created for the ITEM view type; each is found by id
         * when the holder is built.
         */
        private TextView userName, userStatus, postSeen, postTime, postType, status;
        private ImageView profileView;
        private LinearLayout patterns;
        private FrameLayout colors, mainClick;
        private RelativeLayout expand;
        private ProgressBar mProgress;
        private SparkButton animationView, shareAnimView, favAnimView;
        private ImageView report;

        public TextFeed(@NonNull View itemView) {
            super(itemView);
            userName = itemView.findViewById(R.id.user_name);
            userStatus = itemView.findViewById(R.id.user_status);
            status = itemView.findViewById(R.id.full_text);
            profileView = itemView.findViewById(R.id.user_image);
            patterns = itemView.findViewById(R.id.pattern);
            colors = itemView.findViewById(R.id.colors);
            mainClick = itemView.findViewById(R.id.mainClick);
            expand = itemView.findViewById(R.id.expandPost);
            animationView = itemView.findViewById(R.id.likeView);
            shareAnimView = itemView.findViewById(R.id.shareView);
            favAnimView = itemView.findViewById(R.id.favView);
            report = itemView.findViewById(R.id.card_option_button);

        }
    }


    /**
     * Finds the views of an image post card by id once, in the constructor; an id missing from the
     * inflated layout leaves its field null.
     */
    protected class ImageFeed extends RecyclerView.ViewHolder {
        private TextView userName, userStatus, postSeen, postTime, postType;
        private ImageView profileView, mainImage;
        private ProgressBar mProgress;
        private SparkButton animationView, shareAnimView, favAnimView;
        private ImageView report;

        public ImageFeed(@NonNull View itemView) {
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
     * Holder for cat_image_main: the category title, the status image and the circular progress
     * bar handed to GlideImageLoader.
     */
    protected class ImageVH extends RecyclerView.ViewHolder {
        private TextView mTitle;
        private ImageView mImage;
        private CircularProgressBar mProgress;

        public ImageVH(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.name);
            mImage = itemView.findViewById(R.id.image);
            mProgress = itemView.findViewById(R.id.movie_progress);
        }
    }

    /**
     * Footer holder for item_progress; the retry button and the whole error layout both use this
     * holder as their click listener.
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
            // Both ids take the same path: showRetry clears the retry state and refreshes the last
            // row, then retryPageLoad runs.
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

}
