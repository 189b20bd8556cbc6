/*
 * Keeps the search history as a Gson JSON array stored in the private SharedPreferences file
 * "APP_MANAGER", with the newest query first. Each public method reads and parses that stored
 * array again, changes a copy and writes the whole list back through saveQueryList. Nothing is
 * cached in memory, so later calls see earlier writes. The shared instance needs context set
 * before any call.
 */
package com.cyvivia.trainschedule.manager

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cyvivia.trainschedule.model.QueryCondition
import java.lang.reflect.Type

// 管理APP最後一次查找結果和查找紀錄
class AppManager {

    companion object {
        val sharedInstance = AppManager()
    }

    /**
     * Must be assigned before the first read or write; reading it earlier throws because it is
     * lateinit.
     */
    lateinit var context: Context
    private val SOURCE_KEY = "APP_MANAGER"
    private val SEARCH_HISTORY = "SEARCH_HISTORY"
    /**
     * Index 0 is the newest query because addQueryHistory always inserts at the front, and the
     * result is null when no history is stored.
     */
    fun getLastQuery(): QueryCondition? {
        val querys = getQueryHistory()
        return if (querys.isEmpty()) null else querys[0]
    }

    /**
     * Removing first keeps entries unique and moves a repeated query to the front. For example,
     * with [A, B, C], adding B gives [A, C] and then [B, A, C].
     */
    fun addQueryHistory(queryCondition: QueryCondition) {
        removeQuery(queryCondition)
        val master_list = getQueryHistory().toMutableList()
        master_list.add(0, queryCondition)
        saveQueryList(master_list)
    }

    fun removeQuery(queryCondition: QueryCondition) {
        val master_list = getQueryHistory().toMutableList()
        val queryIndex = getQueryIndex(queryCondition)
        // Writes only when a match exists, so removing an unknown query leaves storage untouched.
        if (queryIndex != -1) {
            master_list.removeAt(queryIndex)
            saveQueryList(master_list)
        }
    }

    fun saveQueryList(list: List<QueryCondition>) {
        val sharedPreferences = getSharedPreferences()
        val editor = sharedPreferences.edit()
        val gson = Gson()
        editor.putString(SEARCH_HISTORY, gson.toJson(list))
        editor.apply()
    }

    /**
     * Reads the history again and returns the first position whose element equals the argument
     * under ==, or -1.
     */
    fun getQueryIndex(queryCondition: QueryCondition): Int {
        for ((i, query) in getQueryHistory().withIndex()) {
            if (queryCondition == query) {
                return i
            }
        }
        return -1
    }

    /**
     * A missing or empty value returns an empty list, and a parse exception is ignored, so the
     * empty list is returned then too.
     */
    fun getQueryHistory(): List<QueryCondition> {
        var list = arrayListOf<QueryCondition>()
        val sharedPreferences = getSharedPreferences()
        val gson = Gson()
        val listType: Type = object : TypeToken<ArrayList<QueryCondition>>() {}.type
        val data = sharedPreferences.getString(SEARCH_HISTORY, "")
        if (data.isNullOrEmpty()) {
            return list
        }

        try {
            list = gson.fromJson(data, listType)
        } catch (e: Exception) {
        }
        return list
    }

    fun getSharedPreferences(): SharedPreferences {
        return context.getSharedPreferences(SOURCE_KEY, Context.MODE_PRIVATE)
    }
}
