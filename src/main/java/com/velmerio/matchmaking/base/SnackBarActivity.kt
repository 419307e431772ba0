package com.velmerio.matchmaking.base

import com.dalrivex.baseui.base.BaseActivity

/**
 * The base of screens that show snackbars over their content (the live rooms).
 */
open class SnackBarActivity : BaseActivity()
