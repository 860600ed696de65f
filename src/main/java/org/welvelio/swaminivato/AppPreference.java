/*
 * Keeps the reader's settings in one private SharedPreferences file: current chapter, current vat,
 * font size, night mode, a category and a download count. Each setter stores the value in its
 * field and commits it at once through the one editor made in the constructor. Each getter reads
 * the file rather than the field, so it returns the last committed value.
 */
package org.welvelio.swaminivato;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreference {
    private static final String PREFERENCE_FILENAME = "swaminivatoApp";
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    String todayDate = "";
    int todayDownloadCount = 0;
    String chapterId = "";
    String vatId = "";
    String fontSize = "";
    String paravani_cat = "";


    public AppPreference(Context context) {

        preferences = context.getSharedPreferences(PREFERENCE_FILENAME,
                Context.MODE_PRIVATE);
        editor = preferences.edit();
        // The field starts from the stored size, or "1" when no size has been saved yet.
        fontSize= preferences.getString("fontSize", "1");
    }

    //  Chapter Id

    public String getChapterId() {
        return preferences.getString("chapterId", "");
    }

    public void setChapterId(String chapterId){
        this.chapterId = chapterId;
        // commit() writes synchronously, so the value is stored before the setter returns.
        editor.putString("chapterId", this.chapterId).commit();

    }
    //  Vat Id

    public String getVatId() {
        return preferences.getString("vatId", "");
    }

    public void setVatId(String vatId){
        this.vatId = vatId;
        editor.putString("vatId", this.vatId).commit();
    }


    //  Font Size

    public String getFontSize() {
        // The default "1" matches the one the constructor uses.
        return preferences.getString("fontSize", "1");
    }

    public void setFontSize(String fontSize){
        this.fontSize = fontSize;
        editor.putString("fontSize", this.fontSize).commit();
    }


    //  Night Mode

    public Boolean getNightMode() {
        return preferences.getBoolean("nightMode", false);
    }

    public void setNightMode(Boolean nightMode){
        editor.putBoolean("nightMode", nightMode).commit();
    }

    public void setParavaniCat(String cat){
        this.paravani_cat=cat;
        editor.putString("paravani_cat", this.paravani_cat).commit();
    }

    public String getParavaniCat(){
        return preferences.getString("paravani_cat", "");
    }

    //  Today Download Count

    public int getTodayDownloadCount() {
        // Gives 0 until a count has been committed.
        return preferences.getInt("todayDownloadCount", 0);
    }

    public void setTodayDownloadCount(int todayDownloadCount){
        this.todayDownloadCount = todayDownloadCount;
        editor.putInt("todayDownloadCount", this.todayDownloadCount).commit();
    }

}
