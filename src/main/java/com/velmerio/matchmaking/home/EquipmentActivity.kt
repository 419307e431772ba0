package com.velmerio.matchmaking.home

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.home.ui.EquipmentFragment
import com.dalrivex.baseui.base.BaseActivity

/**
 * The equipment store (mine → 装备): EquipmentFragment's three tabs over the shared balance.
 */
class EquipmentActivity : BaseActivity() {

    private val containerId = View.generateViewId()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        container.id = containerId
        setContentView(container)
        ViewModelProviders.of(this).get(EquipmentViewModel::class.java).refreshBalance()
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(containerId, EquipmentFragment.newInstance(arrayListOf("进场特效", "头像框", "我的装备")))
                .commit()
        }
    }
}
