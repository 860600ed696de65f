/*
 * Tag record in which only the @Expose fields (name, fkuserid, vatids) are marked for Gson, so
 * isSelected is left out wherever Gson is set to skip unexposed fields; the KEY_ constants repeat
 * those field names.
 */
package org.welvelio.swaminivato.kotlins.tags

import com.google.gson.annotations.Expose
import org.welvelio.swaminivato.kotlins.base.BaseModel

class TagModel : BaseModel() {

    var isSelected: Boolean = false

    companion object {
        const val KEY_NAME = "name"
        const val KEY_USER_ID = "fkuserid"
        const val KEY_VAT_IDS = "vatids"
    }

    @Expose
    var name: String = ""

    @Expose
    var fkuserid: String = ""

    @Expose
    var vatids: ArrayList<Int> = ArrayList()
}
