/*
 * Keeps one pending task list for the logged-in user: onLogin starts a fetch and stores the reply,
 * takeDialogTasks hands it out once, and reset forgets the user. loginUid ties each reply to the
 * login that asked for it.
 */
package com.velmerio.matchmaking.party

import com.velmerio.matchmaking.party.model.PartyTaskBean
import com.velmerio.matchmaking.party.model.PartyTaskService
import com.velmerio.matchmaking.user.model.UserDetailBean

/**
 * The party tasks of the logged-in user: loaded at each login (the list meant for the task
 * dialog) and handed once to the first party room entered; cleared on logout.
 */
object PartyTaskManager {

    private val taskService = PartyTaskService()
    private var loginUid: String? = null
    private var dialogTasks: PartyTaskBean? = null

    fun onLogin(userDetail: UserDetailBean) {
        val uid = userDetail.uid
        loginUid = uid
        dialogTasks = null
        // A failed fetch is ignored and leaves dialogTasks null.
        taskService.getTaskList(true) { either ->
            either.either({ }, { tasks ->
                // A reply arriving after another login or a logout is dropped.
                if (loginUid == uid) dialogTasks = tasks
            })
        }
    }

    fun reset() {
        loginUid = null
        dialogTasks = null
    }

    /**
     * The tasks to show in the task dialog, once; null when there are none (or they were taken).
     */
    fun takeDialogTasks(): PartyTaskBean? {
        val tasks = dialogTasks
        // Cleared even when the list is empty; a reply for the same login that lands later makes
        // tasks available again.
        dialogTasks = null
        return tasks?.takeIf { !it.list.isNullOrEmpty() }
    }
}
