package com.telmenia.teacherguide.Fragments;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmenia.teacherguide.Post;
import com.telmenia.teacherguide.R;
import com.telmenia.teacherguide.utils.ShareUtil;

/**
 * Bottom sheet with two roles chosen by its arguments. With "bitmap" and "share" it offers to share
 * the bitmap. With "message", "color" and "pattern" it is Post's style picker: a colour or pattern
 * tap sends result code 99 with both indices to the activity's onActivityResult, and the gallery
 * choice starts an image picker for the activity's result.
 */
public class FragmentModalBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    LinearLayout colors;
    int color, pattern;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args.containsKey("bitmap")) {
            View view = inflater.inflate(R.layout.fragment_bottom_sheet, container, false);
            view.findViewById(R.id.sheet_share).setOnClickListener(this);
            view.findViewById(R.id.sheet_whatsapp).setOnClickListener(this);
            return view;
        }
        View view = inflater.inflate(R.layout.fragment_bottom_sheet_style, container, false);
        color = args.getInt("color");
        pattern = args.getInt("pattern");
        ((TextView) view.findViewById(R.id.sheet_message)).setText(args.getString("message"));
        colors = view.findViewById(R.id.sheet_colors);
        addItems(inflater, colors, Post.backgroundColors);
        addItems(inflater, (LinearLayout) view.findViewById(R.id.sheet_patterns), Post.backgroundPatterns);
        view.findViewById(R.id.sheet_gallery).setOnClickListener(this);
        return view;
    }

    /**
     * Adds one tappable swatch per resource, tagged with its index in Post's array.
     */
    private void addItems(LayoutInflater inflater, LinearLayout row, Integer[] ids) {
        for (int i = 0; i < ids.length; i++) {
            ImageView item = (ImageView) inflater.inflate(R.layout.bottom_sheet_item, row, false);
            item.setImageResource(ids[i]);
            item.setTag(i);
            item.setOnClickListener(this);
            row.addView(item);
        }
    }

    @Override
    public void onClick(View v) {
        Bundle args = getArguments();
        switch (v.getId()) {
            case R.id.sheet_share:
                ShareUtil.shareImage((Bitmap) args.getParcelable("bitmap"), getContext(), args.getString("share"));
                break;
            case R.id.sheet_whatsapp:
                ShareUtil.shareImageWhatsapp((Bitmap) args.getParcelable("bitmap"), getContext(), args.getString("share"));
                break;
            case R.id.sheet_gallery:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                getActivity().startActivityForResult(intent, 200);
                break;
            default:
                // A colour or pattern swatch. The other index keeps the value it came with.
                if (v.getParent() == colors) {
                    color = (Integer) v.getTag();
                } else {
                    pattern = (Integer) v.getTag();
                }
                // onActivityResult is protected, so the result goes through a pending result,
                // whose send code becomes the resultCode.
                try {
                    getActivity().createPendingResult(99, new Intent(), 0).send(getContext(), 99,
                            new Intent().putExtra("color", color).putExtra("pattern", pattern));
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
        }
        dismiss();
    }
}
