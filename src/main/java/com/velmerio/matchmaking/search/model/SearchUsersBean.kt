package com.velmerio.matchmaking.search.model

// 搜索结果
data class SearchUsersBean(
    val list: List<SearchUserItemBean>?
)
