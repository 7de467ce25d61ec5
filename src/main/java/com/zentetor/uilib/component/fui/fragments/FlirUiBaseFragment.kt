package com.zentetor.uilib.component.fui.fragments

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding

/**
 * [Fragment] on which all host [Fragment]s should extend.
 * The constructor [T] expects the [ViewBinding] class in order to be able to create the [viewBinding] for this application.
 */
abstract class FlirUiBaseFragment<T : ViewBinding>(inflateMethod: (LayoutInflater, ViewGroup?, Boolean) -> T) : Fragment() {

  /**
   * Inflated on first read through the delegate and cached there.
   */
  val viewBinding: T by FragmentViewBindingDelegate(inflateMethod)

  /**
   * Child manager, so back stack and fragment results are scoped to fragments nested inside this
   * one.
   */
  val customFragmentManager: FragmentManager by lazy { childFragmentManager }

  /**
   * Created enabled, but it only receives back presses once startListeningToBackPress registers
   * it.
   */
  open val backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
      onBackPressed()
    }
  }

  /**
   * True only while added, not removing, not detached, with an activity and a view.
   */
  open fun isSafe() = !isRemoving && activity != null && !isDetached && isAdded && view != null

  open fun isStackEmpty() = customFragmentManager.backStackEntryCount == 0

  fun listenToFragmentResult(resultKey: String, onResult: (Bundle) -> Unit) {
    Log.d(this::class.simpleName, "Fragment ${this::class.simpleName} will listen for result key $resultKey")
    // Tied to this fragment's lifecycle, so the listener is dropped when this fragment is
    // destroyed.
    customFragmentManager
      .setFragmentResultListener(
        resultKey,
        this
      ) { _, bundle -> onResult(bundle) }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    val fragmentScreenName = tag ?: this::class.simpleName
    Log.d(className, "Fragment $fragmentScreenName was attached")
  }

  /**
   * [Fragment] implementing Fragments back-press must extend this function
   * Add a call to [startListeningToBackPress] to enable back press
   */
  open fun onBackPressed() {
    // Throws IllegalStateException when the fragment is not attached to an activity.
    requireActivity()
    // Pops one nested entry; with an empty child stack the press is consumed and nothing happens.
    if (!isStackEmpty()) {
      customFragmentManager.popBackStack()
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // The first read inflates the binding without attaching it to the container.
    return viewBinding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    /**
     * Free resources by destroying [ViewBinding]
     */
    Handler(Looper.getMainLooper()).post {
      (viewBinding as? FragmentViewBindingDelegate<*>)?.clear()
    }
  }

  override fun onDetach() {
    super.onDetach()
    val fragmentScreenName = tag ?: this::class.simpleName
    Log.d(className, "Fragment $fragmentScreenName was onDetach")
  }

  /**
   * This function is called from onResume fragments in order to define which of the app screens is
   * on top of the navigation stack and visible for the user
   */
  fun onFragmentResumeCheckIfThisIsTheActiveScreen(fragmentName: String) {
    // Reports the name when the child stack is empty or its top entry has this name. Example:
    // stack [A, B] reports only B.
    if (customFragmentManager.backStackEntryCount == 0 || (customFragmentManager.backStackEntryCount > 0 && fragmentName == customFragmentManager.getBackStackEntryAt(customFragmentManager.backStackEntryCount - 1).name)) {
      (requireActivity().application as ActiveScreenListener).activeScreenName(fragmentName)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val fragmentScreenName = tag ?: this::class.simpleName
    Log.d(className, "onViewCreated was called for $fragmentScreenName")
  }

  fun setFragmentResultValue(resultKey: String, vararg results: Pair<String, Any>) {
    Log.d(
      this::class.simpleName,
      "Setting fragment result for key $resultKey, ${
          results.contentToString()
      }"
    )
    // bundleOf throws IllegalArgumentException for values a Bundle cannot hold.
    customFragmentManager.setFragmentResult(resultKey, bundleOf(*results))
  }

  /**
   * Activates the back-press callbacks on this fragment
   */
  fun startListeningToBackPress() {
    // Registered without a lifecycle owner, so it stays active until stopListeningToBackPress
    // removes it.
    requireActivity().onBackPressedDispatcher.addCallback(backPressedCallback)
  }

  fun stopListenToFragmentResult(resultKey: String) {
    customFragmentManager.clearFragmentResultListener(resultKey)
  }

  /**
   * Stops listening for the back-press callbacks on this fragment
   */
  open fun stopListeningToBackPress() {
    backPressedCallback.remove()
  }

  companion object {
    private val className: String? = FlirUiBaseFragment::class.simpleName

    var backStackListener: FragmentManager.OnBackStackChangedListener? = null
  }
}
