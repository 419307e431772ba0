/*
 * Callback that receives a ClickUserBean when a user is clicked.
 */
package com.velmerio.matchmaking.message

interface ClickUserListener {


    fun onUserClick(user: ClickUserBean)
}
