/*
 * Shows the signed-in user's tags from the Firestore "UsersTags" collection and lets the user
 * create, rename, delete or open them; when started for assignment, it moves one vat id between
 * tags. A snapshot listener feeds each document change into tagList, which is then sorted and
 * handed to TagListAdapter, so every write made here reaches the screen only through that
 * listener. In assignment mode, previousTagId holds the tag that already contained the vat when
 * the list first loaded, and selectedTagId holds the user's new radio choice. The "Assign" button
 * compares these two fields to decide which array updates to send.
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
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot
import org.welvelio.swaminivato.R
import org.welvelio.swaminivato.kotlins.utils.UserManager
import org.welvelio.swaminivato.kotlins.utils.getMap
import org.welvelio.swaminivato.kotlins.utils.toFirstCapCase
import org.welvelio.swaminivato.kotlins.utils.toJson
import java.util.Locale

class MyTagListActivity : AppCompatActivity() {

    /**
     * Set on the first snapshot in assignment mode, so previousTagId is captured only once and
     * later snapshots do not overwrite it.
     */
    var isFirstTimeLoaded: Boolean = false
    lateinit var tagListAdapter: TagListAdapter
    val tagList: MutableList<TagModel> = mutableListOf()
    lateinit var userManager: UserManager
    lateinit var firestoreDb: FirebaseFirestore
    var isFromAssignTag: Boolean = false
    /**
     * This is kept as a string from the intent and parsed to Int wherever it is compared or
     * written; a non-numeric value becomes -1.
     */
    var vatId: String = ""
    var previousTagId: String = ""
    /**
     * An empty value means "no change from previousTagId" rather than "no tag".
     */
    var selectedTagId: String = ""
    var tagListener: ListenerRegistration? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_tag)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        // The extras are read before the listeners and adapter are set up, because both of those
        // use isFromAssignTag and vatId.
        isFromAssignTag = intent.getBooleanExtra("isFromAssignTag", false)
        vatId = intent.getStringExtra("vatId") ?: ""

        // Firestore and UserManager must be initialised before initializeMyTagList, because
        // listenMyTagList uses both lateinit fields.
        initializeFirestore()
        initializeUserData()
        setClickListeners()
        initializeMyTagList()
    }

    private fun initializeMyTagList() {
        findViewById<RecyclerView>(R.id.recyclerViewTagList).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        tagListAdapter =
            object : TagListAdapter(this, arrayListOf(), isFromAssignTag, vatId) {
                override fun onEditTagClicked(tag: TagModel) {
                    showAddNewTagDialog(tag)
                }

                override fun onTagItemSelected(tag: TagModel) {
                    showSelectedTagVat(tag)
                }

                override fun onTagRadioSelected(tagId: String) {
                    // Choosing the tag that already holds the vat clears the selection, so
                    // assignSelectedTagToVat treats it as no change.
                    if (tagId == previousTagId) {
                        selectedTagId = ""
                    } else {
                        selectedTagId = tagId
                    }
                }

                override fun onTagRemovedClick(tagItem: TagModel) {
                    askToConfirmRemoveTag(tagItem)
                }

            }
        findViewById<RecyclerView>(R.id.recyclerViewTagList).adapter = tagListAdapter
        // The adapter starts empty and is filled only by the snapshot listener.
        listenMyTagList()
    }

    private fun showSelectedTagVat(tag: TagModel) {
        val intent = Intent(this, VatByTagsActivity::class.java)
        intent.putExtra("tagModel", tag.toJson())
        startActivity(intent)
    }

    private fun askToConfirmRemoveTag(tagItem: TagModel) {
        val builder = AlertDialog.Builder(this)
        // Deleting the document also drops its vatids array, so every vat in it loses this tag.
        builder.setMessage("Removing tag will unassign all vato")
        builder.setPositiveButton("Remove") { dialog, _ ->
            removeTagFromDb(tagItem)
            dialog.dismiss()
        }
        builder.setNegativeButton("Cancel") { dialog, _ ->
            dialog.dismiss()
        }
        builder.create().show()
    }

    private fun removeTagFromDb(tagItem: TagModel) {
        // The list is not edited here; the resulting REMOVED change from listenMyTagList takes the
        // row out.
        firestoreDb.collection("UsersTags").document(tagItem.id).delete()
            .addOnSuccessListener {
                Toast.makeText(this, "Tag ${tagItem.name} removed successfully!", Toast.LENGTH_LONG).show()
            }
            .addOnFailureListener {
                Toast.makeText(this, "Error: ${it.message}", Toast.LENGTH_LONG).show()
            }
    }

    private fun listenMyTagList() {
        tagListener = firestoreDb.collection("UsersTags")
            .whereEqualTo("fkuserid", userManager.getUserData()?.id)
            .orderBy("name")
            .addSnapshotListener { querySnapshot: QuerySnapshot?, e: FirebaseFirestoreException? ->
                if (e != null) {
                    // On error the snapshot is null, so the let block below is skipped and the
                    // list stays as it was.
                    Log.e("Error", e.message.toString())
                }
                querySnapshot?.let {
                    for (item in it.documentChanges) {
                        if (item.type == DocumentChange.Type.REMOVED) {
                            removeTagFromList(item.document.id)
                        } else {
                            val tagItem = item.document.toObject(TagModel::class.java)
                            // The document id is not part of the stored fields, so it is copied
                            // onto the model; removal and update match on it.
                            tagItem.id = item.document.id
                            addOrUpdateTagInList(tagItem)
                        }
                    }
                    // The list is re-rendered only when something changed, which also limits how
                    // often the selection logic below runs.
                    if (it.documentChanges.isNotEmpty()) {
                        updateTagListToView()
                    }

                }
            }
    }

    private fun updateTagListToView() {
        // sortedBy returns a new list that holds the same TagModel objects, so setting isSelected
        // below also marks the entries inside tagList.
        val sortedTagList = tagList.sortedBy { it.name }.toMutableList()
        // When assigning, mark the tag that is chosen or already holds this vat
        if (!isFirstTimeLoaded && isFromAssignTag) {
            isFirstTimeLoaded = true
            // The first tag whose vatids contains the vat becomes previousTagId. For example,
            // vatId "42" matches a tag with vatids [7, 42].
            val indexTagCheckedIntVatIds = sortedTagList.indexOfFirst { el ->
                el.vatids.contains(vatId.toIntOrNull() ?: -1)
            }
            if (indexTagCheckedIntVatIds >= 0) {
                previousTagId = sortedTagList[indexTagCheckedIntVatIds].id
                sortedTagList[indexTagCheckedIntVatIds].isSelected = true
            }
        } else if (isFirstTimeLoaded && isFromAssignTag) {
            // On later snapshots the user's radio choice wins. With no choice, the tag that holds
            // the vat is marked again.
            if (selectedTagId.isNotEmpty()) {
                val indexCheckedTag = sortedTagList.indexOfFirst { it.id == selectedTagId }
                if (indexCheckedTag >= 0) {
                    sortedTagList[indexCheckedTag].isSelected = true
                }
            } else {
                val indexTagChecked = sortedTagList.indexOfFirst { el ->
                    el.vatids.contains(vatId.toIntOrNull() ?: -1)
                }
                if (indexTagChecked >= 0) {
                    sortedTagList[indexTagChecked].isSelected = true
                }
            }

        }
        tagListAdapter.updateNewItems(sortedTagList)

    }

    private fun addOrUpdateTagInList(tagModel: TagModel) {
        val index = tagList.indexOfFirst { it.id == tagModel.id }
        if (index >= 0) {
            // Replacing the entry in place keeps one entry per id; its order does not matter
            // because the view sorts by name.
            tagList.set(index, tagModel)
        } else {
            tagList.add(tagModel)
        }
    }

    private fun removeTagFromList(tagId: String) {
        val index = tagList.indexOfFirst { it.id == tagId }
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

        // The Assign and Cancel buttons only apply to assignment mode.
        findViewById<Button>(R.id.btnAssignTag).visibility = if (isFromAssignTag) View.VISIBLE else View.GONE
        findViewById<Button>(R.id.btnCancel).visibility = if (isFromAssignTag) View.VISIBLE else View.GONE

        findViewById<Button>(R.id.btnAssignTag).setOnClickListener {
            assignSelectedTagToVat()
        }
        findViewById<Button>(R.id.btnCancel).setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        // This stops snapshot callbacks after the activity is gone.
        tagListener?.remove()
        super.onDestroy()
    }

    private fun assignSelectedTagToVat() {
        // Both values are equal when nothing changed, including when both are empty, so nothing is
        // written.
        if (previousTagId == selectedTagId) {
            onBackPressed()
            return
        }
        // With previous "A" and selected "B", the vat is removed from A and added to B. With
        // previous "A" and selected "", no write happens because the user reselected A.
        if (previousTagId.isNotEmpty() && selectedTagId.isNotEmpty()) {
            unAssignVatFromTag(previousTagId)
        }

        if (selectedTagId.isNotEmpty()) {
            assignVatToTag(selectedTagId)
        }
        // The two updates run asynchronously and are not awaited before the screen closes.
        onBackPressed()
    }

    private fun assignVatToTag(selectedTagId: String) {
        val intVatId = vatId.toIntOrNull() ?: -1
        // -1 marks a vatId that could not be parsed, so no update is sent for it.
        if (intVatId != -1) {
            firestoreDb.collection("UsersTags").document(selectedTagId)
                .update("vatids", FieldValue.arrayUnion(intVatId))
                .addOnSuccessListener {
                    Log.e("Vat unassigned", intVatId.toString())
                }.addOnFailureListener {
                    Log.e("Vat unassign ex", it.message)
                }
        }
    }

    private fun unAssignVatFromTag(previousTagId: String) {
        firestoreDb.collection("UsersTags").document(previousTagId)
            .update("vatids", FieldValue.arrayRemove(vatId.toIntOrNull()))
            .addOnSuccessListener {
                Log.e("Vat unassigned", vatId)
            }.addOnFailureListener {
                Log.e("Vat unassign ex", it.message)
            }
    }

    private fun showAddNewTagDialog(tag: TagModel? = null) {
        val builder = AlertDialog.Builder(this)
        val dialogView = layoutInflater.inflate(R.layout.dialog_add_new_tag, null)
        builder.setView(dialogView)
        // When a tag is given, the dialog renames that tag; otherwise it creates a new one.
        tag?.let {
            dialogView.findViewById<EditText>(R.id.edtTagName).setText(it.name.toFirstCapCase())
        }
        // The dialog cannot be dismissed by an outside tap, so only its two buttons close it.
        builder.setCancelable(false)
        val dialog = builder.create()

        dialogView.findViewById<Button>(R.id.btnAdd).setOnClickListener {
            // Names are stored trimmed and lowercased, so "  Work " and "work" count as the same
            // tag in the duplicate check.
            val enteredTagName = dialogView.findViewById<EditText>(R.id.edtTagName).text?.toString()!!.trim().toLowerCase()
            if (enteredTagName.isEmpty()) {
                Toast.makeText(this, "Please enter tag name", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }

            // A fresh TagModel carries only the id and the new name into updateNewTagName.
            tag?.let {
                val tagModel = TagModel()
                tagModel.id = it.id
                tagModel.name = enteredTagName
                updateNewTagName(tagModel, dialog)
                return@setOnClickListener
            }

            // The create path runs only after the duplicate query, which is asynchronous.
            checkIfTagExistOrNot(enteredTagName, dialog)
        }

        dialogView.findViewById<Button>(R.id.btnCancel).setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun updateNewTagName(tag: TagModel, dialog: AlertDialog) {
        firestoreDb.collection("UsersTags").document(tag.id)
            .update("name", tag.name?.lowercase(Locale.getDefault()))
            .addOnSuccessListener {
                Toast.makeText(this, "Tag updated to your list successfully!", Toast.LENGTH_LONG).show()
                // The dialog is dismissed only on success, so after a failure it stays open and
                // the user can retry.
                dialog.dismiss()
            }
            .addOnFailureListener {
                Toast.makeText(this, "Error: ${it.message}", Toast.LENGTH_LONG).show()
            }
    }

    private fun checkIfTagExistOrNot(tagName: String, dialog: AlertDialog) {
        // The query matches on both name and owner, so different users may have tags with the same
        // name.
        firestoreDb.collection("UsersTags")
            .whereEqualTo("name", tagName)
            .whereEqualTo("fkuserid", userManager.getUserData()?.id).get()
            .addOnSuccessListener {
                // An empty result means this user has no tag with that name yet.
                if (it.isEmpty) {
                    addTagForUser(tagName, dialog)
                } else {
                    Toast.makeText(this, "Entered Tag is already created by you", Toast.LENGTH_LONG).show()
                }
            }
            .addOnFailureListener {
                Toast.makeText(this, "Error: ${it.message}", Toast.LENGTH_LONG).show()
            }
    }

    private fun addTagForUser(tagName: String, dialog: AlertDialog) {
        val tagModel = TagModel()
        tagModel.name = tagName
        // If no user data is available, the tag is stored with an empty owner id, which the list
        // query for this user will not match.
        tagModel.fkuserid = userManager.getUserData()?.id ?: ""

        firestoreDb.collection("UsersTags").document()
            .set(tagModel.getMap())
            .addOnSuccessListener {
                Toast.makeText(this, "Tag added to your list successfully!", Toast.LENGTH_LONG).show()
                dialog.dismiss()
            }
            .addOnFailureListener {
                Toast.makeText(this, "Error: ${it.message}", Toast.LENGTH_LONG).show()
            }
    }

    /**
     * Back always finishes the activity, and assignSelectedTagToVat relies on this to close the
     * screen.
     */
    override fun onBackPressed() {
        finish()
    }
}
