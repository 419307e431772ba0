/*
 * Names the modes of the password screen: login, register, set and reset.
 */
package com.velmerio.matchmaking.login.model

enum class PwdLoginType {
    TYPE_LOGIN,
    TYPE_REGISTER,
    TYPE_SET_PWD, //设置密码
    TYPE_RESET_PWD //修改密码
}
