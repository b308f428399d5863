/*
 * Every test class here uses load to fill the database, and status to build one status row, with
 * which tests add their own rows. Categories and slider rows go in through DataBaseHelper's upsert
 * methods, which take lists of the pojo types. Posts 1 to 5 are inserted directly as SQL rows, one
 * for each type from 1 to 5. load returns the helper so tests can insert more rows and read state
 * back.
 */
package com.telmenia.teacherguide;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.telmenia.teacherguide.pojo.CatItems;
import com.telmenia.teacherguide.pojo.MainSlider;

import java.util.Arrays;

/**
 * Loads a few categories, slider rows and posts of all five types into the app's database, the
 * way the backend delivers them: categories and slider rows through DataBaseHelper's upserts,
 * posts as status rows.
 */
public final class SampleData {
    /**
     * Stamped on every status row and every slider row, and compared by NotificationTest through
     * the timestamp extra.
     */
    public static final long TIME = 1517037773000L;

    private SampleData() {
    }

    public static DataBaseHelper load(Context context) {
        DataBaseHelper db = new DataBaseHelper(context);
        // Three categories, each with the share line that FeedTest finds appended to copied and
        // shared text.
        db.updateCatNew(Arrays.asList(
                new CatItems(1, "Lesson Plans", "http://media.example/cat1.png", "Shared from Lesson Plans", 2),
                new CatItems(2, "Worksheets", "http://media.example/cat2.png", "Shared from Worksheets", 1),
                new CatItems(3, "Circulars", "http://media.example/cat3.png", "Shared from Circulars", 3)));
        // Slider row 12 has a file link, and HomeTest opens it as a download. Row 11 has an empty
        // link.
        db.updateMainSlider(Arrays.asList(
                new MainSlider(11, 1, 0, TIME, "Welcome", "Slider text", "http://media.example/s1.png", ""),
                new MainSlider(12, 3, 0, TIME, "Timetable", "Slider file", "http://media.example/s2.png", "http://files.example/timetable.pdf")));
        SQLiteDatabase sql = db.getWritableDatabase();
        sql.insert("status", null, status(1, "A short text post for teachers", 1, 1, 0, null, null));
        sql.insert("status", null, status(2, "http://media.example/p2.png", 2, 2, 0, "http://media.example/p2.png", null));
        sql.insert("status", null, status(3, "Exam schedule as PDF", 1, 3, 1, null, "http://files.example/exam.pdf"));
        sql.insert("status", null, status(4, "A useful page", 3, 4, 0, null, "http://site.example/page"));
        sql.insert("status", null, status(5, "A lesson video", 2, 5, 0, null, "https://www.youtube.com/watch?v=abcdefghijk"));
        // Closing is allowed here because getWritableDatabase reopens the database when tests
        // later call it.
        sql.close();
        return db;
    }

    /**
     * Each row starts with fav, report and saved at 0 and with empty t_name and t_img. image and
     * link may be null, which stores NULL.
     */
    public static ContentValues status(int id, String message, int cat, int type, int dType, String image, String link) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("message", message);
        values.put("cat", cat);
        values.put("type", type);
        values.put("time", TIME);
        values.put("fav", 0);
        values.put("report", 0);
        values.put("saved", 0);
        values.put("d_type", dType);
        values.put("t_name", "");
        values.put("t_img", "");
        values.put("image", image);
        values.put("link", link);
        return values;
    }
}
