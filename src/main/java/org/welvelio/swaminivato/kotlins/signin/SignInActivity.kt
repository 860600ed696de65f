/*
 * Signs the user in with Google, exchanges that account for a Firebase session, then loads or
 * creates the user's Firestore record under "Users" and caches it through UserManager. onCreate
 * opens the local database and sets up Firebase and the Google client. If a Firebase user already
 * exists, it shows the cached name and email instead of the button. A tap launches the Google
 * picker, and onActivityResult hands the account to firebaseAuthWithGoogle. On success,
 * checkIfUserExist either caches the stored record or writes a new one seeded with local favourite
 * ids, and moveUserToMainPage then picks where to go.
 */
package org.welvelio.swaminivato.kotlins.signin

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.SignInButton
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import org.welvelio.swaminivato.DatabaseHandler
import org.welvelio.swaminivato.MainActivity
import org.welvelio.swaminivato.MyApplication
import org.welvelio.swaminivato.R
import org.welvelio.swaminivato.kotlins.utils.UserManager
import org.welvelio.swaminivato.kotlins.utils.getMap

class SignInActivity : AppCompatActivity() {
    lateinit var dbHandler: DatabaseHandler
    private lateinit var firestoreDb: FirebaseFirestore
    lateinit var mGoogleSignInClient: GoogleSignInClient
    private lateinit var auth: FirebaseAuth
    /**
     * Request code for the Google picker; onActivityResult ignores results carrying any other
     * code.
     */
    private val RC_SIGN_IN = 102
    private lateinit var userManager: UserManager
    /**
     * Read from the launching intent; moveUserToMainPage uses it to choose between starting
     * MainActivity and simply closing.
     */
    private var isFromMainSignInMenu = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign)
        // dbHandler is lateinit and onDestroy closes it, so it must be set before anything here
        // can fail.
        initializeDatabase()
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        isFromMainSignInMenu = intent.getBooleanExtra("isFromMainSignInMenu", false)
        // The `!!` relies on setSupportActionBar above having installed the toolbar as the action
        // bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        // Auth and UserManager must be initialised before checkIfUserIsSignedIn reads them;
        // reordering these calls would hit uninitialised lateinit properties.
        initializeFirebaseAuth()
        initializeFirebaseFirestore()
        initializeGoogleSignInOptions()
        checkIfUserIsSignedIn()
        val txtHelpText = findViewById<TextView>(R.id.txtHelpText)
        txtHelpText.setText("Google sign in required to create and assign Tag (Vyaktigat Vishaysuchi) and for favourite.")

    }

    private fun initializeDatabase() {
        dbHandler = DatabaseHandler(this)
        dbHandler.openDataBase()
        dbHandler.CopyFav()
    }

    private fun initializeFirebaseFirestore() {
        firestoreDb = FirebaseFirestore.getInstance()
        userManager = UserManager(this)
    }

    private fun initializeFirebaseAuth() {
        auth = FirebaseAuth.getInstance()
    }

    private fun checkIfUserIsSignedIn() {
        // The name and email shown come from the UserManager cache, not from the Firebase user, so
        // with an empty cache the text views keep their layout values.
        if (auth.currentUser != null) {
            val layoutSignedInUserDetail =
                findViewById<LinearLayout>(R.id.layoutSignedInUserDetail)
            layoutSignedInUserDetail.visibility = View.VISIBLE
            val signInButton: SignInButton = findViewById<SignInButton>(R.id.sign_in_button)
            signInButton.visibility = View.GONE
            val userData = userManager.getUserData()
            if (userData != null) {
                val txtUserName = findViewById<TextView>(R.id.txtUserName)
                txtUserName.text = userData.name
                val txtUserEmail = findViewById<TextView>(R.id.txtUserEmail)
                txtUserEmail.text = userData.email
            }
        }
    }

    private fun initializeGoogleSignInOptions() {
        // Requesting an ID token for this client id is what makes acct.idToken available to
        // GoogleAuthProvider.getCredential later.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .requestProfile()
            .build()
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso)
        val signInButton: SignInButton = findViewById(R.id.sign_in_button)
        signInButton.setOnClickListener {
            signInWithGoogle()
        }

    }

    private fun signInWithGoogle() {
        val signInIntent = mGoogleSignInClient.signInIntent
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        }
    }

    private fun handleSignInResult(task: Task<GoogleSignInAccount>?) {
        try {
            // getResult rethrows a failed sign-in as ApiException, which the catch turns into a
            // toast; a null task or account ends silently.
            val account = task?.getResult(ApiException::class.java)
            account?.let {
                Log.e(
                    "User Detail",
                    account.displayName + ", " + account.email + ", " + account.id
                )
                firebaseAuthWithGoogle(account)
            }
        } catch (e: ApiException) {
            Toast.makeText(
                this,
                "Login Failed Due to: " + e.message,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    private fun firebaseAuthWithGoogle(acct: GoogleSignInAccount) {
        // Only the Google ID token is used, so the access-token argument is null.
        val credential = GoogleAuthProvider.getCredential(acct.idToken, null)
        val authResultTask = auth.signInWithCredential(credential)
        authResultTask.addOnSuccessListener { result: AuthResult? ->
            signOutFromGoogleAccount()
            val firebaseUser = auth.currentUser
            checkIfUserExist(firebaseUser)
        }.addOnFailureListener { e: Exception ->
            signOutFromGoogleAccount()
            Toast.makeText(this, e.message, Toast.LENGTH_LONG).show()
        }
    }

    private fun signOutFromGoogleAccount() {
        // Sign-out runs only when Google still remembers an account, and it uses the same options
        // as initializeGoogleSignInOptions.
        if (GoogleSignIn.getLastSignedInAccount(this) != null) {
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .requestProfile()
                .build()
            GoogleSignIn.getClient(this, gso).signOut()
                .addOnCompleteListener(
                ) { task: Task<Void?> ->
                }
        }
    }

    private fun checkIfUserExist(firebaseUser: FirebaseUser?) {
        firebaseUser?.let {
            // The document id is the Firebase uid, so each Firebase user maps to a single "Users"
            // document.
            firestoreDb.collection("Users")
                .document(it.uid)
                .get()
                .addOnSuccessListener { snapshot ->
                    if (snapshot.exists()) {
                        var userModel: UserModel? = snapshot.toObject(UserModel::class.java)
                        userModel?.let {
                            // The id is taken from the snapshot's document id, which is the uid,
                            // before the model is cached.
                            it.id = snapshot.id
                        }
                        userManager.setUserData(userModel)
                        moveUserToMainPage()
                    } else {
                        // A missing document is treated as a first sign-in, and a new record is
                        // created.
                        addUserInFirestoreDBIfNotExist(firebaseUser)
                    }
                }.addOnFailureListener { e: Exception ->
                    // On a failed lookup both sessions are dropped, so no one stays signed in
                    // without cached user data, and the user is told why.
                    signOutFromGoogleAccount()
                    auth.signOut()
                    Toast.makeText(this, e.message, Toast.LENGTH_LONG).show()
                }
        }
    }

    private fun moveUserToMainPage() {
        // From the main sign-in menu, MainActivity is started and this screen finished. Otherwise
        // the user listener in MyApplication is started and onBackPressed closes this screen,
        // returning to the caller.
        if (isFromMainSignInMenu) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        } else {
            MyApplication.listenUserUpdates()
            onBackPressed()
        }
    }

    private fun addUserInFirestoreDBIfNotExist(firebaseUser: FirebaseUser) {
        // The new record is seeded with the ids of the locally stored favourites, so they carry
        // over into the account.
        val favIds = dbHandler.getVatoFav().map { it.getID() }
        val userData = UserModel()
        userData.name = firebaseUser.displayName ?: ""
        userData.email = firebaseUser.email ?: ""
        userData.favids = ArrayList(favIds)
        firestoreDb.collection("Users")
            .document(firebaseUser.uid)
            .set(userData.getMap())
            .addOnSuccessListener {
                Toast.makeText(
                    this,
                    "You registered successfully!",
                    Toast.LENGTH_LONG
                ).show()
                // The cache is updated only after Firestore confirms the write, so it never holds
                // a record the server lacks.
                userManager.setUserData(userData)
                moveUserToMainPage()
            }.addOnFailureListener {
                Toast.makeText(this, "Failed registered successfully!", Toast.LENGTH_LONG)
                    .show()
                // When the write fails, the Firebase session is dropped and the screen stays open;
                // the Google session was already signed out after authentication.
                auth.signOut()
            }
    }

    /**
     * Back simply finishes this activity; the toolbar arrow and moveUserToMainPage also go through
     * here.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onDestroy() {
        // Closes the database opened in initializeDatabase.
        dbHandler.close()
        super.onDestroy()
    }
}
