/*
 * Builds a one-line profile summary for a user, joining the available fields with " | ".
 */
package com.velmerio.matchmaking.message.tencentim.chat;

import android.text.TextUtils;

import com.velmerio.matchmaking.message.msgbean.UserOperatorBean;

public class CustomHelloTIMUIController {
    /**
     * Age always comes first, empty fields are skipped, and hometown appears only when location is
     * empty; age 28, location Shanghai, height 170 gives "28岁 | Shanghai | 170cm".
     */
    public static String describeUser(UserOperatorBean targeUserInfo){
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append(targeUserInfo.getAge() + "岁");
        boolean location = false;
        if(!TextUtils.isEmpty(targeUserInfo.getLocation())){
            location = true;
            sBuilder.append(" | ").append(targeUserInfo.getLocation());
        }
        if(!TextUtils.isEmpty(targeUserInfo.getProfession())){
            sBuilder.append(" | ").append(targeUserInfo.getProfession());
        }

        // Height is appended only when present and positive, so null or 0 leaves it out.
        Integer tall = targeUserInfo.getHeight();
        if(tall != null && tall > 0) {
            sBuilder.append(" | ").append(tall + "cm");
        }
        // 没有所在地时才显示家乡
        if(!location && !TextUtils.isEmpty(targeUserInfo.getHometown())){
            sBuilder.append(" | ").append(targeUserInfo.getHometown());
        }

        return sBuilder.toString();
    }
}
