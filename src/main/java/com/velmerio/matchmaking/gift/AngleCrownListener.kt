/*
 * Two callbacks: one receives a MsgAngelCrownBean, the other takes no arguments.
 */
package com.velmerio.matchmaking.gift

import com.velmerio.matchmaking.message.msgbean.MsgAngelCrownBean

interface AngleCrownListener{
    // 接受到天使印记
    fun onCrownReceived(crownBean: MsgAngelCrownBean)
    // 天使印记关闭
    fun onCrownClosed()
}
