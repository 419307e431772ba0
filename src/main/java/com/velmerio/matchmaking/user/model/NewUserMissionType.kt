/*
 * Kinds of new-user mission, plus a None entry.
 */
package com.velmerio.matchmaking.user.model

enum class NewUserMissionType {
    None,
    Upload_Avatar,
    Finish_Profile,
    Mate_Selection,
}
