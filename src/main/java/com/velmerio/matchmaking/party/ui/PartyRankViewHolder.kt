/*
 * Binds one PartyRankItemBean into a PartyRankItemBinding row of the ranking list. bind runs for
 * every position and fills the avatar, name, badges and role label. Note that scoreText receives
 * the sort value and rankText receives the score. The rank colour and the divider's selected state
 * follow the adapter position, not the rank value; the divider is selected on positions 0, 2, 4
 * and cleared on 1, 3, 5.
 */
package com.velmerio.matchmaking.party.ui

import android.graphics.Color
import android.view.View

import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.matchmaking.avatar.UserAvatarBean
import com.velmerio.matchmaking.databinding.PartyRankItemBinding
import com.velmerio.matchmaking.party.model.ChatGroupRole
import com.velmerio.matchmaking.party.model.PartyRankItemBean
import com.dalrivex.baseui.manager.FontsManager
import com.dalrivex.baseui.views.adapter.BaseViewHolder

/**
 * 派对排行信息 列表项视图持有者
 */
class PartyRankViewHolder(private val binding: PartyRankItemBinding) : BaseViewHolder(binding.root) {
    /** 排行榜第一位、第二位、第三位的排名文字颜色*/
    private val colorFirst = Color.parseColor("#FF9084")
    private val colorSecond = Color.parseColor("#FFBF8F")
    private val colorThird = Color.parseColor("#FFE4A0")
    /** 排行榜除前三之外的排名文字颜色*/
    private val colorOther = Color.parseColor("#FFFFFF")

    /**
     * The font is set once per holder, not on each bind, because a recycled holder keeps the same
     * rankText view.
     */
    init {
        //积分文本使用自定义字体
        binding.rankText.typeface = FontsManager.getAlternateBoldFont()
    }

    fun getBinding(): PartyRankItemBinding {
        return binding
    }

    /**
     * 绑定排行信息
     *
     * @param item 排行信息
     * @param position: 列表视图数据项索引
     */
    fun bind(item: PartyRankItemBean, position: Int) {
        //头像
        binding.avatar.setAvatarBean(
            UserAvatarBean(
                normalizeUrl(item.avatar),
                item.isMale,
                false,
                item.live_type ?: 0,
                false,
                item.a_frame,
                false,
                false
            )
        )
        //昵称
        binding.nameText.text = item.nickname
        //贵族等级（无贵族，传空）
        binding.nobleLevel.loadImage(item.nobility_info?.badge)
        //用户等级
        binding.userLevel.updateLevel(item.userLevelBean)
        //用户铭牌
        binding.userPlate.bindPlate(item.nameplate)
        //群主、管理员、一般角色
        if (item.role == ChatGroupRole.CHAT_GROUP_ROLE_MASTER.ordinal) {
            binding.subtitleText.visibility = View.VISIBLE
            binding.subtitleText.text = "群主"
        } else if (item.role == ChatGroupRole.CHAT_GROUP_ROLE_ADMIN.ordinal) {
            binding.subtitleText.visibility = View.VISIBLE
            binding.subtitleText.text = "管理"
        } else {
            binding.subtitleText.visibility = View.INVISIBLE
        }
        //排名
        binding.scoreText.text = item.sort.toString()

        //排名文字颜色
        when(position) {
            // Colour follows the list position: the rows at positions 0, 1 and 2 get the three top
            // colours even if their sort values differ, and every later position gets colorOther.
            // Every branch sets a colour, so a recycled row never keeps an old one.
            0 -> binding.scoreText.setTextColor(colorFirst)

            1 -> binding.scoreText.setTextColor(colorSecond)

            2 -> binding.scoreText.setTextColor(colorThird)

            else -> binding.scoreText.setTextColor(colorOther)
        }

        //偶数行为选中状态
        binding.divider.isSelected = (position % 2 == 0)
        //积分
        binding.rankText.text = item.score.toString()
    }
}
