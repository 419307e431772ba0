/*
 * Contact details returned for a user; any field may be null.
 */
package com.velmerio.matchmaking.contact

data class PayContactResultBean(val phone: String?, val wechat: String?, val qq: String?)
