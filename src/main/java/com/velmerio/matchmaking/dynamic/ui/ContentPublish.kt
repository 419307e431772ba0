/*
 * Base for one section of the publish panel that inflates its own layout into a shared
 * ConstraintLayout and can remove it again. attach inflates getLayoutId() into the parent and
 * hands the root to bindViews, only when not already attached. detach calls removeViews and drops
 * the context, after which attach can inflate again.
 */
package com.velmerio.matchmaking.dynamic.ui

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

abstract class ContentPublish {
    companion object
    private var attached  = false
    protected var parentView : ConstraintLayout?= null
        private set
    protected var context : Context? = null
        private set

    abstract fun getLayoutId() : Int
    abstract fun syncSelected()
    abstract fun bindViews(context : Context, view : View)
    public abstract fun handleResult(context : Context, intent: Intent, fromType : String)
    public abstract fun removeViews()


    fun detach(){
        if(!attached){
            return
        }
        removeViews()
        context = null
        attached = false
    }


    fun attach(context : Context, inflater : LayoutInflater, parentView : ConstraintLayout?){
        // The context is replaced even when already attached, so later results and dialogs use the
        // newest one.
        this.context = context
        if(attached){
            return
        }
        this.parentView = parentView
        val view = inflater.inflate(getLayoutId(), parentView, true)
        bindViews(context, view)
        attached = true
    }
}
