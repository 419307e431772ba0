/*
 * Shows and edits the current user's basic profile inside a scrolling view. The init block
 * inflates the layout, wires the row clicks, observes one LiveData per field of the shared
 * ModifyUserViewModel and seeds those LiveData through loadUserData. Each observer calls a bind
 * method that redraws one row. A click opens a wheel, address, work or text editor, or the
 * multi-step base-info dialog while the field is unset. A confirmed change goes out through
 * viewModel.updateField with a string key and comes back on getAccountResult, where
 * onAccountUpdated posts the saved value into the matching LiveData so the same observers redraw
 * the row. The LiveData names do not describe their contents (ageLiveData holds the height,
 * genderLiveData the education value), so go by the key-to-LiveData table in onAccountUpdated.
 */
package com.velmerio.matchmaking.user.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.LayoutModifyUserBaseInfoBinding
import com.velmerio.matchmaking.layoutmanager.AutoLayoutManager
import com.velmerio.matchmaking.user.UserHobbySelectActivity
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.UserTagSelectActivity
import com.velmerio.matchmaking.user.model.CharacterBean
import com.velmerio.matchmaking.user.model.HobbyBean
import com.velmerio.matchmaking.user.model.ModifyUserViewModel
import com.velmerio.matchmaking.user.model.ProfileTagItem
import com.velmerio.matchmaking.user.model.UpdateAccountResult
import com.velmerio.matchmaking.user.model.getBookTag
import com.velmerio.matchmaking.user.model.getDefaultStyle
import com.velmerio.matchmaking.user.model.getFoodTag
import com.velmerio.matchmaking.user.model.getMovieTag
import com.velmerio.matchmaking.user.model.getMusicTag
import com.velmerio.matchmaking.user.model.getSelectedStyle
import com.velmerio.matchmaking.user.model.getSportTag
import com.velmerio.matchmaking.user.model.styleForTag
import com.velmerio.matchmaking.user.model.getTravelTag
import com.dalrivex.baseui.dialog.DialogWheelSelectOneItemFragment
import com.dalrivex.baseui.dialog.WheelBean
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.NumberUtils
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils
import com.dalrivex.utils.UserUtils

/**
 * The context must be an Activity that is also a FragmentActivity: init, every picker and both
 * text dialogs cast context to Activity, FragmentActivity or LifecycleOwner, so any other context
 * fails with ClassCastException.
 */
class ModifyUserBaseInfoView(
    context: Context,
    attrs: AttributeSet?,
) : NestedScrollView(context, attrs), View.OnClickListener {
    companion object {

        /**
         * onAccountUpdated ignores any result whose key is not in this list. The pickers send
         * these same strings to updateField, so adding an editable field means adding its key here
         * and a branch in onAccountUpdated.
         */
        private val BASE_INFO_KEYS = listOf("nickname", "age", "birthday", "edu",
            "height", "hometown", "job", "income", "marriage", "intent", "car", "house", "sign")
    }

    /**
     * Created on the first nickname click and reused afterwards; onAccountUpdated dismisses it
     * after a successful "nickname" save.
     */
    private var nicknameDialog: DialogModifyNickname? = null
    /**
     * Created on the first signature click and reused afterwards; onAccountUpdated dismisses it
     * after a successful "sign" save.
     */
    private var signatureDialog: DialogModifySignature? = null

    // 定义视图绑定对象，方便访问布局中的视图元素
    private val binding: LayoutModifyUserBaseInfoBinding

    /**
     * Taken from the activity's ViewModelProviders scope, so every caller in the same activity
     * that asks for ModifyUserViewModel shares these LiveData values.
     */
    private val viewModel: ModifyUserViewModel
    /**
     * Holds the character tags shown in tagListView. It starts with no items, and
     * bindCharacterTags fills it through setItems.
     */
    private val characterTagAdapter: ProfileTagAdapter
    /**
     * Holds the hobby tags shown in photoListView. It starts with no items, and bindHobbyTags
     * fills it through setItems.
     */
    private val hobbyTagAdapter: ProfileTagAdapter

    // 初始化代码块，在对象创建时执行
    init {
        // 初始化视图绑定，将布局文件加载到当前对象中
        binding = LayoutModifyUserBaseInfoBinding.inflate(LayoutInflater.from(context as Activity), this)

        // 获取 ViewModel 实例，用于管理 UI 相关的数据
        viewModel = ViewModelProviders.of(context as FragmentActivity)
            .get(ModifyUserViewModel::class.java)
        characterTagAdapter = ProfileTagAdapter(null)
        hobbyTagAdapter = ProfileTagAdapter(null)

        // Every registered row sends its clicks to onClick, which dispatches by view id; a row
        // whose id has no branch there does nothing when clicked.
        binding.purposeItem.setOnClickListener(this)
        binding.nicknameItem.setOnClickListener(this)
        binding.containerLayout.setOnClickListener(this)
        binding.maritalItem.setOnClickListener(this)
        binding.educationItem.setOnClickListener(this)
        binding.heightItem.setOnClickListener(this)
        binding.extraItem.setOnClickListener(this)
        binding.residenceItem.setOnClickListener(this)
        binding.incomeItem.setOnClickListener(this)
        binding.selfIntroItem.setOnClickListener(this)
        binding.lifestyleItem.setOnClickListener(this)
        binding.occupationItem.setOnClickListener(this)
        binding.hometownItem.setOnClickListener(this)
        binding.birthdayItem.setOnClickListener(this)

        // Nothing else in this class writes to weightItem, so it only ever shows the gender text
        // as a hint.
        binding.weightItem.setHint(UserManager.getGenderText())
        val colorAccent =
            AppEnv.getContext().getResources().getColor(R.color.sunshine_colorAccent)
        // The two tag rows, lifestyleItem and occupationItem, get the accent colour for their
        // hints.
        binding.lifestyleItem.setHintColor(colorAccent)
        binding.occupationItem.setHintColor(colorAccent)

        // 配置 RecyclerView
        binding.tagListView.addItemDecoration(ProfileItemDecoration(DisplayUtils.dp2px(4f),
            DisplayUtils.dp2px(4f)))
        // tagListView holds the character tags and photoListView holds the hobby tags. Both use
        // AutoLayoutManager with 4dp spacing.
        binding.tagListView.setAdapter(characterTagAdapter)
        binding.tagListView.setLayoutManager(AutoLayoutManager())
        binding.photoListView.addItemDecoration(ProfileItemDecoration(DisplayUtils.dp2px(4f),
            DisplayUtils.dp2px(4f)))
        binding.photoListView.setAdapter(hobbyTagAdapter)
        binding.photoListView.setLayoutManager(AutoLayoutManager())

        // Each observer is bound to the activity's lifecycle, so it fires only while the activity
        // is started and is removed when the activity is destroyed. Each observer only redraws a
        // row; none writes back to the view model.
        viewModel.titleLiveData.observe(context as FragmentActivity) { s: String? ->
            bindNickname(
                s)
        }
        // With AppEnv enabled, the age row becomes a birthday row: nicknameItem is retitled and
        // follows descriptionLiveData. Otherwise it follows subtitleLiveData and shows the age.
        // loadUserData and onClick test the same flag, so all three must agree.
        if (AppEnv.isEnabled()) {
            binding.nicknameItem.setTitle("生日")
            viewModel.descriptionLiveData.observe(context as LifecycleOwner) { s: String? ->
                bindBirthday(
                    s)
            }
        } else {
            viewModel.subtitleLiveData.observe(context as LifecycleOwner) { s: String? ->
                bindAge(
                    s)
            }
        }

        // ageLiveData carries the height in cm; loadUserData fills it from UserUtils.getHeight and
        // a "height" result updates it.
        viewModel.ageLiveData.observe(context as LifecycleOwner) { value: Int ->
            bindHeight(
                value)
        }
        // genderLiveData carries the education value; loadUserData fills it from UserUtils.getEdu
        // and an "edu" result updates it.
        viewModel.genderLiveData.observe(context as LifecycleOwner) { value: Int ->
            bindHometownCity(
                value)
        }
        // avatarLiveData carries the job text, which the work picker writes as "category sub"
        // joined by one space.
        viewModel.avatarLiveData.observe(context as LifecycleOwner) { s: String? ->
            bindWork(
                s)
        }
        // heightLiveData carries the income value from UserUtils.getIncome and from "income"
        // results.
        viewModel.heightLiveData.observe(context as LifecycleOwner) { integer: Int? ->
            bindIncome(
                integer)
        }
        // cityLiveData carries the hometown text, which the city picker writes as "province city"
        // joined by one space.
        viewModel.cityLiveData.observe(context as LifecycleOwner) { s: String? ->
            bindHometown(
                s)
        }
        // weightLiveData carries the marriage value from UserUtils.getMarriage and from "marriage"
        // results.
        viewModel.weightLiveData.observe(context as LifecycleOwner) { integer: Int? ->
            bindMarriage(
                integer)
        }
        // incomeLiveData carries the house value from UserUtils.getProperty and from "house"
        // results.
        viewModel.incomeLiveData.observe(context as LifecycleOwner) { integer: Int? ->
            bindHouse(
                integer)
        }
        // educationLiveData carries the car value from UserUtils.getCar and from "car" results.
        viewModel.educationLiveData.observe(context as LifecycleOwner) { integer: Int? ->
            bindCar(
                integer)
        }
        // relationshipLiveData carries the signature status; status 2 blocks the signature editor
        // in onClick. bindSignatureStatus also reads summaryLiveData's current value, so the
        // signature text has to be set before the status is posted.
        viewModel.relationshipLiveData.observe(context as LifecycleOwner) { integer: Int? ->
            bindSignatureStatus(
                integer)
        }
        // Sets only the text. Visibility is decided in bindSignatureStatus, so a new text alone
        // does not switch the signature views.
        viewModel.summaryLiveData.observe(context as LifecycleOwner) { s: String? ->
            bindSignatureText(
                s)
        }
        // jobLiveData carries the intent value, where 0 means unset; loadUserData fills it from
        // currentUser.intent, defaulting to 0.
        viewModel.jobLiveData.observe(context as LifecycleOwner) { integer: Int? ->
            bindIntent(
                integer)
        }
        viewModel.characterLiveData.observe(context as LifecycleOwner) { bean: CharacterBean? -> bindCharacterTags(bean) }
        viewModel.hobbyLiveData.observe(context as LifecycleOwner) { hobby: HobbyBean? -> bindHobbyTags(hobby) }

        // characterItem has no click listener and no bound value here; it only shows the location
        // as a hint when that location is non-empty.
        val location = UserUtils.getLocation()
        if (location != null && !TextUtils.isEmpty(location)) {
            binding.characterItem.setHint(location)
        }

        // 加载用户数据
        loadUserData()
        // Every save made through updateField reports back on this LiveData; onAccountUpdated
        // filters the results by key.
        viewModel.getAccountResult().observe(context as FragmentActivity) { result: UpdateAccountResult -> onAccountUpdated(result) }
    }

    /**
     * On failure, shows the server message for a FailureCodeMsg, or the no-network text for any
     * other failure; nothing is posted, so the row keeps its old value. On success, casts
     * result.value to the type that field's LiveData holds, posts it there so the observers redraw
     * the row, then shows the success toast. A result carrying an unexpected type for its key
     * throws ClassCastException.
     */
    private fun onAccountUpdated(result: UpdateAccountResult) {
        if (!BASE_INFO_KEYS.contains(result.key)) {
            return
        }
        result.either.either(fnL = { failure ->
            if (failure is Failure.FailureCodeMsg) {
                ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                return@either Unit
            } else {
                ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.no_net))
            }
        },
            fnR = { _ ->
                when (result.key) {
                    "nickname" -> {
                        // A successful nickname save also closes the nickname dialog, if one was
                        // ever created.
                        viewModel.titleLiveData.postValue(result.value as String)
                        nicknameDialog?.dismiss()
                    }

                    "age" -> viewModel.subtitleLiveData.postValue((result.value as Int).toString())
                    "birthday" -> viewModel.descriptionLiveData.postValue(result.value as String)
                    "edu" -> viewModel.genderLiveData.postValue(result.value as Int)
                    "height" -> viewModel.ageLiveData.postValue(result.value as Int)
                    "hometown" -> viewModel.cityLiveData.postValue(result.value as String)
                    "job" -> viewModel.avatarLiveData.postValue(result.value as String)
                    "income" -> viewModel.heightLiveData.postValue(result.value as Int)
                    "marriage" -> viewModel.weightLiveData.postValue(result.value as Int)
                    "intent" -> viewModel.jobLiveData.postValue(result.value as Int)
                    "car" -> viewModel.educationLiveData.postValue(result.value as Int)
                    "house" -> viewModel.incomeLiveData.postValue(result.value as Int)
                    "sign" -> {
                        // The text is posted before the status. Both posts run on the main thread
                        // in this order, so bindSignatureStatus, triggered by the status, already
                        // sees the new text. The status is re-read from UserManager.currentUser
                        // and falls back to 1, which bindSignatureStatus treats as showing the
                        // text.
                        viewModel.summaryLiveData.postValue(result.value as String)
                        val currentUser = UserManager.currentUser
                        viewModel.relationshipLiveData.postValue(currentUser?.signature_status ?: 1)
                        signatureDialog?.dismiss()
                    }
                }
                ToastUtils.showShortToastRes(AppEnv.getContext(), R.string.update_success)
            }
        )
    }

    /**
     * Chooses between titleView (with a hint and divider) and valueView (the signature text). An
     * empty or null text shows titleView with hint 待完善. Otherwise status 1 shows valueView and
     * hides the title and divider, and status 2 shows titleView with hint 审核中. Any other status,
     * including null, leaves the views as they were.
     */
    private fun bindSignatureStatus(status: Int?) {
        if (TextUtils.isEmpty(viewModel.summaryLiveData.value)) {
            binding.dividerView.setVisibility(VISIBLE)
            binding.titleView.setVisibility(VISIBLE)
            binding.valueView.setVisibility(GONE)
            binding.titleView.setHint("待完善")
        } else {
            if (status != null && status == 1) {
                binding.dividerView.setVisibility(GONE)
                binding.titleView.setVisibility(GONE)
                binding.valueView.setVisibility(VISIBLE)
            } else if (status != null && status == 2) {
                binding.dividerView.setVisibility(VISIBLE)
                binding.titleView.setVisibility(VISIBLE)
                binding.valueView.setVisibility(GONE)
                binding.titleView.setHint("审核中")
            }
        }
    }

    private fun bindSignatureText(signature: String?) {
        binding.valueView.setText(signature)
    }

    /**
     * Turns the stored intent value into a wheel index through getAgeRankMap and shows that entry
     * of getIntentOptions on maritalItem; showIntentPicker uses the same map to preselect. A value
     * of 0 clears the row. A null value also reaches the lookup, and any key missing from the map
     * shows option 0.
     */
    private fun bindIntent(integer: Int?) {
        if (integer == null || integer != 0) {
            binding.maritalItem.setValue(UserManager.getIntentOptions().get(
                UserManager.getAgeRankMap()[integer] ?: 0))
        } else {
            binding.maritalItem.setValue("")
        }
    }

    /**
     * Same lookup pattern as bindIntent: the marriage value goes through getEduRankMap to an index
     * into getMarriageOptions, shown on selfIntroItem; 0 clears the row.
     */
    private fun bindMarriage(integer: Int?) {
        if (integer == null || integer != 0) {
            binding.selfIntroItem.setValue(UserManager.getMarriageOptions().get(
                UserManager.getEduRankMap()[integer] ?: 0))
        } else {
            binding.selfIntroItem.setValue("")
        }
    }

    /**
     * Same lookup pattern as bindIntent: the house value goes through getMarriageRankMap to an
     * index into getHouseOptions, shown on hometownItem; 0 clears the row.
     */
    private fun bindHouse(integer: Int?) {
        if (integer == null || integer != 0) {
            binding.hometownItem.setValue(UserManager.getHouseOptions().get(
                UserManager.getMarriageRankMap()[integer] ?: 0))
        } else {
            binding.hometownItem.setValue("")
        }
    }

    /**
     * Same lookup pattern as bindIntent: the car value goes through getCarRankMap to an index into
     * getCarOptions, shown on birthdayItem; 0 clears the row.
     */
    private fun bindCar(integer: Int?) {
        if (integer == null || integer != 0) {
            binding.birthdayItem.setValue(UserManager.getCarOptions().get(
                UserManager.getCarRankMap()[integer] ?: 0))
        } else {
            binding.birthdayItem.setValue("")
        }
    }

    /**
     * Same lookup pattern as bindIntent: the income value goes through getIncomeRankMap to an
     * index into getIncomeOptions, shown on residenceItem; 0 clears the row.
     */
    private fun bindIncome(integer: Int?) {
        if (integer == null || integer != 0) {
            binding.residenceItem.setValue(UserManager.getIncomeOptions()
                .get(UserManager.getIncomeRankMap()[integer] ?: 0))
        } else {
            binding.residenceItem.setValue("")
        }
    }

    /**
     * A non-null job text is shown after UserManager.stripOtherPrefix; null is passed to the row
     * unchanged.
     */
    private fun bindWork(value: String?) {
        if (value != null) {
            binding.extraItem.setValue(UserManager.stripOtherPrefix(value))
        } else {
            binding.extraItem.setValue(value)
        }
    }

    /**
     * The hometown text is shown as stored, "province city" or empty.
     */
    private fun bindHometown(value: String?) {
        binding.incomeItem.setValue(value)
    }

    /**
     * A positive education value maps through getLevelRankMap, with an unmapped value giving index
     * 2. The index is then clamped to the last entry of getEduOptions: with 5 options, an index of
     * 7 shows option 4. A value of zero or below clears the row.
     */
    private fun bindHometownCity(value: Int) {
        if (value > 0) {
            val index = UserManager.getLevelRankMap()[value]?:2
            val index2 = if (index >= UserManager.getEduOptions().size) UserManager.getEduOptions().size - 1 else index
            binding.heightItem.setValue(UserManager.getEduOptions().get(index2))
        } else {
            binding.heightItem.setValue("")
        }
    }

    /**
     * Shows the height with a unit: 172 becomes "172cm", and 0 or below clears the row.
     */
    private fun bindHeight(value: Int) {
        if (value > 0) {
            binding.educationItem.setValue(value.toString() + "cm")
        } else {
            binding.educationItem.setValue("")
        }
    }

    /**
     * subtitleLiveData holds the age as text, so "25" is shown as "25岁".
     */
    private fun bindAge(value: String?) {
        binding.nicknameItem.setValue(value + "岁")
    }

    private fun bindBirthday(value: String?) {
        binding.nicknameItem.setValue(value)
    }

    /**
     * titleLiveData holds the nickname; it is shown on purposeItem.
     */
    private fun bindNickname(value: String?) {
        binding.purposeItem.setValue(value)
    }

    /**
     * Builds one tag per character string with the selected and default styles, shows the list and
     * puts 编辑 on lifestyleItem. A null bean, a null list or an empty list hides the list and
     * clears the row; the adapter's previous items are not cleared in that case.
     */
    private fun bindCharacterTags(value: CharacterBean?) {
        var isShow = false
        val character = value?.character
        if (character != null && !character.isEmpty()) {
            val characterList = ArrayList<ProfileTagItem>()
            for (s in character) {
                characterList.add(ProfileTagItem(s, getSelectedStyle(), getDefaultStyle(), true))
            }
            binding.tagListView.setVisibility(VISIBLE)
            binding.lifestyleItem.setValue("编辑")
            characterTagAdapter.setItems(characterList)
            isShow = true
        }
        if (!isShow) {
            binding.lifestyleItem.setValue("")
            binding.tagListView.setVisibility(GONE)
        }
    }

    /**
     * Flattens the six hobby categories into one list in the fixed order sport, food, music,
     * travel, movie, book, each tag styled by its category through styleForTag. For example, 2
     * sports and 1 book give 3 tags with the sports first. If no category has entries, or the bean
     * is null, the list is hidden and occupationItem is cleared.
     */
    private fun bindHobbyTags(value: HobbyBean?) {
        var isShow = false
        value?. let {
            val hobbyList = ArrayList<ProfileTagItem>()
            val sport = it.sport
            if (sport != null && !sport.isEmpty()) {
                for (s in sport) {
                    hobbyList.add(ProfileTagItem(s, styleForTag(getSportTag()), getDefaultStyle(),
                        true))
                }
                isShow = true
            }
            val food = it.food
            if (food != null && !food.isEmpty()) {
                for (s in food) {
                    hobbyList.add(ProfileTagItem(s, styleForTag(getFoodTag()), getDefaultStyle(),
                        true))
                }
                isShow = true
            }
            val music = it.music
            if (music != null && !music.isEmpty()) {
                for (s in music) {
                    hobbyList.add(ProfileTagItem(s, styleForTag(getMusicTag()), getDefaultStyle(),
                        true))
                }
                isShow = true
            }
            val travel = it.travel
            if (travel != null && !travel.isEmpty()) {
                for (s in travel) {
                    hobbyList.add(ProfileTagItem(s, styleForTag(getTravelTag()), getDefaultStyle(),
                        true))
                }
                isShow = true
            }
            val movie = it.movie
            if (movie != null && !movie.isEmpty()) {
                for (s in movie) {
                    hobbyList.add(ProfileTagItem(s, styleForTag(getMovieTag()), getDefaultStyle(),
                        true))
                }
                isShow = true
            }
            val book = it.book
            if (book != null && !book.isEmpty()) {
                for (s in book) {
                    hobbyList.add(ProfileTagItem(s, styleForTag(getBookTag()), getDefaultStyle(),
                        true))
                }
                isShow = true
            }
            if (isShow) {
                binding.photoListView.setVisibility(VISIBLE)
                binding.occupationItem.setValue("编辑")
                hobbyTagAdapter.setItems(hobbyList)
            }
        }
        if (!isShow) {
            binding.photoListView.setVisibility(GONE)
            binding.occupationItem.setValue("")
        }
    }

    /**
     * Seeds every field LiveData from stored data: the scalar fields come from UserUtils, and the
     * signature, status, intent and tags come from UserManager.currentUser. postValue delivers the
     * values on a later main-thread pass, after init has attached all observers. A missing status
     * defaults to 1 and a missing intent to 0.
     */
    private fun loadUserData() {
        val bean = UserManager.currentUser
        viewModel.titleLiveData.postValue(UserUtils.getNickname())
        viewModel.subtitleLiveData.postValue(UserUtils.getAge().toString())
        // descriptionLiveData is fed only when the birthday mode is on, matching the observer
        // chosen in init.
        if (AppEnv.isEnabled()) {
            viewModel.descriptionLiveData.postValue(UserUtils.getBirthday())
        }
        viewModel.genderLiveData.postValue(UserUtils.getEdu())
        viewModel.cityLiveData.postValue(UserUtils.getHometown() as String?)
        viewModel.avatarLiveData.postValue(UserUtils.getProfession() as String?)
        viewModel.ageLiveData.postValue(UserUtils.getHeight())
        viewModel.heightLiveData.postValue(UserUtils.getIncome())
        viewModel.weightLiveData.postValue(UserUtils.getMarriage())
        viewModel.incomeLiveData.postValue(UserUtils.getProperty())
        viewModel.educationLiveData.postValue(UserUtils.getCar())
        viewModel.summaryLiveData.postValue(bean?.sign)
        viewModel.relationshipLiveData.postValue(bean?.signature_status?:1)
        viewModel.jobLiveData.postValue(bean?.intent?:0)
        viewModel.characterLiveData.postValue(bean?.character)
        viewModel.hobbyLiveData.postValue(bean?.hobby)
    }

    /**
     * Offers ages 18 to 75 and preselects the stored age at its offset from 18, so 30 selects
     * index 12. A stored age that is out of range or unparsable keeps index 0, which is 18. On
     * confirm, "age" is sent as an Int only when the chosen text differs from the stored text, so
     * picking the same age sends nothing.
     */
    private fun showAgePicker() {
        // 获取当前年龄
        val strAge = viewModel.subtitleLiveData.value?:"18"
        val age = NumberUtils.parseIntOrDefault(strAge, 18)

        val ageList = java.util.ArrayList<String>()
        // 年龄选项从 18 到 75
        var level = 0
        for (valueAge in 18..75) {
            ageList.add(valueAge.toString())
            if (valueAge == age) {
                // 当前年龄对应的索引
                level = valueAge - 18
            }
        }

        val dialog = DialogWheelSelectOneItemFragment.newInstance(
            StringUtils.getString2(R.string.dialog_title_select_age),
            WheelBean(ageList.toTypedArray(), level)
        )

        // Every picker below follows this pattern. Removing the old fragment and showing the new
        // one happen in the same transaction, so repeated taps never leave two dialogs under one
        // tag.
        val fragmentManager: FragmentManager =
            (context as FragmentActivity).supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // 先删除已存在的对话框（如果有）
        val prev = fragmentManager.findFragmentByTag("select_age")
        if (prev != null) {
            transaction.remove(prev)
        }
        dialog.setOkClickListener { index, value ->
            // 处理选择后的逻辑
            val currentAge = viewModel.subtitleLiveData.value?:""
            if (value != currentAge) {
                viewModel.updateField("age", NumberUtils.parseIntOrDefault(value, 18))
            }
        }
        dialog.show(transaction, "select_age")
    }

    /**
     * Starts the multi-step dialog at cur, then queues each of height, hometown, intent,
     * education, work, income and marriage that is still unset (0 or empty), in that order. For
     * example, cur HOMETOWN with only income filled gives [HOMETOWN, HEIGHT, INTENT, EDUCATION,
     * WORK, MARRIAGE]. PROPERTY and CAR are never queued as extra steps; they appear only when
     * passed as cur.
     */
    private fun showBaseInfoDialog(cur: Int) {
        val options = java.util.ArrayList<Int>()
        options.add(cur)
        if (cur != BaseInfoType.HEIGHT.ordinal) {
            var value = viewModel.ageLiveData.value?:0
            if (value == 0) {
                options.add(BaseInfoType.HEIGHT.ordinal)
            }
        }
        if (cur != BaseInfoType.HOMETOWN.ordinal) {
            val value = viewModel.cityLiveData.value
            if (TextUtils.isEmpty(value)) {
                options.add(BaseInfoType.HOMETOWN.ordinal)
            }
        }
        if (cur != BaseInfoType.INTENT.ordinal) {
            var value = viewModel.jobLiveData.value?:0
            if (value == 0) {
                options.add(BaseInfoType.INTENT.ordinal)
            }
        }
        if (cur != BaseInfoType.EDUCATION.ordinal) {
            var value = viewModel.genderLiveData.value?:0
            if (value == 0) {
                options.add(BaseInfoType.EDUCATION.ordinal)
            }
        }
        if (cur != BaseInfoType.WORK.ordinal) {
            val value = viewModel.avatarLiveData.value
            if (TextUtils.isEmpty(value)) {
                options.add(BaseInfoType.WORK.ordinal)
            }
        }
        if (cur != BaseInfoType.INCOME.ordinal) {
            var value = viewModel.heightLiveData.value?:0
            if (value == 0) {
                options.add(BaseInfoType.INCOME.ordinal)
            }
        }
        if (cur != BaseInfoType.MARRIAGE.ordinal) {
            var value = viewModel.weightLiveData.value?:0
            if (value == 0) {
                options.add(BaseInfoType.MARRIAGE.ordinal)
            }
        }

        val dialog = DialogBaseInfoFragment.newInstance(cur, options)

        val fragmentManager: FragmentManager =
            (context as FragmentActivity).supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // 先删除已存在的对话框（如果有）
        val prev = fragmentManager.findFragmentByTag("select_base")
        if (prev != null) {
            transaction.remove(prev)
        }
        // Receives each confirmed step as a type plus a value and maps the type to its updateField
        // key. Height and education are sent only when they differ from the stored value; every
        // other type is sent as given. Education and income values are translated through the
        // RankNext maps first.
        dialog.setListener(object : BaseInfoSaveListener {
            override fun saveInfo(type: Int, index: Any) {
                if (type == BaseInfoType.HEIGHT.ordinal) {
                    if (index != (viewModel.ageLiveData.value?:0)) {
                        viewModel.updateField("height", index)
                    }
                } else if (type == BaseInfoType.HOMETOWN.ordinal) {
                    viewModel.updateField("hometown", index)
                } else if (type == BaseInfoType.INTENT.ordinal) {
                    viewModel.updateField("intent", index)
                } else if (type == BaseInfoType.EDUCATION.ordinal) {
                    val level = UserManager.getLevelRankNextMap()[index] ?: 0
                    if (level != (viewModel.genderLiveData.value?:0)) {
                        viewModel.updateField("edu", UserManager.getLevelRankNextMap()[index] ?: 3)
                    }
                } else if (type == BaseInfoType.WORK.ordinal) {
                    viewModel.updateField("job", index)
                } else if (type == BaseInfoType.INCOME.ordinal) {
                    viewModel.updateField("income", UserManager.getIncomeRankNextMap()[index]?:0)
                } else if (type == BaseInfoType.MARRIAGE.ordinal) {
                    viewModel.updateField("marriage", index)
                } else if (type == BaseInfoType.PROPERTY.ordinal) {
                    viewModel.updateField("house", index)
                } else if (type == BaseInfoType.CAR.ordinal) {
                    viewModel.updateField("car", index)
                }

                // Runs after every save, whatever its type, so the dialog moves on to its next
                // queued step.
                dialog.advance()

            }
        })
        dialog.show(transaction, "select_base")
    }

    /**
     * Starts from the stored birthday text, or 1990-01-01 when none is stored. The chosen value is
     * sent as "birthday" without comparing it to the current one.
     */
    private fun showBirthdayPicker() {
        // 获取当前生日
        val currentBirthday = viewModel.descriptionLiveData.value?:"1990-01-01"

        val dialog = DialogWheelSelectDateFragment.newInstance(
            StringUtils.getString2(R.string.dialog_title_select_birthday),
            currentBirthday
        )

        val fragmentManager: FragmentManager =
            (context as FragmentActivity).supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // 先删除已存在的对话框（如果有）
        val prev = fragmentManager.findFragmentByTag("select_birthday")
        if (prev != null) {
            transaction.remove(prev)
        }
        dialog.okClickListener = { value ->
            viewModel.updateField("birthday", value)
        }
        dialog.show(transaction, "select_birthday")
    }

    private fun showCarPicker() {
        // Preselects the wheel from the stored car value (default 1) through getCarRankMap,
        // falling back to index 0. The confirmed index maps back through getCarRankNextMap and is
        // sent as "car" only when it differs from the stored value.
        var default = viewModel.educationLiveData.value?:1
        var level = UserManager.getCarRankMap() [default]?:0
        val dialog = DialogWheelSelectOneItemFragment.newInstance(
            StringUtils.getString2(R.string.car_education_title),
            WheelBean(UserManager.getCarOptions().toTypedArray(), level))

        val fragmentManager: FragmentManager =
            (context as FragmentActivity).supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // 先删除已存在的对话框（如果有）
        val prev = fragmentManager.findFragmentByTag("select_car")
        if (prev != null) {
            transaction.remove(prev)
        }
        dialog.setOkClickListener { index, value ->
            // 处理选择后的逻辑
            if (UserManager.getCarRankNextMap()[index]?:0 != (viewModel.educationLiveData.value?:0)) {
                viewModel.updateField("car", UserManager.getCarRankNextMap()[index]?:0)
            }
        }
        dialog.show(transaction, "select_car")
    }

    private fun showEducationPicker() {
        // Preselects from the stored education value (default 3) through getLevelRankMap, falling
        // back to index 2, the same lookup bindHometownCity uses. The confirmed index maps to a
        // value through getLevelRankNextMap and is sent as "edu" only when it differs.
        var default = viewModel.genderLiveData.value?:3
        var level = UserManager.getLevelRankMap()[default] ?: 2
        val dialog = DialogWheelSelectOneItemFragment.newInstance(
            StringUtils.getString2(R.string.education_title),
            WheelBean(UserManager.getEduOptions().toTypedArray(), level))

        val fragmentManager: FragmentManager =
            (context as FragmentActivity).supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // 先删除已存在的对话框（如果有）
        val prev = fragmentManager.findFragmentByTag("select_edu")
        if (prev != null) {
            transaction.remove(prev)
        }
        dialog.setOkClickListener { index, value ->
            // 处理选择后的逻辑
            if (UserManager.getLevelRankNextMap()[index]?:0 != (viewModel.genderLiveData.value?:0)) {
                viewModel.updateField("edu", UserManager.getLevelRankNextMap()[index]?:3)
            }
        }
        dialog.show(transaction, "select_edu")
    }

    /**
     * Lists 140cm to 210cm, 71 entries, where index equals height minus 140. The gender default
     * (35 for 175cm, 20 for 160cm) is replaced when the stored height is in range, so 168 selects
     * index 28. heightList keeps the plain numbers so the listener can send an Int instead of the
     * "cm" text.
     */
    private fun showHeightPicker() {
        // 男性默认 175(索引 35), 女性默认 160(索引 20)
        var default = if (UserManager.isMale()) 35 else 20
        // 创建身高列表
        val heightList = ArrayList<Int>()
        val list = java.util.ArrayList<String>()
        // 140cm - 210cm
        var jj = 0
        for (v in 0..70) {
            val num = 140 + v
            list.add(num.toString() + "cm")
            heightList.add(num)
            if (num == (viewModel.ageLiveData.value?:0)) {
                default = jj
            }
            jj ++
        }

        val dialog = DialogWheelSelectOneItemFragment.newInstance(
            StringUtils.getString2(R.string.dialog_title_select_height),
            WheelBean(list.toTypedArray(), default))

        val fragmentManager: FragmentManager =
            (context as FragmentActivity).supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // 先删除已存在的对话框（如果有）
        val prev = fragmentManager.findFragmentByTag("select_height")
        if (prev != null) {
            transaction.remove(prev)
        }
        dialog.setOkClickListener { index, value ->
            // 处理选择后的逻辑
        if (heightList[index] != (viewModel.ageLiveData.value?:0)) {
            viewModel.updateField("height", heightList[index])
        }
        }
        dialog.show(transaction, "select_height")
    }

    private fun showHousePicker() {
        // Preselects through getMarriageRankMap, the same map bindHouse uses. The confirmed index
        // maps back through getHouseRankMap and is sent as "house" only when it differs from
        // incomeLiveData, which holds the house value.
        var default = viewModel.incomeLiveData.value?:1
        var level = UserManager.getMarriageRankMap() [default] ?: 0
        val dialog = DialogWheelSelectOneItemFragment.newInstance(
            StringUtils.getString2(R.string.house_education_title),
            WheelBean(UserManager.getHouseOptions().toTypedArray(), level))

        val fragmentManager: FragmentManager =
            (context as FragmentActivity).supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // 先删除已存在的对话框（如果有）
        val prev = fragmentManager.findFragmentByTag("select_house")
        if (prev != null) {
            transaction.remove(prev)
        }
        dialog.setOkClickListener { index, value ->
            // 处理选择后的逻辑
            if ((viewModel.incomeLiveData.value?:0) != UserManager.getHouseRankMap()[index]?:0) {
                viewModel.updateField("house", UserManager.getHouseRankMap()[index]?:0)
            }
        }
        dialog.show(transaction, "select_house")
    }

    private fun showIncomePicker() {
        val gender = UserManager.isMale()
        // With no stored income, the default value is 3 for a male user and 2 otherwise; its wheel
        // index comes from getIncomeRankMap, falling back to 2 or 1 by gender. The confirmed index
        // maps through getIncomeRankNextMap and is sent as "income" only when it differs from
        // heightLiveData.
        val default = viewModel.heightLiveData.value?:(if (gender) 3 else 2)
        val level = UserManager.getIncomeRankMap()[default] ?: if (gender) 2 else 1
        val dialog = DialogWheelSelectOneItemFragment.newInstance(
            StringUtils.getString2(R.string.income_education_title),
            WheelBean(UserManager.getIncomeOptions().toTypedArray(), level))

        val fragmentManager: FragmentManager =
            (context as FragmentActivity).supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // 先删除已存在的对话框（如果有）
        val prev = fragmentManager.findFragmentByTag("select_income")
        if (prev != null) {
            transaction.remove(prev)
        }
        dialog.setOkClickListener { index, value ->
            // 处理选择后的逻辑
            if (UserManager.getIncomeRankNextMap()[index]?:0 != (viewModel.heightLiveData.value?:0)) {
                viewModel.updateField("income", UserManager.getIncomeRankNextMap()[index]?:0)
            }
        }
        dialog.show(transaction, "select_income")
    }

    private fun showIntentPicker() {
        // Preselects from the stored intent (default 1) through getAgeRankMap, the map bindIntent
        // uses. The confirmed index maps back through getHeightRankMap and is sent as "intent"
        // only when it differs from jobLiveData.
        var default = viewModel.jobLiveData.value?:1
        var level = UserManager.getAgeRankMap() [default] ?: 0
        val dialog = DialogWheelSelectOneItemFragment.newInstance(
            StringUtils.getString2(R.string.intent_title),
            WheelBean(UserManager.getIntentOptions().toTypedArray(), level))

        val fragmentManager: FragmentManager =
            (context as FragmentActivity).supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // 先删除已存在的对话框（如果有）
        val prev = fragmentManager.findFragmentByTag("select_intent")
        if (prev != null) {
            transaction.remove(prev)
        }
        dialog.setOkClickListener { index, value ->
            // 处理选择后的逻辑
            if (UserManager.getHeightRankMap()[index]?:0 != (viewModel.jobLiveData.value?:0)) {
                viewModel.updateField("intent", UserManager.getHeightRankMap()[index]?:0)
            }

        }
        dialog.show(transaction, "select_intent")
    }

    /**
     * Reuses one signature dialog and refreshes its text before each show; a null signature leaves
     * whatever text the dialog already had.
     */
    private fun showSignatureDialog() {
        if (signatureDialog == null) {
            signatureDialog = DialogModifySignature(context as Activity)
        }
        val signature = viewModel.summaryLiveData.value
        if (signature != null) {
            signatureDialog?.setSignature(signature)
        }
        signatureDialog?.show()
    }

    private fun showMarriagePicker() {
        // Preselects from the stored marriage value (default 1) through getEduRankMap, the map
        // bindMarriage uses. The confirmed index maps back through getEduRankNextMap and is sent
        // as "marriage" only when it differs.
        var default = viewModel.weightLiveData.value?:1
        var level = UserManager.getEduRankMap() [default]?:0
        val dialog = DialogWheelSelectOneItemFragment.newInstance(
            StringUtils.getString2(R.string.marriage_title),
            WheelBean(UserManager.getMarriageOptions().toTypedArray(), level))

        val fragmentManager: FragmentManager =
            (context as FragmentActivity).supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // 先删除已存在的对话框（如果有）
        val prev = fragmentManager.findFragmentByTag("select_marriage")
        if (prev != null) {
            transaction.remove(prev)
        }
        dialog.setOkClickListener { index, value ->
            // 处理选择后的逻辑
            if (UserManager.getEduRankNextMap()[index]?:0 != (viewModel.weightLiveData.value?:0)) {
                viewModel.updateField("marriage", UserManager.getEduRankNextMap()[index]?:0)
            }
        }
        dialog.show(transaction, "select_marriage")
    }

    /**
     * Reuses one nickname dialog and refreshes its text from titleLiveData before each show; a
     * null nickname leaves the previous text.
     */
    private fun showNicknameDialog() {
        if (nicknameDialog == null) {
            nicknameDialog = DialogModifyNickname(context as Activity)
        }
        val nickname = viewModel.titleLiveData.value
        if (nickname != null) {
            nicknameDialog?.setNickname(nickname)
        }

        nicknameDialog?.show()
    }

    /**
     * The stored hometown is split on one space, and only an exact two-part result preselects a
     * province and city; any other shape opens the picker with nothing selected. An empty city
     * clears the hometown, but only if one was set. Otherwise the joined "province city" is sent
     * when it differs from the stored text.
     */
    private fun showCityPicker() {
        val currentValue = viewModel.cityLiveData.value
        var currentProvince = ""
        var currentCity = ""

        // 解析当前值获取省份和城市
        val addressParts = currentValue?.split(" ")
        if (addressParts != null && addressParts.size == 2) {
            currentProvince = addressParts[0]
            currentCity = addressParts[1]
        }

        val dialog = DialogWheelSelectAddressFragment.newInstance(
            StringUtils.getString2(R.string.city_title), currentProvince, currentCity)

        val fragmentManager: FragmentManager =
            (context as FragmentActivity).supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // 先删除已存在的对话框（如果有）
        val prev = fragmentManager.findFragmentByTag("select_city")
        if (prev != null) {
            transaction.remove(prev)
        }
        dialog.setOnOkClickListener { province, city ->
            if (city.length == 0) {
                var city = viewModel.cityLiveData.value?:""
                if ("" != city) {
                    viewModel.updateField("hometown", "")
                }
            } else {
                val hometown = province + " " + city
                if (hometown != (viewModel.cityLiveData.value ?: "")) {
                    viewModel.updateField("hometown", province + " " + city)
                }
            }
        }
        dialog.show(transaction, "select_city")
    }

    /**
     * Works like the city picker: "category sub" is split on one space for preselection. An empty
     * sub-category clears the job only if one was set; otherwise the joined text is sent when it
     * changed.
     */
    private fun showWorkPicker() {
        val currentValue = viewModel.avatarLiveData.value
        var currentJob = ""
        var currentWork = ""

        val workParts = currentValue?.split(" ")
        if (workParts != null && workParts.size == 2) {
            currentJob = workParts[0]
            currentWork = workParts[1]
        }

        val dialog = DialogWheelSelectWorkFragment.newInstance(
            StringUtils.getString2(R.string.work_title), currentJob, currentWork)

        val fragmentManager: FragmentManager =
            (context as FragmentActivity).supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // 先删除已存在的对话框（如果有）
        val prev = fragmentManager.findFragmentByTag("select_work")
        if (prev != null) {
            transaction.remove(prev)
        }
        dialog.setOnOkClickListener { category, subCategory ->
            if (subCategory.length == 0) {
                var city = viewModel.avatarLiveData.value?:""
                if ("" != city) {
                    viewModel.updateField("job", "")
                }
            } else {
                val job = category + " " + subCategory
                if (job != (viewModel.avatarLiveData.value ?: "")) {
                    viewModel.updateField("job", category + " " + subCategory)
                }
            }
        }
        dialog.show(transaction, "select_work")
    }

    /**
     * For the wheel-based fields, a row opens its own picker only when the field already has a
     * value. While the field is unset (0 or empty), the row opens the base-info dialog starting at
     * that field, which also walks the user through the other unset fields. Nickname, birthday or
     * age, and signature always open their own editors, and the two tag rows start their selection
     * activities.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.nickname_item) {
            showNicknameDialog()
        } else if (id == R.id.birthday_item) {
            // Uses the same AppEnv flag as init: the birthday picker when it is on, the age wheel
            // otherwise.
            if (AppEnv.isEnabled()) {
                showBirthdayPicker()
            } else {
                showAgePicker()
            }
        } else if (id == R.id.hometown_item) {
            if (TextUtils.isEmpty(viewModel.cityLiveData.value)) {
                showBaseInfoDialog(BaseInfoType.HOMETOWN.ordinal)
            } else {
                showCityPicker()
            }
        } else if (id == R.id.self_intro_item) {
            // 审核中的签名不可修改
            if ((viewModel.relationshipLiveData.value ?: 0) != 2) {
                showSignatureDialog()
            }
        } else if (id == R.id.marital_item) {
            if ((viewModel.jobLiveData.value ?: 0) == 0) {
                showBaseInfoDialog(BaseInfoType.INTENT.ordinal)
            } else {
                showIntentPicker()
            }
        } else if (id == R.id.height_item) {
            if ((viewModel.ageLiveData.value ?: 0) == 0) {
                showBaseInfoDialog(BaseInfoType.HEIGHT.ordinal)
            } else {
                showHeightPicker()
            }
        } else if (id == R.id.education_item) {
            if ((viewModel.genderLiveData.value ?: 0) == 0) {
                showBaseInfoDialog(BaseInfoType.EDUCATION.ordinal)
            } else {
                showEducationPicker()
            }
        } else if (id == R.id.residence_item) {
            if ((viewModel.heightLiveData.value ?: 0) == 0) {
                showBaseInfoDialog(BaseInfoType.INCOME.ordinal)
            } else {
                showIncomePicker()
            }
        } else if (id == R.id.extra_item) {
            if (TextUtils.isEmpty(viewModel.avatarLiveData.value)) {
                showBaseInfoDialog(BaseInfoType.WORK.ordinal)
            } else {
                showWorkPicker()
            }
        } else if (id == R.id.income_item) {
            if ((viewModel.weightLiveData.value ?: 0) == 0) {
                showBaseInfoDialog(BaseInfoType.MARRIAGE.ordinal)
            } else {
                showMarriagePicker()
            }
        } else if (id == R.id.house_item) {
            if ((viewModel.incomeLiveData.value ?: 0) == 0) {
                showBaseInfoDialog(BaseInfoType.PROPERTY.ordinal)
            } else {
                showHousePicker()
            }
        } else if (id == R.id.car_item) {
            if ((viewModel.educationLiveData.value ?: 0) == 0) {
                showBaseInfoDialog(BaseInfoType.CAR.ordinal)
            } else {
                showCarPicker()
            }
        } else if (id == R.id.lifestyle_item) {
            // Tags are edited in separate activities. This view shows the new tags only if
            // characterLiveData or hobbyLiveData is posted again, and nothing in this class posts
            // them after loadUserData.
            getContext().startActivity(Intent(getContext(), UserTagSelectActivity::class.java))
        }else if (id == R.id.occupation_item) {
            getContext().startActivity(Intent(getContext(), UserHobbySelectActivity::class.java))
        }
    }
}
