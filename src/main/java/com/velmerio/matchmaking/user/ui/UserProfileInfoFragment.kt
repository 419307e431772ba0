/*
 * Shows a user's profile: basic facts, a signature, character tags, hobby tags and an
 * ideal-partner text. When the profile belongs to the signed-in user, it adds edit and add buttons
 * that open editing screens or a signature dialog. Data arrives through LiveData: each
 * UserDetailBean from UserProfileViewModel is bound by bindUserDetail, which also copies the
 * signature into ModifyUserViewModel's summary, and the summary's observer redraws the signature
 * section. A successful signature update from the account-result LiveData writes the new text into
 * that same summary, so the section refreshes the same way. The binding is created in
 * onCreateView, and the view models, adapters, observers and click listeners are set up in
 * onViewCreated.
 */
package com.velmerio.matchmaking.user.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.UserProfileInfoFragmentBinding
import com.velmerio.matchmaking.layoutmanager.AutoLayoutManager
import com.velmerio.matchmaking.user.UserHobbySelectActivity
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.UserModifyActivity
import com.velmerio.matchmaking.user.UserTagSelectActivity
import com.velmerio.matchmaking.user.model.ModifyUserViewModel
import com.velmerio.matchmaking.user.model.ProfileTagItem
import com.velmerio.matchmaking.user.model.UpdateAccountResult
import com.velmerio.matchmaking.user.model.UserDetailBean
import com.velmerio.matchmaking.user.model.UserProfileViewModel
import com.velmerio.matchmaking.user.model.getBookTag
import com.velmerio.matchmaking.user.model.getDefaultStyle
import com.velmerio.matchmaking.user.model.getFoodTag
import com.velmerio.matchmaking.user.model.getMovieTag
import com.velmerio.matchmaking.user.model.getMusicTag
import com.velmerio.matchmaking.user.model.getSelectedStyle
import com.velmerio.matchmaking.user.model.getSportTag
import com.velmerio.matchmaking.user.model.getTravelTag
import com.velmerio.matchmaking.user.model.styleForTag
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils
import com.dalrivex.utils.UserUtils

class UserProfileInfoFragment : Fragment() {
    companion object {}

    /**
     * Obtained from the host activity in onViewCreated, so it is shared with anything else that
     * gets UserProfileViewModel from that activity; it supplies the profile data and the isSelf
     * check used by the signature section.
     */
    private lateinit var viewModel: UserProfileViewModel
    /**
     * Its summary LiveData both drives the signature section and prefills the signature dialog; it
     * also delivers account-update results.
     */
    private lateinit var modifyViewModel: ModifyUserViewModel
    /**
     * Character tags go to tagAdapter, while hobbyAdapter receives the tags of all hobby
     * categories merged into one list.
     */
    private lateinit var tagAdapter: ProfileTagAdapter
    private lateinit var hobbyAdapter: ProfileTagAdapter
    private lateinit var binding: UserProfileInfoFragmentBinding
    /**
     * Created on the first open by showSignatureDialog and reused afterwards; a successful
     * signature update dismisses it.
     */
    private var signatureDialog: DialogModifySignature? = null

    /**
     * Three cases decide the layout. A null or empty signature shows only the add button when isMe
     * is true, and hides the whole section when isMe is false. A non-empty signature is shown as
     * text, with the edit button only when isMe is true. The hint is hidden in every branch.
     */
    private fun updateSignatureView(signature : String?,isMe : Boolean){

        if(TextUtils.isEmpty(signature)){
            if(isMe) {
                binding.signatureTitle.visibility = View.VISIBLE
                binding.signatureLayout.visibility = View.VISIBLE
                binding.signatureHint.visibility = View.GONE
                binding.editSignature.visibility = View.GONE
                binding.tvSignature.visibility = View.GONE
                binding.addSignature.visibility =View.VISIBLE
            }else{
                binding.signatureTitle.visibility = View.GONE
                binding.signatureLayout.visibility = View.GONE
            }
        }else{
            binding.tvSignature.visibility = View.VISIBLE
            binding.tvSignature.text = signature
            binding.signatureTitle.visibility = View.VISIBLE
            binding.signatureLayout.visibility = View.VISIBLE
            binding.signatureHint.visibility = View.GONE
            binding.addSignature.visibility =View.GONE
            if(isMe){
                binding.editSignature.visibility = View.VISIBLE
            }else{
                binding.editSignature.visibility = View.GONE

            }
        }

    }

    /**
     * Numeric fields that are null, zero or negative show "--". Coded fields become labels by
     * looking the code up in a UserManager rank map and indexing the matching option list, and a
     * code missing from the map uses index 0. For the intent, only codes 1 to 6 are shown, and
     * code n picks option n-1: code 1 shows the first option, while 7 shows "--".
     */
    private fun bindUserDetail(
        userDetail : UserDetailBean
    ){

        //sex
        binding.tvGender.setText( if(userDetail.isMale()) "男" else "女")
        //age
        binding.tvAge.text = if((userDetail.age?:0) > 0) "${userDetail.age}岁" else "--"
        //height
        binding.tvHeight.text = if((userDetail.height?:0) > 0) "${userDetail.height}cm" else "--"
        //学历
        binding.tvEducation.text = if((userDetail.edu ?: 0) > 0) UserManager.getEduOptions()[UserManager.getLevelRankMap()[userDetail.edu] ?: 0] else "--"
        //工作
        userDetail.job?.let {
            // Only the last space-separated word of the job is shown, after stripOtherPrefix. For
            // example, "A B" shows "B", while a trailing space leaves an empty last word and shows
            // "--".
            val out = UserManager.stripOtherPrefix(userDetail.job).split(" ")
            // split always returns at least one element, so index starts at 0 or above.
            var index: Int = out.size - 1
            if(index < 0) {
                index = 0
            }
            if(TextUtils.isEmpty(out[index])) {
                binding.tvJob.text = "--"
            }else{
                binding.tvJob.text = out[index]
            }
        } ?: kotlin.run {
            binding.tvJob.text = "--"
        }

        //income
        binding.tvIncome.text =  if((userDetail.income ?: 0) > 0) UserManager.getIncomeOptions()[UserManager.getIncomeRankMap()[userDetail.income] ?: 0] else "--"
        //marriage
        binding.tvMarriage.text = if((userDetail.marriage ?: 0) > 0) UserManager.getMarriageOptions()[UserManager.getEduRankMap()[userDetail.marriage] ?: 0] else "--"
        //target
        binding.tvIntent.text = if((userDetail.intent ?: 0) > 0 && (userDetail.intent ?: 0) < 7) UserManager.getIntentOptions()[userDetail.intent!! - 1] else "--"
        // Decides whether the tag and ideal-partner sections offer edit and add buttons by
        // comparing the profile uid with the signed-in uid. The signature section asks
        // viewModel.isSelf() instead.
        val isSelf = TextUtils.equals(userDetail.uid, UserUtils.getUid())
        //hometown
        if(TextUtils.isEmpty(userDetail.hometown) ) {
            binding.tvHometown.text = "--"
        }else{
            binding.tvHometown.text = userDetail.hometown
        }

        //信息标签
        var characterValid = false
        // Every character tag uses the selected style. A null or empty list leaves characterValid
        // false, so the fallback block further down decides the section's visibility.
        userDetail.character?.character?.let {
            if(it.isNotEmpty()) {
                binding.rvCharacter.isVisible = true
                binding.editCharacter.isVisible = isSelf
                binding.addCharacter.isVisible = false
                binding.characterHint.isVisible = false
                val tags = it.map {
                    ProfileTagItem(
                        it,
                        getSelectedStyle(),
                        getDefaultStyle(),
                        true
                    )
                }
                tagAdapter.setItems(tags.toMutableList())
                characterValid = true
            }

        }

        // Stays false when hobby is null or every category is empty.
        var hobbyValid = false
        // Tags are concatenated in the order sport, food, music, travel, movie, book. Each
        // category gets its own style from styleForTag, and any one non-empty category makes the
        // whole section valid.
        userDetail.hobby?.let { hobby ->
            val allTags = mutableListOf<ProfileTagItem>()
            hobby.sport?.let {
                if(it.isNotEmpty()) {
                    allTags += (it.map {
                        ProfileTagItem(
                            it,
                            styleForTag(getSportTag()),
                            getDefaultStyle(),
                            true
                        )
                    })
                    hobbyValid = true
                }
            }

            hobby.food?.let {
                if(it.isNotEmpty()) {
                    allTags += (it.map {
                        ProfileTagItem(
                            it,
                            styleForTag(getFoodTag()),
                            getDefaultStyle(),
                            true
                        )
                    })
                    hobbyValid = true
                }

            }

            hobby.music?.let {
                if(it.isNotEmpty()) {
                    allTags += (it.map {
                        ProfileTagItem(
                            it,
                            styleForTag(getMusicTag()),
                            getDefaultStyle(),
                            true
                        )
                    })
                    hobbyValid = true
                }
            }

            hobby.travel?.let {
                if(it.isNotEmpty()) {
                    allTags += (it.map {
                        ProfileTagItem(
                            it,
                            styleForTag(getTravelTag()),
                            getDefaultStyle(),
                            true
                        )
                    })
                    hobbyValid = true
                }
            }

            hobby.movie?.let {
                if(it.isNotEmpty()) {
                    allTags += (it.map {
                        ProfileTagItem(
                            it,
                            styleForTag(getMovieTag()),
                            getDefaultStyle(),
                            true
                        )
                    })
                    hobbyValid = true
                }
            }

            hobby.book?.let {
                if(it.isNotEmpty()) {
                    allTags += (it.map {
                        ProfileTagItem(
                            it,
                            styleForTag(getBookTag()),
                            getDefaultStyle(),
                            true
                        )
                    })
                    hobbyValid = true
                }
            }
            // The adapter only receives a new list when at least one category contributed;
            // otherwise it keeps its previous items and the fallback block hides the list.
            if(hobbyValid) {
                binding.rvHobby.isVisible = true
                binding.editHobby.isVisible = isSelf
                binding.addHobby.isVisible = false
                binding.hobbyHint.isVisible = false
                hobbyAdapter.setItems(allTags)
            }
        }

        var intentValid = false
        // The ideal-partner text is shown only when non-empty; an empty or null value leaves
        // intentValid false.
        userDetail.mind_ta?.let {
            if(it.isNotEmpty()) {
                binding.tvIdealPartner.isVisible = true
                binding.editIdealPartner.isVisible = isSelf
                binding.addIdealPartner.isVisible = false
                binding.idealPartnerHint.isVisible = false
                binding.tvIdealPartner.text = it
                intentValid = true
            }
        }

        // When a section has no data, the signed-in user still sees its title and layout with the
        // add button. For other users, the title and layout are hidden entirely. The hobby and
        // ideal-partner blocks below repeat this pattern.
        if(!characterValid) {
            binding.editCharacter.isVisible = false
            binding.rvCharacter.isVisible = false
            if (isSelf) {
                binding.characterTitle.isVisible = true
                binding.characterLayout.isVisible = true
                binding.addCharacter.isVisible = true
                binding.characterHint.isVisible = false
            }else{
                binding.characterTitle.isVisible = false
                binding.characterLayout.isVisible = false
            }
        }

        if(!hobbyValid) {
            binding.editHobby.isVisible = false
            binding.rvHobby.isVisible = false
            if (isSelf) {
                binding.hobbyTitle.isVisible = true
                binding.hobbyLayout.isVisible = true
                binding.addHobby.isVisible = true
                binding.hobbyHint.isVisible = false
            }else{
                binding.hobbyTitle.isVisible = false
                binding.hobbyLayout.isVisible = false
            }
        }

        if(!intentValid) {
            binding.tvIdealPartner.isVisible = false
            binding.editIdealPartner.isVisible = false
            if (isSelf) {
                binding.idealPartnerTitle.isVisible = true
                binding.idealPartnerLayout.isVisible = true
                binding.addIdealPartner.isVisible = true
                binding.idealPartnerHint.isVisible = false
            }else{
                binding.idealPartnerTitle.isVisible = false
                binding.idealPartnerLayout.isVisible = false
            }
        }

        // The signature is not drawn here. Writing it to summaryLiveData triggers the observer
        // registered in onViewCreated, which calls updateSignatureView.
        modifyViewModel.summaryLiveData.value = userDetail.sign

    }

    /**
     * The edit and add signature buttons both open the same dialog.
     */
    private fun onEditSignatureClick(view: View) {
        showSignatureDialog()

    }
    private fun onSignatureTextClick(view: View) {
        showSignatureDialog()
    }

    /**
     * Both ideal-partner buttons start UserModifyActivity with the same argument, 1.
     */
    private fun onModifyClick(view: View){
        UserModifyActivity.start(view.context, 1)
    }

    private fun onModifyDetailClick(view: View){
        UserModifyActivity.start(view.context, 1)
    }

    private fun onUserDetailChanged(userDetail : UserDetailBean){
        bindUserDetail(userDetail)
    }

    private fun onSignatureChanged(signature : String?){
        updateSignatureView(signature,viewModel.isSelf())
    }

    /**
     * Results for any key other than "sign" are ignored, so updates to other account fields
     * reported through this LiveData cause no toast or redraw here.
     */
    private fun onAccountUpdated(result : UpdateAccountResult){
        if("sign" != result.key) {
            return
        }
        // On failure, a FailureCodeMsg shows its own message; any other failure shows the generic
        // signature-error string. The dialog stays open in both cases.
        result.either.either({
            if (it is Failure.FailureCodeMsg) {
                ToastUtils.showShortToast(AppEnv.getContext(), it.message)
            }else{
                ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.toast_modify_signature_error_msg))
            }
        },{

            // The value is cast to String, and the cast throws if it holds any other type. Writing
            // it to the summary redraws the signature section through its observer and becomes the
            // text prefilled in the dialog next time.
            modifyViewModel.summaryLiveData.value = result.value as String
            // Falls back to 1 when there is no current user or its signature_status is null.
            modifyViewModel.relationshipLiveData.value = UserManager.currentUser?.signature_status ?: 1
            signatureDialog?.dismiss()
            ToastUtils.showShortToastRes(AppEnv.getContext(), R.string.toast_modify_success_msg)
        })
    }

    /**
     * The character edit and add buttons both open UserTagSelectActivity, and the hobby buttons
     * below both open UserHobbySelectActivity.
     */
    private fun onTagSelectClick(view: View){
        startActivity(Intent(getContext(),UserTagSelectActivity::class.java))
    }

    private fun onTagSelectAltClick(view: View){
        startActivity(Intent(getContext(),UserTagSelectActivity::class.java))
    }

    private fun onHobbySelectClick(view: View){
        startActivity(Intent(getContext(),UserHobbySelectActivity::class.java))
    }

    private fun onHobbySelectAltClick(view: View){
        startActivity(Intent(getContext(),UserHobbySelectActivity::class.java))
    }
    /**
     * Before each showing, the dialog is prefilled with the current summary when that summary is
     * non-null. The context is cast to Activity, which throws if the fragment is hosted elsewhere.
     */
    private fun showSignatureDialog() {
        if(signatureDialog == null) {
            signatureDialog = DialogModifySignature(getContext() as Activity)
        }
        modifyViewModel.summaryLiveData.value?.let {
            signatureDialog?.setSignature(it)
        }
        signatureDialog?.show()

    }

     override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = UserProfileInfoFragmentBinding.inflate(layoutInflater, container, false)
         return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both view models come from the host activity rather than the fragment, so their state
        // outlives this fragment's view.
        viewModel = ViewModelProviders.of(activity as FragmentActivity).get(UserProfileViewModel::class.java)
        modifyViewModel =
            ViewModelProviders.of(getContext() as FragmentActivity).get(ModifyUserViewModel::class.java)

        // The adapters must exist before the observers below are registered, because
        // bindUserDetail calls setItems on them and reading an unassigned lateinit property
        // throws.
        tagAdapter = ProfileTagAdapter(null)
        hobbyAdapter = ProfileTagAdapter(null)

        // Both tag lists use AutoLayoutManager and an item decoration built from two 8dp values
        // converted to pixels.
        binding.rvCharacter.run {
            addItemDecoration(ProfileItemDecoration(DisplayUtils.dp2px(8f),DisplayUtils.dp2px( 8f)))
            adapter = tagAdapter
            layoutManager = AutoLayoutManager()
        }

        binding.rvHobby.run {
            addItemDecoration(ProfileItemDecoration(DisplayUtils.dp2px(8f), DisplayUtils.dp2px( 8f)))
            adapter = hobbyAdapter
            layoutManager = AutoLayoutManager()
        }

        // The observers use the fragment view as their lifecycle owner, so they stay registered for
        // the fragment view's lifetime rather than the activity's.
        viewModel.userDetailLiveData.observe(viewLifecycleOwner){ user->
            onUserDetailChanged(user)

        }
        // This observer is the only path that redraws the signature section, whether the value
        // comes from bindUserDetail or from a successful update.
        modifyViewModel.summaryLiveData.observe(viewLifecycleOwner){ it->
            onSignatureChanged(it)
        }

        // Each update result is routed to onAccountUpdated, which acts only on signature results.
        modifyViewModel.getAccountResult().observe(viewLifecycleOwner){ it ->
            onAccountUpdated(it)
        }

        // Both edit buttons are only visible to the profile owner, so these listeners act only on
        // the signed-in user's own profile.
        binding.editCharacter.setOnClickListener {
            onTagSelectClick(it)
        }

        binding.addCharacter.setOnClickListener {
            onTagSelectAltClick(it)
        }

        binding.editHobby.setOnClickListener {
            onHobbySelectClick(it)
        }

        binding.addHobby.setOnClickListener {
            onHobbySelectAltClick(it)
        }


        binding.editSignature.setOnClickListener { onEditSignatureClick(it) }
        binding.addSignature.setOnClickListener {
            onSignatureTextClick(it)
        }

        binding.editIdealPartner.setOnClickListener {
            onModifyClick(it)
        }

        binding.addIdealPartner.setOnClickListener {
            onModifyDetailClick(it)
        }

    }
}
