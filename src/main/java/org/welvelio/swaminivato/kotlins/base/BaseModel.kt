package org.welvelio.swaminivato.kotlins.base

/**
 * Base of the Firestore models. id is the document key, so it is not @Expose: getMap leaves it out
 * of the stored fields, and readers set it from the document id.
 */
open class BaseModel {
    var id: String = ""
}
