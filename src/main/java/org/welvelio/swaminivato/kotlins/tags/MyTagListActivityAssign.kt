/*
 * Shows the signed-in user's tags from the Firestore "UsersTags" collection, kept live by a
 * snapshot listener, and lets the user rename, delete or open a tag, or, when opened for
 * assignment, move one vat to a different tag. Each snapshot's changes are merged into tagList by
 * document id, then a sorted copy with one radio pick marked goes to the adapter. previousTagId
 * and selectedTagId are shared by the first load, the adapter's radio callback and the Assign
 * button, and they decide which array writes run. onCreate must set up Firestore and the user
 * manager before the listener starts, and onDestroy detaches that listener.
 */
package org.welvelio.swaminivato.kotlins.tags

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import org.welvelio.swaminivato.R
import org.welvelio.swaminivato.kotlins.utils.getMap
import org.welvelio.swaminivato.kotlins.utils.toFirstCapCase
import org.welvelio.swaminivato.kotlins.utils.toJson
import org.welvelio.swaminivato.kotlins.utils.UserManager
import java.util.Locale

class MyTagListActivityAssign : AppCompatActivity() {
    lateinit var firestoreDb: FirebaseFirestore
    /**
     * Unsorted working copy of the user's tags, in arrival order, kept in step with snapshot
     * changes by document id; the adapter only ever receives a sorted copy of it.
     */
    val tagList = mutableListOf<TagModel>()
    lateinit var tagListAdapter: TagListAdapter
    lateinit var userManager: UserManager
    /**
     * Read once from the intent; it turns on the radio-pick logic in updateTagListToView and the
     * Assign button.
     */
    var isFromAssignTag = false
    /**
     * Kept as the intent's string; it is parsed to Int wherever it is compared with vatids or
     * written, and a non-numeric value becomes -1 there.
     */
    var vatId = ""
    /**
     * Guards the one-time capture of previousTagId, so only the first snapshot in assign mode
     * records it.
     */
    var isFirstTimeLoaded = false
    var previousTagId = ""
    var selectedTagId = ""
    /**
     * Held so onDestroy can detach the snapshot listener.
     */
    var tagListener: ListenerRegistration? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_tag)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        isFromAssignTag = intent.getBooleanExtra("isFromAssignTag", false)
        vatId = intent.getStringExtra("vatId") ?: ""
        // INVISIBLE hides the create button but keeps its space in the layout, unlike GONE.
        findViewById<Button>(R.id.btnCreateNewTag).visibility = View.INVISIBLE
        // Order matters: listenMyTagList reads both firestoreDb and userManager, which are
        // lateinit, so initializing them after the list would throw.
        initializeFirestore()
        initializeUserData()
        setClickListeners()
        initializeMyTagList()
    }

    private fun initializeMyTagList() {
        findViewById<RecyclerView>(R.id.recyclerViewTagList).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        tagListAdapter =
            object : TagListAdapter(this, arrayListOf(),isFromAssignTag, vatId) {
                override fun onEditTagClicked(tag: TagModel) {
                    showAddNewTagDialog(tag)
                }

                override fun onTagItemSelected(tag: TagModel) {
                    showSelectedTagVat(tag)
                }

                override fun onTagRadioSelected(tagId: String) {
                    // Tapping the checked tag clears the pick (""). Assigning then only unassigns:
                    // previous "A", tap "A", so selected is "" and the vat is removed from "A"
                    // alone. Picking "A" again after another tag is no change.
                    selectedTagId = tagId
                }

                override fun onTagRemovedClick(tagItem: TagModel) {
                    askToConfirmRemoveTag(tagItem)
                }
            }
        findViewById<RecyclerView>(R.id.recyclerViewTagList).adapter = tagListAdapter
        // Started after the adapter is assigned, because the snapshot callback calls
        // updateTagListToView, which uses tagListAdapter.
        listenMyTagList()
    }

    private fun showSelectedTagVat(tag: TagModel) {
        val intent = Intent(this, VatByTagsActivity::class.java)
        intent.putExtra("tagModel", tag.toJson())
        startActivity(intent)
    }

    private fun askToConfirmRemoveTag(tagItem: TagModel) {
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setMessage("Removing tag will unassign all vato")
        alertDialogBuilder.setPositiveButton("Remove") { dialog, _ ->
            removeTagFromDb(tagItem)
            dialog.dismiss()
        }
        alertDialogBuilder.setNegativeButton("Cancel") { dialog, _ ->
            dialog.dismiss()
        }
        alertDialogBuilder.create().show()
    }

    private fun removeTagFromDb(tagItem: TagModel) {
        // Only the document is deleted, with its vatids array; the listener then gets a REMOVED
        // change and drops the tag from the list, so nothing is edited locally here.
        firestoreDb.collection("UsersTags").document(tagItem.id).delete()
            .addOnSuccessListener {
                Toast.makeText(
                    this,
                    "Tag ${tagItem.name} removed successfully!",
                    Toast.LENGTH_LONG
                ).show()
            }.addOnFailureListener {
                Toast.makeText(this, "Error: ${it.message}", Toast.LENGTH_LONG).show()
            }
    }

    private fun listenMyTagList() {
        // Only this user's tags, ordered by name; the registration is kept for onDestroy.
        tagListener = firestoreDb.collection("UsersTags")
            .whereEqualTo("fkuserid", userManager.getUserData()?.id)
            .orderBy("name")
            .addSnapshotListener { snapshot, e ->
                if (e != null) {
                    // An error is only logged; the snapshot is checked separately below.
                    Log.e("Error", e.message.toString())
                }
                if (snapshot != null) {
                    // The first snapshot reports every matching document as ADDED, so the same
                    // merge path builds the initial list and later ADDED or MODIFIED changes
                    // replace entries by id.
                    snapshot.documentChanges.forEach {
                        if (it.type == DocumentChange.Type.REMOVED) {
                            removeTagFromList(it.document.id)
                        } else {
                            val tagModel = it.document.toObject(TagModel::class.java)
                            // The id is not among the document's fields, so it is copied from the
                            // document; merging and removal depend on it.
                            tagModel.id = it.document.id
                            addOrUpdateTagInList(tagModel)
                        }
                    }
                    // A snapshot with no document changes leaves the view untouched.
                    if (snapshot.documentChanges.isNotEmpty()) {
                        updateTagListToView()
                    }
                }
            }
    }

    private fun updateTagListToView() {
        // sortedBy copies the list but not the TagModel objects, so isSelected is set on the same
        // instances that tagList holds.
        val sortedList = tagList.sortedBy { it.name }.toMutableList()
        // Shadows the String field: "12" gives 12, while "" or "abc" gives -1, which no tag holds.
        val vatId = vatId.toIntOrNull() ?: -1
        // On the first load, previousTagId records the tag holding the vat when the screen opened,
        // and it is never reset; it is also the pick until the user changes it. Later snapshots
        // keep the user's radio pick. With no pick, they fall back to the tag holding the vat now.
        if (!isFirstTimeLoaded && isFromAssignTag) {
            isFirstTimeLoaded = true
            // The first tag in name order whose vatids contains the vat; with tags "home" [3] and
            // "work" [12] and vatId 12, "work" becomes both previous and selected.
            val selectedIndex = sortedList.indexOfFirst { vatId in it.vatids }
            if (selectedIndex >= 0) {
                previousTagId = sortedList[selectedIndex].id
                selectedTagId = previousTagId
                sortedList[selectedIndex].isSelected = true
            }
        } else if (isFirstTimeLoaded && isFromAssignTag) {
            // A non-empty pick from the radio callback wins; if that tag has been deleted, no row
            // is marked.
            if (selectedTagId.isNotEmpty()) {
                val selectedIndex = sortedList.indexOfFirst { it.id == selectedTagId }
                if (selectedIndex >= 0) {
                    sortedList[selectedIndex].isSelected = true
                }
            } else {
                // With the pick cleared, the row holding the vat in the database now is shown as
                // checked.
                val selectedIndex = sortedList.indexOfFirst { vatId in it.vatids}
                if (selectedIndex >= 0) {
                    sortedList[selectedIndex].isSelected = true
                }
            }
        }
        tagListAdapter.updateNewItems(sortedList)
    }

    private fun addOrUpdateTagInList(tagModel: TagModel) {
        // A matching id replaces the entry in place; a new id is appended, and sorting happens
        // only when the view is updated.
        val index = tagList.indexOfFirst { it.id == tagModel.id }
        if (index >= 0) {
            tagList[index] = tagModel
        } else {
            tagList.add(tagModel)
        }
    }

    private fun removeTagFromList(id: String) {
        // An id that is not in the list is ignored.
        val index = tagList.indexOfFirst { it.id == id }
        if (index >= 0) {
            tagList.removeAt(index)
        }
    }

    private fun initializeUserData() {
        userManager = UserManager(this)
    }

    private fun initializeFirestore() {
        firestoreDb = FirebaseFirestore.getInstance()
    }

    private fun setClickListeners() {
        findViewById<Button>(R.id.btnCreateNewTag).setOnClickListener {
            showAddNewTagDialog()
        }
        // The Assign button is shown only in assign mode.
        findViewById<Button>(R.id.btnAssignTag).visibility =
            if (isFromAssignTag) View.VISIBLE else View.GONE
        findViewById<Button>(R.id.btnAssignTag).setOnClickListener {
            assignSelectedTagToVat()
        }
        findViewById<Button>(R.id.btnCancel).setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        // Detached before super so no snapshot callback runs against a destroyed activity.
        tagListener?.remove()
        super.onDestroy()
    }

    private fun assignSelectedTagToVat() {
        // No change, such as previous "A" with selected "A" or both empty, closes the screen with
        // no writes.
        if (previousTagId == selectedTagId) {
            onBackPressed()
            return
        }
        // Moving from "A" to "B" removes the vat from A's vatids and adds it to B's; both writes
        // are started without waiting, and the screen closes right after.
        if (previousTagId.isNotEmpty()) {
            unAssignVatFromTag(previousTagId)
        }
        if (selectedTagId.isNotEmpty()) {
            assignVatToTag(selectedTagId)
        }
        onBackPressed()
    }

    private fun assignVatToTag(selectedTagId: String) {
        // An unparsable vatId gives -1, and then nothing is written.
        val id = vatId.toIntOrNull() ?: -1
        if (id != -1) {
            firestoreDb.collection("UsersTags").document(selectedTagId)
                .update("vatids", FieldValue.arrayUnion(id))
                .addOnSuccessListener {
                    Log.e("Vat unassigned", id.toString())
                }
                .addOnFailureListener {
                    Log.e("Vat unassign ex", it.message)
                }

        }
    }

    private fun unAssignVatFromTag(previousTagId: String) {
        firestoreDb.collection("UsersTags").document(previousTagId)
            .update("vatids", FieldValue.arrayRemove(vatId.toIntOrNull()))
            .addOnSuccessListener {
                Log.e("Vat unassigned", vatId)
            }
            .addOnFailureListener {
                Log.e("Vat unassign ex", it.message)
            }
    }

    /**
     * A null tag means create and a non-null tag means rename; the field is prefilled in first-cap
     * form, but saved names are trimmed and lowercased, so "  Home " is stored as "home".
     */
    private fun showAddNewTagDialog(tag: TagModel? = null) {
        val alertDialogBuilder = AlertDialog.Builder(this)
        val dialogView = layoutInflater.inflate(R.layout.dialog_add_new_tag, null)
        alertDialogBuilder.setView(dialogView)
        if (tag != null) {
            dialogView.findViewById<EditText>(R.id.edtTagName).setText(tag.name.toFirstCapCase())
        }
        // Not cancelable, so only the two buttons close it; an empty name, a duplicate or a failed
        // write leaves it open.
        alertDialogBuilder.setCancelable(false)
        val alertDialog = alertDialogBuilder.create()
        dialogView.findViewById<Button>(R.id.btnAdd).setOnClickListener {
            val tagName = dialogView.findViewById<EditText>(R.id.edtTagName).text.toString().trim()
                .lowercase(Locale.getDefault())
            if (tagName.isEmpty()) {
                Toast.makeText(this, "Please enter tag name", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            if (tag != null) {
                // The new TagModel carries only the id and name, and only the "name" field is
                // updated, so vatids and fkuserid stay as they are.
                updateNewTagName(
                    TagModel().apply {
                        id = tag.id
                        name = tagName
                    }, alertDialog
                )
            } else {
                checkIfTagExistOrNot(tagName, alertDialog)
            }
        }
        dialogView.findViewById<Button>(R.id.btnCancel).setOnClickListener {
            alertDialog.dismiss()
        }
        alertDialog.show()
    }

    private fun updateNewTagName(tag: TagModel, dialog: AlertDialog) {
        val updatedName = tag.name.lowercase(Locale.getDefault())
        firestoreDb.collection("UsersTags").document(tag.id).update("name", updatedName)
            .addOnSuccessListener {
                Toast.makeText(this, "Tag updated to your list successfully!", Toast.LENGTH_LONG)
                    .show()
                dialog.dismiss()
            }
            .addOnFailureListener {
                Toast.makeText(this, "Error: ${it.message}", Toast.LENGTH_LONG).show()
            }

    }

    private fun checkIfTagExistOrNot(tagName: String, dialog: AlertDialog) {
        // Matches the exact lowercased name among this user's tags; an empty result means the name
        // is free.
        firestoreDb.collection("UsersTags").whereEqualTo("name", tagName)
            .whereEqualTo("fkuserid", userManager.getUserData()?.id)
            .get()
            .addOnSuccessListener {
                if (it.isEmpty) {
                    //tag not exists, new tag
                    addTagForUser(tagName, dialog)
                } else {
                    //tag exists
                    Toast.makeText(
                        this,
                        "Entered Tag is already created by you",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }.addOnFailureListener {
                Toast.makeText(this, "Error: ${it.message}", Toast.LENGTH_LONG).show()
            }
    }

    private fun addTagForUser(tagName: String, dialog: AlertDialog) {
        // A new tag gets only a name and owner, and fkuserid falls back to "" when no user data is
        // available.
        val createTag = TagModel().apply {
            name = tagName
            fkuserid = userManager.getUserData()?.id ?: ""
        }.getMap()
        // document() creates a new random id; the snapshot listener then adds the tag to the list.
        firestoreDb.collection("UsersTags").document().set(createTag).addOnSuccessListener {
            Toast.makeText(this, "Tag added to your list successfully!", Toast.LENGTH_LONG).show()
            dialog.dismiss()
        }.addOnFailureListener {
            Toast.makeText(this, "Error: ${it.message}", Toast.LENGTH_LONG).show()
        }
    }
}
