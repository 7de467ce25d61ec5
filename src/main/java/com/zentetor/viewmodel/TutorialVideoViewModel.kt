/*
 * Loads tutorial videos from the service and exposes them, wrapped as binders, in an observable
 * list for a bound list view. init must run first, because it stores the listener and starts the
 * load. Each delivered list replaces the items only when its hash differs from the last one seen,
 * and then the listener is told. Item taps come back through playTutorialVideo, and the pending
 * load is disposed when the view model is cleared.
 */
package com.zentetor.viewmodel

import android.app.Application
import android.util.Log
import android.view.View

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.AndroidViewModel

import com.zentetor.databinding.ViewTypeMapper
import com.zentetor.databinding.tutorialvideo.TutorialVideoBinder
import com.zentetor.databinding.tutorialvideo.TutorialVideoEvent
import com.zentetor.databinding.tutorialvideo.TutorialVideoHolder
import com.zentetor.welrera.R
import com.zentetor.model.TutorialVideo
import com.zentetor.service.TutorialVideoService

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class TutorialVideoViewModel @Inject constructor(private val tutorialVideoService: TutorialVideoService,
                                                 application: Application)
    : AndroidViewModel(application), TutorialVideoEvent
{
    private val TAG = TutorialVideoViewModel::class.java.simpleName

    // Set only by init, so calling update before init throws.
    private lateinit var viewModelListener: ViewModelListener

    private val disposables = CompositeDisposable()

    private val tutorialVideos = ObservableArrayList<TutorialVideoBinder>()

    // Hash of the last non-empty list; null until one arrives.
    private var currentTutorialVideoListHash: Int? = null


    fun init(viewModelListener: ViewModelListener) {
        this.viewModelListener = viewModelListener

        loadContent()
    }

    private fun loadContent() {
        // The fetch runs on an IO thread and results arrive on the main thread, where the bound
        // list may be changed; errors are only logged.
        val disposable = tutorialVideoService.getTutorialVideos()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe ({ it -> update(it) },
                { Log.e(TAG, "Failed to get tutorial videos. ${it.message}") })

        disposables.add(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes the subscription so a late result does not reach a cleared view model.
        disposables.clear()
    }

    fun update(videos: List<TutorialVideo>) {
        if (isNewOrUpdatedVideos(videos)) {
            tutorialVideos.clear()
            tutorialVideos.addAll(videos.map {
                // Each binder gets this view model as its TutorialVideoEvent handler.
                TutorialVideoBinder(it, this)
            })

            viewModelListener.notifyViewModelChanged()
        }
    }

    fun getVideoItems(): ObservableArrayList<TutorialVideoBinder> {
        return tutorialVideos
    }

    fun getViewTypeMap(): List<ViewTypeMapper> {
        // One view type: each binder maps to the item layout and its holder.
        return listOf(
            ViewTypeMapper(TutorialVideoBinder::class.java, R.layout.tutorial_video_item, TutorialVideoHolder::class.java)
        )
    }

    // An empty list never counts as changed and keeps the stored hash, so the shown items stay.
    // For example, null then 42 gives true, and 42 again gives false.
    private fun isNewOrUpdatedVideos(videos: List<TutorialVideo>) : Boolean {
        if (!videos.isEmpty()) {
            val hash = tutorialVideoService.getHashFromVideoList(videos)
            val listChanged = (currentTutorialVideoListHash == null || currentTutorialVideoListHash != hash)
            currentTutorialVideoListHash = hash

            return listChanged
        }

        return false
    }

    override fun playTutorialVideo(eventSource: View) {
        // The view's tag must hold the URL as a String, or the cast throws.
        val url = eventSource.tag as String

        tutorialVideoService.playTutorialVideo(eventSource, url)
    }
}
