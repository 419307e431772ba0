/*
 * Has no fields or members, so only its type carries meaning.
 */
package com.velmerio.matchmaking.user.model

class UserChangeEvent
