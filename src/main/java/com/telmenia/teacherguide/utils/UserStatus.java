/*
 * Stores and reads small app flags and settings in private SharedPreferences files, with one file
 * name per group: user, notimute, rate, splash, date, First and config. Every getter returns a
 * fixed default when nothing has been saved, and every setter writes through commit, which
 * persists before returning. The static sp field is reassigned at the start of each method and is
 * never read before that, so between calls it only holds the last file opened.
 */
package com.telmenia.teacherguide.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.telmenia.teacherguide.pojo.AppConfig;

public class UserStatus {

    /**
     * Holds only the preferences file opened most recently; no value is carried from one call to
     * the next.
     */
    static SharedPreferences sp;

    /**
     * Returns false until setUserStatus has stored a value under "skip".
     */
    public static boolean getUserStatus(Context context){
        sp = context.getSharedPreferences("user",Context.MODE_PRIVATE);
        return sp.getBoolean("skip",false);
    }

    public static void setUserStatus(boolean status, Context context){
        sp = context.getSharedPreferences("user",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("skip",status);
        // commit persists the change before returning and blocks the calling thread while it
        // writes.
        editor.commit();
    }

    /**
     * Defaults to false, so notifications count as not muted until setMute(true, …) runs.
     */
    public static boolean getMute(Context context){
        sp = context.getSharedPreferences("notimute",Context.MODE_PRIVATE);
        return sp.getBoolean("mute",false);
    }

    public static void setMute(boolean status, Context context){
        sp = context.getSharedPreferences("notimute",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("mute",status);
        editor.commit();
    }

    public static boolean getRateStatus(Context context){
        sp = context.getSharedPreferences("rate",Context.MODE_PRIVATE);
        return sp.getBoolean("done",false);
    }

    public static void setRateStatus(boolean status, Context context){
        sp = context.getSharedPreferences("rate",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("done",status);
        editor.commit();
    }

    /**
     * Uses the same key, "image", as setConfig, but in the splash file, so the two stored images
     * are independent.
     */
    public static void setMainImage(String image, Context context){
        sp = context.getSharedPreferences("splash",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("image",image);
        editor.commit();
    }

    /**
     * Falls back to the built-in URL when setMainImage has never stored a value.
     */
    public static String getMainImage(Context context){
        sp = context.getSharedPreferences("splash",Context.MODE_PRIVATE);
        return sp.getString("image","http://app.example/tachan/wish.png");
    }

    public static void setDay(int day, Context context){
        sp = context.getSharedPreferences("date",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("day",day);
        editor.commit();
    }

    /**
     * Returns 0 when no day was stored, so a stored 0 and a missing value cannot be told apart.
     */
    public static int getDay(Context context){
        sp = context.getSharedPreferences("date",Context.MODE_PRIVATE);
        return sp.getInt("day",0);
    }

    /**
     * Only ever writes 1 and nothing here resets it, so getFirst returns 0 before the first call
     * and 1 after it.
     */
    public static void setFirst( Context context){
        sp = context.getSharedPreferences("First",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("first",1);
        editor.commit();
    }

    public static int getFirst( Context context){
        sp = context.getSharedPreferences("First",Context.MODE_PRIVATE);
        return sp.getInt("first",0);
    }

    /**
     * Follows the same pattern as setFirst in the First file; each tutorial flag has its own key
     * (firstmain, firstvf, firstvfi, firstcat), so marking one leaves the others at 0.
     */
    public static void setFirstMainTuto( Context context){
        sp = context.getSharedPreferences("First",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("firstmain",1);
        editor.commit();
    }

    public static int getFirstMainTuto( Context context){
        sp = context.getSharedPreferences("First",Context.MODE_PRIVATE);
        return sp.getInt("firstmain",0);
    }

    public static void setFirstVFTuto( Context context){
        sp = context.getSharedPreferences("First",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("firstvf",1);
        editor.commit();
    }

    public static int getFirstVFTuto( Context context){
        sp = context.getSharedPreferences("First",Context.MODE_PRIVATE);
        return sp.getInt("firstvf",0);
    }

    public static void setFirstVFITuto( Context context){
        sp = context.getSharedPreferences("First",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("firstvfi",1);
        editor.commit();
    }

    public static int getFirstVFITuto( Context context){
        sp = context.getSharedPreferences("First",Context.MODE_PRIVATE);
        return sp.getInt("firstvfi",0);
    }

    public static void setFirstCatTuto( Context context){
        sp = context.getSharedPreferences("First",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("firstcat",1);
        editor.commit();
    }

    public static int getFirstCatTuto( Context context){
        sp = context.getSharedPreferences("First",Context.MODE_PRIVATE);
        return sp.getInt("firstcat",0);
    }

    /**
     * Writes all five AppConfig values through one editor and one commit, so they are saved
     * together; a null string passed to putString removes its key, so getConfig then returns that
     * key's default, for example "Share your Mind" for poststring.
     */
    public static void setConfig(AppConfig appConfig, Context context){
        sp = context.getSharedPreferences("config",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("update", appConfig.getUpdate());
        editor.putString("image", appConfig.getImage());
        editor.putString("poststring", appConfig.getPoststring());
        editor.putString("sharestring", appConfig.getSharestring());
        editor.putString("updatestring", appConfig.getUpdatestring());
        editor.commit();
    }

    /**
     * Each missing key falls back to its own default, for example update 1 when setConfig never
     * ran, so a config with removed keys mixes stored and default values.
     */
    public static AppConfig getConfig(Context context){
        sp = context.getSharedPreferences("config",Context.MODE_PRIVATE);
        return new AppConfig(sp.getInt("update",1), sp.getString("image","http://app.example/marathi/images/wish.png"),sp.getString("poststring","Share your Mind"),sp.getString("sharestring","Marathi Status"),sp.getString("updatestring","Update available for this Application"));
    }

}
