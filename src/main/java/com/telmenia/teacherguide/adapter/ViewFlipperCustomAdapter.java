/*
 * Builds the pages of a swipeable pager of text posts, one page per StatusRead in the supplied
 * list. instantiateItem inflates each page and gives it a random tint and a random tiled pattern.
 * It fills the page with the post text and with the category name, image and share string looked
 * up through DataBaseHelper by the post's category, then wires the copy, share, WhatsApp,
 * favourite and report buttons. Favourite clicks write both to the database and to the StatusRead
 * held in the list, so a rebuilt page shows the current state.
 */
package com.telmenia.teacherguide.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmenia.teacherguide.DataBaseHelper;
import com.telmenia.teacherguide.R;
import com.telmenia.teacherguide.pojo.StatusRead;
import com.telmenia.teacherguide.ui.GlideImageLoader;
import com.telmenia.teacherguide.utils.ShareUtil;
import com.telmenia.teacherguide.utils.TimeAgo;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.varunest.sparkbutton.SparkButton;

import java.sql.SQLException;
import java.util.List;
import java.util.Random;

/**
 * Pager adapter whose page keys are the inflated page views themselves; there is no view
 * recycling, and every page is inflated fresh.
 */
public class ViewFlipperCustomAdapter extends PagerAdapter {
    Context mContext;
    LayoutInflater mLayoutInflater;
    int pos;
    List<StatusRead> statuses;
    int type;
    DataBaseHelper myDbHelper;
    StatusRead status;

    int sdk = Build.VERSION.SDK_INT;
    /**
     * Colour resources chosen by index in instantiateItem.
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
     * Tiled background patterns, also chosen by index in instantiateItem.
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
            R.drawable.pyaar,

    };

    SharedPreferences sp;

    public ViewFlipperCustomAdapter(Context context, List<StatusRead> statuses, int pos,int type) {
        this.mContext = context;
        this.statuses = statuses;
        this.pos = pos;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        myDbHelper = new DataBaseHelper(mContext);
        this.type = type;
    }

    @Override
    public int getCount() {
        // Page count follows the list size whenever the pager asks, so items added to the list
        // appear only after notifyDataSetChanged, and an empty list yields no pages.
        return statuses.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as its key, so identity comparison is enough; the
        // cast requires the page layout's root to be a ConstraintLayout, or it throws
        // ClassCastException.
        return view == ((ConstraintLayout) object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ConstraintLayout) object);
    }

    // makes the pager rebuild every page on notifyDataSetChanged
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }


    @Override
    public void notifyDataSetChanged() {

        // Only delegates, but together with POSITION_NONE it makes the pager re-run
        // instantiateItem for each page it keeps, which also draws new random colours and
        // patterns.
        super.notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // A new Holder for each page; the click handlers below capture it, so each page's buttons
        // act only on that page's views.
        Holder holder = new Holder();
        final View itemView = mLayoutInflater.inflate(R.layout.singletext, container, false);
        // A fresh Random for each page, so the same post can get a different tint and pattern each
        // time its page is rebuilt.
        final Random random = new Random();
        // One index into backgroundColors and one into backgroundPatterns.
        final int colorRandom = random.nextInt(backgroundColors.length);
        // nextInt(length) returns 0 to length-1, which is 0..14 for the 15 colours and 0..10 for
        // the 11 patterns, so adding entries to either array needs no other change.
        int patternRandom = random.nextInt(backgroundPatterns.length);
        // The list must still hold this position; if it shrinks without the pager being notified,
        // this get throws IndexOutOfBoundsException.
        final StatusRead statusRead = statuses.get(position);
        holder.userName = itemView.findViewById(R.id.profile_title);
        holder.userStatus = itemView.findViewById(R.id.profile_status);
        holder.status = itemView.findViewById(R.id.posttext);
        holder.profileView = itemView.findViewById(R.id.profile_image);
        holder.report = itemView.findViewById(R.id.card_option_button);
        holder.patterns = itemView.findViewById(R.id.in);
        holder.colors = itemView.findViewById(R.id.up);
        holder.animationView = itemView.findViewById(R.id.likeView);
        holder.shareAnimView = itemView.findViewById(R.id.shareView);
        holder.favAnimView = itemView.findViewById(R.id.favView);
        holder.whatsAnimView = itemView.findViewById(R.id.shareWhatsView);
        holder.animationView.setInactiveImage(R.drawable.copy);
        // The page is added before the database lookups, so if one of them throws SQLException the
        // page still shows, with the layout's default texts and no click handlers.
        container.addView(itemView);
        String catname, catimage, catshare;
        try {
            // All three lookups use the post's category key, and a failure in any of them skips
            // everything after it in this block.
            catname = myDbHelper.getCatName(statusRead.getCat());
            catimage = myDbHelper.getCatImage(statusRead.getCat());
            catshare = myDbHelper.getCatShareUrl(statusRead.getCat());


            holder.report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the post id, which the dialog uses both for the database flag and in
                    // the email subject.
                    updateReport(statusRead.getId());

                }
            });

            if (statusRead.getFav() == 1) {
                holder.favAnimView.setChecked(true);
            } else {
                holder.favAnimView.setChecked(false);
            }
            holder.animationView.setActiveImage(R.drawable.copy_final);
            holder.animationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.animationView.playAnimation();
                    holder.animationView.setChecked(true);
                    ShareUtil.copyText(statusRead.getStatus(), mContext, catshare);
                }
            });
            holder.shareAnimView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.shareAnimView.playAnimation();
                    holder.shareAnimView.setChecked(true);
                    ShareUtil.shareText(statusRead.getStatus(), mContext,catshare);
                }
            });
            holder.whatsAnimView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.whatsAnimView.playAnimation();
                    ShareUtil.shareTextWhatsapp(statusRead.getStatus(), mContext,catshare);
                }
            });
            holder.favAnimView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is read from the same StatusRead it is written back to, so clicks
                    // alternate: with fav 0, a click stores the favourite, animates and sets fav
                    // to 1, and the next click clears it and sets it back to 0.
                    if (statusRead.getFav() == 1) {
                        myDbHelper.clearStatusFav(statusRead.getId());
                        holder.favAnimView.setChecked(false);
                        statusRead.setFav(0);
                    } else {
                        myDbHelper.setStatusFav(statusRead.getId());
                        holder.favAnimView.playAnimation();
                        holder.favAnimView.setChecked(true);
                        statusRead.setFav(1);
                    }

                }
            });
            // Decodes the chosen pattern on every page build and tiles it in both directions, so a
            // small image covers the whole area instead of being stretched.
            BitmapDrawable background = new BitmapDrawable(BitmapFactory.decodeResource(mContext.getResources(), backgroundPatterns[patternRandom]));
            background.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            holder.patterns.setBackgroundDrawable(background);
            // The array holds colour resource ids, so ContextCompat resolves each one to an actual
            // colour value before it is applied.
            holder.colors.setBackgroundColor(ContextCompat.getColor(mContext, backgroundColors[colorRandom]));
            holder.userName.setText(catname);
            // Concatenating with an empty string turns whatever getTimeAgo returns into text.
            holder.userStatus.setText("" + TimeAgo.getTimeAgo(statusRead.getTime()));
            holder.favAnimView.setChecked(false);
            if (statusRead.getFav() == 1) {
                holder.favAnimView.setChecked(true);
            }
            // A view keeps only one click listener, so this one and the two after it replace the
            // copy, share and favourite listeners set above; these are the handlers that run.
            holder.animationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.animationView.playAnimation();
                    holder.animationView.setChecked(true);
                    ShareUtil.copyText(statusRead.getStatus(), mContext,catshare);
                }
            });
            holder.shareAnimView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.shareAnimView.playAnimation();
                    holder.shareAnimView.setChecked(true);
                    ShareUtil.shareText(statusRead.getStatus(), mContext,catshare);
                }
            });
            holder.favAnimView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (statusRead.getFav() == 1) {
                        myDbHelper.clearStatusFav(statusRead.getId());
                        holder.favAnimView.setChecked(false);
                        statusRead.setFav(0);
                    } else {
                        myDbHelper.setStatusFav(statusRead.getId());
                        holder.favAnimView.playAnimation();
                        holder.favAnimView.setChecked(true);
                        statusRead.setFav(1);
                    }

                }
            });
            holder.status.setText(statusRead.getStatus());
            // Lets a post longer than the text area scroll inside the view.
            holder.status.setMovementMethod(new ScrollingMovementMethod());
            // The placeholder is shown while the category image loads and again if loading fails;
            // the request also uses automatic disk caching and high priority.
            RequestOptions sharedOption = new RequestOptions().placeholder(R.drawable.placeholder).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).error(R.drawable.placeholder).priority(Priority.HIGH);
            GlideImageLoader shared = new GlideImageLoader(holder.profileView);
            shared.loadSimple(catimage, sharedOption);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return itemView;
    }

    /**
     * Shows a report dialog for the post whose id is key, and each button closes the dialog first.
     * Report marks the post through setReportStatus, while mail does the same and then opens a
     * chooser for an email whose subject ends with the key, so the post is flagged locally whether
     * or not an email is sent.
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
     * View references for one page, filled once in instantiateItem and captured by that page's
     * click handlers.
     */
    private class Holder {
        TextView userName;
        TextView userStatus;
        TextView status;
        ImageView profileView;
        ImageView report;
        LinearLayout patterns;
        LinearLayout colors;
        SparkButton animationView,shareAnimView,favAnimView;
        SparkButton whatsAnimView;
        TextView postTime;
        TextView postSeen;
        TextView postType;

    }
}
