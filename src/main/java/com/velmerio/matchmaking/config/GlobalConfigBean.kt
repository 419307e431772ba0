/*
 * Holds the global settings as one immutable value: a gift identifier and a gift name, prices for
 * three kinds of link, a warning gift price, two alarm strings, a timestamp and many numbered
 * flags, texts and counts.
 */
package com.velmerio.matchmaking.config

/**
 * Every field is nullable and has no default, so each must be passed when constructing, and
 * readers must handle null for any absent value; as a data class it gets value-based equals,
 * hashCode, copy and componentN in declaration order, so inserting a field shifts the positions of
 * later components.
 */
data class GlobalConfigBean(
        public val easy_gift_id: String?,
        public val friend_gift_name: String?,
        public val normal_link_price: Long?,
        public val exclusive_link_price: Long?,
        public val voice_link_price: Long?,
        public val live_alarm: String?,
        public val im_alarm: String?,
        public val warning_gift_price: Long?,
        public val property_1: Boolean?,
        public val property_2: String?,
        public val property_3: String?,
        public val property_4: String?,
        public val property_5: Boolean?,
        public val property_6: Boolean?,
        public val property_7: Long?,
        public val property_8: Boolean?,
        public val property_9: String?,
        public val property_10: Boolean?,
        public val property_11: Boolean?,
        public val property_12: String?,
        public val property_13: Int?,
        public val property_14: Int?,
        public val property_15: Boolean?,
        public val timestamp: Long?,
        public val property_16: Int?,
        public val property_17: String?,
        public val property_18: Boolean?,
        public val property_19: Boolean?,
        public val property_20: Boolean?,
        public val property_21: String?,
        public val property_22: Boolean?,
        public val property_26: String?,
)
