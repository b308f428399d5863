/*
 * Keeps the app's local SQLite store of categories, slider entries and status posts. onCreate
 * builds six tables, and onUpgrade drops and rebuilds them when the version passed to the
 * constructor rises. updateCatNew and updateMainSlider merge downloaded lists into catitem and
 * mainslider row by row. The flag setters switch fav, saved or report on single rows, and the
 * readers turn query rows into MainSlider, StatusRead and CatItems objects, mostly ordered by id
 * from highest to lowest and skipping reported statuses. Most methods open a handle and close it
 * before returning, but the two merge methods leave theirs open.
 */
package com.telmenia.teacherguide;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telmenia.teacherguide.pojo.CatItems;
import com.telmenia.teacherguide.pojo.MainSlider;
import com.telmenia.teacherguide.pojo.StatusRead;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class DataBaseHelper extends SQLiteOpenHelper {
    private static String DB_PATH = "/data/data/com.telmenia.teacherguide/databases/";
 
    private static String DB_NAME = "teacherguide";
    private SQLiteDatabase myDataBase;
    private final Context myContext;
    /**
     * Version 4 is the schema version. Opening a store created under a lower version runs
     * onUpgrade, which wipes every table instead of migrating it.
     */
    public DataBaseHelper(Context context) {
        super(context, DB_NAME, null, 4);
        this.myContext = context;
    }
 
    /**
     * Closes myDataBase when it is set, then the helper's own cached database, so the next
     * getReadableDatabase or getWritableDatabase call opens a fresh one.
     */
    @Override
    public synchronized void close() {
        if(myDataBase != null)
            myDataBase.close();
        super.close();
    }
 
	@Override
	public void onCreate(SQLiteDatabase db) {
        // Rows in catitem are matched by cat throughout this class, and no method here writes _id,
        // so inserted rows leave it NULL. getMainGridItems reads this table with SELECT * by
        // position, so the column order here matters: cat is 1, name 2, image 3, shareurl 5.
        String createCatItem = "create table catitem ( _id integer, cat integer,name text,image text,sort integer,shareurl text)";
        db.execSQL(createCatItem);
        String createImpTime = "create table imptime ( _id integer, starttime integer,middletime integer,lasttime integer)";
        db.execSQL(createImpTime);

        // Rows in mainslider are matched by id in updateMainSlider and clearDownloadStatusSlider.
        // The saved column holds the 0 or 1 that those methods write.
        String createMainSlider = "create table mainslider ( id integer, type integer,saved integer,title text,message text,image text,link text,time integer)";
        db.execSQL(createMainSlider);

        String createUsers = "create table users ( uid text,username text,userstatus text,userimage text)";
        db.execSQL(createUsers);
        // getStatusCat reads this table with SELECT * by position: id 0, message 1, cat 2, type 3,
        // time 4, fav 5, report 6, saved 7. Reordering these columns would shift the fields it
        // fills.
        String createStatus = "create table status ( id integer,message text,cat integer,type integer,time integer,fav integer,report integer,saved integer,d_type integer,t_name text,t_img text,image text,link text)";
        db.execSQL(createStatus);
        // Only setReport touches posts here, and it matches rows by the text postkey rather than
        // by a number.
        String createPosts = "create table posts ( _id integer,postkey text,cat integer,type integer,uid text,message text,image text,color text,pattern text,timestamp integer,fav integer,report integer,saved integer)";
        db.execSQL(createPosts);
	}
 
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The framework calls onUpgrade only when the stored version is lower, so this check holds
		// whenever it runs. In that case the whole store is rebuilt, not migrated.
		if(oldVersion<newVersion){
            String query;
            Cursor c;
            // All table names are read into a list, and the cursor is closed before any DROP runs,
            // so the schema does not change while the listing is still being stepped through.
            query = "SELECT name FROM sqlite_master WHERE type='table'";
            c = db.rawQuery(query, null);
            List<String> tables = new ArrayList<String>();
            while (c.moveToNext()) {
                tables.add(c.getString(0));
            }
            c.close();
            // Every name the listing returned is dropped, including tables that onCreate does not
            // create, so their data is lost as well.
            for (String table : tables) {
                String dropQuery = "DROP TABLE IF EXISTS " + table;
                db.execSQL(dropQuery);
            }
            // Recreates the six tables empty, so content has to be downloaded again after an
            // upgrade.
            onCreate(db);
		}
	}

    /**
     * Merges a category list into catitem, keyed on cat. For each item, a select checks whether
     * any row already has that cat. If one does, every such row is overwritten with the item's
     * name, sort, image and shareurl; otherwise one new row is inserted. For example, if catitem
     * holds cat 3 and the list has cats 3 and 7, row 3 is updated and a row for 7 is added. Rows
     * whose cat is missing from the list stay untouched.
     */
    public void updateCatNew(List<CatItems> catList) {
        SQLiteDatabase db = this.getWritableDatabase();

        for (int i=0;i<catList.size();i++){
            CatItems catItem=catList.get(i);
            String selectQuery = "select *  from catitem where cat= "+catItem.getCat();
            // The cursor is used only to test whether a first row exists; none of its values are
            // read.
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("name", catItem.getName());
                contentValues.put("cat", catItem.getCat());
                contentValues.put("sort", catItem.getSort());
                contentValues.put("image", catItem.getImage());
                contentValues.put("shareurl", catItem.getShareurl());
                db.update("catitem", contentValues, "cat = "+catItem.getCat(), null);
            }
            else {
                ContentValues contentValues = new ContentValues();
                contentValues.put("name", catItem.getName());
                contentValues.put("cat", catItem.getCat());
                contentValues.put("image", catItem.getImage());
                contentValues.put("sort", catItem.getSort());
                contentValues.put("shareurl", catItem.getShareurl());
                db.insert("catitem", null, contentValues);
            }
            // Closing each item's cursor inside the loop keeps only one cursor open at a time,
            // however long the list is.
            cursor.close();
        }
    }

    /**
     * Merges a slider list into mainslider keyed on id, in the same way as updateCatNew. An id
     * already present is overwritten in place, and a new id adds a row. The handle from
     * getWritableDatabase stays open afterwards.
     */
    public void updateMainSlider(List<MainSlider> mainSlider) {
        SQLiteDatabase db = this.getWritableDatabase();

        for (int i=0;i<mainSlider.size();i++){
            MainSlider slider=mainSlider.get(i);
            String selectQuery = "select *  from mainslider where id= "+slider.getId();
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("id", slider.getId());
                contentValues.put("type", slider.getType());
                // An existing row takes saved from the incoming object, so the downloaded value
                // replaces whatever the device had recorded.
                contentValues.put("saved", slider.getSaved());
                contentValues.put("title", slider.getTitle());
                contentValues.put("message", slider.getMessage());
                contentValues.put("image", slider.getImage());
                contentValues.put("link", slider.getLink());
                contentValues.put("time", slider.getTime());
                db.update("mainslider", contentValues, "id = "+slider.getId(), null);
            }
            else {
                ContentValues contentValues = new ContentValues();
                contentValues.put("id", slider.getId());
                contentValues.put("type", slider.getType());
                // A newly inserted slider always starts with saved 0, whatever the incoming object
                // carries.
                contentValues.put("saved", 0);
                contentValues.put("title", slider.getTitle());
                contentValues.put("message", slider.getMessage());
                contentValues.put("image", slider.getImage());
                contentValues.put("link", slider.getLink());
                contentValues.put("time", slider.getTime());
                db.insert("mainslider", null, contentValues);
            }
            cursor.close();
        }
    }

    /**
     * Sets fav to 1 on the status row whose id equals postKey; an id with no row changes nothing.
     * Afterwards the handle and the helper are closed, so the next call opens the database again.
     */
    public void setStatusFav(int postKey) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("fav", 1);
        db.update("status", contentValues, "id ="+postKey, null);
        db.close();
        close();
        close();
    }

    /**
     * Deletes the status row with this id, so none of the status readers return it afterwards.
     */
    public void deletePost(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("status", "id ="+id, null);
        db.close();
        close();
        close();
    }

    /**
     * Resets fav to 0, which drops the row from getStatusListFav, getStatusImageListFav and
     * getFavCount.
     */
    public void clearStatusFav(int postKey) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("fav", 0);
        db.update("status", contentValues, "id ="+postKey, null);
        db.close();
        close();
        close();
    }

    /**
     * Marks matching posts rows as reported. The key is bound as a selection argument and compared
     * as text.
     */
    public void setReport(String postKey) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("report", 1);
        db.update("posts", contentValues, "postkey =?", new String[]{String.valueOf(postKey)});
        db.close();
        close();
        close();
    }

    /**
     * Sets saved to 1 on the status row with this id.
     */
    public void setDownloadImage(int postKey) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("saved", 1);
        db.update("status", contentValues, "id ="+postKey, null);
        db.close();
        close();
        close();
    }

    /**
     * Sets report to 1, which hides the row from every status reader here that filters on
     * report=0. getStatusCat does not filter on report.
     */
    public void setReportStatus(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("report", 1);
        db.update("status", contentValues, "id ="+id, null);
        db.close();
        close();
        close();
    }

    /**
     * Resets saved to 0 on a status row, undoing setDownloadStatus or setDownloadImage.
     */
    public void clearDownloadStatus(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("saved", 0);
        db.update("status", contentValues, "id ="+id, null);
        db.close();
        close();
        close();
    }

    /**
     * Resets saved to 0 on a mainslider row rather than a status row.
     */
    public void clearDownloadStatusSlider(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("saved", 0);
        db.update("mainslider", contentValues, "id ="+id, null);
        db.close();
        close();
        close();
    }

    /**
     * Sets saved to 1 on the status row with this id.
     */
    public void setDownloadStatus(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("saved", 1);
        db.update("status", contentValues, "id ="+id, null);
        db.close();
        close();
        close();
    }

    /**
     * Returns all slider rows, highest id first. The MainSlider constructor takes id, type, saved
     * and time before the four text fields, which is why the select lists time before title.
     */
    public List<MainSlider> getSliderList() throws SQLException {
        List<MainSlider> slide = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "Select   id,type,saved,time,title,message,image,link from mainslider order by id desc";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                MainSlider post = new MainSlider(cursor.getInt(0),cursor.getInt(1),cursor.getInt(2),cursor.getLong(3),cursor.getString(4),cursor.getString(5),cursor.getString(6),cursor.getString(7));
                slide.add(post);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return slide;
    }

    /**
     * Same as getSliderList, but the limit keeps only the five highest ids; for example, ids 1 to
     * 8 give 8, 7, 6, 5, 4.
     */
    public List<MainSlider> getSliderListLimit() throws SQLException {
        List<MainSlider> slide = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "Select id,type,saved,time,title,message,image,link from mainslider order by id desc limit 5";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                MainSlider post = new MainSlider(cursor.getInt(0),cursor.getInt(1),cursor.getInt(2),cursor.getLong(3),cursor.getString(4),cursor.getString(5),cursor.getString(6),cursor.getString(7));
                slide.add(post);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return slide;
    }

    /**
     * Returns every unreported status row, highest id first, as a full thirteen-field StatusRead.
     */
    public List<StatusRead> getStatusList() throws SQLException{
        List<StatusRead> posts = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "Select   id,cat,type,message,time,fav ,report ,saved,d_type ,t_name ,t_img ,image ,link from status  where report=0  order by id desc";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                // The indexes follow the select list, not the constructor's order. message comes
                // from index 3 and time from index 4, id, cat and type from 0 to 2, fav, report
                // and saved from 5 to 7, and d_type, t_name, t_img, image and link from 8 to 12.
                StatusRead post=new StatusRead(cursor.getString(3),cursor.getInt(0), cursor.getInt(1),cursor.getInt(2),cursor.getInt(5),cursor.getInt(6),cursor.getInt(7),cursor.getLong(4),cursor.getInt(8),cursor.getString(9),cursor.getString(10),cursor.getString(11),cursor.getString(12));
                posts.add(post);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return posts;
    }

    /**
     * Same as getStatusList, but limited to rows that setStatusFav marked.
     */
    public List<StatusRead> getStatusListFav() throws SQLException{
        List<StatusRead> posts = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "Select   id,cat,type,message,time,fav ,report ,saved,d_type ,t_name ,t_img ,image ,link from status  where report=0 and fav=1 order by id desc";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                StatusRead post=new StatusRead(cursor.getString(3),cursor.getInt(0), cursor.getInt(1),cursor.getInt(2),cursor.getInt(5),cursor.getInt(6),cursor.getInt(7),cursor.getLong(4),cursor.getInt(8),cursor.getString(9),cursor.getString(10),cursor.getString(11),cursor.getString(12));
                posts.add(post);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return posts;
    }

    /**
     * Same as getStatusList, but limited to one category.
     */
    public List<StatusRead> getStatusList(int cat) throws SQLException{
        List<StatusRead> posts = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "Select   id,cat,type,message,time,fav ,report ,saved,d_type ,t_name ,t_img ,image ,link from status  where cat="+cat+" and report=0  order by id desc";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                StatusRead post=new StatusRead(cursor.getString(3),cursor.getInt(0), cursor.getInt(1),cursor.getInt(2),cursor.getInt(5),cursor.getInt(6),cursor.getInt(7),cursor.getLong(4),cursor.getInt(8),cursor.getString(9),cursor.getString(10),cursor.getString(11),cursor.getString(12));
                posts.add(post);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return posts;
    }

    /**
     * Returns only unreported rows of type 2. It selects eight columns and uses the shorter
     * StatusRead constructor, so d_type, t_name, t_img, image and link are not filled from the
     * table.
     */
    public List<StatusRead> getStatusImageList() throws SQLException{
        List<StatusRead> posts = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "Select   id,cat,type,message,time,fav ,report ,saved from status  where report=0 and type=2 order by id desc";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                StatusRead post=new StatusRead(cursor.getString(3),cursor.getInt(0), cursor.getInt(1),cursor.getInt(2),cursor.getInt(5),cursor.getInt(6),cursor.getInt(7),cursor.getLong(4));
                posts.add(post);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return posts;
    }
    /**
     * The type 2 list from getStatusImageList, narrowed further to favourites.
     */
    public List<StatusRead> getStatusImageListFav() throws SQLException{
        List<StatusRead> posts = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "Select   id,cat,type,message,time,fav ,report ,saved from status  where report=0 and type=2 and fav=1 order by id desc";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                StatusRead post=new StatusRead(cursor.getString(3),cursor.getInt(0), cursor.getInt(1),cursor.getInt(2),cursor.getInt(5),cursor.getInt(6),cursor.getInt(7),cursor.getLong(4));
                posts.add(post);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return posts;
    }

    /**
     * The type 2 list from getStatusImageList, narrowed further to one category.
     */
    public List<StatusRead> getStatusImageList(int cat) throws SQLException{
        List<StatusRead> posts = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "Select   id,cat,type,message,time,fav ,report ,saved from status  where cat="+cat+" and report=0 and type=2 order by id desc";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                StatusRead post=new StatusRead(cursor.getString(3),cursor.getInt(0), cursor.getInt(1),cursor.getInt(2),cursor.getInt(5),cursor.getInt(6),cursor.getInt(7),cursor.getLong(4));
                posts.add(post);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return posts;
    }

    /**
     * Returns the unreported status with this id, or null when no row exists or the row has been
     * reported. If several rows share the id, the loop leaves the last one read in post.
     */
    public StatusRead getStatus(int id) throws SQLException{
        SQLiteDatabase db = this.getReadableDatabase();
        StatusRead post=null;
        String selectQuery = "Select   id,cat,type,message,time,fav ,report ,saved,d_type ,t_name ,t_img ,image ,link from status  where id="+id+" and report=0  order by id desc";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                 post=new StatusRead(cursor.getString(3),cursor.getInt(0), cursor.getInt(1),cursor.getInt(2),cursor.getInt(5),cursor.getInt(6),cursor.getInt(7),cursor.getLong(4),cursor.getInt(8),cursor.getString(9),cursor.getString(10),cursor.getString(11),cursor.getString(12));
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return post;
    }

    /**
     * Picks one random row of the category using order by RANDOM() limit 1, and returns null for
     * an empty category. Reported rows are included. Because it selects *, the indexes follow
     * onCreate's column order, so message comes from index 1 and cat from 2.
     */
    public StatusRead getStatusCat(int cat) throws SQLException{
        SQLiteDatabase db = this.getReadableDatabase();
        StatusRead post=null;
        String selectQuery = "SELECT * FROM status WHERE cat ="+ cat+ " order by RANDOM() limit 1";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                 post=new StatusRead(cursor.getString(1),cursor.getInt(0), cursor.getInt(2),cursor.getInt(3),cursor.getInt(5),cursor.getInt(6),cursor.getInt(7),cursor.getLong(4));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return post;
    }

    /**
     * An aggregate like max() always yields exactly one row, so the loop body runs once. On an
     * empty table that row holds NULL, and the value read then depends on how the cursor handles
     * NULL.
     */
    public int getMaxIdSlider() throws SQLException{
        int maxId=0;
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "Select max(id) from mainslider";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                maxId = cursor.getInt(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return maxId;
    }

    /**
     * Returns the latest time among sliders, read as a long so that values beyond the int range
     * survive.
     */
    public long getMaxIdSliderTime() throws SQLException{
        long maxTime=0;
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "Select max(time) from mainslider";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                maxTime = cursor.getLong(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return maxTime;
    }

    /**
     * Returns the highest status id, read the same way as getMaxIdSlider.
     */
    public int getMaxId() throws SQLException{
        int maxId=0;
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "Select max(id) from status";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                maxId = cursor.getInt(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return maxId;
    }

    /**
     * Returns the latest status time, read as a long like getMaxIdSliderTime.
     */
    public long getMaxIdTime() throws SQLException{
        long maxTime=0;
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "Select max(time) from status";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                maxTime = cursor.getLong(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return maxTime;
    }

    /**
     * Starts from the appUrl string resource, so a cat with no catitem row still gets a link. If
     * several rows share the cat, the last one read wins, and a NULL shareurl comes back as null
     * rather than the default.
     */
    public String getCatShareUrl(int cat) throws SQLException{
        String shareUrl=myContext.getResources().getString(R.string.appUrl);
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "Select shareurl from catitem where cat="+cat;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                shareUrl = cursor.getString(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return shareUrl;
    }

    /**
     * Falls back to the app_name string when the cat has no row; otherwise it returns the last
     * matching name.
     */
    public String getCatName(int cat) throws SQLException{
        String catName=myContext.getResources().getString(R.string.app_name);
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "Select name from catitem where cat="+cat;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                catName = cursor.getString(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return catName;
    }

    /**
     * Counts the fav=1 rows across the whole status table in all categories, reported rows
     * included.
     */
    public int getFavCount(int cat) throws SQLException{
        int count=0;
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "Select count(*) from status where fav=1";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                count = cursor.getInt(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return count;
    }

    /**
     * Counts every row in the category, reported ones included, so the result can exceed the size
     * of getStatusList(cat).
     */
    public int getCatCount(int cat) throws SQLException{
        int count=0;
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "Select count(*) from status where cat="+cat;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                count = cursor.getInt(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return count;
    }

    /**
     * Starts from a fixed default image link, which is replaced by the catitem image when the cat
     * has a row.
     */
    public String getCatImage(int cat) throws SQLException{
        String image="http://media.example/marathi/web.jpg";
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "Select image from catitem where cat="+cat;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                image = cursor.getString(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return image;
    }


    // Getting all category items
    public List<CatItems> getMainGridItems() {
        // Reads catitem ordered by sort, ascending.
        List<CatItems> gridItemsList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
    try{
        // Select All Query
        String selectQuery = "SELECT * FROM catitem order by sort";
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                // With SELECT *, the positions come from onCreate: cat is 1, name 2, image 3,
                // shareurl 5. _id at 0 and sort at 4 are not passed on.
                CatItems gridItems = new CatItems(cursor.getInt(1),cursor.getString(2),cursor.getString(3),cursor.getString(5));
                gridItemsList.add(gridItems);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
    }catch (Exception e){
        db.close();
    }
        return gridItemsList;
    }

}
