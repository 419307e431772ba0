/*
 * Shows a bottom sheet for choosing a new avatar from local pictures or the camera. newInstance
 * stores the upload source in the arguments and onCreate reads it back. The source decides which
 * flag is passed to UserChooseAvatarActivity and which statistics event name is sent. Each choice
 * dismisses the dialog after launching the activity. onStart stretches the window to full width at
 * the bottom of the screen and lets a touch outside cancel it.
 */
package com.velmerio.matchmaking.user.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.statistics.EventManager;
import com.velmerio.matchmaking.user.UserChooseAvatarActivity;
import com.velmerio.matchmaking.user.UserManager;
import com.dalrivex.imageloader.FrescoImageLoader;
import com.dalrivex.utils.FileUtils;

public class DialogUploadAvatarFragment extends DialogFragment {

    private int uploadFrom;//上传的来源  1.注册完成后的头像

    /**
     * Use this factory instead of the constructor, because the value is kept in the arguments
     * Bundle and survives fragment recreation.
     */
    public static DialogUploadAvatarFragment newInstance(int uploadFrom){
        DialogUploadAvatarFragment instance = new DialogUploadAvatarFragment();
        //设置参数
        Bundle bundle=new Bundle();
        bundle.putInt("upload_from",uploadFrom);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is created, so it takes effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.UserMiniDialog);
        //取出保存的值
        Bundle bundle = getArguments();
        if(bundle!=null){
            // If the argument is missing, the value falls back to 0, which takes the else branches
            // in both click handlers.
            uploadFrom=bundle.getInt("upload_from",0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_user_upload_avatar, container, false);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (null != window) {
            // The window parameters are changed in onStart, because the dialog window exists by
            // then; the changes are then applied with onWindowAttributesChanged.
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.y = 0;//设置Dialog距离底部的距离
            //	将属性设置给窗体
            layoutParams.gravity = Gravity.BOTTOM;//设置底部显示
            getDialog().onWindowAttributesChanged(layoutParams);
        }
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only male users get a different tips image; otherwise the background set by the layout
        // stays.
        if(UserManager.INSTANCE.isMale()){
            FrescoImageLoader.getInstance().loadResourceId((SimpleDraweeView) view.findViewById(R.id.dialog_user_profile_upload_avatar_angel_bg), R.drawable.common_pic_uploadtips_m);
        }

        view.findViewById(R.id.dialog_user_profile_upload_avatar_cancel).setOnClickListener(this::onCancelClick);
        view.findViewById(R.id.dialog_user_profile_upload_avatar_local_picture).setOnClickListener(this::onLocalPictureClick);
        view.findViewById(R.id.dialog_user_profile_upload_avatar_photo).setOnClickListener(this::onPhotoClick);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onLocalPictureClick(View view) {
        // A source of 1 sends true as the last start argument and uses the logon_ event name; any
        // other value sends false and uses the generic event.
        if (uploadFrom==1) {
            // Request code 11 with no crop path is used for the local picture path.
            UserChooseAvatarActivity.Companion.start(getActivity(), 11, null, true);
            dismiss();
            EventManager.sendEvent("logon_pic_local_upload");
        }else{
            UserChooseAvatarActivity.Companion.start(getActivity(), 11, null, false);
            dismiss();
            EventManager.sendEvent("local_upload_pic");
        }

    }

    private void onPhotoClick(View view) {
        if (uploadFrom==1) {
            // The camera path uses request code 12 and a new crop file path from FileUtils for the
            // captured image.
            UserChooseAvatarActivity.Companion.start(getActivity(), 12, FileUtils.createCropFilePath(), true);
            dismiss();
            EventManager.sendEvent("logon_pic_photograph_upload");
        }else{
            UserChooseAvatarActivity.Companion.start(getActivity(), 12, FileUtils.createCropFilePath(),false);
            dismiss();
            EventManager.sendEvent("photograph_upload_pic");
        }

    }
}
