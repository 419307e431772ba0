/*
 * Hosts EquipmentFragment in a plain container whose view id survives recreation, and starts the
 * first balance fetch on the activity's EquipmentViewModel.
 */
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

    /**
     * Id of the fragment container. It is saved and restored so that a fragment restored by the
     * framework finds a container with the id it was added to.
     */
    private var containerId = View.NO_ID

    override fun onCreate(savedInstanceState: Bundle?) {
        containerId = savedInstanceState?.getInt(KEY_CONTAINER_ID, View.NO_ID)
            ?.takeIf { it != View.NO_ID } ?: View.generateViewId()
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        container.id = containerId
        setContentView(container)
        ViewModelProviders.of(this).get(EquipmentViewModel::class.java).refreshBalance()
        // Only a fresh start adds the fragment; after recreation the fragment manager restores the
        // existing one, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(containerId, EquipmentFragment.newInstance(arrayListOf("进场特效", "头像框", "我的装备")))
                .commit()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_CONTAINER_ID, containerId)
    }

    private companion object {
        const val KEY_CONTAINER_ID = "equipment_container_id"
    }
}
