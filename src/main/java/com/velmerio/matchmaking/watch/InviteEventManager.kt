/*
 * Builds and sends analytics events for invite popups and link results in live rooms. Each report
 * function starts from an empty map and adds the anchor when present. It then maps the live type
 * to a label under "value" ("from" in reportLigatureSuccess), and most functions add a source
 * through putInviteSource before EventManager sends the named event. A type that matches none of a
 * function's branches simply leaves the label key out.
 */
package com.velmerio.matchmaking.watch

import com.velmerio.matchmaking.live.model.LinkInviteSource
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.velmerio.matchmaking.statistics.EventManager
import com.dalrivex.utils.UserUtils

/**
 * Only the system source maps to "system". Friend, single-hood, any other value and null all map
 * to "invite".
 */
private fun putInviteSource(map: HashMap<String, String>, source: Int?) {
    if (source == LinkInviteSource.LINK_INVITE_SOURCE_SYSTEM.value) {
        map["source"] = "system"
    } else if (source == LinkInviteSource.LINK_INVITE_SOURCE_FRIEND.value) {
        map["source"] = "invite"
    } else if (source == LinkInviteSource.LINK_INVITE_SOURCE_SINGLE_HOOD.value) {
        map["source"] = "invite"
    } else {
        map["source"] = "invite"
    }
}

/**
 * For a normal room with source system, anchor "a1" and recFrom "r", the map is {anchor=a1,
 * value=common_liveroom_invite_inside, rec_from=r, source=system}. Exclusive types get no value
 * key here.
 */
fun reportAgreeInvite(
    liveType: Int,
    source: Int?,
    anchor: String?,
    recFrom: String?
) {
    val map = HashMap<String, String>().apply {
        // The anchor key is written only for a non-null anchor. An empty string is still written.
        anchor?.let { this["anchor"] = it }
        if (liveType == LiveTypeBean.LIVE_TYPE_NORMAL.value) {
            this["value"] = "common_liveroom_invite_inside"
        } else if (liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE.value ||
            liveType == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value
        ) {
            this["value"] = "seven_jiaoyou_liveroom_inside"
        } else if (liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
            this["value"] = "seven_tianshi_liveroom_inside"
        } else if (liveType == LiveTypeBean.LIVE_TYPE_MEET.value) {
            this["value"] = "遇见房"
        } else if (liveType == LiveTypeBean.LIVE_TYPE_YULE.value) {
            this["value"] = "娱乐房"
        }
        // This is the only invite report that carries rec_from.
        recFrom?.let { this["rec_from"] = it }
    }
    // The source is added after the apply block, so it sits alongside whatever value was chosen.
    putInviteSource(map, source)
    EventManager.sendEventWithParams("agree_livingroom_invite_popup", map)
}

/**
 * The caller supplies the value label directly, and no source key is added.
 */
fun reportLigatureApply(
    value: String,
    recFrom: String?
) {
    // With value "x" and a null recFrom, the map holds only value=x.
    val map = HashMap<String, String>().apply {
        this["value"] = value
        recFrom?.let { this["rec_from"] = it }
    }
    EventManager.sendEventWithParams("livingroom_ligature_applyfor", map)
}

/**
 * This uses the same labels as reportAgreeInvite, but never adds rec_from.
 */
fun reportCloseInvite(liveType: Int, source: Int?, anchor: String?) {
    val map = HashMap<String, String>().apply {
        anchor?.let { this["anchor"] = it }
        if (liveType == LiveTypeBean.LIVE_TYPE_NORMAL.value) {
            this["value"] = "common_liveroom_invite_inside"
        } else if (liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE.value ||
            liveType == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value
        ) {
            this["value"] = "seven_jiaoyou_liveroom_inside"
        } else if (liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
            this["value"] = "seven_tianshi_liveroom_inside"
        } else if (liveType == LiveTypeBean.LIVE_TYPE_MEET.value) {
            this["value"] = "遇见房"
        } else if (liveType == LiveTypeBean.LIVE_TYPE_YULE.value) {
            this["value"] = "娱乐房"
        }
    }
    putInviteSource(map, source)
    EventManager.sendEventWithParams("close_livingroom_invite_popup", map)
}

/**
 * Unlike the inside-room reports, this one also labels the two exclusive types.
 */
fun reportMaidanInvite(liveType: Int, source: Int?, anchor: String?) {
    val map = HashMap<String, String>().apply {
        anchor?.let { this["anchor"] = it }
        if (liveType == LiveTypeBean.LIVE_TYPE_NORMAL.value) {
            this["value"] = "common_liveroom_invite"
        } else if (liveType == LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value) {
            this["value"] = "exclusive_liveroom_invite"
        } else if (liveType == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value) {
            this["value"] = "voice_liveroom_invite"
        } else if (liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE.value ||
            liveType == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value
        ) {
            this["value"] = "seven_jiaoyou_liveroom"
        } else if (liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
            this["value"] = "seven_tianshi_liveroom"
        } else if (liveType == LiveTypeBean.LIVE_TYPE_MEET.value) {
            this["value"] = "遇见房"
        } else if (liveType == LiveTypeBean.LIVE_TYPE_YULE.value) {
            this["value"] = "娱乐房"
        }
    }
    putInviteSource(map, source)
    EventManager.sendEventWithParams("maidan_invite_popup", map)
}

/**
 * The first three types get dedicated close labels. Multi, angel, meet and yule reuse the same
 * room labels as reportMaidanInvite.
 */
fun reportCloseMaidanInvite(liveType: Int, source: Int?, anchor: String?) {
    val map = HashMap<String, String>().apply {
        anchor?.let { this["anchor"] = it }
        if (liveType == LiveTypeBean.LIVE_TYPE_NORMAL.value) {
            this["value"] = "close_common_invite_popup"
        } else if (liveType == LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value) {
            this["value"] = "close_exclusive_invite_popup"
        } else if (liveType == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value) {
            this["value"] = "close_voice_invite_popup"
        } else if (liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE.value ||
            liveType == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value
        ) {
            this["value"] = "seven_jiaoyou_liveroom"
        } else if (liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
            this["value"] = "seven_tianshi_liveroom"
        } else if (liveType == LiveTypeBean.LIVE_TYPE_MEET.value) {
            this["value"] = "遇见房"
        } else if (liveType == LiveTypeBean.LIVE_TYPE_YULE.value) {
            this["value"] = "娱乐房"
        }
    }
    putInviteSource(map, source)
    EventManager.sendEventWithParams("close_maidan_invite_popup", map)
}

/**
 * Exclusive types get no value here, so an exclusive entry is sent with only anchor and source.
 */
fun reportMaidanEnter(liveType: Int, source: Int?, anchor: String?) {
    val map = HashMap<String, String>().apply {
        anchor?.let { this["anchor"] = it }
        if (liveType == LiveTypeBean.LIVE_TYPE_NORMAL.value) {
            this["value"] = "enter_common_liveroom"
        } else if (liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE.value ||
            liveType == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value
        ) {
            this["value"] = "seven_jiaoyou_liveroom"
        } else if (liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
            this["value"] = "seven_tianshi_liveroom"
        } else if (liveType == LiveTypeBean.LIVE_TYPE_MEET.value) {
            this["value"] = "遇见房"
        } else if (liveType == LiveTypeBean.LIVE_TYPE_YULE.value) {
            this["value"] = "娱乐房"
        }
    }
    putInviteSource(map, source)
    EventManager.sendEventWithParams("maidan_invite_popup_enter", map)
}

/**
 * This uses the same type coverage as reportMaidanInvite, with ligature labels for the first three
 * types.
 */
fun reportMaidanLigature(liveType: Int, source: Int?, anchor: String?) {
    val map = HashMap<String, String>().apply {
        anchor?.let { this["anchor"] = it }
        if (liveType == LiveTypeBean.LIVE_TYPE_NORMAL.value) {
            this["value"] = "common_liveroom_ligature"
        } else if (liveType == LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value) {
            this["value"] = "exclusive_liveroom_ligature"
        } else if (liveType == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value) {
            this["value"] = "voice_liveroom_ligature"
        } else if (liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE.value ||
            liveType == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value
        ) {
            this["value"] = "seven_jiaoyou_liveroom"
        } else if (liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
            this["value"] = "seven_tianshi_liveroom"
        } else if (liveType == LiveTypeBean.LIVE_TYPE_MEET.value) {
            this["value"] = "遇见房"
        } else if (liveType == LiveTypeBean.LIVE_TYPE_YULE.value) {
            this["value"] = "娱乐房"
        }
    }
    putInviteSource(map, source)
    EventManager.sendEventWithParams("maidan_invite_popup_ligature", map)
}

/**
 * For an exclusive voice room with a null source and no anchor, the map is
 * {value=zhudong_close_voice_invite_popup, source=invite}.
 */
fun reportAutoCloseMaidanInvite(liveType: Int, source: Int?, anchor: String?) {
    val map = HashMap<String, String>().apply {
        anchor?.let { this["anchor"] = it }
        if (liveType == LiveTypeBean.LIVE_TYPE_NORMAL.value) {
            this["value"] = "zhudong_close_common_invite_popup"
        } else if (liveType == LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value) {
            this["value"] = "zhudong_close_exclusive_invite_popup"
        } else if (liveType == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value) {
            this["value"] = "zhudong_close_voice_invite_popup"
        } else if (liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE.value ||
            liveType == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value
        ) {
            this["value"] = "seven_jiaoyou_liveroom"
        } else if (liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
            this["value"] = "seven_tianshi_liveroom"
        } else if (liveType == LiveTypeBean.LIVE_TYPE_MEET.value) {
            this["value"] = "遇见房"
        } else if (liveType == LiveTypeBean.LIVE_TYPE_YULE.value) {
            this["value"] = "娱乐房"
        }
    }
    putInviteSource(map, source)
    EventManager.sendEventWithParams("zhudong_close_maidan_invite_popup", map)
}

/**
 * No source is added. The ids are stored under "liveId" and "authorId", and each is written only
 * when non-null.
 */
fun reportLigatureSuccess(liveType: Int, liveId: String?, anchorId: String?) {
    val map = HashMap<String, String>().apply {
        liveId?.let { this["liveId"] = it }
        anchorId?.let { this["authorId"] = it }
        // Gender is read from UserUtils at send time and written as its string form.
        this["gender"] = UserUtils.getGender().toString()
        // The raw type number is always present, so the event still carries the type when no label
        // below matches.
        this["live_type"] = liveType.toString()
        // This is the only report that labels the group type, and it writes the label under
        // "from", not "value".
        if (liveType == LiveTypeBean.LIVE_TYPE_NORMAL.value) {
            this["from"] = "common_livingroom"
        } else if (liveType == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value) {
            this["from"] = "voice_exclusive_livingroom"
        } else if (liveType == LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value) {
            this["from"] = "video_exclusive_livingroom"
        } else if (liveType == LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value) {
            this["from"] = "video_exclusive_livingroom"
        } else if (liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE.value ||
            liveType == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value
        ) {
            this["from"] = "social_livingroom"
        } else if (liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
            this["from"] = "angel_livingroom"
        } else if (liveType == LiveTypeBean.LIVE_TYPE_MEET.value) {
            this["from"] = "遇见房"
        } else if (liveType == LiveTypeBean.LIVE_TYPE_GROUP.value) {
            this["from"] = "嗨聊派对"
        } else if (liveType == LiveTypeBean.LIVE_TYPE_YULE.value) {
            this["from"] = "娱乐房"
        }
    }
    EventManager.sendEventWithParams("livingroom_ligature_success", map)
}

/**
 * This uses the same labels as reportAgreeInvite, without rec_from, and sends the
 * livingroom_invite_popup event.
 */
fun reportLivingroomInvite(liveType: Int, source: Int?, anchor: String?) {
    val map = HashMap<String, String>().apply {
        anchor?.let { this["anchor"] = it }
        if (liveType == LiveTypeBean.LIVE_TYPE_NORMAL.value) {
            this["value"] = "common_liveroom_invite_inside"
        } else if (liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE.value ||
            liveType == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value
        ) {
            this["value"] = "seven_jiaoyou_liveroom_inside"
        } else if (liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
            this["value"] = "seven_tianshi_liveroom_inside"
        } else if (liveType == LiveTypeBean.LIVE_TYPE_MEET.value) {
            this["value"] = "遇见房"
        } else if (liveType == LiveTypeBean.LIVE_TYPE_YULE.value) {
            this["value"] = "娱乐房"
        }
    }
    putInviteSource(map, source)
    EventManager.sendEventWithParams("livingroom_invite_popup", map)
}

/**
 * This uses the same labels as reportAgreeInvite, without rec_from, and sends the refuse event.
 */
fun reportRefuseInvite(liveType: Int, source: Int?, anchor: String?) {
    val map = HashMap<String, String>().apply {
        anchor?.let { this["anchor"] = it }
        if (liveType == LiveTypeBean.LIVE_TYPE_NORMAL.value) {
            this["value"] = "common_liveroom_invite_inside"
        } else if (liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE.value ||
            liveType == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value
        ) {
            this["value"] = "seven_jiaoyou_liveroom_inside"
        } else if (liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
            this["value"] = "seven_tianshi_liveroom_inside"
        } else if (liveType == LiveTypeBean.LIVE_TYPE_MEET.value) {
            this["value"] = "遇见房"
        } else if (liveType == LiveTypeBean.LIVE_TYPE_YULE.value) {
            this["value"] = "娱乐房"
        }
    }
    putInviteSource(map, source)
    EventManager.sendEventWithParams("refuse_livingroom_invite_popup", map)
}
