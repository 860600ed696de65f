/*
 * Keeps an SQLite database that ships as an app asset and reads content rows and favourite flags
 * from it. The constructor opens the helper's database once to learn its file path. createDataBase
 * then overwrites that file with the asset when the file is missing or still tiny. The query
 * methods run SQL through the helper's cached connection, fill vato and tag objects column by
 * column by position, and mostly close the connection before returning. Favourite state is a
 * per-VatId flag in the fav table: setFavField toggles it, checkFav reads it, getVatoFav joins it
 * with Vato, and CopyFav merges set flags from older database files in the same directory.
 */
package org.welvelio.swaminivato;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The helper is built with DATABASE_NAME and version 1. getReadableDatabase and
 * getWritableDatabase below therefore return the cached connection to that one file. A method that
 * closes it makes the next call reopen it.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    /**
     * Only CopyFav reads this, and it first replaces it with the directory part of db_path_1. The
     * literal here is therefore overwritten before any use.
     */
    private static String DB_PATH = "/data/data/org.welvelio.swaminivato/databases/";
    /**
     * Full path of the helper's database file, filled by the constructor. checkDataBase,
     * getDatabase, openDataBase and the copy methods all open or write this exact path.
     */
    private String db_path_1 ="";
    /**
     * Set only by openDataBase and closed by close(). The query methods use the helper's
     * connection instead, not this field.
     */
    private SQLiteDatabase myDataBase;
    /**
     * Needed to reach the asset manager when copying the bundled database over db_path_1.
     */
    private final Context myContext;
    /**
     * onUpgrade is empty, so raising this number would reach an upgrade hook that changes nothing.
     * A new schema only arrives through the asset copy.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Serves as both the helper's file name and the asset name copyDataBase opens. The asset
     * therefore lands in the same file the helper manages.
     */
    private static final String DATABASE_NAME = "vatdb16";
    /**
     * Names of older database files in the same directory. CopyFav opens DATABASE_NAME1 through
     * DATABASE_NAME14 to harvest favourites, and copyDataBase4 copies the asset named
     * DATABASE_NAME1.
     */
    private static final String DATABASE_NAME1 = "vatdb";
    private static final String DATABASE_NAME2 = "vatdb1";
    private static final String DATABASE_NAME3 = "vatdb2";
    private static final String DATABASE_NAME4 = "vatdb3";
    private static final String DATABASE_NAME5 = "vatdb4";
    private static final String DATABASE_NAME6 = "vatdb5";
    private static final String DATABASE_NAME7 = "vatdb6";
    private static final String DATABASE_NAME8 = "vatdb7";
    private static final String DATABASE_NAME9 = "vatdb8";
    private static final String DATABASE_NAME10 = "vatdb9";
    private static final String DATABASE_NAME11 = "vatdb10";
    private static final String DATABASE_NAME12 = "vatdb11";
    private static final String DATABASE_NAME13 = "vatdb12";
    private static final String DATABASE_NAME14 = "vatdb13";
    private static final String DATABASE_NAME15 = "vatdb14";
    private static final String DATABASE_NAME16 = "vatdb15";
    /**
     * The readers below take Vato columns by position: 0 VatId, 1 chapter id, 2 name, 3 Gujarati
     * name, 4 file, 5 number, 6 reference file. The bundled table must keep this column order.
     */
    private static final String TABLE_VATO = "Vato";
    private static final String KEY_VATID = "VatId";
    private static final String KEY_CHID = "ChId";
    private static final String KEY_CATID = "CatId";
    private static final String KEY_NAME = "VatName";
    private static final String KEY_VATFILE = "VatFile";
    private static final String KEY_REFFile = "RefFile";
    private static final String KEY_NAMEGUJ = "VatNameGuj";
    /**
     * Written through ContentValues as a Boolean, which Android binds as the integer 1 or 0. That
     * is why getVatoFav and CopyFav filter on "=1" and the readers compare against "0".
     */
    private static final String KEY_FAVFLAG = "FavFlag";
    private static final String TABLE_FAV = "fav";
    /**
     * Tag readers take column 0 as id, 1 as English name and 4 as the VatIds text.
     * getTagsByCategory filters on its TagCatId column.
     */
    private static final String TABLE_TAGMASTER = "TagMaster2";
    /**
     * Opening the database here makes SQLiteOpenHelper create an empty file at the default
     * location when none exists, since onCreate adds nothing. db_path_1 therefore names an
     * existing file once construction ends.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.myContext = context;
        // The handle is closed right after its path is read. A later asset copy then writes a file
        // with no open connection from this step.
        SQLiteDatabase checkDB = this.getReadableDatabase();
        db_path_1=checkDB.getPath();
        checkDB.close();
    }

    /**
     * Left empty because every table comes from the asset copied by createDataBase. A freshly
     * created file holds no tables until that copy runs.
     */
    public void onCreate(SQLiteDatabase db) {}

    /**
     * Empty because the version never changes. Schema changes reach the device only through the
     * size check and copy in createDataBase.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

    /**
     * Must run before any query method, since the tables exist only after the copy. The
     * constructor has already created the file, so the first branch is the usual one and the file
     * size decides whether to copy. For example, a brand-new empty file from the helper is well
     * under the threshold and is overwritten with the asset. A larger file is left alone. Copy
     * failures come out as java.lang.Error, not IOException.
     */
    public void createDataBase() throws IOException{
        boolean dbExist = checkDataBase();
        if(dbExist)
        {
            SQLiteDatabase checkDB = this.getReadableDatabase();
            // The size is read through java.io.File on the path the helper reports, after opening.
            // It is not read from db_path_1.
            long length = new File(checkDB.getPath()).length();
            // Closed before copyDataBase writes to the same file, so no open connection holds
            // pages of the file being replaced.
            checkDB.close();
            // A file this small is the empty database created by the helper, not the bundled one
            if (length<25000) {
                try {
                    copyDataBase();
                } catch (IOException e) {
                    throw new Error("Error copying database");
                }
            }
        }else{
            // The returned handle is discarded; this branch only tries an open before copying.
            // getDatabase returns null rather than throwing when the file cannot be opened.
            this.getDatabase();
            try {
                copyDataBase();
            } catch (IOException e) {
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Reports whether db_path_1 opens read-write. A missing or unreadable file raises
     * SQLiteException, which is swallowed and turned into false. A successful open is closed at
     * once, so no connection is left behind.
     */
    private boolean checkDataBase(){
        SQLiteDatabase checkDB = null;
        try {
            checkDB = SQLiteDatabase.openDatabase(db_path_1, null, SQLiteDatabase.OPEN_READWRITE);
        }catch(SQLiteException e) {
        }
        if(checkDB != null){
            checkDB.close();
        }
        return checkDB != null;
    }
    /**
     * Returns an open read-write handle, or null when any exception occurs. A caller that keeps
     * the result must null-check it and close it.
     */
    private SQLiteDatabase getDatabase() {
        SQLiteDatabase checkDB = null;
        try {
            checkDB = SQLiteDatabase.openDatabase(db_path_1, null,SQLiteDatabase.OPEN_READWRITE);
        } catch (Exception e) {
        }

        return checkDB;
    }
    /**
     * Streams the asset byte for byte over db_path_1 in 1024-byte chunks, replacing whatever the
     * file held. read returns -1 at the end of the asset, which stops the loop. For example, a
     * 3000-byte asset is written as 1024, 1024 and 952 bytes.
     */
    private void copyDataBase() throws IOException{
        InputStream myInput = myContext.getAssets().open(DATABASE_NAME);
        OutputStream myOutput = new FileOutputStream(db_path_1);
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer))>0){
            myOutput.write(buffer, 0, length);
        }
        // Flushed and closed before returning so the whole file is on disk before the next open
        // reads it.
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }
    /**
     * Same byte copy as copyDataBase, but from the asset named DATABASE_NAME1 into db_path_1. Any
     * exception is swallowed, so a failed copy leaves no trace for the caller.
     */
    private void copyDataBase4() throws IOException {
        try
        {
            InputStream myInput = myContext.getAssets().open(DATABASE_NAME1);
            OutputStream myOutput = new FileOutputStream(db_path_1);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer))>0){
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
            myOutput.close();
            myInput.close();
        }
        catch (Exception e)
        {

        }
    }
    /**
     * Fills myDataBase with a read-write handle to db_path_1. Every exception is caught here, so
     * the declared SQLException never leaves this method, and on failure myDataBase keeps its
     * earlier value.
     */
    public void openDataBase() throws SQLException {
        try {
            myDataBase = SQLiteDatabase.openDatabase(db_path_1, null, SQLiteDatabase.OPEN_READWRITE);
        }
        catch (Exception e) {
        }

    }

    /**
     * Closes the handle from openDataBase, if one was made, and then the helper's own cached
     * connection.
     */
    @Override
    public synchronized void close() {
        if(myDataBase != null)
            myDataBase.close();
        super.close();
    }
    /**
     * Returns one vato per Vato row, in the order SQLite yields them. An empty table gives an
     * empty list. Closing db1 at the end closes the helper's shared connection, and the next
     * helper call reopens it.
     */
    public List<vato> getAllVato() {
        List<vato> vatoList = new ArrayList<vato>();
        String selectQuery = "SELECT  * FROM " + TABLE_VATO;
        SQLiteDatabase db1 = this.getWritableDatabase();
        Cursor cursor = db1.rawQuery(selectQuery, null);
        // moveToFirst is false for an empty result, so the do-while body never runs on zero rows.
        if (cursor.moveToFirst()) {
            do {
                vato vato1 = new vato();
                // Columns 0, 1 and 5 go through Integer.parseInt. A NULL or non-numeric value
                // there throws NumberFormatException and ends the whole read.
                vato1.setID(Integer.parseInt(cursor.getString(0)));
                vato1.setChapterID(Integer.parseInt(cursor.getString(1)));
                vato1.setName(cursor.getString(2));
                vato1.setNameGuj(cursor.getString(3));
                vato1.setFile(cursor.getString(4));
                vato1.setVatNo(Integer.parseInt(cursor.getString(5)));
                vato1.setRefFile(cursor.getString(6));
                vatoList.add(vato1);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db1.close();
        return vatoList;
    }
    /**
     * chapterId is pasted into the SQL as a literal, so it must be numeric text. For example, "3"
     * builds "... where ChId= 3" and returns every row of that chapter.
     */
    public List<vato> getVatoByChapter(String chapterId) {
        List<vato> vatoList = new ArrayList<vato>();
        String selectQuery = "SELECT  * FROM " + TABLE_VATO + " where " + KEY_CHID + "= " + chapterId ;
        SQLiteDatabase db1 = this.getReadableDatabase();
        Cursor cursor = db1.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                vato vato1 = new vato();
                vato1.setID(Integer.parseInt(cursor.getString(0)));
                vato1.setChapterID(Integer.parseInt(cursor.getString(1)));
                vato1.setName(cursor.getString(2));
                vato1.setNameGuj(cursor.getString(3));
                vato1.setFile(cursor.getString(4));
                vato1.setVatNo(Integer.parseInt(cursor.getString(5)));
                vato1.setRefFile(cursor.getString(6));
                vatoList.add(vato1);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db1.close();
        return vatoList;
    }
    /**
     * Builds a query for chapters "1" to "6" only, each with its own fixed list of VatIds. For
     * example, "4" selects VatId in (646,710,749) with ChId 4, giving at most three rows. The
     * added ChId test drops any listed id stored under another chapter. A null chapterId throws
     * NullPointerException at the switch.
     */
    public List<vato> getVatoByChapterNidhi(String chapterId) {
        List<vato> vatoList = new ArrayList<vato>();
        String selectQuery = "";
        switch (chapterId)
        {
            case "1":
                selectQuery = "SELECT  * FROM " + TABLE_VATO + " where " + KEY_VATID + " in("+"1,4,12,13,15,20,31,32,98,99,149,154,159,168,186,215,238,239,258,285,320,343"+") and " + KEY_CHID + "= " + chapterId ;
                break;
            case "2":
                selectQuery = "SELECT  * FROM " + TABLE_VATO + " where " + KEY_VATID + " in("+"357,360,378,386,393,394,397,400,404,409,426,431,481,492"+") and " + KEY_CHID + "= " + chapterId ;
                break;
            case "3":
                selectQuery = "SELECT  * FROM " + TABLE_VATO + " where " + KEY_VATID + " in("+"552,561,567,568,571"+") and " + KEY_CHID + "= " + chapterId ;
                break;
            case "4":
                selectQuery = "SELECT  * FROM " + TABLE_VATO + " where " + KEY_VATID + " in("+"646,710,749"+") and " + KEY_CHID + "= " + chapterId ;
                break;
            case "5":
                selectQuery = "SELECT  * FROM " + TABLE_VATO + " where " + KEY_VATID + " in("+"754,815,927,943,949,1166,1183,1184"+") and " + KEY_CHID + "= " + chapterId ;
                break;
            case "6":
                selectQuery = "SELECT  * FROM " + TABLE_VATO + " where " + KEY_VATID + " in("+"1208,1336"+") and " + KEY_CHID + "= " + chapterId ;
                break;
            // Any other chapter string leaves selectQuery as the empty string set above.
            default:
                break;
        }

        SQLiteDatabase db1 = this.getWritableDatabase();
        Cursor cursor = db1.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                vato vato1 = new vato();
                vato1.setID(Integer.parseInt(cursor.getString(0)));
                vato1.setChapterID(Integer.parseInt(cursor.getString(1)));
                vato1.setName(cursor.getString(2));
                vato1.setNameGuj(cursor.getString(3));
                vato1.setFile(cursor.getString(4));
                vato1.setVatNo(Integer.parseInt(cursor.getString(5)));
                vato1.setRefFile(cursor.getString(6));
                vatoList.add(vato1);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db1.close();
        return vatoList;
    }
    /**
     * Flips the favourite flag of one VatId and returns the new state. The last matching fav row's
     * column 1 gives the current value, and no row counts as "0". For example, a stored 0 gives
     * result true and writes 1, while a stored 1 gives false and writes 0. The favFlag argument
     * plays no part in the result. If the update throws, false comes back, which looks the same as
     * "no longer a favourite".
     */
    public Boolean setFavField(String vatid, Boolean favFlag)
    {
        Boolean result;

        String selectQuery1 ="SELECT  * FROM " + TABLE_FAV + " where " + KEY_VATID + " = " + vatid ;
        SQLiteDatabase db1 = this.getWritableDatabase();
        Cursor cursor1 = db1.rawQuery(selectQuery1, null);
        String flag="0";

        if (cursor1.moveToFirst()) {
            do {
                flag=cursor1.getString(1);
            } while (cursor1.moveToNext());
        }
        cursor1.close();
        // Toggle the stored flag
        result=flag.contentEquals("0");
        ContentValues vals = new ContentValues();
        vals.put(KEY_FAVFLAG, result);
        try
        {
            String strFilter = KEY_VATID + " = ?";
            // The VatId is bound as a parameter here, unlike the concatenated select above. If no
            // fav row has this VatId, the update changes nothing but result is still returned.
            db1.update(TABLE_FAV, vals, strFilter, new String[] {vatid});
            return result;
        }
        catch (Exception e)
        {
            db1.close();
            return false;
        }
    }
    /**
     * Returns true when the last fav row for this VatId holds anything but "0" in column 1. No row
     * gives false. vatid is concatenated into the SQL, so it must be numeric text.
     */
    public Boolean checkFav(String vatid)
    {
        String selectQuery = "SELECT  * FROM " + TABLE_FAV ;
        selectQuery +=  " where " + KEY_VATID + " = " + vatid ;
        SQLiteDatabase db1 = this.getWritableDatabase();
        Cursor cursor = db1.rawQuery(selectQuery, null);
        String flag="0";
        if (cursor.moveToFirst()) {
            do {
                flag=cursor.getString(1);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db1.close();
        return !flag.contentEquals("0");
    }
    /**
     * Returns the Vato rows whose fav row has FavFlag 1. SELECT * lists Vato's columns before
     * fav's, so positions 0 to 6 still map as in the other readers. The lowercase "vato" matches
     * the Vato table because SQLite identifiers ignore case. Several flagged fav rows for one
     * VatId would repeat that vato.
     */
    public List<vato> getVatoFav() {
        List<vato> vatoList = new ArrayList<vato>();
        String selectQuery = "select * from vato inner join " +TABLE_FAV+" on vato."+KEY_VATID+" = "+TABLE_FAV+"."+KEY_VATID+ " and "+TABLE_FAV+"."+KEY_FAVFLAG+"=1";
        SQLiteDatabase db1 = this.getWritableDatabase();
        Cursor cursor = db1.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                vato vato1 = new vato();
                vato1.setID(Integer.parseInt(cursor.getString(0)));
                vato1.setChapterID(Integer.parseInt(cursor.getString(1)));
                vato1.setName(cursor.getString(2));
                vato1.setNameGuj(cursor.getString(3));
                vato1.setFile(cursor.getString(4));
                vato1.setVatNo(Integer.parseInt(cursor.getString(5)));
                vato1.setRefFile(cursor.getString(6));
                vatoList.add(vato1);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db1.close();
        return vatoList;
    }
    // Moves favourites from older database files into the current database
    public void CopyFav()
    {
        // arraylistN collects the flagged VatIds read from DATABASE_NAME(N+1), for example
        // arraylist0 from DATABASE_NAME1. Each list is applied to the current file and then
        // cleared in its own source file.
        ArrayList<String> arraylist0 = new ArrayList<String> ();
        ArrayList<String> arraylist1 = new ArrayList<String> ();
        ArrayList<String> arraylist2 = new ArrayList<String> ();
        ArrayList<String> arraylist3 = new ArrayList<String> ();
        ArrayList<String> arraylist4 = new ArrayList<String> ();
        ArrayList<String> arraylist5 = new ArrayList<String> ();
        ArrayList<String> arraylist6 = new ArrayList<String> ();
        ArrayList<String> arraylist7 = new ArrayList<String> ();
        ArrayList<String> arraylist8 = new ArrayList<String> ();
        ArrayList<String> arraylist9 = new ArrayList<String> ();
        ArrayList<String> arraylist10 = new ArrayList<String> ();
        ArrayList<String> arraylist11 = new ArrayList<String> ();
        ArrayList<String> arraylist12 = new ArrayList<String> ();
        ArrayList<String> arraylist13 = new ArrayList<String> ();
        // Strips the file name from the helper's path to get the directory. For example,
        // ".../databases/vatdb16" becomes ".../databases/", and every older name is appended to
        // that.
        DB_PATH=db_path_1.replace(DATABASE_NAME, "");
        SQLiteDatabase olddb = null;
        try
        {
            // Each older file is opened read-write, so its flags can be cleared below. A file that
            // is absent or cannot be opened throws SQLiteException and is skipped, and its list
            // stays empty.
            olddb = SQLiteDatabase.openDatabase(DB_PATH+DATABASE_NAME1, null, SQLiteDatabase.OPEN_READWRITE);
        }
        catch(SQLiteException ex)
        {

        }
        if (olddb!=null)
        {
            // Matches rows whose flag is stored as the integer 1, the value a Boolean true becomes
            // when written through ContentValues.
            String selectQuery1 ="SELECT  * FROM " + TABLE_FAV + " where " + KEY_FAVFLAG + "= 1 " ;
            Cursor cursor1 = olddb.rawQuery(selectQuery1, null);
            if (cursor1.moveToFirst()) {
                do {
                    // Column 0 is taken as the VatId, because the updates below match these values
                    // against VatId in both the current and the old fav table.
                    arraylist0.add(cursor1.getString(0));
                } while (cursor1.moveToNext());
            }
            // The old connection stays open after this read. The same handle clears the flags
            // further down and is closed only then.
            cursor1.close();
        }
        // Each block from here to olddb13 repeats the read above for the next older file name, in
        // the order DATABASE_NAME2 to DATABASE_NAME14, each into its own list.
        SQLiteDatabase olddb1 = null;
        try
        {
            olddb1 = SQLiteDatabase.openDatabase(DB_PATH+DATABASE_NAME2, null, SQLiteDatabase.OPEN_READWRITE);
        }
        catch(SQLiteException ex)
        {

        }
        if (olddb1!=null)
        {
            String selectQuery1 ="SELECT  * FROM " + TABLE_FAV + " where " + KEY_FAVFLAG + "= 1 " ;
            Cursor cursor1 = olddb1.rawQuery(selectQuery1, null);
            if (cursor1.moveToFirst()) {
                do {
                    arraylist1.add(cursor1.getString(0));
                } while (cursor1.moveToNext());
            }
            cursor1.close();
        }
        SQLiteDatabase olddb2 = null;
        try
        {
            olddb2 = SQLiteDatabase.openDatabase(DB_PATH+DATABASE_NAME3, null, SQLiteDatabase.OPEN_READWRITE);
        }
        catch(SQLiteException ex)
        {

        }
        if (olddb2!=null)
        {
            String selectQuery1 ="SELECT  * FROM " + TABLE_FAV + " where " + KEY_FAVFLAG + "= 1 " ;
            Cursor cursor1 = olddb2.rawQuery(selectQuery1, null);
            if (cursor1.moveToFirst()) {
                do {
                    arraylist2.add(cursor1.getString(0));
                } while (cursor1.moveToNext());
            }
            cursor1.close();
        }
        SQLiteDatabase olddb3 = null;
        try
        {
            olddb3 = SQLiteDatabase.openDatabase(DB_PATH+DATABASE_NAME4, null, SQLiteDatabase.OPEN_READWRITE);
        }
        catch(SQLiteException ex)
        {

        }
        if (olddb3!=null)
        {
            String selectQuery1 ="SELECT  * FROM " + TABLE_FAV + " where " + KEY_FAVFLAG + "= 1 " ;
            Cursor cursor1 = olddb3.rawQuery(selectQuery1, null);
            if (cursor1.moveToFirst()) {
                do {
                    arraylist3.add(cursor1.getString(0));
                } while (cursor1.moveToNext());
            }
            cursor1.close();
        }
        SQLiteDatabase olddb4 = null;
        try
        {
            olddb4 = SQLiteDatabase.openDatabase(DB_PATH+DATABASE_NAME5, null, SQLiteDatabase.OPEN_READWRITE);
        }
        catch(SQLiteException ex)
        {

        }
        if (olddb4!=null)
        {
            String selectQuery1 ="SELECT  * FROM " + TABLE_FAV + " where " + KEY_FAVFLAG + "= 1 " ;
            Cursor cursor1 = olddb4.rawQuery(selectQuery1, null);
            if (cursor1.moveToFirst()) {
                do {
                    arraylist4.add(cursor1.getString(0));
                } while (cursor1.moveToNext());
            }
            cursor1.close();
        }
        SQLiteDatabase olddb5 = null;
        try
        {
            olddb5 = SQLiteDatabase.openDatabase(DB_PATH+DATABASE_NAME6, null, SQLiteDatabase.OPEN_READWRITE);
        }
        catch(SQLiteException ex)
        {

        }
        if (olddb5!=null)
        {
            String selectQuery1 ="SELECT  * FROM " + TABLE_FAV + " where " + KEY_FAVFLAG + "= 1 " ;
            Cursor cursor1 = olddb5.rawQuery(selectQuery1, null);
            if (cursor1.moveToFirst()) {
                do {
                    arraylist5.add(cursor1.getString(0));
                } while (cursor1.moveToNext());
            }
            cursor1.close();
        }
        SQLiteDatabase olddb6 = null;
        try
        {
            olddb6 = SQLiteDatabase.openDatabase(DB_PATH+DATABASE_NAME7, null, SQLiteDatabase.OPEN_READWRITE);
        }
        catch(SQLiteException ex)
        {

        }
        if (olddb6!=null)
        {
            String selectQuery1 ="SELECT  * FROM " + TABLE_FAV + " where " + KEY_FAVFLAG + "= 1 " ;
            Cursor cursor1 = olddb6.rawQuery(selectQuery1, null);
            if (cursor1.moveToFirst()) {
                do {
                    arraylist6.add(cursor1.getString(0));
                } while (cursor1.moveToNext());
            }
            cursor1.close();
        }
        SQLiteDatabase olddb7 = null;
        try
        {
            olddb7 = SQLiteDatabase.openDatabase(DB_PATH+DATABASE_NAME8, null, SQLiteDatabase.OPEN_READWRITE);
        }
        catch(SQLiteException ex)
        {

        }
        if (olddb7!=null)
        {
            String selectQuery1 ="SELECT  * FROM " + TABLE_FAV + " where " + KEY_FAVFLAG + "= 1 " ;
            Cursor cursor1 = olddb7.rawQuery(selectQuery1, null);
            if (cursor1.moveToFirst()) {
                do {
                    arraylist7.add(cursor1.getString(0));
                } while (cursor1.moveToNext());
            }
            cursor1.close();
        }
        SQLiteDatabase olddb8 = null;
        try
        {
            olddb8 = SQLiteDatabase.openDatabase(DB_PATH+DATABASE_NAME9, null, SQLiteDatabase.OPEN_READWRITE);
        }
        catch(SQLiteException ex)
        {

        }
        if (olddb8!=null)
        {
            String selectQuery1 ="SELECT  * FROM " + TABLE_FAV + " where " + KEY_FAVFLAG + "= 1 " ;
            Cursor cursor1 = olddb8.rawQuery(selectQuery1, null);
            if (cursor1.moveToFirst()) {
                do {
                    arraylist8.add(cursor1.getString(0));
                } while (cursor1.moveToNext());
            }
            cursor1.close();
        }
        SQLiteDatabase olddb9 = null;
        try
        {
            olddb9 = SQLiteDatabase.openDatabase(DB_PATH+DATABASE_NAME10, null, SQLiteDatabase.OPEN_READWRITE);
        }
        catch(SQLiteException ex)
        {

        }
        if (olddb9!=null)
        {
            String selectQuery1 ="SELECT  * FROM " + TABLE_FAV + " where " + KEY_FAVFLAG + "= 1 " ;
            Cursor cursor1 = olddb9.rawQuery(selectQuery1, null);
            if (cursor1.moveToFirst()) {
                do {
                    arraylist9.add(cursor1.getString(0));
                } while (cursor1.moveToNext());
            }
            cursor1.close();
        }
        SQLiteDatabase olddb10 = null;
        try
        {
            olddb10 = SQLiteDatabase.openDatabase(DB_PATH+DATABASE_NAME11, null, SQLiteDatabase.OPEN_READWRITE);
        }
        catch(SQLiteException ex)
        {

        }
        if (olddb10!=null)
        {
            String selectQuery1 ="SELECT  * FROM " + TABLE_FAV + " where " + KEY_FAVFLAG + "= 1 " ;
            Cursor cursor1 = olddb10.rawQuery(selectQuery1, null);
            if (cursor1.moveToFirst()) {
                do {
                    arraylist10.add(cursor1.getString(0));
                } while (cursor1.moveToNext());
            }
            cursor1.close();
        }
        SQLiteDatabase olddb11 = null;
        try
        {
            olddb11 = SQLiteDatabase.openDatabase(DB_PATH+DATABASE_NAME12, null, SQLiteDatabase.OPEN_READWRITE);
        }
        catch(SQLiteException ex)
        {

        }
        if (olddb11!=null)
        {
            String selectQuery1 ="SELECT  * FROM " + TABLE_FAV + " where " + KEY_FAVFLAG + "= 1 " ;
            Cursor cursor1 = olddb11.rawQuery(selectQuery1, null);
            if (cursor1.moveToFirst()) {
                do {
                    arraylist11.add(cursor1.getString(0));
                } while (cursor1.moveToNext());
            }
            cursor1.close();
        }
        SQLiteDatabase olddb12 = null;
        try
        {
            olddb12 = SQLiteDatabase.openDatabase(DB_PATH+DATABASE_NAME13, null, SQLiteDatabase.OPEN_READWRITE);
        }
        catch(SQLiteException ex)
        {

        }
        if (olddb12!=null)
        {
            String selectQuery1 ="SELECT  * FROM " + TABLE_FAV + " where " + KEY_FAVFLAG + "= 1 " ;
            Cursor cursor1 = olddb12.rawQuery(selectQuery1, null);
            if (cursor1.moveToFirst()) {
                do {
                    arraylist12.add(cursor1.getString(0));
                } while (cursor1.moveToNext());
            }
            cursor1.close();
        }
        // Last older file read. All fourteen lists are now filled, some possibly empty, before the
        // current file is touched.
        SQLiteDatabase olddb13 = null;
        try
        {
            olddb13 = SQLiteDatabase.openDatabase(DB_PATH+DATABASE_NAME14, null, SQLiteDatabase.OPEN_READWRITE);
        }
        catch(SQLiteException ex)
        {

        }
        if (olddb13!=null)
        {
            String selectQuery1 ="SELECT  * FROM " + TABLE_FAV + " where " + KEY_FAVFLAG + "= 1 " ;
            Cursor cursor1 = olddb13.rawQuery(selectQuery1, null);
            if (cursor1.moveToFirst()) {
                do {
                    arraylist13.add(cursor1.getString(0));
                } while (cursor1.moveToNext());
            }
            cursor1.close();
        }

        // The current file is opened by path as a separate connection, not through the helper. If
        // that open fails, no list is merged.
        SQLiteDatabase newdb = null;
        try
        {
            newdb = SQLiteDatabase.openDatabase(DB_PATH+DATABASE_NAME, null, SQLiteDatabase.OPEN_READWRITE);
        }
        catch(SQLiteException ex)
        {

        }
        if (newdb!=null)
        {
            // One ContentValues is shared by every update in this block. It sets FavFlag to true,
            // stored as 1.
            ContentValues cv = new ContentValues();
            Boolean newStatus = true;
            cv.put(KEY_FAVFLAG, newStatus);

            String oldvatid = "";

            // Each harvested VatId sets the flag on the matching fav row in the current file. An
            // id with no row there changes nothing, and an id found in several old files is simply
            // set again. A failing update is skipped, and the loop goes on to the next id.
            for (int iterator = 0; iterator < arraylist0.size(); iterator++)
            {
                oldvatid = arraylist0.get(iterator).toString();
                try
                {
                    String strFilter = KEY_VATID + " = ?";
                    newdb.update(TABLE_FAV, cv, strFilter, new String[] {oldvatid});
                }
                catch (Exception e)
                {
                }
            }
            for (int iterator = 0; iterator < arraylist1.size(); iterator++)
            {
                oldvatid = arraylist1.get(iterator).toString();
                try
                {
                    String strFilter = KEY_VATID + " = ?";
                    newdb.update(TABLE_FAV, cv, strFilter, new String[] {oldvatid});
                }
                catch (Exception e)
                {
                }
            }
            for (int iterator = 0; iterator < arraylist2.size(); iterator++)
            {
                oldvatid = arraylist2.get(iterator).toString();
                try
                {
                    String strFilter = KEY_VATID + " = ?";
                    newdb.update(TABLE_FAV, cv, strFilter, new String[] {oldvatid});
                }
                catch (Exception e)
                {
                }
            }
            for (int iterator = 0; iterator < arraylist3.size(); iterator++)
            {
                oldvatid = arraylist3.get(iterator).toString();
                try
                {
                    String strFilter = KEY_VATID + " = ?";
                    newdb.update(TABLE_FAV, cv, strFilter, new String[] {oldvatid});
                }
                catch (Exception e)
                {
                }
            }
            for (int iterator = 0; iterator < arraylist4.size(); iterator++)
            {
                oldvatid = arraylist4.get(iterator).toString();
                try
                {
                    String strFilter = KEY_VATID + " = ?";
                    newdb.update(TABLE_FAV, cv, strFilter, new String[] {oldvatid});
                }
                catch (Exception e)
                {
                }
            }
            for (int iterator = 0; iterator < arraylist5.size(); iterator++)
            {
                oldvatid = arraylist5.get(iterator).toString();
                try
                {
                    String strFilter = KEY_VATID + " = ?";
                    newdb.update(TABLE_FAV, cv, strFilter, new String[] {oldvatid});
                }
                catch (Exception e)
                {
                }
            }

            for (int iterator = 0; iterator < arraylist6.size(); iterator++)
            {
                oldvatid = arraylist6.get(iterator).toString();
                try
                {
                    String strFilter = KEY_VATID + " = ?";
                    newdb.update(TABLE_FAV, cv, strFilter, new String[] {oldvatid});
                }
                catch (Exception e)
                {
                }
            }
            for (int iterator = 0; iterator < arraylist7.size(); iterator++)
            {
                oldvatid = arraylist7.get(iterator).toString();
                try
                {
                    String strFilter = KEY_VATID + " = ?";
                    newdb.update(TABLE_FAV, cv, strFilter, new String[] {oldvatid});
                }
                catch (Exception e)
                {
                }
            }
            for (int iterator = 0; iterator < arraylist8.size(); iterator++)
            {
                oldvatid = arraylist8.get(iterator).toString();
                try
                {
                    String strFilter = KEY_VATID + " = ?";
                    newdb.update(TABLE_FAV, cv, strFilter, new String[] {oldvatid});
                }
                catch (Exception e)
                {
                }
            }
            for (int iterator = 0; iterator < arraylist9.size(); iterator++)
            {
                oldvatid = arraylist9.get(iterator).toString();
                try
                {
                    String strFilter = KEY_VATID + " = ?";
                    newdb.update(TABLE_FAV, cv, strFilter, new String[] {oldvatid});
                }
                catch (Exception e)
                {
                }
            }
            for (int iterator = 0; iterator < arraylist10.size(); iterator++)
            {
                oldvatid = arraylist10.get(iterator).toString();
                try
                {
                    String strFilter = KEY_VATID + " = ?";
                    newdb.update(TABLE_FAV, cv, strFilter, new String[] {oldvatid});
                }
                catch (Exception e)
                {
                }
            }
            for (int iterator = 0; iterator < arraylist11.size(); iterator++)
            {
                oldvatid = arraylist11.get(iterator).toString();
                try
                {
                    String strFilter = KEY_VATID + " = ?";
                    newdb.update(TABLE_FAV, cv, strFilter, new String[] {oldvatid});
                }
                catch (Exception e)
                {
                }
            }
            for (int iterator = 0; iterator < arraylist12.size(); iterator++)
            {
                oldvatid = arraylist12.get(iterator).toString();
                try
                {
                    String strFilter = KEY_VATID + " = ?";
                    newdb.update(TABLE_FAV, cv, strFilter, new String[] {oldvatid});
                }
                catch (Exception e)
                {
                }
            }
            for (int iterator = 0; iterator < arraylist13.size(); iterator++)
            {
                oldvatid = arraylist13.get(iterator).toString();
                try
                {
                    String strFilter = KEY_VATID + " = ?";
                    newdb.update(TABLE_FAV, cv, strFilter, new String[] {oldvatid});
                }
                catch (Exception e)
                {
                }
            }
            // The current file is closed once all fourteen lists are applied, before any old file
            // is changed.
            newdb.close();
        }
        // The flags just copied are reset to false in the file they came from. A later run of
        // CopyFav then finds no flagged rows there, and cannot turn back on a favourite that was
        // cleared in the current file in the meantime.
        if (olddb!=null)
        {
            ContentValues cv = new ContentValues();
            Boolean newStatus = false;
            cv.put(KEY_FAVFLAG, newStatus);
            String oldvatid = "";

            for (int iterator = 0; iterator < arraylist0.size(); iterator++)
            {
                oldvatid = arraylist0.get(iterator).toString();
                try
                {
                    String strFilter = KEY_VATID + " = ?";
                    olddb.update(TABLE_FAV, cv, strFilter, new String[] {oldvatid});
                }
                catch (Exception e)
                {
                }

            }
            // Closing here releases the old connection that has stayed open since its read near
            // the top of the method.
            olddb.close();
        }
        // Same clearing step for the next older file, repeated below through olddb13. Each old
        // file only has reset the ids that were read from it.
        if (olddb1!=null)
        {
            ContentValues cv = new ContentValues();
            Boolean newStatus = false;
            cv.put(KEY_FAVFLAG, newStatus);
            String oldvatid = "";

            for (int iterator = 0; iterator < arraylist1.size(); iterator++)
            {
                oldvatid = arraylist1.get(iterator).toString();
                try
                {
                    String strFilter = KEY_VATID + " = ?";
                    olddb1.update(TABLE_FAV, cv, strFilter, new String[] {oldvatid});
                }
                catch (Exception e)
                {
                }
            }
            olddb1.close();
        }
        if (olddb2!=null)
        {
            ContentValues cv = new ContentValues();
            Boolean newStatus = false;
            cv.put(KEY_FAVFLAG, newStatus);
            String oldvatid = "";

            for (int iterator = 0; iterator < arraylist2.size(); iterator++)
            {
                oldvatid = arraylist2.get(iterator).toString();
                try
                {
                    String strFilter = KEY_VATID + " = ?";
                    olddb2.update(TABLE_FAV, cv, strFilter, new String[] {oldvatid});
                }
                catch (Exception e)
                {
                }
            }
            olddb2.close();
        }
        if (olddb3!=null)
        {
            ContentValues cv = new ContentValues();
            Boolean newStatus = false;
            cv.put(KEY_FAVFLAG, newStatus);
            String oldvatid = "";

            for (int iterator = 0; iterator < arraylist3.size(); iterator++)
            {
                oldvatid = arraylist3.get(iterator).toString();
                try
                {
                    String strFilter = KEY_VATID + " = ?";
                    olddb3.update(TABLE_FAV, cv, strFilter, new String[] {oldvatid});
                }
                catch (Exception e)
                {
                }
            }
            olddb3.close();
        }
        if (olddb4!=null)
        {
            ContentValues cv = new ContentValues();
            Boolean newStatus = false;
            cv.put(KEY_FAVFLAG, newStatus);
            String oldvatid = "";

            for (int iterator = 0; iterator < arraylist4.size(); iterator++)
            {
                oldvatid = arraylist4.get(iterator).toString();
                try
                {
                    String strFilter = KEY_VATID + " = ?";
                    olddb4.update(TABLE_FAV, cv, strFilter, new String[] {oldvatid});
                }
                catch (Exception e)
                {
                }
            }
            olddb4.close();
        }
        if (olddb5!=null)
        {
            ContentValues cv = new ContentValues();
            Boolean newStatus = false;
            cv.put(KEY_FAVFLAG, newStatus);
            String oldvatid = "";

            for (int iterator = 0; iterator < arraylist5.size(); iterator++)
            {
                oldvatid = arraylist5.get(iterator).toString();
                try
                {
                    String strFilter = KEY_VATID + " = ?";
                    olddb5.update(TABLE_FAV, cv, strFilter, new String[] {oldvatid});
                }
                catch (Exception e)
                {
                }
            }
            olddb5.close();
        }
        if (olddb6!=null)
        {
            ContentValues cv = new ContentValues();
            Boolean newStatus = false;
            cv.put(KEY_FAVFLAG, newStatus);
            String oldvatid = "";

            for (int iterator = 0; iterator < arraylist6.size(); iterator++)
            {
                oldvatid = arraylist6.get(iterator).toString();
                try
                {
                    String strFilter = KEY_VATID + " = ?";
                    olddb6.update(TABLE_FAV, cv, strFilter, new String[] {oldvatid});
                }
                catch (Exception e)
                {
                }
            }
            olddb6.close();
        }
        if (olddb7!=null)
        {
            ContentValues cv = new ContentValues();
            Boolean newStatus = false;
            cv.put(KEY_FAVFLAG, newStatus);
            String oldvatid = "";

            for (int iterator = 0; iterator < arraylist7.size(); iterator++)
            {
                oldvatid = arraylist7.get(iterator).toString();
                try
                {
                    String strFilter = KEY_VATID + " = ?";
                    olddb7.update(TABLE_FAV, cv, strFilter, new String[] {oldvatid});
                }
                catch (Exception e)
                {
                }
            }
            olddb7.close();
        }
        if (olddb8!=null)
        {
            ContentValues cv = new ContentValues();
            Boolean newStatus = false;
            cv.put(KEY_FAVFLAG, newStatus);
            String oldvatid = "";

            for (int iterator = 0; iterator < arraylist8.size(); iterator++)
            {
                oldvatid = arraylist8.get(iterator).toString();
                try
                {
                    String strFilter = KEY_VATID + " = ?";
                    olddb8.update(TABLE_FAV, cv, strFilter, new String[] {oldvatid});
                }
                catch (Exception e)
                {
                }
            }
            olddb8.close();
        }
        if (olddb9!=null)
        {
            ContentValues cv = new ContentValues();
            Boolean newStatus = false;
            cv.put(KEY_FAVFLAG, newStatus);
            String oldvatid = "";

            for (int iterator = 0; iterator < arraylist9.size(); iterator++)
            {
                oldvatid = arraylist9.get(iterator).toString();
                try
                {
                    String strFilter = KEY_VATID + " = ?";
                    olddb9.update(TABLE_FAV, cv, strFilter, new String[] {oldvatid});
                }
                catch (Exception e)
                {
                }
            }
            olddb9.close();
        }
        if (olddb10!=null)
        {
            ContentValues cv = new ContentValues();
            Boolean newStatus = false;
            cv.put(KEY_FAVFLAG, newStatus);
            String oldvatid = "";

            for (int iterator = 0; iterator < arraylist10.size(); iterator++)
            {
                oldvatid = arraylist10.get(iterator).toString();
                try
                {
                    String strFilter = KEY_VATID + " = ?";
                    olddb10.update(TABLE_FAV, cv, strFilter, new String[] {oldvatid});
                }
                catch (Exception e)
                {
                }
            }
            olddb10.close();
        }
        if (olddb11!=null)
        {
            ContentValues cv = new ContentValues();
            Boolean newStatus = false;
            cv.put(KEY_FAVFLAG, newStatus);
            String oldvatid = "";

            for (int iterator = 0; iterator < arraylist11.size(); iterator++)
            {
                oldvatid = arraylist11.get(iterator).toString();
                try
                {
                    String strFilter = KEY_VATID + " = ?";
                    olddb11.update(TABLE_FAV, cv, strFilter, new String[] {oldvatid});
                }
                catch (Exception e)
                {
                }
            }
            olddb11.close();
        }
        if (olddb12!=null)
        {
            ContentValues cv = new ContentValues();
            Boolean newStatus = false;
            cv.put(KEY_FAVFLAG, newStatus);
            String oldvatid = "";

            for (int iterator = 0; iterator < arraylist12.size(); iterator++)
            {
                oldvatid = arraylist12.get(iterator).toString();
                try
                {
                    String strFilter = KEY_VATID + " = ?";
                    olddb12.update(TABLE_FAV, cv, strFilter, new String[] {oldvatid});
                }
                catch (Exception e)
                {
                }
            }
            olddb12.close();
        }
        // Last clearing step. After it, every older file opened earlier has been closed.
        if (olddb13!=null)
        {
            ContentValues cv = new ContentValues();
            Boolean newStatus = false;
            cv.put(KEY_FAVFLAG, newStatus);
            String oldvatid = "";

            for (int iterator = 0; iterator < arraylist13.size(); iterator++)
            {
                oldvatid = arraylist13.get(iterator).toString();
                try
                {
                    String strFilter = KEY_VATID + " = ?";
                    olddb13.update(TABLE_FAV, cv, strFilter, new String[] {oldvatid});
                }
                catch (Exception e)
                {
                }
            }
            olddb13.close();
        }
    }
    /**
     * Returns one tag per TagMaster2 row, filled from columns 0, 1 and 4. Column 0 goes through
     * Integer.parseInt, so it must hold numeric text.
     */
    public List<tag> getAllTags() {
        List<tag> tagList = new ArrayList<tag>();
        String selectQuery = "SELECT  * FROM " + TABLE_TAGMASTER;
        SQLiteDatabase db1 = this.getWritableDatabase();
        Cursor cursor = db1.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                tag tag1 = new tag();
                tag1.setID(Integer.parseInt(cursor.getString(0)));
                tag1.setNameEng(cursor.getString(1));
                tag1.setVatIds(cursor.getString(4));
                tagList.add(tag1);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db1.close();
        return tagList;
    }
    /**
     * Same reading as getAllTags, limited to one category. tagcatid is pasted into the SQL, so it
     * must be numeric text such as "2".
     */
    public List<tag> getTagsByCategory(String tagcatid) {
        List<tag> tagList = new ArrayList<tag>();
        String selectQuery = "SELECT  * FROM " + TABLE_TAGMASTER + " Where TagCatId= " + tagcatid;
        SQLiteDatabase db1 = this.getWritableDatabase();
        Cursor cursor = db1.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                tag tag1 = new tag();
                tag1.setID(Integer.parseInt(cursor.getString(0)));
                tag1.setNameEng(cursor.getString(1));
                tag1.setVatIds(cursor.getString(4));
                tagList.add(tag1);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db1.close();
        return tagList;
    }
    /**
     * Returns a vato for one VatId. When no row matches, the result is a fresh vato on which no
     * setter was called, not null. If several rows matched, the loop would leave the last row's
     * values.
     */
    public vato getVat(String vatId) {
        vato vato1 = new vato();
        String selectQuery = "SELECT  * FROM " + TABLE_VATO + " where " + KEY_VATID + "= " + vatId ;
        SQLiteDatabase db1 = this.getWritableDatabase();
        Cursor cursor = db1.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {

                vato1.setID(Integer.parseInt(cursor.getString(0)));
                vato1.setChapterID(Integer.parseInt(cursor.getString(1)));
                vato1.setName(cursor.getString(2));
                vato1.setNameGuj(cursor.getString(3));
                vato1.setFile(cursor.getString(4));
                vato1.setVatNo(Integer.parseInt(cursor.getString(5)));
                vato1.setRefFile(cursor.getString(6));

            } while (cursor.moveToNext());
        }
        cursor.close();
        db1.close();
        return vato1;
    }
    /**
     * Ids is pasted inside "in(...)" and must be a comma-separated list of numeric ids. For
     * example, "12,15" builds "in(12,15)". There is no ORDER BY, so rows are not promised in the
     * order of Ids. The lowercase table and column names still match Vato and VatId because SQLite
     * ignores identifier case.
     */
    public List<vato> GetVatoSearch(String Ids)
    {
        List<vato> vatoList = new ArrayList<vato>();
        String selectQuery = "select * from vato  where vatid in("+Ids+")";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                vato vato1 = new vato();
                vato1.setID(Integer.parseInt(cursor.getString(0)));
                vato1.setChapterID(Integer.parseInt(cursor.getString(1)));
                vato1.setName(cursor.getString(2));
                vato1.setNameGuj(cursor.getString(3));
                vato1.setFile(cursor.getString(4));
                vato1.setVatNo(Integer.parseInt(cursor.getString(5)));
                vato1.setRefFile(cursor.getString(6));
                vatoList.add(vato1);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // Closing this connection also closes the helper's cached one. The next helper call opens
        // it again.
        db.close();
        return vatoList;
    }
}
