/*
 * Lets the user compose a post, either text over a chosen background colour and tiled pattern or a
 * picked image, and passes it to a bottom sheet through a Bundle when the send icon is tapped. The
 * radio group sets maintype, and that decides whether the link field must be filled.
 * onActivityResult takes two kinds of result: RESULT_OK with a data URI switches to image mode,
 * and result code 99 carries the colour and pattern indices. The static postType says which mode
 * is active and picks the branch the send handler takes. The colour and pattern fields and
 * imageUri are shared between the result handler, the send handler and showBottomSheetFragment.
 */
package com.telmenia.teacherguide;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import co.ceryle.radiorealbutton.RadioRealButton;
import co.ceryle.radiorealbutton.RadioRealButtonGroup;

import com.telmenia.teacherguide.Fragments.FragmentModalBottomSheet;
import com.telmenia.teacherguide.Fragments.FragmentModalBottomSheetCat;
import com.telmenia.teacherguide.customfonts.MyEditText;
import com.telmenia.teacherguide.utils.UserStatus;
import com.autofit.et.lib.AutoFitEditText;

public class Post extends AppCompatActivity {

    static boolean isgif = false;
    static int animCount = 6;
    /**
     * Static, so the value is shared by every instance. onCreate resets it, so a new screen starts
     * in text mode, as its views do.
     */
    public static int postType = 2;  /*------------POSTTYPE == 2 for TEXT -----1 FOR Image------*/
    int Image_Request_Code = 200;
    /**
     * Index into backgroundColors, starting at 1. It goes to the background sheet in
     * showBottomSheetFragment and is replaced when a result with code 99 arrives.
     */
    int color = 1;
    /**
     * Index into backgroundPatterns, with the same life cycle as color.
     */
    int pattern = 1;
    /**
     * Set from the radio button label: 1 Text, 2 Image, 3 File, 4 Link, 5 Youtube. Any value other
     * than 1 makes the link field required on send.
     */
    int maintype = 1;
    /**
     * Set only by a RESULT_OK result that carries data. While it is null, tapping send in image
     * mode does nothing.
     */
    Uri imageUri;
    String s_user_name;
    String s_user_image;
    String s_user_status;
    ImageButton clear;
    MyEditText link;
    String s_user_mobile;
    SharedPreferences sp;
    Animation animationUp, animationDown;
    LinearLayout layout, linearLayout;
    ImageView back;
    ImageView imageClose;
    ImageView image;
    ImageView post;
    ImageView uploadiv;
    int noti;
    LinearLayout imageUpload, gifUpload;
    ToggleButton toggleButton;
    RelativeLayout imgUpload;
    FrameLayout mainImageView;
    AutoFitEditText postText;
    RadioRealButtonGroup radioGroup;
    private Toolbar toolbar;

    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Indexed by color. It holds 15 colour resource ids, so valid indices are 0 to 14.
     */
    public static Integer[] backgroundColors = {R.color.fbutton_color_turquoise,
            R.color.fbutton_color_pomegranate, R.color.fbutton_color_green_sea, R.color.fbutton_color_alizarin,
            R.color.fbutton_color_emerald,
            R.color.fbutton_color_pumpkin, R.color.fbutton_color_nephritis, R.color.fbutton_color_carrot,
            R.color.fbutton_color_peter_river,
            R.color.fbutton_color_sun_flower, R.color.fbutton_color_belize_hole, R.color.fbutton_color_orange,
            R.color.fbutton_color_amethyst,
            R.color.fbutton_color_wisteria, R.color.fbutton_color_wet_asphalt};

    /**
     * Indexed by pattern. It holds 11 drawable ids, so valid indices are 0 to 10. The chosen one
     * is decoded to a bitmap and tiled.
     */
    public static Integer[] backgroundPatterns = {R.drawable.balloons, R.drawable.box,
            R.drawable.brush, R.drawable.brush2, R.drawable.cross,
            R.drawable.dust, R.drawable.heartfilter, R.drawable.joke,
            R.drawable.masti, R.drawable.phool, R.drawable.pyaar

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);
        postType = 2;
        // Profile values come from the private "user" preferences, and each falls back to an empty
        // string when its key is missing.
        sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        s_user_name = sp.getString("name", "");

        s_user_image = sp.getString("photo", "");
        s_user_mobile = sp.getString("mobile", "");
        s_user_status = sp.getString("status", "");
        mainImageView = findViewById(R.id.imageView);
        back = findViewById(R.id.backView);
        layout = findViewById(R.id.up);
        linearLayout = findViewById(R.id.in);
        imgUpload = findViewById(R.id.upload_view);
        clear = findViewById(R.id.clear);
        post = findViewById(R.id.post);
        uploadiv = findViewById(R.id.uploadiv);
        link = findViewById(R.id.myLink);
        image = findViewById(R.id.image);
        toggleButton = findViewById(R.id.toggleButton);

        // Opens a fixed web page through an ACTION_VIEW intent, handled by whatever app the system
        // picks.
        uploadiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://teacher-upload.example/teacher/upload.php"));
                startActivity(i);
            }
        });
        radioGroup = findViewById(R.id.radioGroup);
        // Compares the exact label text, so a label outside the five known ones keeps the previous
        // maintype but still shows the upload view. A null button or a negative position is
        // ignored.
        radioGroup.setOnClickedButtonListener(new RadioRealButtonGroup.OnClickedButtonListener() {
            @Override
            public void onClickedButton(RadioRealButton button, int position) {
                if (button != null && position > -1) {
                    if (button.getText().equals("Text")) {
                        imgUpload.setVisibility(View.GONE);
                        maintype = 1;
                    } else {
                        if (button.getText().equals("Image")) {
                            maintype = 2;
                        } else if (button.getText().equals("File")) {
                            maintype = 3;
                        } else if (button.getText().equals("Link")) {
                            maintype = 4;
                        } else if (button.getText().equals("Youtube")) {
                            maintype = 5;
                        }
                        imgUpload.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
        // Tapping the upload view opens the colour and pattern sheet.
        imgUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomSheetFragment();
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only acts while the image frame is showing: it blanks the image, brings back the
                // text editor and returns to text mode.
                if (mainImageView.getVisibility() == View.VISIBLE) {
                    image.setImageResource(0);
                    mainImageView.setVisibility(View.GONE);
                    postText.setVisibility(View.VISIBLE);
                    postType = 2;
                }

            }
        });

        post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In text mode the text must be non-empty and longer than 20 characters. For
                // example, 20 characters shows the toast and 21 passes. Type 1 then opens the
                // category sheet at once, while every other type also needs a link.
                if (postType == 2) {
                    // The empty check comes first, so empty text gets an inline error on the
                    // editor instead of the length toast.
                    if (postText.getText().length() > 0) {
                        if (postText.getText().length() > 20) {
                            if (maintype == 1) {
                                FragmentModalBottomSheetCat fragment = new FragmentModalBottomSheetCat();

                                Bundle bundle = new Bundle();
                                bundle.putString("message", postText.getText().toString());
                                bundle.putInt("mainType", maintype);
                                if (maintype != 1) {
                                    bundle.putString("link", link.getText().toString());
                                }
                                // The flag comes from the toggle's current label text: 1 when it
                                // equals that on-label, 0 otherwise.
                                if (toggleButton.getText().equals("GCM ON")) {
                                    bundle.putInt("noti", 1);
                                } else {
                                    bundle.putInt("noti", 0);
                                }
                                fragment.setArguments(bundle);
                                fragment.show(getSupportFragmentManager(), "BottomSheet Fragment");

                            } else if (!(link.getText().toString().isEmpty()) && maintype != 1) {
                                FragmentModalBottomSheetCat fragment = new FragmentModalBottomSheetCat();

                                Bundle bundle = new Bundle();
                                bundle.putString("message", postText.getText().toString());
                                bundle.putInt("mainType", maintype);
                                if (maintype != 1) {
                                    bundle.putString("link", link.getText().toString());
                                }
                                if (toggleButton.getText().equals("GCM ON")) {
                                    bundle.putInt("noti", 1);
                                } else {
                                    bundle.putInt("noti", 0);
                                }

                                fragment.setArguments(bundle);
                                fragment.show(getSupportFragmentManager(), "BottomSheet Fragment");
                            } else {
                                link.setError("Enter Link");
                            }

                        } else {
                            Toast.makeText(getApplicationContext(), "Enter Message with length bigger than 20", Toast.LENGTH_LONG).show();
                        }


                    } else {
                        postText.setError("Enter Some Text");
                    }

                } else if (postType == 1) {
                    // In image mode, if no image has been picked, the tap has no effect.
                    if (imageUri != null) {
                        FragmentModalBottomSheetCat fragment = new FragmentModalBottomSheetCat();

                        Bundle bundle = new Bundle();
                        bundle.putInt("type", postType);
                        // The image is handed over as its URI string, not as a bitmap.
                        bundle.putString("image", imageUri.toString());
                        bundle.putInt("type", postType);
                        fragment.setArguments(bundle);
                        fragment.show(getSupportFragmentManager(), "BottomSheet Fragment");
                    }
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // This view is looked up last, but the listeners above only read it when clicked, which is
        // after onCreate has returned.
        postText = findViewById(R.id.posttext);
        // Sets the smallest text size the auto-fit editor may shrink to. The hint comes from the
        // stored configuration.
        postText.setMinTextSize(50);
        postText.setHint(UserStatus.getConfig(this).getPoststring());
    }

    private void showBottomSheetFragment() {
        FragmentModalBottomSheet fragment = new FragmentModalBottomSheet();
        Bundle bundle = new Bundle();
        // The sheet receives the current text and the current colour and pattern indices.
        bundle.putString("message", postText.getText().toString());
        bundle.putInt("color", color);
        bundle.putInt("pattern", pattern);
        fragment.setArguments(bundle);
        fragment.show(getSupportFragmentManager(), "BottomSheet Fragment");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("RequestCode", +resultCode + "");
        // Only resultCode is checked, and requestCode is not used. RESULT_OK with a data URI means
        // an image was picked.
        if (resultCode == RESULT_OK) {
            if (data != null && data.getData() != null) {
                imageUri = data.getData();
                try {
                    Log.e("Image", "" + getContentResolver().getType(imageUri));

                    // Clears the colour and pattern backgrounds and empties the text, which is
                    // drawn black on white.
                    layout.setBackgroundColor(0);
                    linearLayout.setBackgroundResource(0);
                    postText.setText("");
                    postText.setTextColor(getResources().getColor(R.color.black));
                    postText.setBackgroundColor(getResources().getColor(R.color.white));
                    // The MIME type comes from the content resolver. Both branches hide the
                    // editor, show the image frame and set postType to 1. Only the non-GIF branch
                    // loads the URI into the image view.
                    if ("image/gif".equals(getContentResolver().getType(imageUri))) {
                        Log.e("Image Insiade", getContentResolver().getType(imageUri));
                        postText.setVisibility(View.GONE);
                        mainImageView.setVisibility(View.VISIBLE);
                        postType = 1;
                    } else {
                        postText.setVisibility(View.GONE);
                        mainImageView.setVisibility(View.VISIBLE);
                        image.setImageURI(imageUri);
                        postType = 1;
                    }
                } catch (Exception e) {
                    // Any exception is logged, and the views stay in whatever state they had
                    // reached.
                    Log.e("onActivityResult()", e.toString());
                }
            }
        }
        if (resultCode == 99) {
            // If an extra is missing it reads as 99, the same value the check below treats as no
            // choice.
            color = data.getIntExtra("color", 99);
            pattern = data.getIntExtra("pattern", 99);
            Log.e("RequestCode", color + " " + pattern);
            // Both values are then used as array indices, so they must fall inside backgroundColors
            // and backgroundPatterns.
            if (color != 99 | pattern != 99) {
                // The colour index picks a resource id, which is then resolved to a colour int.
                // The pattern index picks a drawable, which is decoded and tiled across the inner
                // layout.
                layout.setBackgroundColor(ContextCompat.getColor(this, backgroundColors[color]));
                BitmapDrawable bd = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), backgroundPatterns[pattern]));
                //Tile both vertical and horizontal
                bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                linearLayout.setBackgroundDrawable(bd);
                // White text on a transparent background lets the colour and pattern show through.
                postText.setTextColor(getResources().getColor(R.color.white));
                postText.setBackgroundColor(0);
            }


        }

    }

    /**
     * Fixes the longer side to maxSize and derives the other from the aspect ratio.
     */
    public static Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        float bitmapRatio = (float) width / (float) height;
        // A square image has ratio 1 and takes the else branch, so 300x300 with maxSize 100
        // becomes 100x100.
        if (bitmapRatio > 1) {
            width = maxSize;
            // Example: 1000x500 with maxSize 400 gives ratio 2.0 and 400x200. 1000x2000 gives
            // ratio 0.5 and 200x400.
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        // Passing true as the filter flag smooths the scaled bitmap.
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

}
