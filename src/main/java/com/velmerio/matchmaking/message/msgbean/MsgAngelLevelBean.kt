package com.velmerio.matchmaking.message.msgbean

//{"level":0,"live_id":"...","angel_uid":"...","angel_nickname":"..."}
data class MsgAngelLevelBean(
        val live_id:String,
        val level:Int,
        val angel_uid:String,
        val angel_nickname:String?
):BaseCustomMsgBean()
