package com.velmerio.matchmaking.search.model

// 搜索关键词
data class SearchKeywordsBean(
    val keywords: List<String>?
)
