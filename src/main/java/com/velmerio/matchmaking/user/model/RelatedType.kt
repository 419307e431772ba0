/*
 * Five kinds of related item, declared from Other through Account.
 */
package com.velmerio.matchmaking.user.model

enum class RelatedType (){
    Related_Type_Other,
    Related_Type_Live,
    Related_Type_Comment,
    Related_Type_Dynamic,
    Related_Type_Account
}
