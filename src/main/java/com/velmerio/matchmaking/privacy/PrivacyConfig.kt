/*
 * Arguments follow PrivacyCommon's order: deny is shown, while outside touch and the early Qdas
 * flag are off.
 */
package com.velmerio.matchmaking.privacy

object PrivacyConfig: PrivacyCommon(
    true,
    true,
    false,
    true,
    false
)
