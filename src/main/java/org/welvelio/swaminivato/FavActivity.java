/*
 * Shows the signed-in user's favourite stories. If no Firebase user is signed in, it opens
 * SignInActivity and finishes. Otherwise it takes the favourite ids from the user data held by
 * UserManager and joins them into a comma separated string. It asks DatabaseHandler.GetVatoSearch
 * for the matching vato rows and copies each row's fields into parallel lists that VatoAdapter
 * binds to the list view. The database stays open while the screen lives and is closed in
 * onDestroy.
 */
package org.welvelio.swaminivato;

import android.content.Intent;
import android.database.SQLException;
import android.os.Build;
import android.os.Bundle;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.swaminivato.kotlins.signin.SignInActivity;
import org.welvelio.swaminivato.kotlins.signin.UserModel;
import org.welvelio.swaminivato.kotlins.utils.UserManager;

public class FavActivity extends AppCompatActivity {

    ListView lstMain;
    VatoAdapter vatoAdapter;
    VatoAdapterF mVatoAdapter;
    DatabaseHandler dbh;
    FirebaseAuth mAuth;
    FirebaseFirestore firestore;

    ArrayList<Integer> alVatId = new ArrayList<>();
    ArrayList<String> alName = new ArrayList<>();
    ArrayList<String> alNameGuj = new ArrayList<>();
    ArrayList<String> alFile = new ArrayList<>();
    ArrayList<String> alRefFile = new ArrayList<>();
    ArrayList<Integer> alChId = new ArrayList<>();
    ArrayList<Integer> alVatNo = new ArrayList<>();
    List<vato> vatoList = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindowAnimations();
        setContentView(R.layout.activity_fav);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        lstMain = findViewById(R.id.listView);
        mAuth = FirebaseAuth.getInstance();
        firestore = FirebaseFirestore.getInstance();

        // When no one is signed in, this starts the sign-in screen and closes this one, so no
        // stored user's favourites are shown.
        if (!isUserSignedInOrToMove()) {
            finish();
            return;
        }

        dbh = new DatabaseHandler(getApplicationContext());
        try {
            dbh.openDataBase();
        } catch (SQLException sqle) {
        }

        UserManager userManager = new UserManager(this);
        UserModel userData = userManager.getUserData();

        // Stays empty when no user data is stored, which gives an empty id string below.
        ArrayList<Integer> favids = new ArrayList();
        if (userData != null) {
            favids.addAll(userData.getFavids());
        }
        // Join the favourite ids into a comma separated list
        StringBuilder builder = new StringBuilder();
        // For ids [4, 9, 12] lastItem is 2, so commas follow only the first two ids and the result
        // is "4,9,12". An empty list gives "".
        int lastItem = favids.size()-1;
        for (int i = 0; i < favids.size(); i++) {
            Integer id = favids.get(i);
            builder.append(id.toString());
            if(i != lastItem){
                builder.append(",");
            }

        }
        vatoList = dbh.GetVatoSearch(builder.toString());
        alVatId.clear();
        alChId.clear();
        alFile.clear();
        alVatNo.clear();
        alName.clear();
        alNameGuj.clear();

        // Each row adds one entry to each of the seven lists, so index i in any list describes
        // vatoList.get(i).
        for (int i = 0; i < vatoList.size(); i++) {
            vato vat = vatoList.get(i);
            alVatId.add(vat.getID());
            alChId.add(vat.getChapterID());
            alFile.add(vat.getFile());
            alRefFile.add(vat.getRefFile());
            alName.add(vat.getName());
            alNameGuj.add(vat.getNameGuj());
            alVatNo.add(vat.getVatNo());
        }

        vatoAdapter = new VatoAdapter(alVatId, alName, alNameGuj, alFile, alRefFile, alChId, alVatNo, getApplication());


        lstMain.setAdapter( vatoAdapter);



    }

    private void setupWindowAnimations() {
        // Window transitions are applied only on Lollipop and later, where these Window methods
        // exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TransitionInflater inflater = TransitionInflater.from(this);
            Transition transition = inflater.inflateTransition(R.transition.fade);
            getWindow().setExitTransition(transition);

            Transition transition2 = inflater.inflateTransition(R.transition.slide);
            getWindow().setEnterTransition(transition2);
        }
    }

    // Opens the sign-in screen when no user is signed in
    private boolean isUserSignedInOrToMove(){
        // Only the presence of a Firebase user is checked; the favourite ids themselves come from
        // UserManager's stored data.
        FirebaseUser currentUser = mAuth.getCurrentUser();
        if(currentUser != null){
            return true;
        }else{
            // Launching sign-in here is a side effect of the check, so the caller only needs to
            // finish when false comes back.
            Intent intent = new Intent(this, SignInActivity.class);
            startActivity(intent);
            return  false;
        }
    }

    @Override
    protected void onDestroy() {
        // dbh is not opened when onCreate closed the screen for the sign-in.
        if (dbh != null) {
            dbh.close();
        }
        super.onDestroy();
    }
}
