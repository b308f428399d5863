/*
 * Categories come from the local database in onCreateView and are shown by name; a tap hands the
 * category id to sendPost, which shows a progress dialog and queues one Volley POST whose form
 * body getParams builds from the sheet's arguments. The response and error listeners both close
 * the dialog through the shared customDialog field, and only the response listener can close the
 * sheet.
 */
package com.telmenia.teacherguide.Fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetDialogFragment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.telmenia.teacherguide.DataBaseHelper;
import com.telmenia.teacherguide.Post;
import com.telmenia.teacherguide.R;
import com.telmenia.teacherguide.pojo.CatItems;
import com.telmenia.teacherguide.ui.CustomProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the categories. A tap posts the sheet's arguments and the chosen "cat" to the backend; the
 * sheet closes when the backend reports the record created.
 */
public class FragmentModalBottomSheetCat extends BottomSheetDialogFragment {

    /**
     * Kept in a field so the listeners, which Volley calls later on the main thread, can dismiss
     * the dialog that sendPost showed.
     */
    CustomProgressDialog customDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_sheet_cat, container, false);
        // The list is final so the click listener can map a row back to its category.
        final List<CatItems> cats = new DataBaseHelper(getContext()).getMainGridItems();
        List<String> names = new ArrayList<>();
        // Names are added in the same order as cats, so list position i is cats.get(i); for
        // example, a tap on the third row gives position 2 and posts cats.get(2).getCat().
        for (CatItems cat : cats) {
            names.add(cat.getName());
        }
        ListView list = view.findViewById(R.id.sheet_cats);
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                sendPost(cats.get(position).getCat());
            }
        });
        return view;
    }

    /**
     * Sends the post to insert.php with category cat, showing a progress dialog while waiting.
     */
    private void sendPost(final int cat) {
        // Captured as final locals because the listeners and getParams run after this method
        // returns and must reach them from inner classes.
        final Context context = getContext();
        final Bundle args = getArguments();
        // CustomProgressDialog cannot be cancelled, so the user waits until one of the two
        // listeners dismisses it.
        customDialog = new CustomProgressDialog(context, "Posting, Please Wait!");
        customDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://backend.example/api/insert.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Toast.makeText(context, response, Toast.LENGTH_LONG).show();
                        customDialog.dismiss();
                        // Only a reply containing this exact phrase closes the sheet; any other
                        // reply text is still shown in the toast, and the sheet stays open for
                        // another pick.
                        if (response.contains("New record created successfully")) {
                            dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure or timeout also leaves the sheet open.
                        Toast.makeText(context, error.toString(), Toast.LENGTH_LONG).show();
                        customDialog.dismiss();
                    }
                }) {

            /**
             * Every argument the sheet was given, plus "cat". Runs on Volley's worker thread, so
             * the picked image is read and encoded here.
             */
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                for (String key : args.keySet()) {
                    // Each value is turned into text by string concatenation, so a null value is
                    // sent as "null" and numbers as their decimal form.
                    params.put(key, "" + args.get(key));
                }
                // Put after the copy, so it replaces any "cat" key that came in the arguments.
                params.put("cat", "" + cat);
                if (args.containsKey("image")) {
                    try {
                        // The "image" argument holds a content Uri as a string; the full picture
                        // is read through the content resolver.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), Uri.parse(args.getString("image")));
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        Post.getResizedBitmap(bitmap, 500).compress(Bitmap.CompressFormat.JPEG, 90, out);
                        // NO_WRAP keeps the Base64 text on one line. If reading the picture fails,
                        // "image" keeps the Uri string copied above.
                        params.put("image", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
                    } catch (IOException e) {
                        Log.e("getParams()", e.toString());
                    }
                }
                return params;
            }
        };
        // The first attempt waits 30000 ms and one retry is allowed; with multiplier 1.0 Volley
        // doubles the timeout, so the retry waits 60000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        Volley.newRequestQueue(context).add(stringRequest);
    }
}
