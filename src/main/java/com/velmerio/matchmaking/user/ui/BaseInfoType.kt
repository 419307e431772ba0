package com.velmerio.matchmaking.user.ui

/**
 * Lists the editable basic profile fields in a fixed order.
 */
enum class BaseInfoType {
    //身高
    HEIGHT,
    //家乡
    HOMETOWN,
    //交友意向
    INTENT,
    //学历
    EDUCATION,
    //行业
    WORK,
    //收入
    INCOME,
    //婚史
    MARRIAGE,
    //房产
    PROPERTY,
    //汽车
    CAR
}
