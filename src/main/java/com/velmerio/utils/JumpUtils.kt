/*
 * Builds and opens in-app navigation targets from a schema string. JumpUtils.from, H5Inner.of or
 * PopupH5Inner.create return a Jump; its setters add query parameters or display flags, and jump()
 * turns the result into an Intent. url() merges the parameters into the schema through
 * H5Inner.appendParams. jump() then starts either the web-page activity, with the URL and display
 * extras, or a VIEW intent limited to this app's package. A failure to find a target is only
 * logged, never thrown.
 */
package com.velmerio.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.LivingLog

/**
 * The app's router. A schema is either a web page (http/https), opened in H5InnerActivity, or an
 * app link (yunyikj://matchmaking.com/goto/<page>?...), opened as a VIEW intent inside this app.
 * The setters add query parameters the target page reads; a few choose how the page is shown.
 */
object JumpUtils {

    private const val TAG = "JumpUtils"

    /** The in-app web page screen, started by name so the router needs none of its parts. */
    private const val H5_INNER_ACTIVITY = "com.velmerio.matchmaking.dispatch.H5InnerActivity"

    /** A jump to a schema: an app link or a web page. */
    @JvmStatic
    fun from(schema: String?): Jump = Jump(schema, false)

    /** One query parameter of a URL, null when absent or unparsable. */
    @JvmStatic
    fun getQueryParameter(url: String?, key: String): String? {
        // Null or empty input returns null before any parsing.
        if (TextUtils.isEmpty(url)) {
            return null
        }
        // Any parse failure becomes null instead of an exception.
        return try {
            Uri.parse(url).getQueryParameter(key)
        } catch (e: Exception) {
            null
        }
    }

    class Jump internal constructor(private val schema: String?, private val webPage: Boolean) {
        /**
         * Insertion-ordered, so parameters are appended in the order they were first set; setting
         * a key again replaces its value but keeps its first position.
         */
        private val params = LinkedHashMap<String, String>()
        private var newTask = false
        private var showTitle = true
        private var fullScreen = false

        /**
         * A null value is ignored, so it never clears a value set earlier; only setHalfScreen and
         * setShowTitle remove keys.
         */
        private fun param(key: String, value: Any?): Jump {
            if (value != null) {
                params[key] = value.toString()
            }
            return this
        }

        fun setUid(uid: String?) = param("uid", uid)
        fun setUserId(userId: String?) = param("userId", userId)
        fun setMyUid(uid: String?) = param("myUid", uid)
        fun setTargetUid(uid: String?) = param("targetUid", uid)
        fun setAnchorUid(uid: String?) = param("anchorUid", uid)
        fun setAuthorId(authorId: String?) = param("authorId", authorId)
        fun setOwnerId(ownerId: String?) = param("ownerId", ownerId)
        fun setLiveId(liveId: String?) = param("liveId", liveId)
        fun setRoomId(roomId: String?) = param("roomId", roomId)
        fun setRole(role: Any?) = param("role", role)
        fun setAuth(auth: Boolean) = param("auth", auth)
        fun setOption(option: Boolean) = param("option", option)
        fun setFromFloat(fromFloat: Boolean) = param("fromFloat", fromFloat)
        fun setFromInvite(fromInvite: Boolean) = param("fromInvite", fromInvite)
        fun setFromLive(fromLive: Boolean) = param("fromLive", fromLive)
        fun setFromSystem(fromSystem: Boolean) = param("fromSystem", fromSystem)
        fun setFinishSelf(finishSelf: Boolean) = param("finishSelf", finishSelf)
        fun setExtraFlag(extraFlag: Boolean) = param("extraFlag", extraFlag)
        fun setTransparent(transparent: Boolean) = param("transparent", transparent)

        /** Shown as a half-screen page ("half=1"). */
        fun setHalfScreen(half: Boolean): Jump {
            // Passing false removes any earlier half parameter instead of writing half=0.
            if (half) param("half", 1) else params.remove("half")
            return this
        }

        /**
         * Entries with null values are skipped by param, and a null map adds nothing.
         */
        fun setParams(extra: Map<String, String?>?): Jump {
            extra?.forEach { (k, v) -> param(k, v) }
            return this
        }

        /** A web page without the title bar ("notitle"). */
        fun setShowTitle(show: Boolean): Jump {
            showTitle = show
            // The title choice is kept twice: as the notitle query parameter for the page, and in
            // showTitle, which jump() sends as the hideTopbar extra.
            if (!show) param("notitle", true) else params.remove("notitle")
            return this
        }

        /** A web page drawn under the status bar. */
        fun setFullScreen(full: Boolean): Jump {
            fullScreen = full
            return this
        }

        /**
         * jump() also adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, whatever
         * this is set to.
         */
        fun setNewTask(newTask: Boolean): Jump {
            this.newTask = newTask
            return this
        }

        /** The schema with the parameters added, null without a schema. */
        fun url(): String? {
            // Null or empty schemas give null, which makes jump() do nothing; other schemas are
            // trimmed before the parameters are merged.
            if (TextUtils.isEmpty(schema)) {
                return null
            }
            return H5Inner.appendParams(schema!!.trim(), params)
        }

        /** Opens the page; without a context, from the application. */
        @JvmOverloads
        fun jump(context: Context? = null) {
            // Falls back to the application context; when neither exists, or url() is null,
            // nothing is started.
            val ctx = context ?: AppEnv.getContext() ?: return
            val target = url() ?: return
            // The web-page flag from H5Inner or PopupH5Inner forces the in-app browser even for
            // non-http schemas; otherwise only an http or https prefix does.
            val intent = if (webPage || isHttpUrl(target)) {
                Intent().setClassName(ctx, H5_INNER_ACTIVITY)
                    .putExtra("URL", target)
                    .putExtra("hideTopbar", !showTitle)
                    .putExtra("immerse", fullScreen)
            } else {
                // setPackage limits the VIEW intent to this app's own activities, so app links
                // never open in another app.
                Intent(Intent.ACTION_VIEW, Uri.parse(target)).setPackage(ctx.packageName)
            }
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK on
            // Android.
            if (newTask || ctx !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            try {
                ctx.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                LivingLog.logDebug(TAG, "no page for $target")
            }
        }
    }

    private fun isHttpUrl(url: String): Boolean =
        url.startsWith("http://") || url.startsWith("https://")

    /** In-app web pages. */
    object H5Inner {

        // Marked as a web page, so jump() always uses the in-app browser for it.
        @JvmStatic
        fun of(url: String?): Jump = Jump(url, true)

        /** Adds the parameters to the URL's query, replacing any of the same name. */
        @JvmStatic
        fun appendParams(url: String, params: Map<String, String?>?): String {
            // Null or empty params leave the URL exactly as given.
            if (params.isNullOrEmpty()) {
                return url
            }
            val uri = Uri.parse(url)
            // The query is rebuilt from scratch: old parameters whose names are not in params are
            // copied back first, in their original order and with repeats, and the new ones
            // follow. For example, a URL with query x=1&y=2 and params {y=3, z=4} becomes
            // x=1&y=3&z=4.
            val builder = uri.buildUpon().clearQuery()
            for (name in uri.queryParameterNames) {
                if (!params.containsKey(name)) {
                    uri.getQueryParameters(name).forEach { builder.appendQueryParameter(name, it) }
                }
            }
            // A key mapped to null is still counted by containsKey above, so it removes the URL's
            // existing parameter of that name and appends nothing.
            params.forEach { (k, v) -> if (v != null) builder.appendQueryParameter(k, v) }
            return builder.build().toString()
        }

        /** The room parameters the live-room web pages read; null ones are left out. */
        @JvmStatic
        fun appendParams(
            url: String, authorId: String?, userId: String?, liveId: String?, role: String?,
            timestamp: String?, from: String?, extra: String?
        ): String {
            // The timestamp is sent under the key t; each null argument also strips any same-named
            // parameter already in the URL.
            return appendParams(url, linkedMapOf(
                "authorId" to authorId, "userId" to userId, "liveId" to liveId, "role" to role,
                "t" to timestamp, "from" to from, "extra" to extra
            ))
        }

        @JvmStatic
        fun openPage(context: Context?, url: String?) {
            // Uses the same fallback to the application context as jump().
            of(url).jump(context)
        }

        /** Opens the URL outside the app (browser or the app that handles it). */
        @JvmStatic
        fun openExternal(context: Context?, url: String?) {
            // Unlike openPage, a null context does nothing here; there is no fallback to the
            // application context.
            val ctx = context ?: return
            if (TextUtils.isEmpty(url)) {
                return
            }
            // No package is set, so any installed app that handles the URL may open it.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            if (ctx !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            try {
                ctx.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                LivingLog.logDebug(TAG, "no app for $url")
            }
        }
    }

    /** Web pages that pop up over the current screen at half height. */
    object PopupH5Inner {
        @JvmStatic
        fun create(url: String?): Jump = Jump(url, true).setHalfScreen(true).setShowTitle(false)
    }
}
