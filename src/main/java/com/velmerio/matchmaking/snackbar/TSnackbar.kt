package com.velmerio.matchmaking.snackbar

/**
 * A bar shown over the top of a screen (TSnackbarView).
 */
class TSnackbar {

    /** Told when a snackbar shows and when it goes away, with the reason. */
    abstract class Callback {
        open fun onShow(snackbar: TSnackbar) {}

        open fun onDismiss(snackbar: TSnackbar, event: Int) {}
    }
}
