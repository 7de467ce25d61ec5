/*
 * Lets the user choose the rotation stored in AppSettings from a radio group. Child index times 90
 * gives the degrees, and the choice is written back on confirmation.
 */
package com.zentetor.welrera.dialogs;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zentetor.welrera.R;
import com.zentetor.welrera.settings.AppSettings;

public class DialogRotation extends YesNoDialogTemplate {
    private AppSettings settings;
    private RadioGroup rotationGroup;

    public DialogRotation() {
        mType = DialogType.ROTATION;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained so settings and the group reference survive configuration changes.
        setRetainInstance(true);
        settings = AppSettings.getInstance(getActivity());
    }

    @Override
    protected void inflateDialogContent() {
        mRootElement = getActivity().getLayoutInflater().inflate(R.layout.dialog_rotation, null);
        rotationGroup = (RadioGroup) mRootElement.findViewById(R.id.dialog_radio_group);

        // Maps degrees to a child index, e.g. 270 / 90 = 3 checks the fourth button, so children
        // must be ordered 0, 90, 180, 270.
        int rotation = settings.getRotation() / 90;
        ((RadioButton) rotationGroup.getChildAt(rotation)).setChecked(true);
    }

    @Override
    public void onPositiveButtonClick(DialogType type) {
        // Saved before the base click handling, so anything it triggers sees the new rotation.
        settings.setRotation(getSelectedIndex() * 90);
        super.onPositiveButtonClick(type);
    }

    private int getSelectedIndex() {
        // Returns the index of the first checked child, or -1 when none is checked.
        for (int i = 0; i < rotationGroup.getChildCount(); i++) {
            RadioButton button = (RadioButton) rotationGroup.getChildAt(i);
            if (button.isChecked()) {
                return i;
            }
        }

        return -1;
    }
}
