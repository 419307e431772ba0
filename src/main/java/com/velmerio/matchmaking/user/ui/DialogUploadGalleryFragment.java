/*
 * Shows a bottom sheet for adding a gallery picture, either from local pictures or from the
 * camera. Both choices open UploadPictureActivity with the avatar upload type and the same two
 * flags, then dismiss the dialog. The only difference between the choices is the request code, and
 * the camera choice also passes a new crop file path. The window setup in onStart matches the
 * avatar dialog: full width, fixed to the bottom, and cancelled by a touch outside.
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
import com.velmerio.matchmaking.upload.UploadPictureActivity;
import com.velmerio.matchmaking.user.UserManager;
import com.dalrivex.imageloader.FrescoImageLoader;
import com.dalrivex.lib_tencent_cos.STSType;
import com.dalrivex.utils.FileUtils;

public class DialogUploadGalleryFragment extends DialogFragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is created, so it takes effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.UserMiniDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_user_upload_gallery, container, false);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists by onStart, so the layout parameters can be applied here.
        Window window = getDialog().getWindow();
        if (null != window) {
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

        // Male users get a different tips image; for everyone else the layout's default image
        // stays.
        if(UserManager.INSTANCE.isMale()){
            FrescoImageLoader.getInstance().loadResourceId((SimpleDraweeView) view.findViewById(R.id.dialog_user_gallery_upload_angel_bg), R.drawable.common_pic_uploadtips_m1);
        }

        view.findViewById(R.id.upload_gallery_close).setOnClickListener(this::onCancelClick);
        view.findViewById(R.id.dialog_user_profile_upload_gallery_local_picture).setOnClickListener(this::onGalleryClick);
        view.findViewById(R.id.dialog_user_profile_upload_gallery_photo).setOnClickListener(this::onCameraClick);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onGalleryClick(View view) {
        // Request code 31 with no crop path; the upload type is passed as the ordinal of
        // STS_AVATAR, not as the enum itself.
        UploadPictureActivity.Companion.start(getActivity(), 31,STSType.STS_AVATAR.ordinal(), true,false,null);
        dismiss();
    }

    private void onCameraClick(View view) {
        // Request code 32 uses the same flags as the gallery choice and adds a new crop file path
        // for the camera image.
        UploadPictureActivity.Companion.start(getActivity(), 32,STSType.STS_AVATAR.ordinal(), true,false,FileUtils.createCropFilePath());
        dismiss();
    }
}
