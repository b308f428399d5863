package com.telmenia.teacherguide.utils;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Copy, save and share actions of the post screens. The category share text (shareText) goes on a
 * new line after the post text. Files are handed out through the FileProvider authority
 * "com.telmenia.teacherguide"; the WhatsApp variants send straight to com.whatsapp, the others
 * through a chooser.
 */
public class ShareUtil {
    private static final String AUTHORITY = "com.telmenia.teacherguide";

    public static void copyText(String text, Context context, String shareText) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("status", text + "\n" + shareText));
        Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();
    }

    public static void shareText(String text, Context context, String shareText) {
        send(context, textIntent(text + "\n" + shareText), false);
    }

    public static void shareTextWhatsapp(String text, Context context, String shareText) {
        send(context, textIntent(text + "\n" + shareText), true);
    }

    /**
     * Writes the bitmap as a PNG file into the public TeacherGuide folder.
     */
    public static void saveImage(Bitmap bitmap, Context context) {
        File folder = Environment.getExternalStoragePublicDirectory("/TeacherGuide");
        folder.mkdirs();
        try {
            write(bitmap, new File(folder, "TeacherGuide_" + System.currentTimeMillis() + ".png"));
            Toast.makeText(context, "Image saved in TeacherGuide", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void shareImage(Bitmap bitmap, Context context, String shareText) {
        shareBitmap(bitmap, context, shareText, false);
    }

    public static void shareImageWhatsapp(Bitmap bitmap, Context context, String shareText) {
        shareBitmap(bitmap, context, shareText, true);
    }

    public static void shareImageDetail(Bitmap bitmap, Context context, String shareText, String status) {
        shareBitmap(bitmap, context, status + "\n" + shareText, false);
    }

    public static void shareImageWhatsappDetail(Bitmap bitmap, Context context, String shareText, String status) {
        shareBitmap(bitmap, context, status + "\n" + shareText, true);
    }

    /**
     * Shares the file downloaded for link. Its name is worked out from the link the same way the
     * download screens name it, and the MIME type comes from the provider.
     */
    public static void shareFile(String link, String status, String shareText, Context context) {
        String filename = URLUtil.guessFileName(link, null, MimeTypeMap.getFileExtensionFromUrl(link));
        File file = new File(Environment.getExternalStoragePublicDirectory("/TeacherGuide"), filename);
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, file);
        send(context, streamIntent(uri, context.getContentResolver().getType(uri), status + "\n" + shareText), false);
    }

    /**
     * The bitmap goes to one cache file, overwritten by each share.
     */
    private static void shareBitmap(Bitmap bitmap, Context context, String text, boolean whatsapp) {
        try {
            File file = write(bitmap, new File(context.getCacheDir(), "share.png"));
            send(context, streamIntent(FileProvider.getUriForFile(context, AUTHORITY, file), "image/png", text), whatsapp);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static File write(Bitmap bitmap, File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    private static Intent textIntent(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    private static Intent streamIntent(Uri uri, String type, String text) {
        Intent intent = textIntent(text);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * Without WhatsApp installed the WhatsApp variants only show a message.
     */
    private static void send(Context context, Intent intent, boolean whatsapp) {
        if (!whatsapp) {
            context.startActivity(Intent.createChooser(intent, "Share via"));
            return;
        }
        intent.setPackage("com.whatsapp");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "WhatsApp is not installed", Toast.LENGTH_SHORT).show();
        }
    }
}
