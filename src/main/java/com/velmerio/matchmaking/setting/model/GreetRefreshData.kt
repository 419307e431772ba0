/*
 * An empty class with no fields or members, so its instances carry no data.
 */
package com.velmerio.matchmaking.setting.model

class GreetRefreshData()
