/*
 * Paging parameters that write offset and count into the inherited string map when constructed,
 * storing count as its decimal string.
 */
package com.dalrivex.kotlin

open class PageParams(val offset: String, val count:Int) : Params() {
   init {
       map["offset"] = offset
       map["count"] = count.toString()
   }

}
