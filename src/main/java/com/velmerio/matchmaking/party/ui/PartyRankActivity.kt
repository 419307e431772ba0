package com.velmerio.matchmaking.party.ui

import android.os.Bundle
import com.velmerio.matchmaking.databinding.ActivityPartyRankBinding
import com.dalrivex.baseui.base.BaseActivity

/**
 * The party's ranking: a [PartyRankFragment] of the party and master given in the extras
 * ("key_group_id", "key_master_id").
 */
open class PartyRankActivity : BaseActivity() {

    private lateinit var binding: ActivityPartyRankBinding

    fun getBinding(): ActivityPartyRankBinding = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPartyRankBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.topBar.setTitle("排行榜")
        if (savedInstanceState == null) {
            val args = Bundle()
            args.putString("key_group_id", intent.getStringExtra("key_group_id"))
            args.putString("key_master_id", intent.getStringExtra("key_master_id"))
            supportFragmentManager.beginTransaction()
                .replace(binding.rankContainer.id, PartyRankFragment.newInstance(args))
                .commit()
        }
    }
}
