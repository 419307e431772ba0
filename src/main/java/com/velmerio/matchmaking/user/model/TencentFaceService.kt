/*
 * Exposes one mutable LiveData that holds either a coded failure or a face ID result for
 * observers; it starts with no value.
 */
package com.velmerio.matchmaking.user.model

import androidx.lifecycle.MutableLiveData

import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

/**
 * 腾讯人脸识别服务
 */
class TencentFaceService {

    companion object {
    }

    /**
     * FaceID 结果的 LiveData
     */
    val faceIdResult: MutableLiveData<Either<Failure.FailureCodeMsg, TencentFaceIDBean>> = MutableLiveData()

}
