/*
 * Data-binding helpers: one turns an Observable property listener into an RxJava Disposable, and
 * the other fills a ViewGroup with one inflated binding per list entry. Disposing the returned
 * handle removes the listener, so callers keep it to stop callbacks.
 */
package com.zentetor.torteno.databinding

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ViewDataBinding
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

@Suppress("UNCHECKED_CAST")
fun <T : Observable> T.addOnPropertyChanged(callback: (T) -> Unit): Disposable {
    val observableCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            // The callback receives the observable that fired, cast back to its own type.
            callback.invoke(sender as T)
        }
    }

    addOnPropertyChangedCallback(observableCallback)

    return Disposables.fromAction {
        removeOnPropertyChangedCallback(observableCallback)
    }
}

@BindingAdapter("entries", "layout", "variableId")
fun linearLayoutBindingAdapter(viewGroup: ViewGroup, entries: List<Any>?, @IdRes layoutId: Int, variableId: Int) {

    // Children are rebuilt from scratch on each call; null entries leave the group empty.
    viewGroup.removeAllViews()

    if (entries != null) {
        val inflater = viewGroup.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        for (i in 0 until entries.size) {
            // Attaching to the parent adds each row in list order.
            val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layoutId, viewGroup, true)
            binding.setVariable(variableId, entries[i])
        }
    }
}
