package org.welvelio.swaminivato;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;

import org.welvelio.swaminivato.kotlins.signin.UserModel;
import org.welvelio.swaminivato.kotlins.utils.UserManager;

/**
 * Holds the chapter that IndexActivity falls back to, and keeps the signed-in user's Firestore
 * record (Users/uid) in UserManager and in userUpdates.
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    private static String chapter;
    private static ListenerRegistration userListener;

    public static final MutableLiveData<UserModel> userUpdates = new MutableLiveData<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static void SetChapter(String chapterId) {
        chapter = chapterId;
    }

    public static String GetChapter() {
        return chapter;
    }

    /**
     * Listens to the signed-in user's document; each snapshot is cached with its id and posted on
     * userUpdates. A new call replaces the previous listener. Nothing happens when signed out.
     */
    public static void listenUserUpdates() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        if (userListener != null) {
            userListener.remove();
        }
        userListener = FirebaseFirestore.getInstance().collection("Users").document(user.getUid())
                .addSnapshotListener((snapshot, e) -> {
                    if (snapshot == null || !snapshot.exists()) {
                        return;
                    }
                    UserModel userModel = snapshot.toObject(UserModel.class);
                    userModel.setId(snapshot.getId());
                    new UserManager(instance).setUserData(userModel);
                    userUpdates.postValue(userModel);
                });
    }
}
