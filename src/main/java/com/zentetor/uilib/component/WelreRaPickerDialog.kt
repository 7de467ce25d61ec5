/*
 * Shows a picker view in a dialog and acts as that view's action listener, passing its ok or
 * cancel on to the caller's listener and then dismissing. The constructor values are only applied
 * in onCreate. Any other dismissal, such as back or a touch outside, is reported as a cancel
 * through the dismiss listener.
 */
package com.zentetor.uilib.component

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.os.Bundle
import com.zentetor.uilib.R

class WelreRaPickerDialog(
    context: Context,
    private val dialogListener: WelreRaPickerDialogActionListener,
    private val items: Array<String> ,
    private val selectedIndex : Int = 0,
    private val title : String,
    private val okText  :String,
    private val cancelText : String
    ): Dialog(context), WelreRaPickerDialogActionListener {

    override fun onOk(selectedIndex: Int) {
        dialogListener.onOk(selectedIndex)
        removeListenerAndDismiss()
    }

    override fun onCancel() {
        dialogListener.onCancel()
        removeListenerAndDismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window feature has to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Set the layout xml
        setContentView(R.layout.flir_one_picker_dialog)

        val pickerDialog = findViewById<WelreRaPickerView>(R.id.f1_picker_dialog)
        pickerDialog.setItems(items)
        pickerDialog.setSelectedIndex(selectedIndex)
        pickerDialog.setActionListener(this)

        pickerDialog.setTitle(title)
        pickerDialog.setOkText(okText)
        pickerDialog.setCancelText(cancelText)

        this.setOnDismissListener {
            onCancel()
        }

    }

    /**
     * Swapping in an empty dismiss listener first keeps dismiss from calling onCancel again, so
     * the caller gets exactly one callback.
     */
    private fun removeListenerAndDismiss() {
        this.setOnDismissListener {}
        this.dismiss()
    }

}
