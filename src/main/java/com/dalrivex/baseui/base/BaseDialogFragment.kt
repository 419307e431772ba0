package com.dalrivex.baseui.base

import androidx.fragment.app.DialogFragment

/**
 * Common base of the app's dialog fragments.
 */
open class BaseDialogFragment : DialogFragment()
