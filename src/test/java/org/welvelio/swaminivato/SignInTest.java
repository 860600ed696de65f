package org.welvelio.swaminivato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Arrays;

import org.junit.Test;
import org.welvelio.swaminivato.kotlins.signin.SignInActivity;
import org.welvelio.swaminivato.kotlins.signin.UserModel;
import org.welvelio.swaminivato.kotlins.utils.UserManager;

public class SignInTest extends AppTestBase {

    static UserModel stored(String uid) {
        DocumentSnapshot[] found = new DocumentSnapshot[1];
        FirebaseFirestore.getInstance().collection("Users").document(uid).get().addOnSuccessListener(s -> found[0] = s);
        idle();
        return found[0].toObject(UserModel.class);
    }

    @Test
    public void newUserIsRegisteredWithLocalFavourites() {
        main();
        new DatabaseHandler(org.robolectric.RuntimeEnvironment.getApplication()).setFavField("12", true);
        SignInActivity signIn = signIn("new-user", "ram@example.com", "Ram");
        assertEquals("You registered successfully!", toast());
        assertTrue(signIn.isFinishing());
        UserModel user = stored("new-user");
        assertEquals("Ram", user.getName());
        assertEquals(Arrays.asList(12), user.getFavids());
        assertEquals("ram@example.com", new UserManager(signIn).getUserData().getEmail());
    }
}
