package com.zentetor.uilib.component.fui.dialogs;

import android.view.View;
import android.widget.AdapterView;

import com.zentetor.uilib.component.fui.recycler.model.FlirFileFolderCard;

public final class UploadFileItemClickListener implements AdapterView.OnItemClickListener {

    public final FlirUiUploadFilesDialog dialog;

    public UploadFileItemClickListener(FlirUiUploadFilesDialog uploadFileDialog) {
        this.dialog = uploadFileDialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The position indexes items directly, so the adapter must list cards in the same order.
        FlirFileFolderCard card = dialog.items.get(position);
        card.setSelected(!card.isSelected());
        if (!card.isSelected()) {
            // One unselected card is enough to clear allSelected, so no scan is needed on this
            // path.
            dialog.allSelected = false;
        } else {
            // Mark everything as selected only once no card is left unselected.
            boolean everySelected = true;
            for (FlirFileFolderCard item : dialog.items) {
                if (!item.isSelected()) {
                    everySelected = false;
                    break;
                }
            }
            if (everySelected) {
                dialog.allSelected = true;
            }
        }
        // Runs after allSelected is updated, so the listener sees a consistent flag.
        dialog.updateSelectionState();
    }
}
