/*
 * Shows and edits a user's partner requirements as seven clickable items in a scroll view:
 * location, minimum education, age range, height range, income, house and car. Stored values are
 * read from UserUtils into seven MutableLiveData fields of ModifyUserViewModel, and an observer on
 * each field formats its value into one item's text. Tapping an item opens the guided
 * DialogRequireInfoFragment while that requirement is unset, or a wheel dialog for that one item
 * otherwise. Picked values go to the ViewModel through updateParam or updateParams, and the
 * ViewModel's account selection result is then observed to show a toast and reread the saved
 * values.
 */
package com.velmerio.matchmaking.user.ui

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.LayoutModifyUserRequireInfoBinding
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.model.ModifyUserViewModel
import com.velmerio.matchmaking.user.model.UserDetailBean
import com.dalrivex.baseui.dialog.DialogWheelSelectOneItemFragment
import com.dalrivex.baseui.dialog.WheelBean
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.FileUtils
import com.dalrivex.utils.JSONUtils
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils
import com.dalrivex.utils.UserUtils

/**
 * The view is its own click listener, so a single onClick routes all seven items by view id.
 */
class ModifyUserRequireInfoView constructor(
    context: Context,
    attrs: AttributeSet?
) : NestedScrollView(context, attrs), View.OnClickListener {
    /**
     * Assigned in init from the host activity. Its LiveData fields hold the displayed value of
     * each requirement, and its update calls send changes.
     */
    private val viewModel: ModifyUserViewModel

    /**
     * Assigned first thing in init, before any listener or observer that reads items through it is
     * registered.
     */
    private lateinit var binding:LayoutModifyUserRequireInfoBinding

    /**
     * observeAccountSelection uses REQUIRE_KEYS to skip results whose params contain none of these
     * keys.
     */
    companion object {
        // Parameter keys that belong to the partner requirements shown in this view
        private val REQUIRE_KEYS = listOf("location", "mini_edu", "min_age", "max_age", "min_height", "max_height", "income", "house", "car")
    }

    init{
        // The context is cast to Activity here and to FragmentActivity below, so inflating this
        // view with any other context throws ClassCastException.
        binding= LayoutModifyUserRequireInfoBinding.inflate(LayoutInflater.from(context as Activity),this)
        viewModel = ViewModelProviders.of(context as FragmentActivity)
            .get(ModifyUserViewModel::class.java)
        // All seven items share this listener, and onClick tells them apart by view id.
        binding.sixthItem.setOnClickListener(this)
        binding.seventhItem.setOnClickListener(this)
        binding.secondItem.setOnClickListener(this)
        binding.firstItem.setOnClickListener(this)
        binding.fifthItem.setOnClickListener(this)
        binding.fourthItem.setOnClickListener(this)
        binding.thirdItem.setOnClickListener(this)
        // Each observer ties one LiveData to one item: hometown to the sixth, marriage (an
        // education code) to the seventh, school (age text) to the second, company (height text)
        // to the first, smoking (an income code) to the fifth, drinking (a house code) to the
        // fourth, and children (a car code) to the third.
        viewModel.hometownLiveData.observe(context as FragmentActivity) { str: String? ->
            displayLocationText(str)
        }
        viewModel.marriageLiveData.observe(context as LifecycleOwner) { str: Int? ->
            displayEducationText(str)
        }
        viewModel.schoolLiveData.observe(context as LifecycleOwner) { str: String? ->
            displayAgeText(str)
        }
        viewModel.companyLiveData.observe(context as LifecycleOwner) { str: String? ->
            displayHeightText(str)
        }
        viewModel.smokingLiveData.observe(context as LifecycleOwner) { integer: Int? ->
            displayIncomeText(integer)
        }
        viewModel.drinkingLiveData.observe(context as LifecycleOwner) { integer: Int? ->
            displayHouseText(integer)
        }
        viewModel.childrenLiveData.observe(context as LifecycleOwner) { integer: Int? ->
            displayCarText(integer)
        }
        // Runs after the observers are registered, so the seeded values reach the items through
        // them. Account results are observed last.
        loadInitialValues()
        observeAccountSelection()
    }

    /**
     * Builds two parallel wheels of ages 18 to 75 plus a trailing 不限 entry, preselects the stored
     * range, and on confirm sends min_age and max_age together in one call.
     */
    private fun showAgeDialog() {
        val ageFrom = UserUtils.getSeAgeFrom()
        val ageTo = UserUtils.getSeAgeTo()
        // Both defaults stay at index 0 (age 18) when the stored value is neither in range nor -1.
        var defaultFrom = 0
        var defaultTo = 0
        val ages = ArrayList<Int>()
        val agesTo = ArrayList<Int>()
        val fromAges = ArrayList<String>()
        val toAges = ArrayList<String>()

        // Wheel index is age minus 18, so the 58 ages fill indices 0 to 57. For example, a stored
        // range of 25 to 30 gives defaultFrom 7 and defaultTo 12.
        for (i in 18..75){
            ages.add(i)
            agesTo.add(i)
            fromAges.add(i.toString())
            toAges.add(i.toString())
            if (i == ageFrom){
                defaultFrom = i - 18
            }
            if (i == ageTo){
                defaultTo = i - 18
            }
        }
        // The no-limit entry sits at index 58 in both wheels and is sent as -1.
        ages.add(-1)
        agesTo.add(-1)
        fromAges.add("不限")
        toAges.add("不限")
        if (ageFrom == -1){
            defaultFrom = ages.size - 1
        }
        // The end wheel jumps to "no limit" whenever a from-age is stored and there is no upper
        // limit, including a stored range starting at 18.
        if (ageFrom != 0 && ageTo == -1){
            defaultTo = agesTo.size - 1
        }
        val minAge = WheelBean(fromAges.toTypedArray(), defaultFrom)
        val maxAge = WheelBean(toAges.toTypedArray(), defaultTo)
        val fragment = DialogWheelSelectIntervalFragment
            .newInstance("年龄", minAge, maxAge)
        // Any dialog still registered under this tag is removed in the same transaction that shows
        // the new one, so repeated taps do not stack dialogs. The single-item dialogs below use
        // the same step.
        val fragmentManager = (context as FragmentActivity).supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        val selectBase = fragmentManager.findFragmentByTag("select_se_age")
        if (selectBase != null) {
            fragmentTransaction.remove(selectBase)
        }
        // Worked cases: picking 30 (index 12) as start and 25 (index 7) as end swaps to min_age 25
        // and max_age 30. Picking 不限 as start and 30 as end is kept as min_age -1 and max_age 30.
        fragment.setOnOkClickListener { startIndex, endIndex ->
            var start = startIndex
            var end = endIndex
            // Swap a reversed range unless one side is "no limit"
            if (startIndex != ages.size - 1 && endIndex != agesTo.size - 1 && endIndex < startIndex){
                end = startIndex
                start = endIndex
            }
            val params = HashMap<String, Any>()
            params["min_age"] = ages[start]
            params["max_age"] = agesTo[end]
            // Confirming the stored range unchanged sends nothing, so no request or toast follows.
            if (UserUtils.getSeAgeFrom() == ages[start] && UserUtils.getSeAgeTo() == agesTo[end]){
                return@setOnOkClickListener
            }
            viewModel.updateParams(params)
        }
        fragment.show(fragmentTransaction, "select_se_age")
    }

    private fun showCarDialog() {
        // A null car code defaults to 1. The code maps to a wheel index through houseReqRankMap,
        // and an unmapped code selects index 0.
        var carDefault = 1
        if (viewModel.childrenLiveData.value != null) {
            carDefault = viewModel.childrenLiveData.value!!
        }
        var selectDefaultIndex = UserManager.houseReqRankMap[carDefault] ?: 0
        val fragment = DialogWheelSelectOneItemFragment
            .newInstance(
                StringUtils.getString2(R.string.wheel_title_car), WheelBean(UserManager.carRequirementOptions.toTypedArray(), selectDefaultIndex)
            )
        val fragmentManager =
            (context as FragmentActivity).supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        val selectCar = fragmentManager.findFragmentByTag("select_car")
        if (selectCar != null) {
            fragmentTransaction.remove(selectCar)
        }
        // The chosen index is turned back into a code with houseReqRankNextMap, falling back to 0.
        // If the code equals the current one the listener returns early; otherwise only the car
        // param is sent.
        fragment.setOkClickListener { index, _ ->
            if ((viewModel.childrenLiveData.value ?: 0) == (UserManager.houseReqRankNextMap[index] ?: 0)){
                return@setOkClickListener
            }
            viewModel.updateParam(
                "car", UserManager.houseReqRankNextMap[index] ?: 0
            )
        }
        fragment.show(fragmentTransaction, "select_car")
    }
    /**
     * The LiveData and param key come from the caller; onClick passes marriageLiveData and
     * mini_edu. A null value defaults to code 3, which maps to a wheel index through
     * getEduRankMap, falling back to index 2.
     */
    private fun showEducationDialog(liveData: MutableLiveData<Int>, requireParamName: String) {
        var educationDefault = 3
        if (liveData.value != null) {
            educationDefault = liveData.value!!
        }
        val selectDefaultIndex = UserManager.getEduRankMap()[educationDefault] ?: 2
        val fragment = DialogWheelSelectOneItemFragment
            .newInstance(StringUtils.getString2(R.string.dalrivex_baseui_education), WheelBean(UserManager.eduOptionsWithAny.toTypedArray(), selectDefaultIndex))
        val fragmentManager =
            (context as FragmentActivity).supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        val selectBase = fragmentManager.findFragmentByTag("select_edu")
        if (selectBase != null) {
            fragmentTransaction.remove(selectBase)
        }
        // The unchanged check compares against levelRankWrapMap with fallback 0. The value sent
        // uses the same map but falls back to 3 when the index is unmapped.
        fragment.setOkClickListener { index, _ ->
            if ((liveData.value ?: 0) == (UserManager.levelRankWrapMap[index] ?: 0)){
                return@setOkClickListener
            }
            viewModel.updateParam(
                requireParamName, UserManager.levelRankWrapMap[index] ?: 3
            )
        }
        fragment.show(fragmentTransaction, "select_edu")
    }
    /**
     * Follows the same layout as showAgeDialog for 140 to 210 cm. The 71 heights fill indices 0 to
     * 70, and 不限 sits at index 71 and is sent as -1. A stored 165 to 180 preselects indices 25 and
     * 40.
     */
    private fun showHeightDialog() {
        val heightFrom = UserUtils.getSeHeightFrom()
        val heightTo = UserUtils.getSeHeightTo()
        var defaultFrom = 0
        var defaultTo = 0
        val heights = ArrayList<Int>()
        val heightsTo = ArrayList<Int>()
        val heightsText = ArrayList<String>()
        val heightsToText = ArrayList<String>()

        for (i in 140..210){
            heightsText.add("${i}cm")
            heights.add(i)
            heightsToText.add("${i}cm")
            heightsTo.add(i)
            if (i == heightFrom){
                defaultFrom = i - 140
            }
            if (i == heightTo){
                defaultTo = i - 140
            }
        }
        heights.add(-1)
        heightsText.add("不限")
        if (heightFrom == -1){
            defaultFrom = heightsText.size - 1
        }
        heightsTo.add(-1)
        heightsToText.add("不限")

        if (heightFrom != 0 && heightTo == -1){
            defaultTo = heightsToText.size - 1
        }
        val minHeight = WheelBean(heightsText.toTypedArray(), defaultFrom)
        val maxHeight = WheelBean(heightsToText.toTypedArray(), defaultTo)
        val fragment = DialogWheelSelectIntervalFragment
            .newInstance("身高", minHeight, maxHeight)
        val fragmentManager = (context as FragmentActivity).supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        val selectBase = fragmentManager.findFragmentByTag("select_se_height")
        if (selectBase != null) {
            fragmentTransaction.remove(selectBase)
        }
        // 不限 is the last end index, so a real start can never exceed it. Picking 180 then 165
        // swaps to 165 to 180, while picking 165 then 不限 keeps max_height -1.
        fragment.setOnOkClickListener { startIndex, endIndex ->
            var start = startIndex
            var end = endIndex
            // Swap a reversed range unless the start is "no limit"
            if (startIndex != heights.size - 1 && endIndex < startIndex) {
                end = startIndex
                start = endIndex
            }
            // Unlike the age dialog, the unchanged check runs before the params map is built; an
            // equal range sends nothing.
            if (UserUtils.getSeHeightFrom() == heights[start] && UserUtils.getSeHeightTo() == heightsTo[end]){
                return@setOnOkClickListener
            }
            val params = HashMap<String, Any>()
            params["min_height"] = heights[start]
            params["max_height"] = heightsTo[end]
            viewModel.updateParams(params)
        }
        fragment.show(fragmentTransaction, "select_se_height")
    }
    private fun showHouseDialog() {
        // A null house code defaults to 1 and maps to a wheel index through carReqRankMap, falling
        // back to 0. On confirm the index maps back through carReqRankNextMap and only house is
        // sent.
        var houseDefault = 1
        if (viewModel.drinkingLiveData.value != null) {
            houseDefault = viewModel.drinkingLiveData.value!!
        }

        val selectDefaultIndex = UserManager.carReqRankMap[houseDefault] ?: 0

        val fragment = DialogWheelSelectOneItemFragment
            .newInstance(
                StringUtils.getString2(R.string.dalrivex_baseui_own_house_info), WheelBean(UserManager.houseRequirementOptions.toTypedArray(), selectDefaultIndex)
            )
        val fragmentManager =
            (context as FragmentActivity).supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        val selectBase = fragmentManager.findFragmentByTag("select_se_house")
        if (selectBase != null) {
            fragmentTransaction.remove(selectBase)
        }
        fragment.setOkClickListener { index, _ ->
            if ((viewModel.drinkingLiveData.value ?: 0) == (UserManager.carReqRankNextMap[index] ?: 0)){
                return@setOkClickListener
            }
            viewModel.updateParam(
                "house", UserManager.carReqRankNextMap[index] ?: 0
            )
        }
        fragment.show(fragmentTransaction, "select_se_house")
    }
    private fun showIncomeDialog() {
        // A null income code defaults to 1 and maps to a wheel index through incomeRankPrevMap. On
        // confirm the index maps back through incomeRankWrapMap, both with fallback 0.
        var smokeDefault = 1
        if (viewModel.smokingLiveData.value != null) {
            smokeDefault = viewModel.smokingLiveData.value!!
        }
        val selectDefaultIndex = UserManager.incomeRankPrevMap[smokeDefault] ?: 0

        val fragment = DialogWheelSelectOneItemFragment
            .newInstance(
                StringUtils.getString2(R.string.wheel_title_income), WheelBean(UserManager.incomeOptionsWithAny.toTypedArray(), selectDefaultIndex)
            )
        val fragmentManager =
            (context as FragmentActivity).supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        val selectBase = fragmentManager.findFragmentByTag("select_income")
        if (selectBase != null) {
            fragmentTransaction.remove(selectBase)
        }
        fragment.setOkClickListener { index, _ ->
            if ((viewModel.smokingLiveData.value ?: 0) == (UserManager.incomeRankWrapMap[index] ?: 0)){
                return@setOkClickListener
            }
            viewModel.updateParam(
                "income", UserManager.incomeRankWrapMap[index] ?: 0
            )
        }
        fragment.show(fragmentTransaction, "select_income")
    }

    /**
     * The location text is split on a space. One part is taken as p, and two parts as p and c.
     * Only p is used afterwards, to preselect the wheel.
     */
    private fun showCityDialog() {
        var p = ""
        var c = ""
        if (!TextUtils.isEmpty(viewModel.hometownLiveData.value)) {
            val area = viewModel.hometownLiveData.value!!.split(" ",).toTypedArray()
            if (area.size == 2) {
                p = area[0]
                c = area[1]
            } else if (area.size == 1) {
                p = area[0]
            }
        }
        var selected = 0
        // The province list is read from the province.json asset and parsed as a JSON string array
        // on every call. selected ends on the last entry equal to p, or stays 0 when nothing
        // matches.
        val provincesText = FileUtils.readAssetText(AppEnv.getContext(), "province.json")
        val provinces =
            JSONUtils.parseJsonList<String>(Array<String>::class.java, provincesText)
        val defaultCity: Int = provinces.size
        for (i in provinces.indices) {
            if (provinces[i] == p) {
                selected = i
            }
        }

        val fragment = DialogWheelSelectOneItemFragment
            .newInstance(
                StringUtils.getString2(R.string.dalrivex_baseui_loc_province), WheelBean(provinces.toTypedArray(), selected)
            )
        val fragmentManager =
            (context as FragmentActivity).supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        val selectBase = fragmentManager.findFragmentByTag("select_req_city")
        if (selectBase != null) {
            fragmentTransaction.remove(selectBase)
        }
        // Sends the wheel's displayed value as location with no unchanged check, so confirming the
        // same entry still sends an update.
        fragment.setOkClickListener { i, v ->
            viewModel.updateParam("location", v)
        }
        fragment.show(fragmentTransaction, "select_req_city")
    }

    /**
     * Location, age and height LiveData already hold display text, so their values are shown as
     * given.
     */
    private fun displayLocationText(str: String?) {
        binding.sixthItem.setValue(str)
    }
    /**
     * Code 0 means unset and shows empty text. Any other code maps through getEduRankMap to an
     * index into eduOptionsWithAny, with index 2 used when the code has no entry.
     */
    private fun displayEducationText(str: Int?) {
        binding.seventhItem.setValue(if (str == 0){
            ""
        } else
            UserManager.eduOptionsWithAny[UserManager.getEduRankMap()[str] ?: 2])
    }
    private fun displayAgeText(str: String?) {
        binding.secondItem.setValue(str)
    }
    private fun displayHeightText(str: String?) {
        binding.firstItem.setValue(str)
    }
    /**
     * Uses the same pattern as education: 0 shows empty text, and any other code indexes the
     * income options through incomeRankPrevMap, with fallback 0.
     */
    private fun displayIncomeText(str: Int?) {
        binding.fifthItem.setValue(if (str == 0){
            ""
        }else UserManager.incomeOptionsWithAny[UserManager.incomeRankPrevMap[str] ?: 0])
    }
    /**
     * House labels are looked up through carReqRankMap, the same map showHouseDialog uses to
     * preselect its wheel.
     */
    private fun displayHouseText(str: Int?) {
        binding.fourthItem.setValue(if (str == 0){
            ""
        }else UserManager.houseRequirementOptions[UserManager.carReqRankMap[str] ?: 0])
    }
    /**
     * Car labels are looked up through houseReqRankMap, the same map showCarDialog uses to
     * preselect its wheel.
     */
    private fun displayCarText(str: Int?) {
        binding.thirdItem.setValue(if (str == 0){
            ""
        }else UserManager.carRequirementOptions[UserManager.houseReqRankMap[str] ?: 0])
    }


    // Opens the guided requirement dialog at the given item, followed by all other items that are still unset
    private fun showRequireInfoDialog(index: Int) {
        // The tapped item comes first. After it, every other unset item is added in the fixed
        // order location, minimum education, age, height, income, property, car. Unset means empty
        // text or a null or 0 code. For example, tapping car while location and income are unset
        // gives the ordinals of CAR, LOCATION, INCOME.
        val list = arrayListOf<Int>()
        list.add(index)
        if (index != RequireInfoType.LOCATION.ordinal && TextUtils.isEmpty(viewModel.hometownLiveData.value)){
            list.add(RequireInfoType.LOCATION.ordinal)
        }
        if (index != RequireInfoType.MIN_EDUCATION.ordinal && (viewModel.marriageLiveData.value ?: 0) == 0){
            list.add(RequireInfoType.MIN_EDUCATION.ordinal)
        }
        if (index != RequireInfoType.AGE.ordinal && TextUtils.isEmpty(viewModel.schoolLiveData.value)){
            list.add(RequireInfoType.AGE.ordinal)
        }
        if (index != RequireInfoType.HEIGHT.ordinal && TextUtils.isEmpty(viewModel.companyLiveData.value)){
            list.add(RequireInfoType.HEIGHT.ordinal)
        }
        if (index != RequireInfoType.INCOME.ordinal && (viewModel.smokingLiveData.value ?: 0) == 0){
            list.add(RequireInfoType.INCOME.ordinal)
        }
        if (index != RequireInfoType.PROPERTY.ordinal && (viewModel.drinkingLiveData.value ?: 0) == 0){
            list.add(RequireInfoType.PROPERTY.ordinal)
        }
        if (index != RequireInfoType.CAR.ordinal && (viewModel.childrenLiveData.value ?: 0) == 0){
            list.add(RequireInfoType.CAR.ordinal)
        }

        val fragment = DialogRequireInfoFragment
            .newInstance(index, list)

        val fragmentManager =
            (context as FragmentActivity).supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        val selectBase = fragmentManager.findFragmentByTag("select_require")
        if (selectBase != null) {
            fragmentTransaction.remove(selectBase)
        }
        // onValueSaved maps five single-value types to their param keys; age and height have no
        // branch there. Every save ends with showNextInfo, so the dialog steps through the list
        // built above.
        fragment.setSaveListener(object: RequireInfoSaveListener{
            override fun onValueSaved(requireInfoIndex: Int, value: Any) {
                when {
                    requireInfoIndex == RequireInfoType.LOCATION.ordinal -> {
                        viewModel.updateParam("location", value)
                    }
                    requireInfoIndex == RequireInfoType.MIN_EDUCATION.ordinal -> {
                        viewModel.updateParam("mini_edu", value
                        )
                    }
                    requireInfoIndex == RequireInfoType.INCOME.ordinal -> {
                        viewModel.updateParam("income", value
                        )
                    }
                    requireInfoIndex == RequireInfoType.PROPERTY.ordinal -> {
                        viewModel.updateParam("house", value
                        )
                    }
                    requireInfoIndex == RequireInfoType.CAR.ordinal -> {
                        viewModel.updateParam("car", value
                        )
                    }
                }
                fragment.showNextInfo()
            }

            // Multi-field values go out as one updateParams call, and then the dialog advances to
            // the next item.
            override fun onParamsSaved(params: Map<String, Any>) {
                viewModel.updateParams(params)
                fragment.showNextInfo()

            }

        })
        fragment.show(fragmentTransaction, "select_base")
    }


    /**
     * Derives the age label from the stored from and to values, where 0 means unset and a
     * non-positive to means no limit, and writes it to schoolLiveData. Examples: from 0 gives
     * empty text; 25 and 25 give 25岁; 25 and 30 give 25-30岁; -1 and 30 give 不限-30岁; 25 and -1 give
     * 25岁-不限; -1 and -1 give 不限.
     */
    private fun refreshAgeText(){
        val ageFrom = UserUtils.getSeAgeFrom()
        val ageTo = UserUtils.getSeAgeTo()
        if (ageFrom == 0){
            viewModel.schoolLiveData.value = ""
            return
        }
        if (ageFrom > 0 && ageFrom == ageTo){
            viewModel.schoolLiveData.value = "${ageFrom}岁"
            return
        }
        val minAge: String = if (ageFrom > 0) ageFrom.toString() else "不限"
        val maxAge: String = if (ageTo > 0) ageTo.toString() else "不限"
        if (ageTo > 0) {
            viewModel.schoolLiveData.value = "$minAge-${maxAge}岁"
        } else if (ageFrom > 0){
            viewModel.schoolLiveData.value = "${minAge}岁-${maxAge}"
        } else {
            viewModel.schoolLiveData.value = "不限"
        }
    }

    /**
     * Follows the same rules as refreshAgeText with a cm unit, writing to companyLiveData. For
     * example, 160 and 175 give 160-175cm, 160 and -1 give 160cm-不限, and 170 and 170 give 170cm.
     */
    private fun refreshHeightText(){
        val heightFrom = UserUtils.getSeHeightFrom()
        val heightTo = UserUtils.getSeHeightTo()
        if (heightFrom == 0){
            viewModel.companyLiveData.value = ""
            return
        }
        if (heightFrom > 0 && heightFrom == heightTo){
            viewModel.companyLiveData.value = "${heightFrom}cm"
            return
        }
        val minHeight: String = if (heightFrom > 0) heightFrom.toString() else "不限"
        val maxHeight: String = if (heightTo > 0) heightTo.toString() else "不限"
        if (heightTo > 0) {
            viewModel.companyLiveData.value ="$minHeight-$maxHeight" + "cm"
        } else if (heightFrom > 0){
            viewModel.companyLiveData.value = "${minHeight}cm-${maxHeight}"
        } else {
            viewModel.companyLiveData.value = "不限"
        }
    }

    /**
     * Seeds every LiveData from UserUtils. Age and height go through the refresh helpers because
     * their LiveData hold formatted text rather than raw values.
     */
    private fun loadInitialValues() {
        viewModel.hometownLiveData.value = (UserUtils.getSeLocation())
        viewModel.marriageLiveData.value = (UserUtils.getSeMinEducation())
        refreshAgeText()
        refreshHeightText()
        viewModel.smokingLiveData.value = (UserUtils.getSeIncome())
        viewModel.drinkingLiveData.value = (UserUtils.getSeProperty())
        viewModel.childrenLiveData.value = (UserUtils.getSeCar())
    }

    private fun observeAccountSelection() {
        // Handles each update result from the ViewModel. A result with empty params, or with no
        // key in REQUIRE_KEYS, shows nothing.
        viewModel.getAccountSelectionResult().observe(context as FragmentActivity) {
            // Multi-param results, such as the pairs sent by the range dialogs, refresh the age
            // text when min_age is present, or else the height text when min_height is present.
            // Any other multi-param result only shows the toast.
            if (it.params.size > 1){
                var needShowToast = false
                for (param in it.params){
                    val key = param.key
                    if (REQUIRE_KEYS.contains(key)){
                        needShowToast = true
                        break
                    }
                }
                if (needShowToast){
                    // A FailureCodeMsg shows its own message; any other failure shows the generic
                    // network error text.
                    it.either.either({ failure->
                        if (failure is Failure.FailureCodeMsg){
                            ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                        }else{
                            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.network_error))
                        }
                    }, {_: UserDetailBean ->
                        if (it.params.containsKey("min_age")){
                            refreshAgeText()
                        } else if (it.params.containsKey("min_height")){
                            refreshHeightText()
                        }
                        ToastUtils.showShortToastRes(AppEnv.getContext(), R.string.dalrivex_baseui_save_success)
                    })
                }
            }else if (it.params.size == 1){
                // A single-param result rereads only the matching value from UserUtils into its
                // LiveData, so that one item redraws. Keys such as min_age match no branch and
                // only show the success toast.
                var show:String? = null
                for (param in it.params){
                    if (REQUIRE_KEYS.contains(param.key)){
                        show = param.key
                        break
                    }
                }
                if (show != null){
                    it.either.either({ failure->
                        if (failure is Failure.FailureCodeMsg){
                            ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                        }else{
                            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.network_error))
                        }
                    }, {_: UserDetailBean ->
                        when {
                            show == "mini_edu" -> {
                                viewModel.marriageLiveData.value = UserUtils.getSeMinEducation()
                            }
                            show == "income" -> {
                                viewModel.smokingLiveData.value = (UserUtils.getSeIncome())
                            }
                            show == "car" -> {
                                viewModel.childrenLiveData.value = (UserUtils.getSeCar())
                            }
                            show == "house" -> {
                                viewModel.drinkingLiveData.value = (UserUtils.getSeProperty())
                            }
                            show == "location" -> {
                                viewModel.hometownLiveData.value = (UserUtils.getSeLocation())
                            }
                        }
                        ToastUtils.showShortToastRes(AppEnv.getContext(), R.string.dalrivex_baseui_save_success)
                    })
                }
            }
        }
    }
    /**
     * Each item opens the guided dialog while its requirement is unset, and the single-item dialog
     * otherwise. Age and height test the stored from-value in UserUtils against 0, while the
     * others test their LiveData for 0, null or empty text.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.educationItem -> {
                if (UserUtils.getSeHeightFrom() == 0)
                    showRequireInfoDialog(RequireInfoType.HEIGHT.ordinal)
                else
                    showHeightDialog()
            }
            R.id.secondItem -> {
                if (UserUtils.getSeAgeFrom() == 0)
                    showRequireInfoDialog(RequireInfoType.AGE.ordinal)
                else
                    showAgeDialog()
            }
            R.id.thirdItem -> {
                // A null car code counts as 0, so an item that has never loaded a value opens the
                // guided flow.
                val car = viewModel.childrenLiveData.value ?: 0
                if (car == 0)
                    showRequireInfoDialog(RequireInfoType.CAR.ordinal)
                else
                    showCarDialog()
            }
            R.id.fourthItem -> {
                val house = viewModel.drinkingLiveData.value ?: 0
                if (house == 0)
                    showRequireInfoDialog(RequireInfoType.PROPERTY.ordinal)
                else showHouseDialog()

            }
            R.id.fifthItem -> {
                val income = viewModel.smokingLiveData.value ?: 0
                if (income == 0)
                    showRequireInfoDialog(RequireInfoType.INCOME.ordinal)
                else
                    showIncomeDialog()

            }
            R.id.sixthItem -> {
                if (TextUtils.isEmpty(viewModel.hometownLiveData.value)){
                    showRequireInfoDialog(RequireInfoType.LOCATION.ordinal)
                }else
                    showCityDialog()
            }
            // Passes marriageLiveData with the mini_edu key, so showEducationDialog reads and
            // writes that pair.
            R.id.seventhItem ->{

                val min = viewModel.marriageLiveData.value ?: 0
                if (min == 0)
                    showRequireInfoDialog(RequireInfoType.MIN_EDUCATION.ordinal)
                else
                    showEducationDialog(viewModel.marriageLiveData, "mini_edu")
            }
        }
    }
}
