/*
 * Shows one page of a permission onboarding flow, where the page position stored in the arguments
 * picks a matching picture, title and subtitle from three parallel lists. Taps on Allow, Skip for
 * now and the back arrow go to a GrantPermissionsListener along with that position, so the host
 * decides what each tap does. newInstance sets the listener and stores the position, which
 * onCreateView then reads.
 */
package com.zentetor.uilib.component.onboarding.permissions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.utils.disable

class GrantPermissionFragment : Fragment() {

    /**
     * Callbacks the host implements; each one receives the position of the page that raised it.
     */
    interface GrantPermissionsListener {
        fun onAllowPermissionPressed(currentPosition: Int)
        fun onPermissionBackPressed(currentPosition: Int)
        fun onPermissionNextScreen(currentPosition: Int)
    }

    private var grantPermissionsListener: GrantPermissionsListener? = null

    /**
     * The three lists share one index, so position 0 pairs the camera roll picture with the save
     * images title and the storage description; valid positions are 0 to 2.
     */
    private val pictures = mutableListOf(R.drawable.access_to_camera_roll, R.drawable.location, R.drawable.f1_microphone)

    private val titles =  mutableListOf(R.string.f1_save_images,R.string.f1_location_services,R.string.f1_microphone)
    private val subtitles =  mutableListOf(R.string.f1_storage_permission_description,R.string.f1_location_permission_description,R.string.f1_microphone_permission_description)

    /**
     * Cleared on the first Allow tap but read only in onCreateView, so a view recreated later for
     * this same instance shows Allow greyed out with no click handler.
     */
    private var allowedEnabled = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.flir_one_fragment_grant_permission, container, false
        )
         // The arguments take precedence over a saved state bundle. If the chosen bundle has no
         // FRAGMENT_POSITION, getInt gives 0. The !! throws only when both bundles are null.
         val arguments = arguments ?: savedInstanceState
        val currentPosition = arguments?.getInt(FRAGMENT_POSITION)!!
        view.findViewById<ImageView>(R.id.ivPicture).setImageResource(pictures[currentPosition])
        view.findViewById<TextView>(R.id.tvTitle).setText(titles[currentPosition])
        view.findViewById<TextView>(R.id.tvSubtitle).setText(subtitles[currentPosition])
        if(allowedEnabled){
            view.findViewById<Button>(R.id.bAllow).setOnClickListener {
                allowedEnabled = false
                grantPermissionsListener?.onAllowPermissionPressed(currentPosition)
            }
        } else{
            view.findViewById<Button>(R.id.bAllow).disable()
            view.findViewById<Button>(R.id.bAllow).setBackgroundColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.f1_gray1
                )
            )
        }
        view.findViewById<TextView>(R.id.tvSkipForNow).setOnClickListener {
            grantPermissionsListener?.onPermissionNextScreen(currentPosition)
        }

        // The back arrow is hidden on the first page, position 0, and shown with a handler on
        // every later page.
        if(currentPosition>0){
            view.findViewById<ImageView>(R.id.ivBack).visibility = View.VISIBLE
            view.findViewById<ImageView>(R.id.ivBack).setOnClickListener {
                grantPermissionsListener?.onPermissionBackPressed(currentPosition)
            }
        }else{
            view.findViewById<ImageView>(R.id.ivBack).visibility = View.GONE
        }
        return view
    }

    fun setButtonListener(grantPermissionsListener: GrantPermissionsListener) {
        this.grantPermissionsListener = grantPermissionsListener
    }

    companion object {
        const val FRAGMENT_POSITION = "FRAGMENT_POSITION"

        /**
         * Sets the listener directly on the new instance and stores position in the arguments
         * bundle, where onCreateView reads it back.
         */
        fun newInstance(position: Int, grantPermissionsListener: GrantPermissionsListener) =
            GrantPermissionFragment().apply {
                setButtonListener(grantPermissionsListener)
                val bundle = Bundle()
                bundle.putInt(FRAGMENT_POSITION, position)
                arguments = bundle
            }
    }

}
