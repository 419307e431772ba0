/*
 * Sends one notice list request carrying the given version as the "local" parameter. It reports
 * the outcome through onResult as an Either, so the caller handles success and failure in one
 * callback. The callback can be called only after execute starts the engine.
 */
package com.velmerio.matchmaking.notice

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.zenredex.lib.net.HttpEngineFactory
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import java.util.HashMap

class NoticeService {

    fun fetchNotices(version: String, onResult: (Either<Failure.FailureCodeMsg, NoticeListBean>) -> Unit) {
        val params = HashMap<String, String>()
         params["local"] = version;
        val request = NoticeRequest(params)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setCallback { req, resp ->
            if (resp.code == 200 && resp.data is NoticeListBean) {
                val bean: NoticeListBean = resp.data as NoticeListBean
                onResult(Either.Right(bean))// 返回成功::

            } else {
                // Any other status or a missing body is turned into a code and message failure.
                val error = resp.toFailureCodeMsg()
                onResult(Either.Left(error))// -> 返回失败:
            }

        }
        engine.execute();
    }
}
