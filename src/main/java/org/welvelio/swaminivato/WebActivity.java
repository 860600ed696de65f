/*
 * Shows one vat (an HTML asset page) at a time in a WebView and lets the user move through every
 * vat of the same chapter. onCreate reads the chapter and vat from the launching intent and loads
 * that chapter's rows from DatabaseHandler. It then keeps curVatIdSrNO as the position in
 * vatoList. The arrow buttons, the number picker and left or right swipes all change that position
 * and call SetValues. SetValues reloads the page, refreshes the favorite icon and saves the
 * chapter and position to AppPreference. Favorites and tags need a signed-in Firebase user; the
 * favorite state is read from the cached UserModel and written to the user's Firestore document.
 */
package org.welvelio.swaminivato;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.UnderlineSpan;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.util.Log;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.text.HtmlCompat;
import androidx.lifecycle.Observer;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.welvelio.swaminivato.kotlins.signin.SignInActivity;
import org.welvelio.swaminivato.kotlins.signin.UserModel;
import org.welvelio.swaminivato.kotlins.tags.MyTagListActivityAssign;
import org.welvelio.swaminivato.kotlins.utils.UserManager;
import org.welvelio.swaminivato.view.HorizontalListView;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class WebActivity extends AppCompatActivity {

    // region Variables
    ArrayList<Integer> alVatId = new ArrayList<Integer>();
    /**
     * alVatId, alChId, alFile and alSrNo are parallel lists filled together in onCreate, so index
     * i in each matches vatoList.get(i); alSrNo holds the 1-based display number i + 1.
     */
    ArrayList<String> alFile = new ArrayList<String>();
    ArrayList<Integer> alChId = new ArrayList<Integer>();
    private HorizontalListView listview;
    ListView lstNo;
    NoAdapter noAdapter;
    File file;
    DatabaseHandler dbh;
    /**
     * Rows of the current chapter in database order; curVatIdSrNO indexes into this list and every
     * navigation path reads the vat to show from it.
     */
    List<vato> vatoList = new ArrayList<vato>();
    /**
     * Asset file name of the vat being shown, relative to the chapter folder; SetValues replaces
     * it on each navigation.
     */
    String vatHtml = "";
    String vatId = "";
    String chId = "";
    /**
     * Chapter number as text, set only by the chapter switches; it stays "0" when the incoming
     * chapter id is outside 1 to 16.
     */
    String xChapter = "0";

    boolean isFav;
    boolean xFlagFav = false; // set favorite flag

    WebView browser;

    /**
     * Database id of the shown vat, as opposed to curVatIdSrNO, which is its 0-based position in
     * vatoList.
     */
    int curVatId = 0;
    int curVatIdSrNO = 0;

    String curVatHtml = "";

    String Log_Tag = "ViewSwitcher";

    /**
     * FontSize comes from AppPreference and is passed unchanged into the page's resizeText script
     * after each load; FolderName is fixed in onCreate and used by the share and text-extraction
     * readers.
     */
    String FontSize = "1", FolderName = "";

    Boolean NightMode = false;

    TextView txt_vatNumber;

    ImageView img_next, img_previous;

    // Full Screen View
    TextView tvWeb;
    FrameLayout fl;
    MenuItem mFavItem;
    GestureDetector swipeDetector;

    /**
     * Starts true because onCreate hides the action bar and the navigation strip; each tap on the
     * chapter title or full-screen icon flips it.
     */
    boolean fullScreenFlag = true;
    boolean highlightFlag = false;

    AppPreference preferences;

    ArrayList<Integer> alSrNo = new ArrayList<>();
    FirebaseAuth mAuth;
    FirebaseFirestore firestore;

    // endregion

    // region Lifecycle Methods
    @Override
    @SuppressLint("JavascriptInterface")
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first, then the window transitions are installed before
        // setContentView inflates the layout.
        super.onCreate(savedInstanceState);

        setupWindowAnimations();

        mAuth = FirebaseAuth.getInstance();
        firestore = FirebaseFirestore.getInstance();

        setContentView(R.layout.activity_web);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        fl = findViewById(R.id.layout_nextPrevious);
        img_previous = findViewById(R.id.img_previous);
        img_next = findViewById(R.id.img_next);
        txt_vatNumber = findViewById(R.id.txt_vatNumber);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SwipeGesture swipeGesture = new SwipeGesture(this);
        swipeDetector = new GestureDetector(this, swipeGesture);

        img_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clamps at the first vat, so pressing previous on position 0 reloads the same vat
                // instead of going to -1.
                if (curVatIdSrNO <= 0) {
                    curVatIdSrNO = 0;
                } else {
                    curVatIdSrNO--;
                }

                // The label shows the 1-based number, e.g. position 0 shows "1".
                txt_vatNumber.setText(String.valueOf(curVatIdSrNO + 1));

                vato vato = vatoList.get(curVatIdSrNO);

                curVatHtml = vato.getFile();
                curVatId = vato.getID();

                // xChapter is passed as the chapter id, so SetValues resolves the same folder and
                // only the vat file changes.
                SetValues(Integer.toString(curVatId), xChapter, curVatHtml,curVatIdSrNO);

                tvWeb.setVisibility(View.GONE);
                browser.setVisibility(View.VISIBLE);

                highlightFlag = false;
            }
        });

        img_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clamps at the last index; with 10 vats, pressing next at position 9 stays on 9
                // and reloads it.
                if (curVatIdSrNO >= vatoList.size() - 1) {
                    curVatIdSrNO = vatoList.size() - 1;
                } else {
                    curVatIdSrNO++;
                }

                txt_vatNumber.setText(String.valueOf(curVatIdSrNO + 1));

                vato vato = vatoList.get(curVatIdSrNO);

                curVatHtml = vato.getFile();
                curVatId = vato.getID();

                SetValues(Integer.toString(curVatId), xChapter, curVatHtml,curVatIdSrNO);
                tvWeb.setVisibility(View.GONE);
                browser.setVisibility(View.VISIBLE);

                highlightFlag = false;
            }
        });

        txt_vatNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNumberPickerDialog();
            }
        });

        // The caller must supply VatFile, VatId and ChId; the ids arrive as ints and are turned
        // into strings so the chapter switch below can match "1" to "16".
        Bundle bundle = getIntent().getExtras();
        vatHtml = bundle.getString("VatFile");
        vatId = Integer.toString(bundle.getInt("VatId"));
        chId = Integer.toString(bundle.getInt("ChId"));

        curVatId = bundle.getInt("VatId");
        curVatHtml = vatHtml;


        FolderName = "";

        // Maps chapter id to its asset folder and label, e.g. "3" gives chapter3 and "Prakaran 3";
        // an unmatched id leaves FolderName empty and xChapter "0".
        switch (chId) {
            case "1":
                FolderName = "chapter1";
                xChapter = "1";
                break;
            case "2":
                FolderName = "chapter2";
                xChapter = "2";
                break;
            case "3":
                FolderName = "chapter3";
                xChapter = "3";
                break;
            case "4":
                FolderName = "chapter4";
                xChapter = "4";
                break;
            case "5":
                FolderName = "chapter5";
                xChapter = "5";
                break;
            case "6":
                FolderName = "chapter6";
                xChapter = "6";
                break;
            case "7":
                FolderName = "chapter7";
                xChapter = "7";
                break;
            case "8":
                FolderName = "chapter8";
                xChapter = "8";
                break;
            case "9":
                FolderName = "chapter9";
                xChapter = "9";
                break;
            case "10":
                FolderName = "chapter10";
                xChapter = "10";
                break;
            case "11":
                FolderName = "chapter11";
                xChapter = "11";
                break;
            case "12":
                FolderName = "chapter12";
                xChapter = "12";
                break;
            case "13":
                FolderName = "chapter13";
                xChapter = "13";
                break;
            case "14":
                FolderName = "chapter14";
                xChapter = "14";
                break;
            case "15":
                FolderName = "chapter15";
                xChapter = "15";
                break;
            case "16":
                FolderName = "chapter16";
                xChapter = "16";
                break;
        }


        TextView tv = findViewById(R.id.ch1);
        tv.setText("Prakaran " + xChapter);

        browser = findViewById(R.id.browser);
        // JavaScript must stay enabled because MyWebViewClient calls the page's resizeText and
        // invert functions after each load.
        browser.getSettings().setJavaScriptEnabled(true);
        browser.getSettings().setDefaultFontSize(20);
        browser.getSettings().setBuiltInZoomControls(false);
        browser.getSettings().setDomStorageEnabled(true);

        tvWeb = findViewById(R.id.webTextView);
        tvWeb.setVisibility(View.GONE);

        final ImageView ivFullScreen = findViewById(R.id.ivFullScreen);

        //Fullscreen
        getSupportActionBar().hide();
        //Hide Event Handle
        fl.setVisibility(View.GONE);

        //Fullscreen View
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving full screen shows the action bar and the previous/next strip and syncs
                // the favorite icon with isFav; any exception from the icon update is swallowed so
                // the toggle still finishes.
                if (fullScreenFlag) {
                    fullScreenFlag = false;
                    getSupportActionBar().show();
                    fl.setVisibility(View.VISIBLE);
                    try {
                        if (isFav)
                            mFavItem.setIcon(R.drawable.fav1);
                        else
                            mFavItem.setIcon(R.drawable.fav2);

                    } catch (Exception e) {
                    }
                } else {
                    fullScreenFlag = true;
                    getSupportActionBar().hide();
                    fl.setVisibility(View.GONE);
                }
            }
        });

        //Fullscreen View
        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the chapter-title click, reachable from the full-screen icon.
                if (fullScreenFlag) {
                    fullScreenFlag = false;
                    getSupportActionBar().show();
                    fl.setVisibility(View.VISIBLE);
                    try {
                        if (isFav)
                            mFavItem.setIcon(R.drawable.fav1);
                        else
                            mFavItem.setIcon(R.drawable.fav2);

                    } catch (Exception e) {
                    }
                } else {
                    fullScreenFlag = true;
                    getSupportActionBar().hide();
                    fl.setVisibility(View.GONE);
                }
            }
        });

        preferences = new AppPreference(getApplicationContext());
        FontSize = preferences.getFontSize();
        NightMode = preferences.getNightMode();

        // Night mode only recolours the native bars here; the page itself is inverted by the
        // invert script once it has loaded.
        if (NightMode) {
            /*NightMode Background*/
            tv.setBackgroundColor(Color.parseColor("#999999"));
            ivFullScreen.setBackgroundColor(Color.parseColor("#999999"));
            toolbar.setBackgroundColor(Color.parseColor("#808080"));
            fl.setBackgroundColor(Color.parseColor("#808080"));

            // setStatusBarColor is available from API 21, so older devices keep the default status
            // bar.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.setStatusBarColor(Color.parseColor("#595959"));
            }
        }

        browser.getSettings().setDefaultTextEncodingName("utf-8");
        browser.setWebViewClient(new MyWebViewClient());
        // The asset URL is built as html/<chapter folder>/<vat file>, e.g. html/chapter2/<VatFile>
        // for chapter 2.
        browser.loadUrl("file:///android_asset/html/" + FolderName + "/" + vatHtml);

        dbh = new DatabaseHandler(getApplicationContext());
        try {
            // The database must be open before getVatoByChapter is called below; an SQLException
            // is rethrown, so a failed open ends onCreate.
            dbh.openDataBase();
        } catch (SQLException exception) {
            throw exception;
        }

        listview = findViewById(R.id.lstViewNo);

        alVatId.clear();
        alChId.clear();
        alFile.clear();
        alSrNo.clear();

        vatoList = dbh.getVatoByChapter(chId);
        int vatCount = 0;


        // Builds the parallel lists and finds the position of the incoming vat id; if no row
        // matches, vatCount stays 0 and the first vat is treated as current.
        for (int i = 0; i < vatoList.size(); i++) {
            // add sr number
            alSrNo.add(i + 1);
            vato vato = vatoList.get(i);
            alVatId.add(vato.getID());
            alChId.add(vato.getChapterID());
            alFile.add(vato.getFile());

            if (curVatId == vato.getID())
                vatCount = i;
        }

        curVatIdSrNO = vatCount;

        txt_vatNumber.setText(String.valueOf(curVatIdSrNO + 1));


        preferences = new AppPreference(getApplicationContext());
        preferences.setChapterId(chId);
        // The position in the chapter list is saved, not the database id.
        preferences.setVatId(Integer.toString(curVatIdSrNO));


        //region Custom Menu on Selected HtmlText
        tvWeb.setCustomSelectionActionModeCallback(new android.view.ActionMode.Callback() {
            public boolean onCreateActionMode(android.view.ActionMode mode, Menu menu) {
                MenuInflater menuInflater = getMenuInflater();
                menuInflater.inflate(R.menu.highlight_menu, menu);
                return true;
            }

            public void onDestroyActionMode(android.view.ActionMode mode) {
            }

            public boolean onPrepareActionMode(android.view.ActionMode mode, Menu menu) {
                // Removing the stock items leaves only the entries from highlight_menu in the
                // selection bar.
                menu.removeItem(android.R.id.selectAll);
                menu.removeItem(android.R.id.cut);
                menu.removeItem(android.R.id.copy);
                menu.removeItem(android.R.id.shareText);
                return true;
            }

            public boolean onActionItemClicked(android.view.ActionMode mode, MenuItem menuitem) {
                int start;
                int end;
                SpannableString spannableString;
                switch (menuitem.getItemId()) {
                    case R.id.menu_item_fontlarge:
                        tvWeb.setTextSize(30);
                        return true;

                    case R.id.menu_item_highlight:
                        start = tvWeb.getSelectionStart();
                        end = tvWeb.getSelectionEnd();
                        // The current text is copied into a new SpannableString, the span is added
                        // over the selection range, and the result is set back; a SpannableString
                        // built from Spanned text keeps its existing spans, so earlier marks stay.
                        spannableString = new SpannableString(tvWeb.getText());
                        spannableString.setSpan(new BackgroundColorSpan(Color.LTGRAY), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvWeb.setText(spannableString);
                        // Finishing the action mode closes the selection bar once the span is
                        // applied.
                        mode.finish();
                        return true;

                    case R.id.menu_item_underline:
                        start = tvWeb.getSelectionStart();
                        end = tvWeb.getSelectionEnd();
                        spannableString = new SpannableString(tvWeb.getText());
                        spannableString.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvWeb.setText(spannableString);
                        mode.finish();
                        return true;
                }
                return false;
            }
        });
        //endregion

        MyApplication.userUpdates.observe(this, userObserver);
    }

    /**
     * Records the state in isFav before touching the icon, so the full-screen toggle can restore
     * the right icon later even if this icon update fails.
     */
    private void setVatFavorite(boolean isVatFav) {
        try {
            isFav = isVatFav;
            if (isVatFav)
                mFavItem.setIcon(R.drawable.fav1);
            else
                mFavItem.setIcon(R.drawable.fav2);
        } catch (Exception e) {
        }
    }

    /**
     * The picker works in 1-based numbers from 1 to the chapter's vat count; choosing 5 sets
     * curVatIdSrNO to 4 and loads vatoList.get(4).
     */
    private void showNumberPickerDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        View view = getLayoutInflater().inflate(R.layout.layout_dialog_vat_picker, null);
        final NumberPicker numberPicker = view.findViewById(R.id.numberPicker);
        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(vatoList.size());
        numberPicker.setValue(curVatIdSrNO + 1);
        builder.setTitle("Select Vat Number");
        builder.setView(view);
        builder.setPositiveButton("View", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                curVatIdSrNO = numberPicker.getValue() - 1;

                txt_vatNumber.setText(String.valueOf(curVatIdSrNO + 1));

                vato vato = vatoList.get(curVatIdSrNO);

                curVatHtml = vato.getFile();
                curVatId = vato.getID();

                SetValues(Integer.toString(curVatId), xChapter, curVatHtml,curVatIdSrNO);

                tvWeb.setVisibility(View.GONE);
                browser.setVisibility(View.VISIBLE);

                highlightFlag = false;
            }
        });
        builder.setNegativeButton("Cancel", null);

        AlertDialog mDialog = builder.create();
        mDialog.show();
    }

    private void shareVat() {
        try {
            // Reads the whole asset into one buffer sized by available(), then decodes it with the
            // platform default charset.
            InputStream is = getAssets().open("html/" + FolderName + "/" + vatHtml);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            String text = new String(buffer);

            // Keeps only the text from the first block with class vaat_ind and id vaat1_1 up to
            // its first closing div; Jsoup then strips the markup to plain text.
            int firstIndex = text.indexOf("<div class=\"vaat_ind\" id=\"vaat1_1\">");
            text = text.substring(firstIndex);

            Log.e("Length of SubString", text.length() + "--");

            int lastIndex = text.indexOf("</div>");

            Log.e("Index", firstIndex + " -> " + lastIndex);

            text = text.substring(0, lastIndex);

            Document document = Jsoup.parse(text);
            text = document.text().trim();

            // The shared message is the fixed label, the chapter number and the vat text; it goes
            // to a chooser with a plain-text MIME type.
            String msg = "પ્રકરણ : " + xChapter + " - " + text;

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, msg);
            intent.putExtra(Intent.EXTRA_SUBJECT, "Swamini Vat");
            intent.setType("text/*");
            startActivity(Intent.createChooser(intent, "Share On"));

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Extracts the vat body the same way as shareVat, then passes it through HtmlCompat.fromHtml
     * once more and shows the result in tvWeb.
     */
    private void GetHtmlText() {
        try {
            InputStream is = getAssets().open("html/" + FolderName + "/" + vatHtml);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            String text = new String(buffer);

            int firstIndex = text.indexOf("<div class=\"vaat_ind\" id=\"vaat1_1\">");
            text = text.substring(firstIndex);

            Log.e("Length of SubString", text.length() + "--");

            int lastIndex = text.indexOf("</div>");
            Log.e("Index", firstIndex + " -> " + lastIndex);

            text = text.substring(0, lastIndex);

            Document document = Jsoup.parse(text);
            text = document.text().trim();

            text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY).toString();

            tvWeb.setText(text);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites vato.txt in the root of external storage with the bytes of data; a write error is
     * only logged.
     */
    private void writeToFile(String data, Context context) {
        try {

            File txt = new File(Environment.getExternalStorageDirectory() + "/vato.txt");
            FileOutputStream stream = new FileOutputStream(txt);
            stream.write(data.getBytes());
            stream.close();
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }

    /**
     * Returns "" for a null stream; otherwise decodes the stream as UTF-8 in 1024-character chunks
     * until read returns -1.
     */
    public static String streamToString(InputStream inputStream) throws IOException {
        if (inputStream == null) {
            return "";
        }
        Writer writer = new StringWriter();

        char[] buffer = new char[1024];
        Reader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

        int n;
        while ((n = reader.read(buffer)) != -1) {
            writer.write(buffer, 0, n);
        }

        return writer.toString();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_web, menu);
        mFavItem = menu.findItem(R.id.action_favorite);
        if (xFlagFav)
            mFavItem.setIcon(R.drawable.fav1);
        else
            mFavItem.setIcon(R.drawable.fav2);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home stores the chapter on MyApplication and then falls through to super, which handles
        // the up navigation.
        if (id == android.R.id.home) {
            MyApplication.SetChapter(xChapter);
        } else if (id == R.id.action_favorite) {
            // Favorite is consumed here; a signed-out user is sent to sign-in and nothing is
            // written.
            if (isUserSignedInOrToMove()) {
                updateVatAsFavorite(vatId);
            }
            return true;
        } else if (id == R.id.action_share) {
            shareVat();
        } else if (id == R.id.action_tag) {
            assignTagToVat();
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Toggles membership using the cached UserModel: if favids already holds the id it is removed
     * from the Firestore array, otherwise added. Nothing is sent when there is no cached user or
     * the id does not parse.
     */
    private void updateVatAsFavorite(String vatId) {
        UserManager userManager = new UserManager(this);
        UserModel userModel = userManager.getUserData();
        int id = -1;
        try {
            id = Integer.parseInt(vatId);
        } catch (Exception e) {
        }
        if (userModel != null && id != -1) {
            // arrayRemove and arrayUnion change only the favids field of Users/<user id>, without
            // rewriting the rest of the document.
            if (userModel.getFavids().contains(id)) {
                //Remove from fav
                firestore.collection("Users").document(userModel.getId())
                        .update("favids", FieldValue.arrayRemove(id))
                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void unused) {
                                Toast.makeText(WebActivity.this, "Vat removed from favorite", Toast.LENGTH_SHORT).show();
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Toast.makeText(WebActivity.this, "Failed to removed from favorite", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                //Add to fav
                firestore.collection("Users").document(userModel.getId())
                        .update("favids", FieldValue.arrayUnion(id))
                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void unused) {
                                Toast.makeText(WebActivity.this, "Vat added in favorite", Toast.LENGTH_SHORT).show();
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Toast.makeText(WebActivity.this, "Failed to add in favorite", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }
    /**
     * Recomputes isFav and the icon for the current vatId whenever the user data changes; an
     * unparsable vatId becomes -1.
     */
    private Observer<UserModel> userObserver = new Observer<UserModel>() {
        @Override
        public void onChanged(UserModel userModel) {
            if (userModel != null) {
                int id = -1;
                try {
                    id = Integer.parseInt(vatId);
                } catch (Exception e) {
                }
                setVatFavorite(userModel.getFavids().contains(id));
            }
        }
    };
    /**
     * Returns true only with a Firebase user; otherwise starts SignInActivity and returns false so
     * the caller stops.
     */
    private boolean isUserSignedInOrToMove() {
        if (mAuth.getCurrentUser() != null) {
            return true;
        } else {
            startActivity(new Intent(this, SignInActivity.class));
            return false;
        }
    }

    /**
     * Opens the tag list in assign mode, passing the vat id as a string.
     */
    private void assignTagToVat() {
        if (isUserSignedInOrToMove()) {
            String id = this.vatId;
            Intent intent = new Intent(this, MyTagListActivityAssign.class);
            intent.putExtra("vatId", id);
            intent.putExtra("isFromAssignTag", true);
            startActivity(intent);
        }
    }
    // endregion

    private void setupWindowAnimations() {
        // Fade on exit and slide on enter apply only on API 21 and above.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TransitionInflater inflater = TransitionInflater.from(this);

            // Exit animation (current activity to next activity)
            Transition exitTransition = inflater.inflateTransition(R.transition.fade);
            getWindow().setExitTransition(exitTransition);

            // Enter animation (next activity enters)
            Transition enterTransition = inflater.inflateTransition(R.transition.slide);
            getWindow().setEnterTransition(enterTransition);
        }
    }

    /**
     * Central step for showing a vat: updates the shared state, resolves the chapter folder,
     * refreshes the favorite icon, loads the page and saves chapter and position. Callers pass
     * xChapter as chapterID and the new position as srNo.
     */
    public void SetValues(String vatIds, String chapterID, String html,int srNo) {
        vatId = vatIds;
        chId = chapterID;
        vatHtml = html;
        curVatIdSrNO = srNo;

        String folder = "";
        // Same chapter mapping as onCreate; an id outside 1 to 16 leaves folder empty and xChapter
        // unchanged.
        switch (chId) {
            case "1":
                folder = "chapter1";
                xChapter = "1";
                break;
            case "2":
                folder = "chapter2";
                xChapter = "2";
                break;
            case "3":
                folder = "chapter3";
                xChapter = "3";
                break;
            case "4":
                folder = "chapter4";
                xChapter = "4";
                break;
            case "5":
                folder = "chapter5";
                xChapter = "5";
                break;
            case "6":
                folder = "chapter6";
                xChapter = "6";
                break;
            case "7":
                folder = "chapter7";
                xChapter = "7";
                break;
            case "8":
                folder = "chapter8";
                xChapter = "8";
                break;
            case "9":
                folder = "chapter9";
                xChapter = "9";
                break;
            case "10":
                folder = "chapter10";
                xChapter = "10";
                break;
            case "11":
                folder = "chapter11";
                xChapter = "11";
                break;
            case "12":
                folder = "chapter12";
                xChapter = "12";
                break;
            case "13":
                folder = "chapter13";
                xChapter = "13";
                break;
            case "14":
                folder = "chapter14";
                xChapter = "14";
                break;
            case "15":
                folder = "chapter15";
                xChapter = "15";
                break;
            case "16":
                folder = "chapter16";
                xChapter = "16";
                break;
        }

        int validId = -1;
        try {
            validId = Integer.parseInt(vatId);
        } catch (Exception ignored) {}
        UserManager userManager = new UserManager(this);
        UserModel userModel = userManager.getUserData();
        // The favorite state comes from the cached UserModel, so a signed-out user or an
        // unparsable id always shows as not favorite.
        boolean result = (userModel != null && userModel.getFavids().contains(validId));
        setVatFavorite(result);
        // Loading the page triggers MyWebViewClient.onPageFinished, which reapplies font size and
        // night mode.
        browser.loadUrl("file:///android_asset/html/" + folder + "/" + vatHtml);

        preferences.setChapterId(chId);
        preferences.setVatId(Integer.toString(curVatIdSrNO));
    }


    //region Inner Class
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // FontSize is inserted as a literal script argument, e.g. "1" gives
            // javascript:resizeText(1).
            view.loadUrl("javascript:resizeText(" + FontSize + ")");
            if (NightMode)
                view.loadUrl("javascript:invert()");
        }
    }

    /**
     * Swipe-left handler: moves forward unless already on the last vat, in which case the same vat
     * is reloaded.
     */
    protected final void onNextVat() {

        if (curVatIdSrNO < vatoList.size() - 1) {
            curVatIdSrNO++;
        }

        vato vato = vatoList.get(curVatIdSrNO);

        curVatHtml = vato.getFile();
        curVatId = vato.getID();

        preferences.setVatId(Integer.toString(curVatIdSrNO));
        SetValues(Integer.toString(curVatId), xChapter, curVatHtml,curVatIdSrNO);
        tvWeb.setVisibility(View.GONE);
        browser.setVisibility(View.VISIBLE);

        highlightFlag = false;
    }

    /**
     * Swipe-right handler: moves back unless already at position 0, in which case the same vat is
     * reloaded.
     */
    protected final void onPreviousVat() {
        if (curVatIdSrNO == 0) {
        } else {
            curVatIdSrNO--;
        }

        vato vato = vatoList.get(curVatIdSrNO);

        curVatHtml = vato.getFile();
        curVatId = vato.getID();

        preferences.setVatId(Integer.toString(curVatIdSrNO));

        SetValues(Integer.toString(curVatId), xChapter, curVatHtml,curVatIdSrNO);
        tvWeb.setVisibility(View.GONE);
        browser.setVisibility(View.VISIBLE);

        highlightFlag = false;
    }
    /**
     * Detects horizontal flings from the platform touch slop and minimum fling velocity; the other
     * callbacks only log.
     */
    private class SwipeGesture implements GestureDetector.OnGestureListener {

        private final int swipeMinDistance;
        private final int swipeThresholdVelocity;

        public SwipeGesture(Context context) {
            final ViewConfiguration vc = ViewConfiguration.get(context);
            swipeMinDistance = vc.getScaledTouchSlop();
            swipeThresholdVelocity = vc.getScaledMinimumFlingVelocity();
        }

        public boolean onFling(MotionEvent e1, MotionEvent e2, float
                velocityX, float velocityY) {

            // A vertical drift over 70 pixels makes the gesture count as a scroll and ignores it.
            final float MIN_DIFF = 70;

            if (Math.abs(e1.getY() - e2.getY()) > MIN_DIFF) {
                return false;
            } else if (e1.getX() - e2.getX() > swipeMinDistance && Math
                    .abs(velocityX) > swipeThresholdVelocity) {
                onNextVat();
            } else if (e2.getX() - e1.getX() > swipeMinDistance && Math
                    .abs(velocityX) > swipeThresholdVelocity) {
                onPreviousVat();
            }
            return false;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            Log.d("Gesture ", " onDown");
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Log.d("Gesture ", " onSingleTapUp");
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
            Log.d("Gesture ", " onShowPress");
        }

        @Override
        public void onLongPress(MotionEvent e) {
            Log.d("Gesture ", " onLongPress");
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            Log.d("Gesture ", " onScroll");
            if (e1.getY() < e2.getY()) {
                Log.d("Gesture ", " Scroll Down");
            }
            if (e1.getY() > e2.getY()) {
                Log.d("Gesture ", " Scroll Up");
            }
            return false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The event is dispatched to the views first, so the WebView still scrolls, and then fed
        // to the swipe detector; the detector's result is returned in place of the dispatch
        // result.
        super.dispatchTouchEvent(ev);
        return swipeDetector.onTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return swipeDetector.onTouchEvent(event);
    }
    //endregion

    @Override
    protected void onDestroy() {
        // Closes the database opened in onCreate before the activity is torn down.
        dbh.close();
        super.onDestroy();
    }
}
