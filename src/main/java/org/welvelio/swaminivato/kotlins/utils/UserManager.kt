/*
 * Stores a single UserModel as JSON under one key in a private SharedPreferences file. It writes
 * with toJson through the one editor created at construction and reads back with toObject.
 */
package org.welvelio.swaminivato.kotlins.utils

import android.content.Context
import android.content.SharedPreferences
import org.welvelio.swaminivato.kotlins.signin.UserModel

class UserManager(context: Context) {

    companion object {
        private var PREFERENCE_FILENAME = "swaminivatoUsers"
        private var KEY_USER_DATA = "userData"
    }

    private val sharedPreference: SharedPreferences =
        context.getSharedPreferences(PREFERENCE_FILENAME, Context.MODE_PRIVATE)
    private val editor = sharedPreference.edit()

    /**
     * If parsing yields null, a new default UserModel is returned, so callers get a non-null value
     * even when nothing was stored.
     */
    fun getUserData(): UserModel? =
        sharedPreference.getString(KEY_USER_DATA, "")?.toObject(UserModel::class.java) ?: UserModel()

    fun setUserData(value: UserModel?) {
        editor.putString(KEY_USER_DATA, value.toJson()).apply()
    }
}
