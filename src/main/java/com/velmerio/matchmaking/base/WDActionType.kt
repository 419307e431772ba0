/*
 * Lists three action kinds: TYPE_AT, copy and delete.
 */
package com.velmerio.matchmaking.base

enum class WDActionType {
    TYPE_AT, TYPE_COPY, TYPE_DELETE
}
