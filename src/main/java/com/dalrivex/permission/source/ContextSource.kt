/*
 * Concrete Source that simply carries the given context, which may be null.
 */
package com.dalrivex.permission.source

import android.content.Context

class ContextSource(override val context: Context?) : Source()
