/*
 * Picture section of the publish panel: keeps the list of chosen PhotoItems, shows it in a
 * PublishPicGrid and posts it to the shared DynamicPublishViewModel. Picker results arrive through
 * handleResult, and the add button either reopens the photo picker with the current selection or,
 * when nothing is selected, offers a choice between video and album. syncSelected and
 * updateSelection reconcile the selection with what the grid still shows, so pictures removed in
 * the grid also leave the view model.
 */
package com.velmerio.matchmaking.dynamic.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.dynamic.model.DynamicPublishViewModel
import com.dalrivex.album.PhotoPickActivity
import com.dalrivex.album.beans.PhotoItem
import com.dalrivex.baseui.permission.PermissionManager

open class ContentPublishPicture : ContentPublish() {
    companion object
    /**
     * Set from the hosting FragmentActivity in bindViews; reading it before bindViews has run
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel : DynamicPublishViewModel
    override fun getLayoutId() = R.layout.pic_panel
    /**
     * The bucket and bucket position from the last album result, handed back to PhotoPickActivity
     * on the next picture pick.
     */
    protected var selectedBuckets : String? = null
        private set
    protected var selectedBucketPosition : Int = 0
        private set
    protected var selectedItems : ArrayList<PhotoItem>  = arrayListOf()
        private set
    private var addButton : View? = null
    private val grid = PublishPicGrid()
    private var selectListener : ((Int) -> Any)? = null

    override fun syncSelected(){
        updateSelection(grid.getPics())
    }

    override  fun bindViews(context : Context, view : View){
        viewModel =  ViewModelProviders
                .of(context as FragmentActivity)
                .get(DynamicPublishViewModel::class.java)
        addButton = view.findViewById(R.id.add_photo)

        grid.setup(context, parentView, addButton)
        grid.setEmptyCallback(selectListener)
        //添加图片点击事件
        addButton?.setOnClickListener { showAddOptions() }
    }

    override fun  handleResult(context : Context,  intent: Intent, fromType : String){
        when(fromType){
            "from_album" ->{
                // An album result replaces both the remembered bucket and the whole selection; if
                // the list extra is missing, the selection ends up empty.
                selectedBuckets = intent.getStringExtra("selected_buckets")
                selectedBucketPosition = intent.getIntExtra("selected_bucket_position", 0)
                val pendingPhotoItems =
                        intent.getParcelableArrayListExtra<PhotoItem>("pending_publish")
                selectedItems.clear()
                if (null != pendingPhotoItems) {
                    selectedItems.addAll(pendingPhotoItems)
                }
                grid.showPics(context, selectedItems.map{ it.imageUri})
                viewModel.getPicItems().postValue(selectedItems)
            }
            "from_system_camera" ->{
                // A camera result is appended to the existing selection and leaves the bucket
                // fields alone; if the list extra is missing, nothing changes.
                val pendingPhotoItems = intent.getParcelableArrayListExtra<PhotoItem>("pending_publish")
                if (pendingPhotoItems != null) {
                    selectedItems.addAll(pendingPhotoItems)
                    grid.showPics(context, selectedItems.map{ it.imageUri})
                    viewModel.getPicItems().postValue(selectedItems)
                }
            }
        }
    }

    override fun removeViews(){
        // Clears the selection and posts the empty list, so the view model holds no pictures once
        // this section is detached.
        parentView?.removeView(addButton)
        grid.clearItems()
        selectedItems.clear()
        viewModel.getPicItems().postValue(selectedItems)
    }

    // Keeps only the items still shown in the grid, in the grid's order
    private fun updateSelection(pics : List<Uri>){
        // Example: selected A, B, C with the grid showing C, A gives [C with selectedIndex 1, A
        // with selectedIndex 2], and B is dropped. If two items share a URI, toMap keeps the later
        // one.
        val selectedIndexMap = selectedItems.map { it.imageUri to it }.toMap()
        val newSelectedItems = mutableListOf<PhotoItem>()
        var count = 1
        for(pic in pics){
            selectedIndexMap[pic]?.let{
                it.selectedIndex = count
                newSelectedItems.add(it)
                count++
            }
        }
        // A new list replaces the field rather than editing the old one in place.
        selectedItems = ArrayList(newSelectedItems)
        viewModel.getPicItems().postValue(selectedItems)
    }

    protected fun showAddOptions(){
        // Refreshes the selection first, so pictures removed in the grid do not count as still
        // chosen.
        updateSelection(grid.getPics())
        // Once pictures are chosen, only more pictures can be added; the video option is offered
        // only while the selection is empty.
        if(selectedItems.size > 0){
            pickPictures()
        } else{
            val dialog = DynamicActionDialog(context as Activity, object : DynamicActionListener {
                override fun onVideoSelected() {
                    pickVideo()
                }
                override fun onAlbumSelected() {
                    pickPictures()
                }
            })
            dialog.show()
        }
    }

    private fun  pickPictures(){
        // The picker opens only after write-storage permission is granted; on denial nothing
        // happens.
        PermissionManager().requestWriteStoragePermission(context, object :PermissionManager.PermissionRequstCallBack(){
            override fun onGranted() {
                // detach may have cleared the context by the time the permission answer arrives,
                // so it is read again and type-checked.
                val activity = context
                if(activity is Activity){
                    // Hands the remembered bucket and the current items to the picker along with
                    // the fixed arguments.
                    PhotoPickActivity.launchWithSelection(
                            activity,
                            9,
                            10001,
                            "INTENT_SHOW_PIC",
                            selectedBuckets,
                            selectedBucketPosition,
                            selectedItems)
                }
            }

            override fun onDenied() {
            }
        })
    }

    private fun pickVideo(){
        PermissionManager().requestWriteStoragePermission(context, object :PermissionManager.PermissionRequstCallBack(){
            override fun onGranted() {
               // The same context re-check guards the video pick.
               val activity = context
                activity?.let {
                    if (it is Activity) {
                        PhotoPickActivity.launchPhotoPick(it, "INTENT_SHOW_VIDEO", 1, 10004)
                    }
                }
            }

            override fun onDenied() {
            }
        })
    }
}
