package com.zentetor.uilib.component.fui.recycler.viewholder

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.dialogs.share.Collaborator
import com.zentetor.uilib.component.fui.recycler.base.viewholder.ViewHolderInterface
import com.zentetor.uilib.component.fui.recycler.model.CollaboratorPermissions
import com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView.StaggeredClickableItems
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.databinding.FlirUiCardCollaboratorBinding

/**
 * [RecyclerView.ViewHolder] for Collaborator item
 *
 * @constructor Create empty Collaborator view holder
 */
class CollaboratorViewHolder<T> :
    ViewHolderInterface<T> {

    /** [FlirUiButtonActionListener] to be called from within [RecyclerView.ViewHolder] */
    private var itemClickListener: FlirUiButtonActionListener? = null

    /** Called on view creation to allow enabling/disabling of item selection */
    override fun setItemSelectionEnabled(enabled: Boolean) {
    }

    /** Binds assigns of [FlirCard] to item [RecyclerView.ViewHolder] components */
    @SuppressLint("SetTextI18n")
    override fun setupWithData(viewBinding: ViewBinding, element: T) {
        // These casts throw unless the element is a Collaborator and the binding comes from
        // getViewBinding below.
        element as Collaborator
        viewBinding as FlirUiCardCollaboratorBinding

        viewBinding.tvEmail.text = element.email
        // stringId is a string resource, so setText(Int) is used rather than assigning text.
        viewBinding.tvPermission.setText(element.permission.stringId)

        // The listener gets the card's root view, not the clicked container.
        viewBinding.container.setOnClickListener {
            itemClickListener?.onClick(viewBinding.root, CollaboratorCardEvents(element))
        }

        // Owners keep only the owner icon. Other collaborators get an initial letter and the edit
        // permission icon instead.
        if (element.permission == CollaboratorPermissions.OWNER) {
            viewBinding.ivIcon.visibility = View.VISIBLE
            viewBinding.ivEditPermission.remove()
            viewBinding.tvIconText.remove()
        } else {
            viewBinding.ivIcon.remove()
            viewBinding.ivEditPermission.visibility = View.VISIBLE
            viewBinding.tvIconText.visibility = View.VISIBLE
            // Requires a non-empty email; its first character, uppercased, becomes the avatar
            // letter.
            viewBinding.tvIconText.text = element.email[0].toString().uppercase()
        }
    }

    /** Called to register [FlirUiButtonActionListener] to emit interactions outside of [RecyclerView.ViewHolder] */
    override fun setItemClickListener(listener: FlirUiButtonActionListener) {
        itemClickListener = listener
    }

    override fun onUpdate(update: Any?) {
        // nothing to update
    }

    override fun setClickableItems(clickableItems: StaggeredClickableItems) {
        // Don't set anything
    }

    override fun cancelScopes() {
        super.cancelScopes()
    }

    /** Called to inflate layout */
    override fun getViewBinding(context: Context): ViewBinding {
        // Inflated with no parent, so the root's XML layout attributes are not applied.
        return FlirUiCardCollaboratorBinding.inflate(LayoutInflater.from(context), null, false)
    }

}
