/*
 * Keeps favourite queries as a Gson JSON array in the private SharedPreferences file "SOURCE_KEY",
 * in the order they were added. Each operation reads the stored list, edits a mutable copy and
 * writes the whole list back. Duplicates are kept out by an == lookup before adding. The shared
 * instance needs context set before use.
 */
package com.cyvivia.trainschedule.manager

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cyvivia.trainschedule.model.QueryCondition
import java.lang.reflect.Type

class FavoriteManager {
    companion object {
        val sharedInstance = FavoriteManager()
    }

    /**
     * Must be set before any method runs; an unset lateinit property throws on access.
     */
    lateinit var context: Context
    private val SOURCE_KEY = "SOURCE_KEY"
    private val FAVORITE_SEARCH_STATION = "FAVORITE_SEARCH_STATION"

    /**
     * New favourites go at the end, and an equal entry already present makes this a no-op. For
     * example, adding C to [A, B] gives [A, B, C], while adding A leaves [A, B] unchanged.
     */
    fun addQuery(queryCondition: QueryCondition) {
        val master_list = getQueryList().toMutableList()
        if (getQueryIndex(master_list, queryCondition) == -1) {
            master_list.add(queryCondition)
            saveQueryList(master_list)
        }
    }

    fun removeQuery(queryCondition: QueryCondition) {
        val master_list = getQueryList().toMutableList()
        val queryIndex = getQueryIndex(master_list, queryCondition)
        // Saves only when the query was found, so a missing query causes no write.
        if (queryIndex != -1) {
            master_list.removeAt(queryIndex)
            saveQueryList(master_list)
        }
    }

    /**
     * Replaces the whole stored array; apply() updates the in-memory preferences at once and
     * writes to disk in the background.
     */
    fun saveQueryList(list : List<QueryCondition>) {
        val sharedPreferences = context.getSharedPreferences(SOURCE_KEY, Context.MODE_PRIVATE);
        val editor = sharedPreferences.edit()
        val gson = Gson();
        editor.putString(FAVORITE_SEARCH_STATION, gson.toJson(list));
        editor.apply()
    }

    /**
     * Takes the list as an argument so a caller can search the copy it already read instead of
     * parsing storage again.
     */
    private fun getQueryIndex(list : List<QueryCondition>, queryCondition: QueryCondition): Int {
        for ((i, query) in list.withIndex()) {
            if (queryCondition == query) {
                return i
            }
        }
        return -1
    }

    /**
     * Returns an empty list when nothing is stored or when parsing throws, because the exception
     * is swallowed.
     */
    fun getQueryList(): List<QueryCondition> {
        var list = arrayListOf<QueryCondition>()
        val sharedPreferences =
            context.getSharedPreferences(SOURCE_KEY, Context.MODE_PRIVATE);
        val gson = Gson();
        val listType: Type = object : TypeToken<ArrayList<QueryCondition>>() {}.type
        val json = sharedPreferences.getString(FAVORITE_SEARCH_STATION, "")
        if (json.isNullOrEmpty()) {
            return list
        }
        try {
            list = gson.fromJson(json, listType)
        } catch (e: Exception) {
        }
        return list
    }

    fun isQueryFavorite(queryCondition: QueryCondition): Boolean {
        return getQueryIndex(getQueryList(), queryCondition) != -1
    }
}
