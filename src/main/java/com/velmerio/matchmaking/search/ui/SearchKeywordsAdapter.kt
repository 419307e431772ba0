/*
 * A RecyclerView adapter for keyword suggestions. updateKeywords replaces the whole list, each row
 * renders its string as HTML, and a row tap reports the displayed plain text to the
 * OnKeywordClickListener.
 */
package com.velmerio.matchmaking.search.ui

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velmerio.matchmaking.databinding.LayoutSearchKeywordItemBinding
import com.dalrivex.baseui.views.adapter.BaseViewHolder

class SearchKeywordsAdapter(private val queryListener: OnKeywordClickListener) : RecyclerView.Adapter<SearchKeywordsAdapter.SearchKeywordsHolder>() {
    private val items = ArrayList<String>()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Every row uses one constant view type, so onCreateViewHolder ignores viewType.
     */
    override fun getItemViewType(position: Int): Int {
        return 2
    }

    override fun onBindViewHolder(holder: SearchKeywordsHolder, position: Int) {
        holder.bindText(items[position])
        // The listener is set on every bind because rows are recycled across positions.
        holder.binding.root.setOnClickListener { view -> onItemClicked(holder, view) }
    }

    private fun onItemClicked(holder: SearchKeywordsHolder, view: View?) {
        // Reads back the rendered text, so HTML tags in the source string are stripped; for
        // example "<b>ab</b>c" is reported as "abc".
        queryListener.onKeywordClick(holder.binding.keywordText.text.toString())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchKeywordsHolder {
        return SearchKeywordsHolder(LayoutSearchKeywordItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    fun updateKeywords(list: List<String>?) {
        items.clear()
        list?.let {
            items.addAll(it)
        }
        notifyDataSetChanged()
    }

    inner class SearchKeywordsHolder(val binding: LayoutSearchKeywordItemBinding) : BaseViewHolder(binding.root) {
        fun bindText(text: String) {
            binding.keywordText.text = Html.fromHtml(text)
        }
    }
}
