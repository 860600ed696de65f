/*
 * Extension helpers that convert values to and from JSON with Gson: serialize any value, parse a
 * string into one object or a list, and flatten an object into a map. It also has two small
 * helpers, one that capitalizes a string's first character and one that finds the index of the
 * first item matching a predicate.
 */
package org.welvelio.swaminivato.kotlins.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.Locale
import org.json.JSONObject

/**
 * convert any type to json
 */
fun <T> T?.toJson(): String {
    return if (this != null) {
        Gson().toJson(this)
    } else {
        // A null receiver gives an empty JSON object, "{}", rather than the text null.
        JSONObject().toString()
    }
}

/**
 * parse json to object, null if the string is null.
 */
fun <T> String?.toObject(clazz: Class<T>): T? {
    return if (this != null) {
        Gson().fromJson(this, clazz)

    } else {
        null
    }
}

/**
 * parse a json array, converting each element to the given class
 */
fun <T> String.toArrayList(clazz: Class<T>): ArrayList<T> {

    val list = ArrayList<T>()
    val gson = Gson()
    // The text must be a JSON array, or asJsonArray throws; each element is then converted to the
    // given class one at a time.
    val element = JsonParser().parse(this)
    for (item in element.asJsonArray) {
        list.add(gson.fromJson(item, clazz))
    }
    return list

}

fun <T> T.getMap(): MutableMap<String, Any> {
    // Only @Expose fields are written, so fields without the annotation never reach the map, and
    // numbers come back as Double.
    val gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
    val type: Type = object : TypeToken<Map<String, Any>>() {}.type
    val map = gson.fromJson<Map<String, Any>>(gson.toJson(this), type)
    return map.toMutableMap()
}

fun String.toFirstCapCase(): String {
    if (isEmpty())
        return this
    // For example, "ab" becomes "Ab", while a one-character string is uppercased with the default
    // locale.
    return if (this.length > 1)
        this[0].uppercaseChar()
            .toString() + this.subSequence(1, this.length).toString()
    else
        this.uppercase(Locale.getDefault())
}


fun <T> ArrayList<T>.firstIndexOf(predicate: (T) -> Boolean): Int {
    var index = 0
    for (item in this) {
        if (predicate(item))
            return index

        index++
    }
    return -1
}
