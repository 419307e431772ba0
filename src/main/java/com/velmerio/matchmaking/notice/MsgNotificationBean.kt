/*
 * Holds one custom notice message and turns its text pieces into styled text. preBuildBean
 * rewrites the first avatar and the first text piece in place for a mystery sender, so it must run
 * before buildText reads content. isValid filters the notice by the viewer's user and anchor
 * levels against inclusive ranges.
 */
package com.velmerio.matchmaking.notice

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import androidx.annotation.Keep
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.message.msgbean.BaseCustomMsgBean
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.BitmapUtils

@Keep
data class MsgNotificationBean(
    val duration: Int?,
    val style: Int,
    val display: Int,
    val image_url: String?,
    val schema: String?,
    val live_id: String?,
    val avatars: List<NotificationAvatarBean>?,
    val content: List<TextElementBean>,
    val button: NotificationButtonBean?,
    val gift_icon: String?,
    val mystery_nickname: String?,
    val version: String?,
    val user_lv: NoticeLevelBean?,
    val anchor_lv: NoticeLevelBean?
): BaseCustomMsgBean(){

    fun buildText(context: Context): CharSequence {
        val sp = SpannableStringBuilder()
        for (item in content){
            // The first pass only joins the texts and records each piece's offsets. For example,
            // "Tom" then " sent a gift" give [0,3) and [3,15). The second pass styles those
            // ranges.
            item.start = sp.length
            item.end = sp.length + item.text.length
            sp.append(item.text)
        }

        for (spbean in content){
            if(!TextUtils.isEmpty(spbean.color)){
                val styleSpan = ForegroundColorSpan(BitmapUtils.parseColor(spbean.color,Color.WHITE))
                // SPAN_EXCLUSIVE_INCLUSIVE means text later inserted at a piece's end is styled
                // too.
                sp.setSpan(styleSpan, spbean.start!!, spbean.end!!, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
            //处理字号
            val size = spbean.size
            if(size != null){
                // The true flag reads the size as dp rather than pixels, and toInt drops any
                // fractional part.
                val styleSpan = AbsoluteSizeSpan(size.toInt(), true)
                sp.setSpan(styleSpan, spbean.start!!, spbean.end!!, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
            //处理加粗
            if(spbean.bold == true){
                val styleSpan = TextAppearanceSpan(AppEnv.getContext(), R.style.global_text_style_bold)
                sp.setSpan(styleSpan, spbean.start!!, spbean.end!!, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        }

        return sp
    }

    /**
     * 等级筛选
     */
    fun isValid(myUserLv: Int, myAnchorLv: Int,): Boolean{
        //为0的时候是所有等级都可以
        if(myUserLv == 0 || myAnchorLv == 0){
            return true
        }
        // A missing bound is open, so a missing range lets any level through.
        if(myUserLv < (user_lv?.gte ?: 0) || myUserLv > (user_lv?.lte ?: Int.MAX_VALUE)){
            // Both bounds are inclusive: with user_lv 10..20, a user level of 20 passes and 25
            // returns false here.
            return false
        }
        if(myAnchorLv < (anchor_lv?.gte ?: 0) || myAnchorLv > (anchor_lv?.lte ?: Int.MAX_VALUE)){
            return false
        }
        return true
    }

    /**
     * 预构造数据
     */
    fun preBuildBean(){
        //这是神秘人处理
        if(!TextUtils.isEmpty(mystery_nickname)){
            //神秘人使用固定的头像和头像框
            if(avatars?.isNotEmpty() == true){
                avatars[0].avatar = "https://cdn.example/file/8ca3953fa60eeebb5aaac209db002ba0.png"
                avatars[0].a_frame = "https://cdn.example/file/dcd2d3e722804b7e8c96128277916ddf.png"
            }
            //把昵称替换为神秘人
            if(content.isNotEmpty()){
                // This replaces every occurrence of the nickname, but only in the first text
                // piece.
                content[0].text = content[0].text.replace(mystery_nickname!!, "神秘人")
            }
        }
    }
}
