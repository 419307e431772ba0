/*
 * An open snackbar callback that carries a mutable, nullable MsgLinkInviteBean for subclasses.
 */
package com.velmerio.matchmaking.watch

import com.velmerio.matchmaking.message.msgbean.MsgLinkInviteBean
import com.velmerio.matchmaking.snackbar.TSnackbar

open class LinkSnackCallback(var linkBean: MsgLinkInviteBean?) : TSnackbar.Callback()
