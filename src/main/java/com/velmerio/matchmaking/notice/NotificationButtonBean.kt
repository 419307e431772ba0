package com.velmerio.matchmaking.notice

//按钮
data class NotificationButtonBean(val text:String,val color:String?,
                                  val background:String?,val schema:String)
