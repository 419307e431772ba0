package com.velmerio.matchmaking.wallet.model

//充值成功
class RechargeSuccessEvent
