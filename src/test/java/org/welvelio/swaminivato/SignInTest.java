/*
 * Exercises the Google sign-in flow end to end in Robolectric. A new account gets a Users record
 * seeded with the favourites held locally, a known account's record is read back and cached rather
 * than overwritten, and cancelling leaves nobody signed in. Helpers read a Users record straight
 * from Firestore, read the copy the app keeps through UserManager, and seed records keyed by uid.
 * The later tests check two things: favourites and tagging send a signed-out user to
 * SignInActivity, and once signed in they read and toggle the favids list in the user's record.
 */
package org.welvelio.swaminivato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.welvelio.swaminivato.kotlins.signin.SignInActivity;
import org.welvelio.swaminivato.kotlins.signin.UserModel;
import org.welvelio.swaminivato.kotlins.utils.UserManager;

public class SignInTest extends AppTestBase {

    /**
     * Reads the user's Users document and maps it onto UserModel. The snapshot goes into a
     * one-slot array because a lambda can capture only effectively final locals. idle() runs
     * before the slot is read; if the callback had not yet run, found[0] would be null and
     * toObject would throw. A missing document gives a snapshot whose toObject returns null.
     */
    static UserModel stored(String uid) {
        DocumentSnapshot[] found = new DocumentSnapshot[1];
        FirebaseFirestore.getInstance().collection("Users").document(uid).get().addOnSuccessListener(s -> found[0] = s);
        idle();
        return found[0].toObject(UserModel.class);
    }

    /**
     * Reads the user the app itself has saved, through a new UserManager on the application.
     * Assertions therefore see the app's cached copy, not the Firestore document.
     */
    static UserModel cached() {
        return new UserManager(RuntimeEnvironment.getApplication()).getUserData();
    }

    static void storeUser(String uid, String name, Integer... favids) {
        Map<String, Object> user = new HashMap<>();
        user.put("name", name);
        user.put("email", uid + "@example.com");
        user.put("favids", Arrays.asList(favids));
        FirebaseFirestore.getInstance().collection("Users").document(uid).set(user);
    }

    @Test
    public void newUserIsRegisteredWithTheLocalFavourites() {
        main();
        // Marks vat 12 as a favourite in the local database before signing in, so registration
        // must carry it into the new record as favids [12].
        new DatabaseHandler(RuntimeEnvironment.getApplication()).setFavField("12", true);
        // No Users document exists for new-user, which is what sends the app down the registration
        // path and its toast.
        SignInActivity signIn = signIn("new-user", "ram@example.com", "Ram");
        assertEquals("You registered successfully!", toast());
        assertTrue(signIn.isFinishing());
        UserModel user = stored("new-user");
        assertEquals("Ram", user.getName());
        assertEquals("ram@example.com", user.getEmail());
        assertEquals(Arrays.asList(12), user.getFavids());
        // the listener started on the way back caches the record with its id
        assertEquals("new-user", cached().getId());
        assertEquals(Arrays.asList(12), cached().getFavids());
    }

    @Test
    public void knownUserIsReadNotRegisteredAgain() {
        // The stored name, Shyam, differs from the display name Renamed given at sign-in. Its
        // staying Shyam shows the existing record is read and not rewritten.
        storeUser("known-user", "Shyam", 4, 357);
        signIn("known-user", "known-user@example.com", "Renamed");
        // No toast here, since only the registration path shows one.
        assertNull(toast());
        assertEquals("Shyam", stored("known-user").getName());
        assertEquals("known-user", cached().getId());
        assertEquals(Arrays.asList(4, 357), cached().getFavids());

        // A second visit while already signed in shows the signed-in details panel, filled from
        // the cached record.
        SignInActivity again = start(SignInActivity.class, new Intent());
        assertEquals(View.VISIBLE, again.findViewById(R.id.layoutSignedInUserDetail).getVisibility());
        assertEquals("Shyam", text(again.getWindow().getDecorView(), R.id.txtUserName));
    }

    @Test
    public void signInFromTheMainMenuReturnsToANewMainScreen() {
        storeUser("menu-user", "Menu");
        main();
        // The extra isFromMainSignInMenu makes a successful sign-in start a new MainActivity
        // rather than only finishing.
        SignInActivity signIn = start(SignInActivity.class, new Intent().putExtra("isFromMainSignInMenu", true));
        // The answer carries only an id, so the account's email and display name are null.
        answerSignIn(signIn, Activity.RESULT_OK, new Intent().putExtra("id", "menu-user"));
        MainActivity main = startNext(signIn, MainActivity.class);
        assertEquals("menu-user", FirebaseAuth.getInstance().getCurrentUser().getUid());
        assertEquals("menu-user", cached().getId());
    }

    @Test
    public void cancelledSignInLeavesTheUserSignedOut() {
        main();
        SignInActivity signIn = start(SignInActivity.class, new Intent());
        answerSignIn(signIn, Activity.RESULT_CANCELED, null);
        // Only the start of the failure toast, with its code 16, is compared; the rest of the
        // message is not checked.
        assertTrue(toast().startsWith("Login Failed Due to: 16"));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void favouritesNeedSignInThenListTheUsersVato() {
        MainActivity main = main();
        // Signed out, the favourites screen still opens but at once starts SignInActivity.
        shadowOf(main).clickMenuItem(R.id.action_favourites);
        FavActivity signedOut = startNext(main, FavActivity.class);
        assertEquals(SignInActivity.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());

        // Vat 357 is stored before vat 1, yet the list shows chapter 1's row first. The rows
        // therefore do not follow favids order, and row 1 is 357 in chapter 2.
        storeUser("fav-user", "Fav", 357, 1);
        signIn("fav-user", "fav@example.com", "Fav");
        FavActivity favourites = start(FavActivity.class, new Intent());
        assertEquals(Arrays.asList("Mahima (P : 1-1)", "Mahima (P : 2-1)"), texts(rows(favourites, R.id.listView), R.id.lblTitle));
        rows(favourites, R.id.listView).get(1).performClick();
        WebFavActivity page = startNext(favourites, WebFavActivity.class);
        assertEquals("file:///android_asset/html/chapter2/357.html", loadedUrl(page, R.id.webVato));
        // This swipe moves from the second favourite back to the first, vat 1's page in chapter 1.
        swipe(page, 100, 900);
        assertEquals("file:///android_asset/html/chapter1/1.html", loadedUrl(page, R.id.webVato));
    }

    @Test
    public void favouriteMenuTogglesTheVatInTheUsersRecord() {
        storeUser("toggle-user", "Toggle");
        signIn("toggle-user", "t@example.com", "Toggle");
        // The extras VatFile, VatId and ChId name vat 4's page in chapter 1.
        WebActivity vat = start(WebActivity.class, new Intent().putExtra("VatFile", "4.html").putExtra("VatId", 4).putExtra("ChId", 1));
        shadowOf(vat).clickMenuItem(R.id.action_favorite);
        idle();
        assertEquals("Vat added in favorite", toast());
        // The first tap adds 4 to favids in both the Firestore record and the app's cache. The
        // second tap removes it, leaving an empty list; a dropped field would make getFavids null
        // and fail the check.
        assertEquals(Arrays.asList(4), stored("toggle-user").getFavids());
        assertEquals(Arrays.asList(4), cached().getFavids());
        shadowOf(vat).clickMenuItem(R.id.action_favorite);
        idle();
        assertEquals("Vat removed from favorite", toast());
        assertEquals(Arrays.asList(), stored("toggle-user").getFavids());
    }

    @Test
    public void signedOutFavouriteAndTagOpenSignIn() {
        // Nobody is signed in, so both the favourite and the tag menu actions start SignInActivity
        // instead of acting.
        main();
        WebActivity vat = start(WebActivity.class, new Intent().putExtra("VatFile", "4.html").putExtra("VatId", 4).putExtra("ChId", 1));
        shadowOf(vat).clickMenuItem(R.id.action_favorite);
        assertEquals(SignInActivity.class.getName(), shadowOf(vat).getNextStartedActivity().getComponent().getClassName());
        shadowOf(vat).clickMenuItem(R.id.action_tag);
        assertEquals(SignInActivity.class.getName(), shadowOf(vat).getNextStartedActivity().getComponent().getClassName());
    }
}
