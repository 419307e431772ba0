package com.velmerio.matchmaking.search.model

// 搜索状态
// History 显示搜索历史
// Keywords 显示关键词
// Result 显示搜索结果
enum class SearchStatus {
    /**
     * Order of these states carries no meaning in the shown code.
     */
    History, Keywords,Result
}
