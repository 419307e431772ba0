/*
 * Holds a user's profile as a parcelable object whose nullable fields mean "unknown", with helpers
 * that turn the gender code and certification flags into plain booleans.
 */
package com.velmerio.matchmaking.user.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
open class UserInfoBean(
    var uid: String= "",
    var nickname: String? = null,
    var avatar: String? = null,
    var gender: Int? = null,
    var age: Int? = null,
    var face_certified: Boolean? = null,

    var photo_certified: Boolean? = null,
    var location: String? = null,
    var income: Int? = null,
    var sign: String? = null,
    var simple: String? = null,
    var a_frame: String? = null,

    var nobility_info: NobilityBean? = null,
    var is_mystery: Boolean? = null
) : Parcelable {
    fun isMale(): Boolean {
        // Compares enum ordinals; a null gender falls back to the unspecified ordinal and so
        // yields false.
        return (gender ?: Gender.GENDER_UNSPECIFIED.ordinal) == Gender.MALE.ordinal
    }

    //是否是实名认证
    fun isNameVerified(): Boolean {
        // A null flag counts as unverified.
        return face_certified == true
    }

    //是否是真人认证
    fun isZhenrenVerified(): Boolean {
        // A null flag counts as unverified.
        return photo_certified == true
    }
}
