/*
 * Subclasses CustomAlertDialog without additions, passing context and listener straight through;
 * HoldOnManager uses it for its face and mute warnings.
 */
package com.velmerio.matchmaking.live

import android.content.Context
import com.velmerio.matchmaking.baseui.AlertDialogListener
import com.velmerio.matchmaking.baseui.CustomAlertDialog

internal class HoldOnWarnDialog(context: Context, dialogListener: AlertDialogListener?) :
    CustomAlertDialog(context, dialogListener)
