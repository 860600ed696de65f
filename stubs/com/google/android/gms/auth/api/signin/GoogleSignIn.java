/*
 * STAND-IN for Google sign-in (play-services-auth), which needs Google Play services on a device.
 * Written from the app's calls only. The sign-in Intent's result carries the account as the string
 * extras "id", "email" and "displayName"; whoever answers the Intent (a run or a test) supplies
 * them. No result, or one without an id (a cancelled sign-in), fails with ApiException. The account
 * is the served GoogleSignInAccount; its ID token holds the account's claims as JSON ("sub",
 * "email", "name") for the Firebase Auth stand-in.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public final class GoogleSignIn {

    static GoogleSignInAccount lastSignedInAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedInAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra("id");
        if (id == null) {
            return Tasks.forException(new ApiException(Status.RESULT_CANCELED));
        }
        String email = data.getStringExtra("email");
        String name = data.getStringExtra("displayName");
        String idToken;
        try {
            idToken = new JSONObject().put("sub", id).put("email", email).put("name", name).toString();
        } catch (JSONException e) {
            return Tasks.forException(e);
        }
        // zaa is the served class's factory: id, ID token, e-mail, display name, given name,
        // family name, photo, expiry (seconds), obfuscated id, granted scopes.
        lastSignedInAccount = GoogleSignInAccount.zaa(id, idToken, email, name, null, null, null,
                System.currentTimeMillis() / 1000 + 3600, id, new HashSet<>());
        return Tasks.forResult(lastSignedInAccount);
    }
}
