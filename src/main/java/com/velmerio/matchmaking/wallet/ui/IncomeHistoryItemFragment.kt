/*
 * Shows history records of a single type in a list driven by IncomeHistoryItemViewModel.
 * newInstance stores the income flag and the type in the arguments, onCreate passes them to the
 * view model, and onViewCreated styles the list wrapper and shows the current year-month. Tapping
 * that date label opens a wheel date dialog. Confirming a choice writes the value both to the
 * label and to the view model.
 */
package com.velmerio.matchmaking.wallet.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.user.ui.DialogWheelSelectSimpleDateFragment
import com.velmerio.matchmaking.wallet.model.IncomeHistoryItemBean
import com.velmerio.matchmaking.wallet.model.IncomeHistoryItemViewModel
import com.velmerio.matchmaking.wallet.model.IncomeHistoryType
import com.dalrivex.baseui.feed.rlw.MvvmRlwFragment

class IncomeHistoryItemFragment : MvvmRlwFragment<IncomeHistoryItemBean, IncomeHistoryItemAdapter, LinearLayoutManager, IncomeHistoryItemViewModel>() {

    private var dateView: TextView? = null

    companion object {
        @JvmStatic
        fun newInstance(isIncome: Boolean, type: Int): IncomeHistoryItemFragment {
            val fragment = IncomeHistoryItemFragment()
            val bundle = Bundle()
            // These keys must match the ones read back in onCreate.
            bundle.putBoolean("key_is_income", isIncome)
            bundle.putInt("key_type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun createViewModel(): IncomeHistoryItemViewModel {
        return ViewModelProviders.of(this).get(IncomeHistoryItemViewModel::class.java)
    }

    override fun createAdapter(): IncomeHistoryItemAdapter {
        // activity!! requires the fragment to be attached when the adapter is created.
        return IncomeHistoryItemAdapter(wrapper, activity!!)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_income_history_item
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The defaults apply only when a key is missing: the type falls back to TYPE_REWARD's
        // value and isIncome to true. Both are null, and the view model is left unset, only when
        // arguments itself is null.
        val type = arguments?.getInt("key_type", IncomeHistoryType.TYPE_REWARD.value)
        val isIncome = arguments?.getBoolean("key_is_income", true)
        type?.let { viewModel.setHistoryType(it) }
        isIncome?.let { viewModel.setIncome(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        wrapper.swipeLayout.background = null
        // Title of the empty state, shown when the list has no records.
        wrapper.emptyView.setTitle("暂无记录")
        dateView = view.findViewById(R.id.dateText)
        // The label starts from the view model's year-month, which is also the dialog's initial
        // selection.
        dateView?.text = viewModel.getYearMonth()
        dateView?.setOnClickListener { showDatePicker() }
    }

    private fun showDatePicker() {
        val sd = viewModel.getYearMonth()
        val dialogFragment = DialogWheelSelectSimpleDateFragment.newInstance("选择日期", sd)
        val fragmentManager = (context as FragmentActivity).supportFragmentManager
        val beginTransaction = fragmentManager.beginTransaction()
        // A dialog still registered under the same tag is removed in the same transaction as the
        // new one is shown, so repeated taps leave only one dialog.
        val prev = fragmentManager.findFragmentByTag("select_birthday")
        if (prev != null) {
            beginTransaction.remove(prev)
        }
        // The label and the view model are updated together, so the text shown matches the
        // year-month the view model holds.
        dialogFragment.setOnOkClickListener { s ->
            dateView?.text = s
            viewModel.setYearMonth(s)
        }
        dialogFragment.show(beginTransaction, "select_birthday")
    }
}
