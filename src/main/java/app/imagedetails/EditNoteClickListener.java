/*
 * Click handler bound to an EditNoteFragment. Action 0 goes back through the host activity, and
 * any other value saves the note through the fragment.
 */
package app.imagedetails;

import android.view.View;

import com.zentetor.onelib.ui.imagedetails.EditNoteFragment;

public final class EditNoteClickListener implements View.OnClickListener {

    public final int action;
    public final EditNoteFragment fragment;

    public EditNoteClickListener(EditNoteFragment editNoteFragment, int action) {
        this.action = action;
        this.fragment = editNoteFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                EditNoteFragment.Companion backCompanion = EditNoteFragment.Companion;
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when the click arrives.
                fragment.requireActivity().onBackPressed();
                return;
            default:
                EditNoteFragment.Companion saveCompanion = EditNoteFragment.Companion;
                fragment.saveNote();
                return;
        }
    }
}
