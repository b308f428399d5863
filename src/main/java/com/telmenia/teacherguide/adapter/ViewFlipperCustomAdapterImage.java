/*
 * Builds the pages of a swipeable pager of image posts, one page per StatusRead, treating the
 * post's status string as the image source for a zoomable PhotoView shown with a progress bar. The
 * category name and avatar come from DataBaseHelper by the post's category, and the category share
 * string goes with each share. The save, share and WhatsApp buttons take the bitmap the image view
 * currently displays, and share hands it to a bottom sheet shown through the supplied activity.
 * Favourite and report clicks set database flags, and favourite also updates the flag on the list
 * element.
 */
package com.telmenia.teacherguide.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmenia.teacherguide.DataBaseHelper;
import com.telmenia.teacherguide.Fragments.FragmentModalBottomSheet;
import com.telmenia.teacherguide.R;
import com.telmenia.teacherguide.pojo.StatusRead;
import com.telmenia.teacherguide.ui.GlideImageLoader;
import com.telmenia.teacherguide.utils.ShareUtil;
import com.telmenia.teacherguide.utils.TimeAgo;
import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.varunest.sparkbutton.SparkButton;

import java.sql.SQLException;
import java.util.List;
import java.util.Random;

/**
 * Plain pager adapter without recycling: each page is inflated fresh, and its view is the page
 * key.
 */
public class ViewFlipperCustomAdapterImage extends PagerAdapter {
    Context mContext;
    LayoutInflater mLayoutInflater;
    int pos;
    List<StatusRead> statuses;
    int type;
    DataBaseHelper myDbHelper;
    /**
     * Used only to reach the support fragment manager when the share bottom sheet is shown.
     */
    AppCompatActivity appCompatActivity;
    int sdk = Build.VERSION.SDK_INT;
    StatusRead status;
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
            R.drawable.pyaar,

    };
    SharedPreferences sp;

    public ViewFlipperCustomAdapterImage(Context context, List<StatusRead> statuses, int pos, int type, AppCompatActivity appCompatActivity) {
        this.mContext = context;
        this.statuses = statuses;
        this.pos = pos;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        myDbHelper = new DataBaseHelper(mContext);
        this.type = type;
        this.appCompatActivity = appCompatActivity;
    }

    @Override
    public int getCount() {
        // Page count is the list's size at the moment the pager asks; an empty list gives no
        // pages.
        return statuses.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself, so identity is enough; the
        // layout root must be a ConstraintLayout or the cast throws.
        return view == ((ConstraintLayout) object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ConstraintLayout) object);
    }

    @Override
    public void notifyDataSetChanged() {

        // Only delegates; with POSITION_NONE, each kept page is rebuilt and its image load starts
        // again.
        super.notifyDataSetChanged();
    }

    // makes the pager rebuild every page on notifyDataSetChanged
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }


    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // A new Holder for each page, captured by that page's click handlers.
        Holder holder = new Holder();
        final View itemView = mLayoutInflater.inflate(R.layout.singleimage, container, false);
        final Random random = new Random();
        final int colorRandom = random.nextInt(backgroundColors.length);
        int patternRandom = random.nextInt(backgroundPatterns.length);
        // statusRead is taken from the list once here; the favourite handler reads its flag from
        // this object but writes through statuses.get(position), which is the same object as long
        // as the list is unchanged at that index.
        final StatusRead statusRead = statuses.get(position);
        holder.userName = itemView.findViewById(R.id.profile_title);
        holder.userStatus = itemView.findViewById(R.id.profile_status);
        holder.mainImage = itemView.findViewById(R.id.mainImage);
        holder.profileView = itemView.findViewById(R.id.profile_image);
        holder.report = itemView.findViewById(R.id.card_option_button);
        holder.progressBar = itemView.findViewById(R.id.progressBar);
        holder.animationView = itemView.findViewById(R.id.likeView);
        holder.shareAnimView = itemView.findViewById(R.id.shareView);
        holder.whatsAnimView = itemView.findViewById(R.id.shareWhatsView);
        holder.favAnimView = itemView.findViewById(R.id.favView);
        holder.animationView.setInactiveImage(R.drawable.copy);
        // Added before the database lookups, so a SQLException leaves the page visible with
        // default texts and no button handlers.
        container.addView(itemView);
        String catname, catimage, catshare;
        try {
            catname = myDbHelper.getCatName(statusRead.getCat());
            catimage = myDbHelper.getCatImage(statusRead.getCat());
            catshare = myDbHelper.getCatShareUrl(statusRead.getCat());
            holder.favAnimView.setChecked(false);
            if (statusRead.getFav() == 1) {
                holder.favAnimView.setChecked(true);
            } else {
                holder.favAnimView.setChecked(false);
            }
            // Replaces the copy icon set above with save icons, so this first button acts as the
            // save button.
            holder.animationView.setInactiveImage(R.drawable.save);
            holder.animationView.setActiveImage(R.drawable.save_final);

            holder.animationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.animationView.playAnimation();
                    holder.animationView.setChecked(true);
                    // Enabling the drawing cache and reading it gives a bitmap of what the image
                    // view is drawing right now, so saving before the image has loaded captures
                    // whatever is shown at that moment.
                    holder.mainImage.setDrawingCacheEnabled(true);
                    Bitmap b = holder.mainImage.getDrawingCache();
                    ShareUtil.saveImage(b, mContext);
                }
            });
            holder.shareAnimView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.shareAnimView.playAnimation();
                    holder.mainImage.setDrawingCacheEnabled(true);
                    Bitmap b = holder.mainImage.getDrawingCache();
                    // Unlike save and WhatsApp, this share goes through shareImage and the
                    // activity's fragment manager rather than ShareUtil.
                    shareImage(b, catshare);
                }
            });
            holder.whatsAnimView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.whatsAnimView.playAnimation();
                    holder.mainImage.setDrawingCacheEnabled(true);
                    Bitmap b = holder.mainImage.getDrawingCache();
                    ShareUtil.shareImageWhatsapp(b, mContext, catshare);
                }
            });
            holder.favAnimView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With fav 0, a click stores the favourite, animates and sets the list
                    // element's flag to 1; because that element is statusRead, the next click sees
                    // 1 and clears it.
                    if (statusRead.getFav() == 1) {
                        myDbHelper.clearStatusFav(statusRead.getId());
                        holder.favAnimView.setChecked(false);
                        statuses.get(position).setFav(0);
                    } else {
                        myDbHelper.setStatusFav(statusRead.getId());
                        holder.favAnimView.playAnimation();
                        holder.favAnimView.setChecked(true);
                        statuses.get(position).setFav(1);
                    }

                }
            });
            holder.report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateReport(statusRead.getId());

                }
            });

            holder.userName.setText(catname);
            holder.userStatus.setText("" + TimeAgo.getTimeAgo(statusRead.getTime()));
            // The main image request has no placeholder or error drawable; the progress bar is
            // passed to the loader together with the image view.
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).priority(Priority.HIGH);
            GlideImageLoader glideImageLoader = new GlideImageLoader(holder.mainImage, holder.progressBar);
            // For an image post, the status text is the image location handed to the loader.
            glideImageLoader.load(statusRead.getStatus(), options);
            // Avatar request: the placeholder shows while loading and on failure, with automatic
            // disk caching and high priority.
            RequestOptions sharedOption = new RequestOptions().placeholder(R.drawable.placeholder).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).error(R.drawable.placeholder).priority(Priority.HIGH);
            GlideImageLoader shared = new GlideImageLoader(holder.profileView);
            shared.loadSimple(catimage, sharedOption);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return itemView;
    }


    /**
     * Puts the bitmap and the category share string into the bottom sheet's arguments under
     * "bitmap" and "share", then shows the sheet with the activity's support fragment manager, so
     * the adapter must have been built with a non-null activity.
     */
    public void shareImage(Bitmap bitmap, String catshare) {
        FragmentModalBottomSheet fragmentModalBottomSheetCat = new FragmentModalBottomSheet();
        Bundle bundle = new Bundle();
        bundle.putParcelable("bitmap", bitmap);
        bundle.putString("share", catshare);
        fragmentModalBottomSheetCat.setArguments(bundle);
        fragmentModalBottomSheetCat.show(appCompatActivity.getSupportFragmentManager(), "BottomSheet Fragment");
    }

    /**
     * Each button closes the dialog first; report and mail both call setReportStatus with the post
     * id, and mail then opens an email chooser with the id in the subject, so the post is flagged
     * even if no email is sent.
     */
    public void updateReport(final int key) {
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.report_dialog);
        final TextView view = dialog.findViewById(R.id.tv_title);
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
                myDbHelper.setReportStatus(key);
            }
        });
        mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                myDbHelper.setReportStatus(key);
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "support@mailhost.example", null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Report About Marathi Status App Post:- " + key);
                mContext.startActivity(Intent.createChooser(emailIntent, "Send email..."));


            }
        });
        dialog.show();
    }

    /**
     * View references for one image page, filled once in instantiateItem and captured by that
     * page's click handlers.
     */
    private class Holder {
        TextView userName;
        TextView userStatus;
        PhotoView mainImage;
        ImageView profileView;
        ImageView report;
        CircularProgressBar progressBar;
        SparkButton animationView, shareAnimView, favAnimView;
        SparkButton whatsAnimView;
        TextView postTime;
        TextView postType;

    }
}
