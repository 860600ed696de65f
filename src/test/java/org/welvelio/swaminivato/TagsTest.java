/*
 * Tests personal tags under Robolectric. Signed out, the tag button opens SignInActivity; signed
 * in, tags are created, renamed and removed through dialogs, and opening a tag lists its vato. The
 * assign screen moves a vat between tags or out of them. Helpers seed Users and UsersTags
 * documents directly in Firestore and read a user's tags back as "name:vatids" strings, so each
 * test checks both the screen and the stored records.
 */
package org.welvelio.swaminivato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.welvelio.swaminivato.kotlins.signin.SignInActivity;
import org.welvelio.swaminivato.kotlins.tags.MyTagListActivity;
import org.welvelio.swaminivato.kotlins.tags.MyTagListActivityAssign;
import org.welvelio.swaminivato.kotlins.tags.TagModel;
import org.welvelio.swaminivato.kotlins.tags.VatByTagsActivity;

public class TagsTest extends AppTestBase {

    /**
     * Seeds a Users record named after the uid, then signs in with it, so the account is found
     * rather than registered and no registration toast is left behind.
     */
    static void signedIn(String uid) {
        SignInTest.storeUser(uid, uid);
        signIn(uid, uid + "@example.com", uid);
    }

    /**
     * Seeds a UsersTags document owned by uid, with an id built from uid and name, and returns
     * that id. For example, storeTag("reader", "bhakti", 357, 4) writes reader-bhakti with vatids
     * [357, 4]. Names are stored as given, while the app stores them trimmed and lower-cased, as
     * "Seva " becoming "seva" below shows.
     */
    static String storeTag(String uid, String name, Integer... vatids) {
        Map<String, Object> tag = new HashMap<>();
        tag.put("name", name);
        tag.put("fkuserid", uid);
        tag.put("vatids", Arrays.asList(vatids));
        String id = uid + "-" + name;
        FirebaseFirestore.getInstance().collection("UsersTags").document(id).set(tag);
        return id;
    }

    /** The user's stored tags as "name:vatids", in name order. */
    static List<String> storedTags(String uid) {
        // Queries by owner, sorted by name, and collects each document from getDocumentChanges; on
        // a one-off query every document arrives as an added change. The list is filled in the
        // callback, so idle() must run before it is returned. Vatids print in List form, as in
        // "beta:[4]".
        List<String> tags = new ArrayList<>();
        FirebaseFirestore.getInstance().collection("UsersTags").whereEqualTo("fkuserid", uid).orderBy("name").get()
                .addOnSuccessListener(found -> {
                    for (DocumentChange change : found.getDocumentChanges()) {
                        TagModel tag = change.getDocument().toObject(TagModel.class);
                        tags.add(tag.getName() + ":" + tag.getVatids());
                    }
                });
        idle();
        return tags;
    }

    /**
     * The tag list and the assign screen both use recyclerViewTagList, so this helper serves both.
     */
    static List<View> tagRows(Activity activity) {
        return rows((RecyclerView) activity.findViewById(R.id.recyclerViewTagList));
    }

    /**
     * Types into the dialog now showing and taps its add button. The idle() lets the write and its
     * toast happen before the caller checks them.
     */
    static void enter(String name) {
        AlertDialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.edtTagName)).setText(name);
        dialog.findViewById(R.id.btnAdd).performClick();
        idle();
    }

    /**
     * Reaches the tag list as the user does: the Sandarbh tab, then the tag button. Callers must
     * sign in first, or the button starts SignInActivity, as personalTagsNeedSignIn shows.
     */
    static MyTagListActivity myTags() {
        MainActivity main = main();
        click(main, R.id.btnTabSandarbh);
        click(main, R.id.btnTag);
        return startNext(main, MyTagListActivity.class);
    }

    @Test
    public void personalTagsNeedSignIn() {
        MainActivity main = main();
        click(main, R.id.btnTabSandarbh);
        click(main, R.id.btnTag);
        assertEquals(SignInActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tagsAreAddedRenamedAndRemoved() {
        signedIn("tagger");
        MyTagListActivity tags = myTags();
        click(tags, R.id.btnCreateNewTag);
        // A blank name is refused with a toast, and the dialog stays open for another try.
        enter("   ");
        assertEquals("Please enter tag name", toast());
        assertTrue(dialog().isShowing());
        // The trailing space is trimmed and the stored name is lower-cased to "seva" with no
        // vatids, while the list row reads Seva.
        enter("Seva ");
        assertEquals("Tag added to your list successfully!", toast());
        assertFalse(dialog().isShowing());
        assertEquals(Arrays.asList("seva:[]"), storedTags("tagger"));
        assertEquals(Arrays.asList("Seva"), texts(tagRows(tags), R.id.txtTagName));

        click(tags, R.id.btnCreateNewTag);
        // The duplicate check ignores case: SEVA matches the stored seva.
        enter("SEVA");
        assertEquals("Entered Tag is already created by you", toast());
        dialog().findViewById(R.id.btnCancel).performClick();

        // The edit dialog opens filled with the tag's shown name; enter() then renames it.
        tagRows(tags).get(0).findViewById(R.id.btnEdit).performClick();
        idle();
        assertEquals("Seva", ((EditText) dialog().findViewById(R.id.edtTagName)).getText().toString());
        enter("Vinay");
        assertEquals("Tag updated to your list successfully!", toast());
        assertEquals(Arrays.asList("Vinay"), texts(tagRows(tags), R.id.txtTagName));

        tagRows(tags).get(0).findViewById(R.id.btnRemove).performClick();
        idle();
        // Removal waits for this confirmation, and the toast names the tag in its stored
        // lower-case form.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Tag vinay removed successfully!", toast());
        assertEquals(0, tagRows(tags).size());
        assertEquals(Arrays.asList(), storedTags("tagger"));
    }

    @Test
    public void openingATagListsItsVato() {
        signedIn("reader");
        // Vat 357 is stored before 4, yet vat 4's chapter 1 row comes first, so row 1 is 357 in
        // chapter 2.
        storeTag("reader", "bhakti", 357, 4);
        MyTagListActivity tags = myTags();
        tagRows(tags).get(0).performClick();
        VatByTagsActivity vato = startNext(tags, VatByTagsActivity.class);
        // The action bar title is the tag's stored name.
        assertEquals("bhakti", vato.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("Bhakti (P : 1-4)", "Mahima (P : 2-1)"), texts(rows(vato, R.id.listVatos), R.id.lblTitle));
        rows(vato, R.id.listVatos).get(1).performClick();
        assertEquals("file:///android_asset/html/chapter2/357.html", loadedUrl(startNext(vato, WebFavActivity.class), R.id.webVato));
    }

    /** Opens the assign screen from the vat's menu, as the user does. */
    static MyTagListActivityAssign assignScreen(int vatId) {
        // Opens vat vatId's page with ChId 1 and taps the tag action. The user must be signed in,
        // or SignInActivity starts instead.
        WebActivity vat = start(WebActivity.class, new Intent().putExtra("VatFile", vatId + ".html").putExtra("VatId", vatId).putExtra("ChId", 1));
        shadowOf(vat).clickMenuItem(R.id.action_tag);
        return startNext(vat, MyTagListActivityAssign.class);
    }

    /**
     * Taps a row's radio button. Tapping the already checked one and assigning removes the vat
     * from that tag, which the last case of assignRulesMoveUnassignAndKeep relies on.
     */
    static void pick(Activity assign, int row) {
        tagRows(assign).get(row).findViewById(R.id.rdoSelect).performClick();
        idle();
    }

    /**
     * Gives one entry per row, rows being in name order like storedTags; true marks the tag that
     * already holds the vat.
     */
    static List<Boolean> checked(Activity assign) {
        List<Boolean> checked = new ArrayList<>();
        for (View row : tagRows(assign)) {
            checked.add(((RadioButton) row.findViewById(R.id.rdoSelect)).isChecked());
        }
        return checked;
    }

    @Test
    public void assigningPutsTheVatInThePickedTag() {
        signedIn("assigner");
        storeTag("assigner", "alpha");
        storeTag("assigner", "beta");
        MyTagListActivityAssign assign = assignScreen(4);
        // Neither tag holds vat 4, so no row starts checked. Picking row 1 (beta) and assigning
        // adds 4 to beta only and closes the screen.
        assertEquals(Arrays.asList(false, false), checked(assign));
        pick(assign, 1);
        click(assign, R.id.btnAssignTag);
        assertTrue(assign.isFinishing());
        assertEquals(Arrays.asList("alpha:[]", "beta:[4]"), storedTags("assigner"));
    }

    @Test
    public void assignRulesMoveUnassignAndKeep() {
        signedIn("mover");
        storeTag("mover", "alpha");
        storeTag("mover", "beta", 4);

        // nothing changed: the vat stays in its tag
        MyTagListActivityAssign assign = assignScreen(4);
        // Beta already holds vat 4, so its row opens checked, and assigning with no change leaves
        // the records as they were.
        assertEquals(Arrays.asList(false, true), checked(assign));
        click(assign, R.id.btnAssignTag);
        assertEquals(Arrays.asList("alpha:[]", "beta:[4]"), storedTags("mover"));

        // another tag picked, then the first one again: no change either
        assign = assignScreen(4);
        // Picking alpha and then beta ends on the original tag, so the net effect is no change.
        pick(assign, 0);
        pick(assign, 1);
        click(assign, R.id.btnAssignTag);
        assertEquals(Arrays.asList("alpha:[]", "beta:[4]"), storedTags("mover"));

        // move
        assign = assignScreen(4);
        // A move both adds 4 to alpha and removes it from beta in one assign.
        pick(assign, 0);
        assertEquals(Arrays.asList(true, false), checked(assign));
        click(assign, R.id.btnAssignTag);
        assertEquals(Arrays.asList("alpha:[4]", "beta:[]"), storedTags("mover"));

        // the checked tag tapped again: unassign
        assign = assignScreen(4);
        pick(assign, 0);
        click(assign, R.id.btnAssignTag);
        assertEquals(Arrays.asList("alpha:[]", "beta:[]"), storedTags("mover"));
    }
}
