/*
 * Fetches a gift panel by panel id and the gift resource preload list from the network, storing
 * each raw JSON in preferences and using the stored copy first. loadGiftPanel sends any cached
 * panel straight to the caller, registers the listener and sends a request. A 200 response that
 * parses is saved under that panel's key and passed to every registered listener. checkGiftVersion
 * sends the cached version, or "0" when no preload JSON is stored, and passes the converted
 * resource list to the callback. It saves the data and version only when that list is non-empty,
 * and otherwise replays the cached preload. The last selected gift and backpack ids are kept under
 * fixed keys.
 */
package com.velmerio.matchmaking.gift

import android.text.TextUtils
import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.gift.model.GiftBean
import com.velmerio.matchmaking.gift.model.GiftCategoryBean
import com.velmerio.matchmaking.gift.model.GiftPreloadBean
import com.velmerio.matchmaking.gift.model.GiftResBean
import com.velmerio.matchmaking.gift.request.GiftGetPanelRequest
import com.velmerio.matchmaking.gift.request.GiftGetVersionRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.manager.LogManager
import com.dalrivex.manager.PreferenceCacheManager
import com.dalrivex.utils.JSONUtils
import com.dalrivex.utils.LivingLog
import java.util.LinkedList

object GiftDataSource {

    /**
     * Prefix for panel cache keys; the panel id is appended after an underscore, so id "room"
     * gives "key_gift_list_room".
     */
    private val giftListKey = "key_gift_list"
    /**
     * One list shared by all panel requests, so a registered listener receives every later
     * successful panel response, whatever id it asked for, until removeListener is called.
     */
    private var listeners = LinkedList<GetGiftPanelListener>()

    /**
     * Returns "" when nothing has been cached for that id.
     */
    private fun readPanelCache(id: String): String {
        return PreferenceCacheManager.getString("${giftListKey}_$id", "")
    }

    fun findGiftById(id: String): GiftBean? {
        return null
    }

    /**
     * Every response is logged, but only a 200 whose body parses is cached and broadcast; other
     * codes and parse failures leave the old cache in place.
     */
    private fun onGiftPanelResponse(panel: String, request: IRequest, response: IResponse) {
        LivingLog.logDebug("gift-data", "---getGiftPanel---platform:${panel} httpCode:${response.code},httpData:${response.data}")
        if (response.code == 200) {
            val str = response.data.toString()
            val bean = parsePanel(str)
            if (bean != null) {
                // Saving only after a successful parse keeps an unreadable body from replacing a
                // stored panel.
                savePanelCache(panel, str)
                // Listeners get the panel id with the bean, because the shared list also holds
                // listeners that asked for other panels.
                for (listener in listeners) {
                    listener.onGiftPanelLoaded(panel, bean)
                }
            }
        }
    }

    /**
     * Any exception from parsing is printed and turned into null, so callers treat bad JSON the
     * same as no data.
     */
    private fun parsePanel(json: String): GiftCategoryBean? {
        return try {
            JSONUtils.parseJson(GiftCategoryBean::class.java, json)
        } catch (e :java.lang.Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun savePanelCache(id: String, json: String) {
        PreferenceCacheManager.putString("${giftListKey}_$id", json)
    }

    /**
     * The cached panel is delivered synchronously before the request, so a listener can be called
     * twice: once from cache and once from the fresh response.
     */
    fun loadGiftPanel(id: String, listener: GetGiftPanelListener) {
        val bean = parsePanel(readPanelCache(id))
        if (bean != null) {
            listener.onGiftPanelLoaded(id, bean)
        }
        // addListener skips duplicates, so loading again with the same listener does not double
        // its callbacks.
        addListener(listener)
        val map = HashMap<String, String>()
        map["panel"] = id
        val request = GiftGetPanelRequest(map)
        HttpEngineFactory.create().also { e ->
            e.setRequest(request)
            e.setCallback { request, response ->
                onGiftPanelResponse(id, request, response)
            }
            e.execute()
        }
    }

    fun addListener(listener: GetGiftPanelListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: GetGiftPanelListener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }

    /**
     * A null id returns early, so the previously saved selection is kept rather than erased.
     */
    fun saveLastSelectedBackpack(giftId: String?) {
        if (giftId == null) {
            return
        }
        PreferenceCacheManager.putString("key_last_select_backpack", giftId)
    }

    fun getLastSelectedGift(): String? {
        // 获取上次选中奖励
        return PreferenceCacheManager.getString("key_last_select_gift", null)
    }

    fun getLastSelectedImGift(): String? {
        // 获取上次选中奖励
        return PreferenceCacheManager.getString("key_last_select_imgift", null)
    }

    fun saveLastSelectedGift(giftId: String?) {
        if (giftId == null) {
            return
        }
        // 保存上次选中奖励
        PreferenceCacheManager.putString("key_last_select_gift", giftId)
    }

    fun saveLastSelectedImGift(giftId: String?) {
        if (giftId == null) {
            return
        }
        // 保存上次选中奖励
        PreferenceCacheManager.putString("key_last_select_imgift", giftId)
    }

    /**
     * The IM selections use their own keys, so they are tracked apart from the non-IM gift and
     * backpack selections.
     */
    fun saveLastSelectedImBackpack(giftId: String?) {
        if (giftId == null) {
            return
        }
        // 保存上次选中背包
        PreferenceCacheManager.putString("key_last_select_imbackpack", giftId)
    }


    private fun readPreloadCache(): String {
        return PreferenceCacheManager.getString("key_gift_preload", "")
    }

    /**
     * Defaults to "0", the same value checkGiftVersion sends when no preload JSON is stored.
     */
    private fun readVersionCache(): String {
        return PreferenceCacheManager.getString("key_gift_version", "0")
    }

    private fun onPreloadResponse(preload: String, onLoadGift: (List<GiftResBean>) -> Unit, request: IRequest, response: IResponse) {
        if (response.code == 200 && response.data is GiftPreloadBean) {
            val data = response.data as GiftPreloadBean
            // Entries that toGiftResBean maps to null are dropped. The callback runs even for an
            // empty result, but success is true only if at least one resource remains. A null list
            // gives false without calling back.
            val success = data.list?.map { it.toGiftResBean() }?.filterNotNull()?.let {
                val loaded = it.isNotEmpty()
                onLoadGift(it)
                loaded
            } ?: false
            // Example: with three entries and one mapping to null, the callback gets two, the
            // whole bean is stored and its version saved. If all three map to null, the callback
            // gets an empty list and the fallback then runs.
            if (success) {
                val total = JSONUtils.toJson(data)
                savePreloadCache(total)
                data.version?.let {
                    saveVersionCache(it)
                }
            } else {
                // The fallback runs the cached preload through the same conversion. This can call
                // onLoadGift a second time, after the empty list above.
                if (!TextUtils.isEmpty(preload)) {
                    val preloadBean = JSONUtils.parseJson(GiftPreloadBean::class.java, preload)
                    preloadBean?.list?.map { it.toGiftResBean() }?.filterNotNull()?.let {
                        onLoadGift(it)
                    }
                }
            }
        } else {
            // A non-200 code, or data that is not a GiftPreloadBean, is only reported; onLoadGift
            // is not called.
            val msg = response.toFailureCodeMsg()
            LogManager.getInstance().report("gift-preload", "preload fail, code:${msg.code}, msg:${msg.message}")
        }
    }

    fun checkGiftVersion(onLoadGift: (List<GiftResBean>) -> Unit) {
        val version = readVersionCache()
        val preload = readPreloadCache()
        val map = HashMap<String, String>()
        // The stored version is sent only while preload JSON is also stored, so a version without
        // its data goes out as "0".
        map["local"] = if (TextUtils.isEmpty(preload)) "0" else version
        val request = GiftGetVersionRequest(map)
        HttpEngineFactory.create().also { e ->
            e.setRequest(request)
            e.setCallback { request, response ->
                onPreloadResponse(preload, onLoadGift, request, response)
            }
            e.execute()
        }
    }

    private fun savePreloadCache(json: String) {
        PreferenceCacheManager.putString("key_gift_preload", json)
    }

    private fun saveVersionCache(version: String) {
        PreferenceCacheManager.putString("key_gift_version", version)
    }
}
