/*
 * Shows a list of tutorial videos. The view model is built in onCreateView from the
 * TutorialVideoService that the application's DI provides. onViewCreated registers this fragment
 * with the view model and attaches a binding adapter that draws the view model's items. The view
 * model then calls notifyViewModelChanged, which redraws the whole list.
 */
package com.zentetor.welrera.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zentetor.torteno.di.DI
import com.zentetor.databinding.BindingRecyclerViewAdapter
import com.zentetor.welrera.R
import com.zentetor.service.TutorialVideoService
import com.zentetor.viewmodel.TutorialVideoViewModel
import com.zentetor.viewmodel.ViewModelListener

class TutorialVideoFragment : Fragment(), ViewModelListener {

    private lateinit var tutorialVideoViewModel: TutorialVideoViewModel

    companion object {
        fun newInstance() : Fragment {
            return TutorialVideoFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val application = requireActivity().application
        // The application object must implement DI, otherwise this cast throws ClassCastException.
        val tutorialVideosService = (application as DI).getService(TutorialVideoService::class.java)
        tutorialVideoViewModel = TutorialVideoViewModel(tutorialVideosService, application)
        return (activity as AppCompatActivity).layoutInflater.inflate(R.layout.fragment_tutorial_video, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers this fragment as the view model's listener before the adapter is attached.
        tutorialVideoViewModel.init(this)

        requireView().findViewById<RecyclerView>(R.id.rvTutorialVideos).layoutManager = LinearLayoutManager(activity)
        val viewTypeMap = tutorialVideoViewModel.getViewTypeMap()
        // The adapter holds the list object returned by getVideoItems. A change the view model
        // makes to that list shows up only after notifyViewModelChanged.
        requireView().findViewById<RecyclerView>(R.id.rvTutorialVideos).adapter = BindingRecyclerViewAdapter(viewTypeMap, tutorialVideoViewModel.getVideoItems())
    }

    override fun notifyViewModelChanged() {
        // requireView throws if this is called when the fragment has no view. Otherwise the full
        // data set is redrawn.
        requireView().findViewById<RecyclerView>(R.id.rvTutorialVideos).adapter?.notifyDataSetChanged()
    }
}
