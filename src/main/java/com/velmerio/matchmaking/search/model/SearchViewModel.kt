/*
 * Backs the search screen by keeping recent queries in preferences as one comma-joined string,
 * posting them as tags, and forwarding searches and group joins to services. loadHistory must run
 * before addHistory, because addHistory saves only the in-memory list and would otherwise
 * overwrite earlier entries. usersResult and keywordsResult hand out the service's own LiveData.
 */
package com.velmerio.matchmaking.search.model

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velmerio.matchmaking.singlegroup.model.SingleGroupService
import com.dalrivex.baseui.views.widget.tag.Tag
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.manager.PreferenceManager
import java.util.LinkedList

class SearchViewModel: ViewModel() {
    private var searching = false
    private val historyList: LinkedList<String> = LinkedList<String>()
    val tags: MutableLiveData<List<Tag>> = MutableLiveData<List<Tag>>()
    val status: MutableLiveData<SearchStatus> = MutableLiveData<SearchStatus>()
    var queryText: MutableLiveData<String> = MutableLiveData<String>()
        private set
    private val searchService = SearchService()

    private val singleGroupService = SingleGroupService()

    val keywordsResult: MutableLiveData<Either<Failure.FailureCodeMsg, SearchKeywordsBean>>
        get() = searchService.keywordsResult

    val usersResult: MutableLiveData<Either<Failure.FailureCodeMsg, SearchUsersBean>>
        get() = searchService.usersResult

    fun addHistory(text: String) {
        // 保留最近的5条
        if (historyList.contains(text)) {
            historyList.remove(text)
        }
        historyList.addFirst(text)
        if (historyList.size > 5) {
            // With five entries plus the new one the size is 6, so i runs 5 until 6 and only the
            // oldest entry is dropped; re-adding an existing query just moves it to the front.
            for (i in historyList.size - 1 until 6) {
                historyList.removeAt(i)
            }
        }
        saveHistory(historyList)
    }

    fun setSearching(searching: Boolean) {
        this.searching = searching
    }

    companion object {
        private val KEY_SEARCH_HISTORY = "key_search_history"
        fun readHistory(): List<String> {
            val historyText = PreferenceManager.getString(KEY_SEARCH_HISTORY)
            // A missing or empty stored string gives an empty list, and a query that contains a
            // comma comes back as several entries.
            return if (TextUtils.isEmpty(historyText)) {
                emptyList<String>()
            } else  {
                 historyText.split(",")
            }
        }

        /**
         * Writes at most the first five entries, comma-joined with no trailing comma; for [x,y,z],
         * count is 3, the loop appends "x," and "y,", then z is appended.
         */
        fun saveHistory(historyList: List<String>) {
            var count = historyList.size
            if (count > 5) {
                count = 5
            }
            val sb = StringBuilder()
            for (i in 0..<count-1) {
                sb.append(historyList[i])
                sb.append(",")
            }
            sb.append(historyList[count - 1])
            PreferenceManager.putString(KEY_SEARCH_HISTORY, sb.toString())
        }
    }

    fun clearHistory() {
        historyList.clear()
        PreferenceManager.putString(KEY_SEARCH_HISTORY, "")
    }

    val isSearching: Boolean
        get() = searching

    fun search(query: String) {
        searchService.search(query)
    }

    fun follow(uid: String) {
        singleGroupService.joinGroup(uid, null)
    }

    fun loadHistory() {
        historyList.clear()
        historyList.addAll(readHistory())
        val historyTags = mutableListOf<Tag>()
        for (text in historyList) {
            historyTags.add(Tag(text))
        }
        tags.postValue(historyTags)
    }
}
