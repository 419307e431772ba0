/*
 * Builds a contributions message from a base custom message whose data string holds JSON with a
 * live_id and a users object. Each key of users becomes an entry in two maps: its non-empty avatar
 * strings, and its total. Both maps go into ContributionsBean. The base message's timestamp and
 * type are copied onto the result. Null is returned when data is empty or users is missing.
 */
package com.velmerio.matchmaking.message.msgbean

import android.text.TextUtils
import com.velmerio.matchmaking.contribution.model.ContributionsBean
import org.json.JSONArray
import org.json.JSONObject

data class MsgContributionsBean(
    val live_id: String,
    val contributions: ContributionsBean //贡献榜数据
) : BaseCustomMsgBean() {
    companion object {

        fun parseContributions(baseCustomMsgBean: BaseCustomMsgBean): MsgContributionsBean? {
            if (TextUtils.isEmpty(baseCustomMsgBean.data)) {
                return null
            }
            // JSONObject throws JSONException on malformed data, and nothing here catches it.
            val jsonObject = JSONObject(baseCustomMsgBean.data)
            val liveId = jsonObject.optString("live_id")
            val usersObject = jsonObject.optJSONObject("users")
            val keys = usersObject?.keys()
            // A missing or non-object users field gives null contributions, so the whole method
            // returns null.
            val contributionsBean = if(keys != null && usersObject != null){
                val avatarHashMap = HashMap<String, List<String>>()
                val totalHashMap = HashMap<String, Long>()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val userObject = usersObject.optJSONObject(key)
                    val avatarsArray: JSONArray? = userObject?.optJSONArray("avatars")
                    avatarsArray?.let { jsonArray ->
                        val size = jsonArray.length()
                        if(size > 0) {
                            val avatarList = ArrayList<String>()
                            for (index in 0 until size) {
                                val avatar = jsonArray.optString(index)
                                if (avatar != null && !TextUtils.isEmpty(avatar)) {
                                    avatarList.add(avatar)
                                }
                            }
                            if (avatarList.size > 0) {
                                // Users whose avatar entries are all empty get no avatar key, but
                                // they still get a total entry below.
                                avatarHashMap[key] = avatarList
                            }
                        }
                    }
                    // If a user's value is not an object, or it has no total, the total is
                    // recorded as 0.
                    val total = userObject?.optLong("total", 0) ?: 0
                    totalHashMap[key] = total
                }
                ContributionsBean(avatarHashMap, totalHashMap)
            }else{
                null
            }
            val msgContributionsBean = if(liveId == null || contributionsBean == null){
                null
            }else{
                // The timestamp and type are set after construction because the data class
                // constructor does not take them.
                MsgContributionsBean(liveId, contributionsBean).apply {
                    timestamp = baseCustomMsgBean.timestamp
                    type = baseCustomMsgBean.type
                }
            }
            return msgContributionsBean
        }

    }
}
