/*
 * Runs a runtime-permission request. StandardChecker finds the missing permissions, which are
 * either put to the callback as a rationale case or requested through PermissionActivity with this
 * object as listener. onGranted is only reached after DoubleChecker confirms nothing is missing,
 * either directly or after the activity reports a resume. A crash inside onGranted is logged and
 * dumped to a file, then turned into onDenied. request() does nothing useful until setPermissions
 * has been given at least one name.
 */
package com.dalrivex.permission.request

import android.app.Activity
import android.os.Build
import android.text.TextUtils
import com.dalrivex.manager.LogManager
import com.dalrivex.permission.PermissionCallBack
import com.dalrivex.permission.activity.PermissionActivity
import com.dalrivex.permission.checker.DoubleChecker
import com.dalrivex.permission.checker.PermissionChecker
import com.dalrivex.permission.checker.StandardChecker
import com.dalrivex.permission.source.Source
import com.dalrivex.permission.util.PermissionException
import com.dalrivex.permission.util.ThreadWorker
import com.dalrivex.utils.FileUtils
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.PrintWriter
import java.text.SimpleDateFormat
import java.util.Date

class Request(private var source: Source) : RequestInterface, PermissionActivity.RequestListener{

    private var callBack: PermissionCallBack? = null
    private var permissions: Array<out String>? = null
    private val standardChecker = StandardChecker()
    /**
     * standardChecker decides what to ask for; doubleChecker gives the verdict in
     * getDeniedPermissions and verifyAndDispatch.
     */
    private val doubleChecker = DoubleChecker();
    private val crashFilePrefix = "request-crash"
    private val dumpSuffix = ".dump"

    override fun setCallBack(callBack: PermissionCallBack): RequestInterface {
        this.callBack = callBack
        return this
    }

    override fun setPermissions(vararg permissions: String): RequestInterface {
        this.permissions = permissions
        return this
    }

    /**
     * Uses doubleChecker, so the result can differ from the list request() acts on, which comes
     * from standardChecker.
     */
    override fun getDeniedPermissions(): List<String> {
        if (null == permissions || permissions!!.isEmpty()) {
            PermissionException.emptyPermissions()
            return ArrayList()
        }
        return findDeniedPermissions(doubleChecker)
    }

    override fun request() {
        if (null == permissions || permissions!!.isEmpty()) {
            PermissionException.emptyPermissions()
            return
        }
        val deniedPermissions = findDeniedPermissions(standardChecker)
        val temps = deniedPermissions.toTypedArray()
        if (deniedPermissions.isEmpty()) {
            verifyAndDispatch()
        } else {
            // Only missing permissions for which shouldShowRationale(String) is true are passed to
            // the callback's rationale question.
            val rationales = filterRationale(*temps)
            if (rationales.isEmpty()) {
                PermissionActivity.requestPermission(source.context, temps, this)
            } else {
                // Example: CAMERA and RECORD_AUDIO are requested, and only CAMERA is missing and
                // needs a rationale. A true answer sends onDenied([CAMERA]) with no prompt; false,
                // or a null callback, launches PermissionActivity for [CAMERA].
                val shouldShowRationale = callBack?.shouldShowRationale(rationales)
                if (null != shouldShowRationale && shouldShowRationale) {
                    notifyDenied(deniedPermissions)
                } else {
                    PermissionActivity.requestPermission(source.context, temps, this)
                }

            }
        }
    }

    private fun notifyDenied(deniedPermissions: List<String>) {
        callBack?.onDenied(deniedPermissions)
    }

    /**
     * Reports the whole requested list. If onGranted throws, the trace is printed and dumped, and
     * that same list goes to onDenied.
     */
    private fun notifyGranted() {
        val perList = permissions!!.toList()
        try {
            callBack?.onGranted(perList)
        } catch (e: Exception) {
            e.printStackTrace()
            dumpCrash(e)
            callBack?.onDenied(perList)
        }
    }

    /**
     * The dump goes into the log folder (FileUtils.getLogCacheDir); nothing is written without one.
     */
    private fun dumpCrash(ex: Throwable) {
        val dumpDir = FileUtils.getLogCacheDir()
        if (TextUtils.isEmpty(dumpDir)) return
        val now: Long = System.currentTimeMillis()
        val timeStr = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(Date(now))
        // The name is crashFilePrefix, then the time formatted to the second, then dumpSuffix.
        // FileWriter without append truncates, so two dumps in the same second leave only the
        // later one.
        val fileName: String = crashFilePrefix + timeStr + dumpSuffix
        val dumpFile = File(dumpDir, fileName)
        try {
            // Writes the timestamp and a blank line. It then sends the exception text plus one
            // line per stack frame to LogManager and flushes it, and finally prints the full trace
            // into the file. use closes the writer even if a step fails.
            PrintWriter(BufferedWriter(FileWriter(dumpFile))).use { pw ->
                pw.println(timeStr)
                pw.println()
                pw.flush()
                val stringBuilder = StringBuffer()
                stringBuilder.append(ex.toString())
                stringBuilder.append("\n")
                ex.stackTrace?.forEach { item ->
                    stringBuilder.append(item.toString())
                    stringBuilder.append("\n")
                }
                LogManager.getInstance().report("CrashHandler", "dumpExceptionToSDCard, 149, crash$stringBuilder")
                LogManager.getInstance().flush()
                ex.printStackTrace(pw)
            }
        } catch (throwable: Exception) {
            // writing the dump is best effort
        }
    }

    /**
     * Second opinion with doubleChecker. It is reached directly when standardChecker found nothing
     * missing, and again from onRequestResumed.
     */
    private fun verifyAndDispatch() {
        val deniedPermissions = findDeniedPermissions(doubleChecker)
        if (deniedPermissions.isEmpty()) {
            notifyGranted()
        } else {
            notifyDenied(deniedPermissions)
        }
    }

    /**
     * Called through PermissionActivity.RequestListener; the re-check is posted through
     * ThreadWorker.postDelayed2 with a delay of 100 instead of running inline.
     */
    override fun onRequestResumed() {
        val runn = Runnable {
            verifyAndDispatch()
        }
        ThreadWorker.postDelayed2(runn, 100)
    }


    /**
     * Checks names one at a time. A name for which hasPermission returns true is left out, and the
     * rest come back in input order. Relies on permissions being non-null.
     */
    private fun findDeniedPermissions(checker: PermissionChecker): List<String> {
        val deniedPermissions = ArrayList<String>()
        for (permission in permissions!!) {
            val temp = arrayOf(permission)
            val denied = checker.hasPermission(source.context, temp)
            if (denied) continue
            deniedPermissions.add(permission)
        }
        return deniedPermissions
    }

    private fun filterRationale(vararg permissions: String): List<String> {
        val rationales = ArrayList<String>()
        for (permission in permissions) {
            val shouldShowRationale = shouldShowRationale(permission)
            if (shouldShowRationale) rationales.add(permission)
        }
        return rationales
    }

    /**
     * Returns false below Android M and for a null context. An Activity answers directly. Any
     * other context looks the method up by reflection on its PackageManager's runtime class, and
     * any exception there gives false, including a missing method or a non-Boolean result.
     */
    fun shouldShowRationale(permission: String): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false
        val context = source.context
        if (null != context) {
            if (context is Activity) {
                return context.shouldShowRequestPermissionRationale(permission)
            } else {
                val packageManager = context.packageManager
                val pmClass = packageManager.javaClass
                try {
                    val method = pmClass.getMethod(
                            "shouldShowRequestPermissionRationale",
                            String::class.java
                    )
                    if (!method.isAccessible) {
                        method.isAccessible = true
                    }
                    return method.invoke(packageManager, permission) as Boolean
                } catch (e: java.lang.Exception) {
                    return false
                }

            }
        }
        return false
    }
}
