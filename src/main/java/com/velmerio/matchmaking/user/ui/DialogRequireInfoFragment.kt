/*
 * A bottom-anchored dialog that walks the user through an ordered list of requirement fields,
 * showing one wheel-picker step at a time. newInstance puts the starting type and the type list
 * into arguments. onCreate copies them into currentType and infoTypes, and onViewCreated binds the
 * views and calls updateView. updateView picks a setup method by currentType; that method fills
 * the Wheel3DView instances and rebinds the confirm button, whose click passes the choice to the
 * RequireInfoSaveListener. showNextInfo then moves currentType to the next entry in infoTypes and
 * rebuilds the view, or dismisses the dialog after the last entry.
 */
package com.velmerio.matchmaking.user.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.user.UserManager
import com.dalrivex.baseui.views.widget.wheel.age.Wheel3DView
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.FileUtils
import com.dalrivex.utils.JSONUtils
import com.dalrivex.utils.UserUtils

class DialogRequireInfoFragment : DialogFragment() {
    /**
     * Ordered RequireInfoType ordinals for this session; a step's position here drives the
     * progress text and the next step. indexOf finds the first match, so with a duplicated type
     * the later copy behaves like the first.
     */
    private var infoTypes: ArrayList<Int> = arrayListOf()
    /**
     * Replaced in onCreate by the argument. If the value is not in infoTypes, indexOf gives -1,
     * the progress reads "0/total", and showNextInfo jumps to the first entry.
     */
    private var currentType: Int = RequireInfoType.LOCATION.ordinal

    private var wheelFirst: Wheel3DView? = null
    private var wheelSecond: Wheel3DView? = null
    private var wheelThird: Wheel3DView? = null
    private var progressView: TextView? = null
    private var labelView: TextView? = null
    private var confirmButton: TextView? = null
    private var saveListener: RequireInfoSaveListener? = null
    /**
     * Keyed by ordinal; a type without an entry makes updateView set the label text to null.
     */
    private val labels = mapOf(
        RequireInfoType.LOCATION.ordinal to "所在地",
        RequireInfoType.MIN_EDUCATION.ordinal to "最低学历",
        RequireInfoType.AGE.ordinal to "年龄",
        RequireInfoType.HEIGHT.ordinal to "身高",
        RequireInfoType.INCOME.ordinal to "月收入",
        RequireInfoType.PROPERTY.ordinal to "买房情况",
        RequireInfoType.CAR.ordinal to "买车情况"
    )

    companion object {

        /**
         * 新建实例方法
         */
        fun newInstance(infoType: Int, infoList: ArrayList<Int>): DialogRequireInfoFragment {
            val fragment = DialogRequireInfoFragment()
            val args = Bundle()
            // These keys must match the ones read back in onCreate.
            args.putInt("arg_current", infoType)
            args.putIntegerArrayList("arg_list", infoList)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * 更新界面
     */
    private fun updateView() {
        // Removes any change listener from the first wheel before its items are replaced for the
        // new step.
        wheelFirst?.setOnWheelChangedListener(null)
        setupCurrentWheel()
        val total = infoTypes.size
        // The position is 1-based; for example, infoTypes [0, 2, 3] with currentType 2 shows
        // "2/3".
        val number = infoTypes.indexOf(currentType) + 1
        progressView?.text = "$number/$total"
        labelView?.text = labels[currentType]
        // The button text is only ever set here and never reset, so it changes on the last step
        // and stays that way; with an empty list, 0 == 0 also takes this branch.
        if (number == total) {
            confirmButton?.text = "完成"
        }
    }

    /**
     * 设置年龄滚轮视图
     */
    private fun setupAgeWheels() {
        val ageFromVal = mutableListOf<Int>()
        val ageToVal = mutableListOf<Int>()
        val ageFromList = mutableListOf<String>()
        val ageToList = mutableListOf<String>()
        // 58 ages, 18 to 75, fill indexes 0 to 57, and the -1 sentinel added below sits at index
        // 58.
        for (age in 18..75) {
            ageFromVal.add(age)
            ageToVal.add(age)
            ageFromList.add(age.toString())
            ageToList.add(age.toString())
        }
        ageFromVal.add(-1)
        ageToVal.add(-1)
        ageFromList.add("不限")
        ageToList.add("不限")
        wheelFirst?.setItems(ageFromList)
        // Index 4 is age 22 and index 17 is age 35, which gives the default range.
        wheelFirst?.setCurrentItem(4)
        wheelSecond?.visibility = View.VISIBLE
        wheelSecond?.setItems(ageToList)
        wheelSecond?.setCurrentItem(17)
        wheelThird?.visibility = View.GONE
        confirmButton?.setOnClickListener {
            // If a wheel is missing, the index falls back to 0, which is age 18.
            val fromIndex = wheelFirst?.getCurrentItem() ?: 0
            val toIndex = wheelSecond?.getCurrentItem() ?: 0
            val params = mapOf(
                "min_age" to ageFromVal[fromIndex],
                "max_age" to ageToVal[toIndex]
            )
            // The listener fires only when the chosen range differs from the values held in
            // UserUtils; an unchanged range sends nothing and moves on to the next step.
            if (UserUtils.getSeAgeFrom() != ageFromVal[fromIndex] ||
                UserUtils.getSeAgeTo() != ageToVal[toIndex]
            ) {
                saveListener?.onParamsSaved(params)
            } else {
                showNextInfo()
            }
        }
    }

    /**
     * 设置买车选项滚轮
     */
    private fun setupCarWheel() {
        val values = UserManager.carRequirementOptions.toMutableList()
        wheelFirst?.setItems(values)
        wheelFirst?.setCurrentItem(2)
        wheelSecond?.visibility = View.GONE
        wheelThird?.visibility = View.GONE
        confirmButton?.setOnClickListener {
            val index = wheelFirst?.getCurrentItem()
            // The selected position is looked up in the map; a missing key, including a null
            // index, saves 0.
            val value = UserManager.houseReqRankNextMap[index]
            saveListener?.onValueSaved(currentType, value ?: 0)
        }
    }

    /**
     * 设置当前的滚轮视图
     */
    private fun setupCurrentWheel() {
        // There is no else branch, so an unlisted ordinal leaves the wheels and confirm listener
        // from the previous step in place.
        when {
            currentType == RequireInfoType.LOCATION.ordinal -> {
                setupLocationWheel()
            }

            currentType == RequireInfoType.MIN_EDUCATION.ordinal -> {
                setupEducationWheel()
            }

            currentType == RequireInfoType.AGE.ordinal -> {
                setupAgeWheels()
            }

            currentType == RequireInfoType.HEIGHT.ordinal -> {
                setupHeightWheels()
            }

            currentType == RequireInfoType.INCOME.ordinal -> {
                setupIncomeWheel()
            }

            currentType == RequireInfoType.PROPERTY.ordinal -> {
                setupPropertyWheel()
            }

            currentType == RequireInfoType.CAR.ordinal -> {
                setupCarWheel()
            }
        }
    }

    /**
     * 设置保存结果的回调
     */
    fun setSaveListener(listener: RequireInfoSaveListener) {
        this.saveListener = listener
    }

    /**
     * 设置身高滚轮视图
     */
    private fun setupHeightWheels() {
        val heightFromVal = mutableListOf<Int>()
        val heightFromList = mutableListOf<String>()
        val heightToVal = mutableListOf<Int>()
        val heightToList = mutableListOf<String>()
        // 71 heights from 140cm to 210cm fill indexes 0 to 70, and the -1 sentinel below sits at
        // index 71.
        for (height in 0..70) {
            heightFromVal.add(height + 140)
            heightFromList.add("${height + 140}cm")
            heightToVal.add(height + 140)
            heightToList.add("${height + 140}cm")
        }
        heightFromVal.add(-1)
        heightFromList.add("不限")
        heightToVal.add(-1)
        heightToList.add("不限")
        val isMale = UserManager.isMale()

        wheelFirst?.setItems(heightFromList)
        // Index 15 is 155cm and 25 is 165cm; index 30 is 170cm and 40 is 180cm, so the default
        // range depends on UserManager.isMale().
        wheelFirst?.setCurrentItem(if (isMale) 15 else 25)
        wheelSecond?.visibility = View.VISIBLE
        wheelSecond?.setItems(heightToList)
        wheelSecond?.setCurrentItem(if (isMale) 30 else 40)
        wheelThird?.visibility = View.GONE
        confirmButton?.setOnClickListener {
            var fromIndex = wheelFirst?.getCurrentItem() ?: 0
            var toIndex = wheelSecond?.getCurrentItem() ?: 0
            // 起始值不是“不限”且大于结束值时交换
            if (fromIndex != 71 && toIndex < fromIndex) {
                val temp = fromIndex
                fromIndex = toIndex
                toIndex = temp
            }
            val params = mapOf(
                "min_height" to heightFromVal[fromIndex],
                "max_height" to heightToVal[toIndex]
            )
            // Unlike the age step, this sends the range even when it has not changed.
            saveListener?.onParamsSaved(params)
        }
    }

    /**
     * 设置收入滚轮视图
     */
    private fun setupIncomeWheel() {
        val values = UserManager.incomeOptionsWithAny.toMutableList()
        wheelFirst?.setItems(values)
        wheelFirst?.setCurrentItem(0)
        wheelSecond?.visibility = View.GONE
        wheelThird?.visibility = View.GONE
        confirmButton?.setOnClickListener {
            // A missing wheel falls back to index 2. A key missing from incomeRankWrapMap saves 0.
            val index = wheelFirst?.getCurrentItem() ?: 2
            val value = UserManager.incomeRankWrapMap.get(index)
            saveListener?.onValueSaved(currentType, value ?: 0)
        }
    }

    /**
     * 设置学历滚轮视图
     */
    private fun setupEducationWheel() {
        val values = UserManager.eduOptionsWithAny.toMutableList()
        wheelFirst?.setItems(values)
        wheelFirst?.setCurrentItem(0)
        wheelSecond?.visibility = View.GONE
        wheelThird?.visibility = View.GONE
        confirmButton?.setOnClickListener {
            val index = wheelFirst?.getCurrentItem() ?: 0
            // A position missing from levelRankWrapMap saves 3.
            val value = UserManager.levelRankWrapMap[index]
            saveListener?.onValueSaved(currentType, value ?: 3)
        }
    }

    /**
     * 设置所在地滚轮视图
     */
    private fun setupLocationWheel() {
        // The province list is read from assets each time this step is shown. No initial item is
        // set here.
        val values = JSONUtils.parseJsonList(
            Array<String>::class.java,
            FileUtils.readAssetText(AppEnv.getContext(), "province.json")
        )
        // The last list entry counts as the no-limit choice. For example, with 35 entries, index
        // 34 saves an empty string instead of its text.
        val noLimit = values.size
        wheelFirst?.setItems(values)
        wheelSecond?.visibility = View.GONE
        wheelThird?.visibility = View.GONE
        confirmButton?.setOnClickListener {
            val index = wheelFirst?.getCurrentItem() ?: 0
            val value = wheelFirst?.getSelectedText()?.toString() ?: ""
            saveListener?.onValueSaved(currentType, if (index == noLimit - 1) "" else value)
        }
    }

    /**
     * 设置买房选项滚轮
     */
    private fun setupPropertyWheel() {
        val values = UserManager.houseRequirementOptions.toMutableList()
        wheelFirst?.setItems(values)
        wheelFirst?.setCurrentItem(2)
        wheelSecond?.visibility = View.GONE
        wheelThird?.visibility = View.GONE
        confirmButton?.setOnClickListener {
            val index = wheelFirst?.getCurrentItem()
            val value = UserManager.carReqRankNextMap[index]
            saveListener?.onValueSaved(currentType, value ?: 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the CustomDialog theme before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.CustomDialog)
        arguments?.apply {
            currentType = getInt("arg_current")
            // If the list argument is absent, infoTypes stays empty. The dialog then shows "0/0",
            // and showNextInfo dismisses it on the first call.
            val infoTypeList = getIntegerArrayList("arg_list")
            if (infoTypeList != null) {
                infoTypes.clear()
                for (type in infoTypeList) {
                    infoTypes.add(type)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_dialog_require_info, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Makes the window full width and content height, attached to the bottom edge with no
        // vertical offset. Runs in onStart because the dialog window exists by then.
        dialog?.let { d ->
            val window = d.window
            window?.let {
                val params = it.attributes
                params.width = WindowManager.LayoutParams.MATCH_PARENT
                params.height = WindowManager.LayoutParams.WRAP_CONTENT
                val offsetY = 0
                params.y = offsetY
                params.gravity = Gravity.BOTTOM
                d.onWindowAttributesChanged(params)
            }
        }
        // A tap outside the sheet cancels the dialog.
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        wheelFirst = view.findViewById(R.id.wheel_view_1)
        wheelSecond = view.findViewById(R.id.wheel_view_2)
        wheelThird = view.findViewById(R.id.wheel_view_3)
        // The !! throws if the layout has no iv_close view.
        view.findViewById<View>(R.id.iv_close)!!.setOnClickListener { v ->
            this.dismiss()
        }
        progressView = view.findViewById(R.id.tv_process)
        labelView = view.findViewById(R.id.tv_label)
        confirmButton = view.findViewById(R.id.tv_confirm)
        // Must run after the views are bound; otherwise every ?. call in the setup methods would
        // do nothing and no confirm action would be attached.
        updateView()
    }

    /**
     * 显示下一个需要完善的信息
     */
    fun showNextInfo() {
        val d = dialog
        // After dismissal or before showing, a call does nothing, so a late save callback cannot
        // advance a closed dialog.
        if (d == null || !d.isShowing) return
        // If currentType is not in the list, indexOf gives -1, so this becomes 0 and moves to the
        // first type.
        val index = infoTypes.indexOf(currentType) + 1
        if (index < infoTypes.size) {
            currentType = infoTypes[index]
            updateView()
        } else {
            dismiss()
        }
    }
}
