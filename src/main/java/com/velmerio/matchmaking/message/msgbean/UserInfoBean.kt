/*
 * Parcelable user profile whose helper methods turn nullable fields into plain booleans, so a null
 * gender or certification flag reads as false.
 */
package com.velmerio.matchmaking.message.msgbean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
open class UserInfoBean (
        val uid: String = "",
        val nickname: String? = null,
        val avatar: String? = null,
        //1 为男性。其余为女性
        val gender: Int? = null,
        val age: Int? = null,
        val face_certified: Boolean? = null,
        val photo_certified: Boolean? = null,
        val location: String? = null,
        val income: Int? = null,
        val signature: String? = null,
        val simple: String? = null,
        val a_frame: String? = null
) : Parcelable {

        /**
         * Only gender 1 returns true; null or any other value returns false, which the field
         * comment counts as female.
         */
        fun isMale() = gender == 1

        fun isNameVerified() = face_certified == true //名字认证

        fun isZhenrenVerified() = photo_certified == true //真人认证

}
