/*
 * STAND-IN for Firebase Auth, which needs Google's servers. Written from the app's calls only: a
 * Google credential signs in the user its ID token names (the claims JSON of the GoogleSignIn
 * stand-in); the user stays signed in until signOut, for the life of the process.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseAuth {

    private static FirebaseAuth instance;
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        try {
            JSONObject claims = new JSONObject(credential.idToken);
            final FirebaseUser user = new FirebaseUser(claims.getString("sub"),
                    claims.optString("name", null), claims.optString("email", null));
            currentUser = user;
            return Tasks.forResult(new AuthResult() {
                @Override
                public FirebaseUser getUser() {
                    return user;
                }
            });
        } catch (JSONException | NullPointerException e) {
            return Tasks.forException(new IllegalArgumentException("The credential holds no valid ID token", e));
        }
    }

    public void signOut() {
        currentUser = null;
    }
}
