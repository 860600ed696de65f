/*
 * Lists the stories of one chapter and narrows the list as the user types. The chapter id comes
 * from the "Chapter" extra, or from MyApplication.GetChapter() when reading the extra throws. That
 * id gives the toolbar title through GetChapterName and selects rows through
 * DatabaseHandler.getVatoByChapter. The rows go to a VatoAdapterF, switched to night colours when
 * the saved night mode is on. One text field filters through the adapter's getFilter and the other
 * through getFilterNo. Both restore the full list when text is deleted, then filter again.
 */
package org.welvelio.swaminivato;

import android.database.SQLException;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.util.Log;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

public class IndexActivity extends AppCompatActivity {

    ListView lstMain;
    DatabaseHandler dbh;
    String xChapter;
    AppPreference preferences;
    Boolean NightMode;

    ArrayList<Integer> alVatId = new ArrayList<Integer>();
    ArrayList<String> alName = new ArrayList<String>();
    ArrayList<String> alNameGuj = new ArrayList<String>();
    ArrayList<String> alFile = new ArrayList<String>();
    ArrayList<String> alRefFile = new ArrayList<String>();
    ArrayList<Integer> alChId = new ArrayList<Integer>();
    ArrayList<Integer> alCatId = new ArrayList<Integer>();
    List<vato> vatoList = new ArrayList<>();

    VatoAdapterF mVatoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_index);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        lstMain = findViewById(R.id.listView);
        RelativeLayout root = findViewById(R.id.root);

        try {
            // getExtras() returns null when the intent carries no extras. The NullPointerException
            // that follows lands in the catch, so a missing bundle falls back to the application's
            // chapter.
            xChapter = getIntent().getExtras().getString("Chapter");
        }catch (Exception e){
            xChapter=MyApplication.GetChapter();
        }
        // trim lets a padded id such as " 3 " still match the "3" case.
        String ChapterName=GetChapterName(xChapter.trim());
        getSupportActionBar().setTitle(ChapterName);

        dbh = new DatabaseHandler(getApplicationContext());
        try {
            dbh.openDataBase();
        } catch (SQLException sqle) {
            // Rethrowing means a database that cannot be opened stops the screen instead of
            // showing an empty list.
            throw sqle;
        }

        alVatId.clear();
        alName.clear();
        alNameGuj.clear();
        alFile.clear();
        alRefFile.clear();
        alChId.clear();
        alCatId.clear();

        vatoList = dbh.getVatoByChapter(xChapter);

        preferences = new AppPreference(getApplicationContext());
        String CurrentChapterId = preferences.getChapterId();
        String CurrentVatoId = preferences.getVatId();
        NightMode = preferences.getNightMode();

        Log.e("Activity", "Index");

        mVatoAdapter = new VatoAdapterF(vatoList, getApplication());


        EditText etEdit = findViewById(R.id.editTxt);
        EditText etNo = findViewById(R.id.editTxtNo);

        // Night mode changes both the adapter's rows and the root background, set to the grey
        // #999999.
        if (NightMode) {
            mVatoAdapter.setNightMode();
            root.setBackgroundColor(Color.parseColor("#999999"));
        }


        lstMain.setAdapter(mVatoAdapter);

        etEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable sequence) {
            }

            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                System.out.println("Text [" + sequence + "] - Start [" + start + "] - Before ["
                        + before + "] - Count [" + count + "]");

                // Text was removed: restore the full list before filtering again
                if (count < before) {
                    mVatoAdapter.resetData();
                }
                // Runs on every change. Deleting one character of "abc" gives before 1 and count
                // 0, so resetData runs first and "ab" is filtered against the full list rather
                // than the narrower "abc" result.
                mVatoAdapter.getFilter().filter(sequence.toString());

            }


        });

        etNo.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable sequence) {
            }

            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                System.out.println("Text [" + sequence + "] - Start [" + start + "] - Before ["
                        + before + "] - Count [" + count + "]");

                // Same rule for the number field. Typing "1" then "2" gives count 1 and before 0,
                // so no reset happens before "12" is filtered.
                if (count < before) {
                    mVatoAdapter.resetData();
                }

                mVatoAdapter.getFilterNo().filter(sequence.toString());

            }
        });



    }

    private void setupWindowAnimations() {
        // Window transitions are available only from Lollipop onwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TransitionInflater inflater = TransitionInflater.from(this);
            Transition transition = inflater.inflateTransition(R.transition.fade);
            getWindow().setExitTransition(transition);

            Transition transition2 = inflater.inflateTransition(R.transition.slide);
            getWindow().setEnterTransition(transition2);
        }
    }

    /**
     * Maps the ids "1" to "16" to "Prakran 1" to "Prakran 16". Any other value, such as "17" or
     * "", falls to default and gives an empty title.
     */
    private String GetChapterName(String xChapter){
        String ChapterName="";

        switch (xChapter) {
            case "1":
                ChapterName="Prakran 1";
                break;
            case "2":
                ChapterName="Prakran 2";
                break;
            case "3":
                ChapterName="Prakran 3";
                break;
            case "4":
                ChapterName="Prakran 4";
                break;
            case "5":
                ChapterName="Prakran 5";
                break;
            case "6":
                ChapterName="Prakran 6";
                break;
            case "7":
                ChapterName="Prakran 7";
                break;
            case "8":
                ChapterName="Prakran 8";
                break;
            case "9":
                ChapterName="Prakran 9";
                break;
            case "10":
                ChapterName="Prakran 10";
                break;
            case "11":
                ChapterName="Prakran 11";
                break;
            case "12":
                ChapterName="Prakran 12";
                break;
            case "13":
                ChapterName="Prakran 13";
                break;
            case "14":
                ChapterName="Prakran 14";
                break;
            case "15":
                ChapterName="Prakran 15";
                break;
            case "16":
                ChapterName="Prakran 16";
                break;
            default:
            break;
        }
        return ChapterName;
    }

    @Override
    protected void onDestroy() {
        // dbh is assigned and opened in onCreate before any list work, so it is set whenever the
        // screen got past its database step.
        dbh.close();
        super.onDestroy();
    }
}
