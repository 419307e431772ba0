package com.velmerio.matchmaking.home.model

/*
 * 装备列表对象
 */
data class EquipmentListBean (
        val list: List<EquipmentItemBean>?
)
