/*
 * Reads JSON from the app's assets and converts between JSON and objects with Gson, then uses
 * these helpers to pick out one chapter's entries. getVachanamrutListForChapter loads
 * vachanall.json through getJsonDataFromAsset, parses it into a list with jsonToObjectList, and
 * copies out a fixed index range chosen by the chapter's Id. getChapterFolderPath separately maps
 * a chapter id string to a folder name. Every helper lives in the companion object and keeps no
 * state.
 */
package org.welvelio.swaminivato.kotlins.utils

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import java.io.IOException
import org.welvelio.swaminivato.models.Vachanamrut
import org.welvelio.swaminivato.models.VachnamrutIndex

class FunctionHelper {

    companion object {
        /**
         * Returns the whole asset as text, or null if it cannot be opened or read; use closes the
         * reader in both cases.
         */
        fun getJsonDataFromAsset(context: Context, fileName: String): String? {
            val jsonString: String
            try {
                jsonString = context.assets.open(fileName).bufferedReader().use { it.readText() }
            } catch (ioException: IOException) {
                ioException.printStackTrace()
                return null
            }

            return jsonString
        }

        fun <T> objectToJson(obj: T): String {
            return Gson().toJson(obj)
        }

        fun <T> jsonToObject(json: String, type: Class<T>): T {
            return Gson().fromJson(json, type)
        }

        /**
         * Gson fills an array of the element type given by the class token, and that array is
         * copied into a mutable list.
         */
        fun <T> jsonToObjectList(json: String, typeOfList: Class<Array<T>>): MutableList<T>? {
            return Gson().fromJson(json, typeOfList).toMutableList()
        }

        fun getChapterFolderPath(chapterId: String): String {
            // Only the exact strings "1" through "16" match a branch; any other id, such as "01"
            // or "17", returns this initial value unchanged.
            var folderName: String = ""
            when (chapterId) {
                "1" -> {
                    folderName = "chapter1"
                }
                "2" -> {
                    folderName = "chapter2"
                }
                "3" -> {
                    folderName = "chapter3"
                }
                "4" -> {
                    folderName = "chapter4"
                }
                "5" -> {
                    folderName = "chapter5"
                }
                "6" -> {
                    folderName = "chapter6"
                }
                "7" -> {
                    folderName = "chapter7"
                }
                "8" -> {
                    folderName = "chapter8"
                }
                "9" -> {
                    folderName = "chapter9"
                }
                "10" -> {
                    folderName = "chapter10"
                }
                "11" -> {
                    folderName = "chapter11"
                }
                "12" -> {
                    folderName = "chapter12"
                }
                "13" -> {
                    folderName = "chapter13"
                }
                "14" -> {
                    folderName = "chapter14"
                }
                "15" -> {
                    folderName = "chapter15"
                }
                "16" -> {
                    folderName = "chapter16"
                }
            }

            return folderName
        }

        fun getVachanamrutListForChapter(context: Context ,selectedChapter: VachnamrutIndex): List<Vachanamrut> {

            val selectedChapterList: MutableList<Vachanamrut> = ArrayList()

            val jsonString: String? = getJsonDataFromAsset(context, "vachanall.json")
            if (jsonString != null){
                var vachanArrList: MutableList<Vachanamrut> =
                    FunctionHelper.jsonToObjectList(jsonString, Array<Vachanamrut>::class.java)?.toMutableList() ?: ArrayList()

                if (vachanArrList.isNotEmpty()) {

                    // subList's end index is exclusive, so chapter 1 takes indices 0 to 77 (78
                    // items) and chapter 2 takes 78 to 95 (18 items). An Id outside 1 to 10
                    // matches no branch and returns an empty list. If the parsed list is shorter
                    // than a range's end, subList throws IndexOutOfBoundsException, which is
                    // caught here and logged, and an empty list is returned.
                    try {
                        // each chapter is a fixed index range of the full list
                        when (selectedChapter.Id) {
                            "1" -> selectedChapterList.addAll(vachanArrList.subList(0, 78))
                            "2" -> selectedChapterList.addAll(vachanArrList.subList(78, 96))
                            "3" -> selectedChapterList.addAll(vachanArrList.subList(96, 108))
                            "4" -> selectedChapterList.addAll(vachanArrList.subList(108, 126))
                            "5" -> selectedChapterList.addAll(vachanArrList.subList(126, 133))
                            "6" -> selectedChapterList.addAll(vachanArrList.subList(133, 200))
                            "7" -> selectedChapterList.addAll(vachanArrList.subList(200, 220))
                            "8" -> selectedChapterList.addAll(vachanArrList.subList(220, 223))
                            "9" -> selectedChapterList.addAll(vachanArrList.subList(223, 262))
                            "10" -> selectedChapterList.addAll(vachanArrList.subList(262, 274))
                        }
                    } catch (e: Exception) {
                        Log.e("Vach List "+selectedChapter.Id, "getVachanamrutListForChapter: ",e )
                    }


                }
            }

            // addAll copied the elements into a new list, so callers can change the result without
            // affecting the parsed list.
            return selectedChapterList
        }

    }

}
