/*
 * Lists where a report can be made from. Each constant names its source in the comment beside it.
 */
package com.velmerio.matchmaking.user.model

enum class ViolationFrom {
    Report_From_Other,                  //其他来源
    Report_From_Mini_Card,              //来自小卡片
    Report_From_Personal_Center,        //来自个人中心
    Report_From_Comment,                //来自评论
    Report_From_Dynamic,                 //来自动态
    Report_From_Im                      //来自IM
}
