/*
 * A privilege entry whose unLock flag and desc text are recomputed by calc.
 */
package com.velmerio.matchmaking.user.ui

data class UserLevelPriItemBean(
    val level: Int,
    val exp: Long,
    val icon: String,
    val iconSel: String,
    val title: String,
    var desc: String,
    var unLock: Boolean,
) {
    fun calc(curExp: Long) {
        // With exp 500 and curExp 320 the gap is 180, so the entry stays locked and desc quotes
        // 180; a gap of 0 or less unlocks it.
        val exDif = exp - curExp
        unLock = exDif <= 0
        desc = if (unLock) "已解锁" else "还需${exDif}经验"
    }
}
