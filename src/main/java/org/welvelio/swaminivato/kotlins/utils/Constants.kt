/*
 * String keys shared across the app for collection names, intent extras and bundle arguments, so
 * the code that writes a value and the code that reads it use the same spelling.
 */
package org.welvelio.swaminivato.kotlins.utils

object Constants {

    // Collection names
    const val COLLECTION_APP_USERS = "Users"
    const val COLLECTION_USERS_TAGS = "UsersTags"

    // Intent
    const val KEY_IS_FROM_MAIN_SIGN_IN_MENU = "isFromMainSignInMenu"
    const val KEY_TAG_MODEL = "tagModel"
    const val IS_FROM_ASSIGN_TAG = "isFromAssignTag"

    // BUNDLE KEYS
    const val BUNDLE_KEY_SELECTED_CHAPTER = "selectedChapter"
    const val BUNDLE_KEY_IS_FROM_OFFLINE = "isFromOffline"

    // VAT DATA
    const val VAT_ID = "vatId"
}
