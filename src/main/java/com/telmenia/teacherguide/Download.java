/*
 * Shows one downloadable post and lets the user fetch, open, share or favourite its file. onCreate
 * takes the post either from intent extras (from 99 or 100) or from the database by id, picks a
 * file-type icon, wires the buttons and then fills the header. Two buttons share one path: while
 * the post's saved flag is 0 they enqueue the link with DownloadManager into the public
 * TeacherGuide folder, and on success mark it downloaded and open it through FileProvider; once
 * saved is 1 they open the existing file. The same saved flag gates both share buttons, and
 * initView must run before any field is used.
 */
package com.telmenia.teacherguide;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telmenia.teacherguide.pojo.StatusRead;
import com.telmenia.teacherguide.ui.GlideImageLoader;
import com.telmenia.teacherguide.utils.NetworkStatus;
import com.telmenia.teacherguide.utils.ShareUtil;
import com.telmenia.teacherguide.utils.TimeAgo;
import com.ayz4sci.androidfactory.DownloadProgressView;
import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.varunest.sparkbutton.SparkButton;

import java.io.File;
import java.sql.SQLException;

public class Download extends AppCompatActivity {

    private CircularProgressBar mProgress;
    private ImageView mainimage;
    private ImageView profileView;
    private ImageView report;
    /**
     * cat picks the category whose name, image and share URL are read from the database; it
     * defaults to 1 when the extra is missing.
     */
    int cat,id;
    long time;
    SparkButton animationView,shareAnimView,favAnimView,whatsAnimView;
    TextView status,userStatus,userName,download,postSeen;
    /**
     * from selects where the post comes from: 99 or 100 builds it from extras, any other value
     * loads it from the database by id.
     */
    int from;
    Intent intent;
    FrameLayout colors,mainClick;
    String image,link,message,messgae;
    /**
     * The post on screen; every listener reads and updates this one object, so its saved and fav
     * values decide what each tap does.
     */
    StatusRead statusRead;
    String title,catname,catimage;
    int type,col,pat;
    int saved;
    String postKey;
    LinearLayout patterns;
    DataBaseHelper dataBaseHelper;
    DownloadProgressView downloadProgressView;
    LinearLayout downloadButton;
    ImageView downloadType,downloadLogo;
    RelativeLayout expand;
    InterstitialAd interstitial;


    /**
     * Icons indexed by d_type minus one; the extension checks in onCreate use indexes 0 to 6 and
     * 9, and the last entry is the fallback for an out-of-range d_type.
     */
    private Integer[] d_type_icon = {
            R.drawable.pdf,
            R.drawable.doc,
            R.drawable.ppt,
            R.drawable.video,
            R.drawable.audio,
            R.drawable.app,
            R.drawable.exe,
            R.drawable.app,
            R.drawable.app,
            R.drawable.exel,
            R.drawable.pyaar
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        intent = getIntent();
        // Must come before the extras are used, since the branches below set images on views and
        // query dataBaseHelper, both assigned in initView.
        initView();
        from = intent.getIntExtra("from", 0);
        cat = intent.getIntExtra("cat", 1);
        // Read under the key timestamp here; the extras branch overwrites it from the key time.
        time = intent.getLongExtra("timestamp", 0);
        message = intent.getStringExtra("message");

        try {
            catname = dataBaseHelper.getCatName(cat);
            catimage = dataBaseHelper.getCatImage(cat);
            String catshare = dataBaseHelper.getCatShareUrl(cat);
            // The single | evaluates both comparisons but gives the same result as ||. In this
            // branch the post is built entirely from extras, so only the category data above comes
            // from the database.
            if (from == 99 | from == 100) {
                id = intent.getIntExtra("id", 1);
                saved = intent.getIntExtra("saved", 0);
                time = intent.getLongExtra("time", 0);
                title = intent.getStringExtra("title");
                message = intent.getStringExtra("message");
                image = intent.getStringExtra("image");
                link = intent.getStringExtra("link");
                statusRead = new StatusRead(id, saved, time, message, image, link);
                // The extension comes from the link's last path segment, e.g. a link ending in
                // unit3.docx gives docx and so the doc icon at index 1; an extension not listed
                // below, or none, leaves the layout's icon unchanged.
                String d_type_name = MimeTypeMap.getFileExtensionFromUrl(statusRead.getLink());
                if (d_type_name.equals("pdf")){
                    downloadType.setImageResource(d_type_icon[0]);
                }
                else if (d_type_name.equals("doc") || d_type_name.equals("docx")){
                    downloadType.setImageResource(d_type_icon[1]);
                }
                else if (d_type_name.equals("ppt") || d_type_name.equals("pptx")){
                    downloadType.setImageResource(d_type_icon[2]);
                }
                else if (d_type_name.equals("mp4")){
                    downloadType.setImageResource(d_type_icon[3]);
                }
                else if (d_type_name.equals("mp3")){
                    downloadType.setImageResource(d_type_icon[4]);
                }
                else if (d_type_name.equals("apk")){
                    downloadType.setImageResource(d_type_icon[5]);
                }
                else if (d_type_name.equals("exe")){
                    downloadType.setImageResource(d_type_icon[6]);
                }
                else if (d_type_name.equals("xls") || d_type_name.equals("xlsx")){
                    downloadType.setImageResource(d_type_icon[9]);
                }
            }
            else {
                // Any other from value loads the stored post; a missing id extra falls back to 1.
                id = intent.getIntExtra("id", 1);
                statusRead = dataBaseHelper.getStatus(id);
                // d_type is 1-based; as in the feed, a d_type outside 1..11 shows the last icon.
                int iconIndex = statusRead.getD_type()-1;
                if (iconIndex < 0 || iconIndex >= d_type_icon.length) {
                    iconIndex = d_type_icon.length - 1;
                }
                // For example d_type 3 gives index 2, the ppt icon, while d_type 0 or 12 is
                // clamped to index 10.
                downloadType.setImageResource(d_type_icon[iconIndex]);
            }

            animationView.setActiveImage(R.drawable.save_final);
            animationView.setInactiveImage(R.drawable.save);
            // Reset first so the button shows checked only when the post's fav flag is exactly 1.
            favAnimView.setChecked(false);
            if (statusRead.getFav()==1){
                favAnimView.setChecked(true);
            }
            final AdView adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            // The banner is made visible only once an ad has actually loaded, so a failed request
            // leaves the view as the layout set it.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adView.setVisibility(View.VISIBLE);
                    super.onAdLoaded();
                }
            });

            // The field gets a fresh ad on every onCreate, loaded now, so
            // displayInterstitial can show it on a later tap.
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(getResources().getString(R.string.inter_ad));
            AdRequest adRequest1 = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest1);

            // Replaces the save_final image set above, so the checked state of this button shows
            // copy_final.
            animationView.setActiveImage(R.drawable.copy_final);
            animationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    animationView.playAnimation();
                    // saved 0 means no local copy yet: with a connection the tap downloads,
                    // without one it does nothing beyond the animation.
                    if (statusRead.getSaved() == 0) {
                        if (NetworkStatus.isNetworkConnected(Download.this)) {
                            // The dialog only shows the app name with an Ok button that does
                            // nothing; the download is enqueued right after, without waiting for
                            // the user.
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Download.this);
                            alertDialogBuilder.setMessage(getString(R.string.app_name));
                            alertDialogBuilder.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface arg0, int arg1) {
                                        }
                                    });
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                            final DownloadManager downloadManager = (DownloadManager) Download.this.getSystemService(Context.DOWNLOAD_SERVICE);
                            // The file name is guessed from the link, e.g. a link ending in
                            // notes.pdf gives notes.pdf; the success handler and the open branch
                            // rebuild the path from the same guess, so they find the saved file.
                            final String filename = URLUtil.guessFileName(statusRead.getLink(), null, MimeTypeMap.getFileExtensionFromUrl(statusRead.getLink()));
                            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(statusRead.getLink()));

                            request.setTitle("Teacher Guide : " + filename);
                            request.setDescription("Downloading..");

                            // The system notification stays visible during the download and after
                            // it completes.
                            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                            // Created up front because a public-directory destination needs the
                            // folder to exist; if setting it still throws, the catch falls back to
                            // the Downloads directory.
                            File oldFolder = Environment.getExternalStoragePublicDirectory("/TeacherGuide");
                            if (!oldFolder.exists()) {
                                oldFolder.mkdir();
                            }

                            try {
                                request.setDestinationInExternalPublicDir("/TeacherGuide", filename);
                            } catch (Exception e) {
                                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
                                e.printStackTrace();
                            }

                            // Lets the media scanner index the finished file so other apps can
                            // list it.
                            request.allowScanningByMediaScanner();

                            // The returned id is what DownloadProgressView uses to track this
                            // download and call back the listener below.
                            final long downloadID = downloadManager.enqueue(request);

                            downloadProgressView.show(downloadID, new DownloadProgressView.DownloadStatusListener() {
                                // Failure and cancel leave saved at 0, so the next tap enqueues
                                // the download again.
                                @Override
                                public void downloadFailed(int reason) {
                                }

                                @Override
                                public void downloadSuccessful() {
                                    download.setText(filename);
                                    downloadLogo.setVisibility(View.GONE);
                                    // Records the download in the database; the in-memory flag is
                                    // set separately below so this screen changes behaviour
                                    // without reloading the post.
                                    dataBaseHelper.setDownloadStatus(statusRead.getId());
                                    File file = new File(Environment.getExternalStoragePublicDirectory("/TeacherGuide"), filename);
                                    // The authority must match the app's FileProvider declaration;
                                    // a content URI with a read grant lets another app open a file
                                    // this app wrote.
                                    Uri photoURI = FileProvider.getUriForFile(Download.this, "com.telmenia.teacherguide", file);
                                    // The provider resolves the MIME type from the file name, so
                                    // the viewer gets, for example, application/pdf for a .pdf
                                    // file.
                                    String mimeType = getContentResolver().getType(photoURI);
                                    Intent intentTemp = new Intent();
                                    intentTemp.setAction(android.content.Intent.ACTION_VIEW);
                                    intentTemp.setDataAndType(photoURI, mimeType);
                                    intentTemp.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    // Set before starting the viewer, so the share buttons and
                                    // later taps treat the file as present even if no app can open
                                    // it.
                                    statusRead.setSaved(1);
                                    try {
                                        startActivity(intentTemp);

                                    } catch (ActivityNotFoundException e) {
                                        // With no app for this type the error is only logged; the
                                        // file stays on disk.
                                        e.printStackTrace();
                                        Log.e("error", e.toString());
                                    }
                                }

                                @Override
                                public void downloadCancelled() {
                                }

                            });
                        }
                    } else {
                        // Already saved: rebuild the same path from the link and open it directly,
                        // with no network check.
                        String filename = URLUtil.guessFileName(statusRead.getLink(), null,
                                MimeTypeMap.getFileExtensionFromUrl(statusRead.getLink()));
                        Log.e("File Name", filename + " " + statusRead.getLink());
                        File file = new File(Environment.getExternalStoragePublicDirectory("/TeacherGuide"), filename);
                        Uri photoURI = FileProvider.getUriForFile(Download.this, "com.telmenia.teacherguide", file);
                        String mimeType = getContentResolver().getType(photoURI);
                        Intent intent = new Intent();
                        intent.setAction(android.content.Intent.ACTION_VIEW);
                        intent.setDataAndType(photoURI, mimeType);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                            Log.e("error", e.toString());
                        }
                    }
                }
            });

            shareAnimView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareAnimView.playAnimation();
                    // Sharing needs the local copy, so until saved is 1 only a toast is shown;
                    // ShareUtil gets the link, the post text and the category share URL.
                    if (statusRead.getSaved() ==1){
                    ShareUtil.shareFile(statusRead.getLink(), statusRead.getStatus(),
                        catshare, Download.this);
                    }
                    else {
                        Toast.makeText(Download.this, "You Need To Download File First", Toast.LENGTH_LONG).show();
                    }
                }
            });

            favAnimView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Database and in-memory flag are updated together so the next tap toggles the
                    // right way; the animation plays only when marking as favourite.
                    if (statusRead.getFav()==1){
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
                public void onClick(View view) {
                    whatsAnimView.playAnimation();
                    // Same gate as the share button: without a downloaded copy only the toast
                    // appears.
                    if (statusRead.getSaved() ==1){
                        ShareUtil.shareFile(statusRead.getLink(), statusRead.getStatus(),
                                catshare, Download.this);
                    }
                    else {
                        Toast.makeText(Download.this, "You Need To Download File First", Toast.LENGTH_LONG).show();
                    }
                }
            });

        } catch (SQLException e) {
            // A database error is only printed; onCreate goes on to fill the header below.
            e.printStackTrace();
        }
                // The file name shown is the same guess from the link that the downloads use.
                String filename = URLUtil.guessFileName(statusRead.getLink(), null, MimeTypeMap.getFileExtensionFromUrl(statusRead.getLink()));
                // The download icon stays visible only while saved is not 1.
                downloadLogo.setVisibility(View.VISIBLE);
                if (statusRead.getSaved() ==1){
                    downloadLogo.setVisibility(View.GONE);
                }
                download.setText(filename);
                userName.setText(catname);
                // TimeAgo turns the post's stored time into a relative label.
                userStatus.setText("" + TimeAgo.getTimeAgo(statusRead.getTime()));
                status.setText(statusRead.getStatus());
                // Lets long post text scroll inside the TextView itself.
                status.setMovementMethod(new ScrollingMovementMethod());
                // Category image: centre-cropped, with the placeholder shown while loading and on
                // error.
                RequestOptions options1 = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.placeholder)
                        .skipMemoryCache(false)
                        .error(R.drawable.placeholder)
                        .priority(Priority.HIGH);
                new GlideImageLoader(profileView)
                        .loadSimple(catimage, options1);

                downloadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same download-or-open logic as the save button above, but it tries an
                        // interstitial first in both branches and shows no dialog.
                        if (statusRead.getSaved() == 0) {
                            // Called before the network check, so an ad can appear even when no
                            // download is started.
                            displayInterstitial();
                            if (NetworkStatus.isNetworkConnected(Download.this)) {
                                final DownloadManager downloadManager = (DownloadManager) Download.this.getSystemService(Context.DOWNLOAD_SERVICE);
                                final String filename = URLUtil.guessFileName(statusRead.getLink(), null, MimeTypeMap.getFileExtensionFromUrl(statusRead.getLink()));
                                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(statusRead.getLink()));

                                request.setTitle("Teacher Guide : " + filename);
                                request.setDescription("Downloading..");

                                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                                File oldFolder = Environment.getExternalStoragePublicDirectory("/TeacherGuide");
                                if (!oldFolder.exists()) {
                                    oldFolder.mkdir();
                                }

                                try {
                                    request.setDestinationInExternalPublicDir("/TeacherGuide", filename);
                                } catch (Exception e) {
                                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
                                    e.printStackTrace();
                                }
                                request.allowScanningByMediaScanner();

                                final long downloadID = downloadManager.enqueue(request);

                                downloadProgressView.show(downloadID, new DownloadProgressView.DownloadStatusListener() {
                                    @Override
                                    public void downloadFailed(int reason) {
                                    }

                                    @Override
                                    public void downloadSuccessful() {
                                        download.setText(filename);
                                        downloadLogo.setVisibility(View.GONE);
                                        dataBaseHelper.setDownloadStatus(statusRead.getId());
                                        File file = new File(Environment.getExternalStoragePublicDirectory("/TeacherGuide"), filename);
                                        Uri photoURI = FileProvider.getUriForFile(Download.this, "com.telmenia.teacherguide", file);
                                        String mimeType = getContentResolver().getType(photoURI);
                                        Intent intentTemp = new Intent();
                                        intentTemp.setAction(android.content.Intent.ACTION_VIEW);
                                        intentTemp.setDataAndType(photoURI, mimeType);
                                        intentTemp.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        statusRead.setSaved(1);
                                        try {
                                            startActivity(intentTemp);

                                        } catch (ActivityNotFoundException e) {
                                            e.printStackTrace();
                                            Log.e("error", e.toString());
                                        }
                                    }

                                    @Override
                                    public void downloadCancelled() {
                                    }

                                });
                            }
                        } else {
                            displayInterstitial();
                            String filename = URLUtil.guessFileName(statusRead.getLink(), null,
                                    MimeTypeMap.getFileExtensionFromUrl(statusRead.getLink()));
                            Log.e("File Name", filename + " " + statusRead.getLink());
                            File file = new File(Environment.getExternalStoragePublicDirectory("/TeacherGuide"), filename);
                            Uri photoURI = FileProvider.getUriForFile(Download.this, "com.telmenia.teacherguide", file);
                            String mimeType = getContentResolver().getType(photoURI);
                            Intent intent = new Intent();
                            intent.setAction(android.content.Intent.ACTION_VIEW);
                            intent.setDataAndType(photoURI, mimeType);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                                Log.e("error", e.toString());
                            }
                        }
                    }
                });

    }

    /**
     * Shows the interstitial loaded in onCreate if it is ready; while it is still loading, or if
     * loading failed, the tap goes on without an ad.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * Binds view fields and creates the database helper; onCreate calls it before reading
     * anything, and every listener relies on these fields being set.
     */
    public void initView(){
        dataBaseHelper = new DataBaseHelper(this);
        downloadProgressView = findViewById(R.id.downloadProgressView);
        downloadButton = findViewById(R.id.downloadButton);
        downloadType = findViewById(R.id.imagetype);
        downloadLogo = findViewById(R.id.imagedownload);
        download = findViewById(R.id.downloadText);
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
