/*
 * Holds character tags; hasData is false when the list is null or empty.
 */
package com.velmerio.matchmaking.user.model

data class CharacterBean(
    val character: List<String>?
){
    fun hasData():Boolean{
        return (character?.size?:0)>0
    }
}
