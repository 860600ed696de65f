/*
 * Holds the user record stored in Firestore: display name, email and favourite ids, each marked
 * @Expose for Gson, with KEY_FAV_IDS naming the favourites field.
 */
package org.welvelio.swaminivato.kotlins.signin

import com.google.gson.annotations.Expose
import org.welvelio.swaminivato.kotlins.base.BaseModel

class UserModel: BaseModel() {
    @Expose
    var name: String = ""

    @Expose
    var email: String = ""

    @Expose
    var favids: ArrayList<Int> = arrayListOf()

    companion object {
        const val KEY_FAV_IDS = "favids"
    }
}
