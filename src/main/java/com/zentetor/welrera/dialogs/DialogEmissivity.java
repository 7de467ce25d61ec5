package com.zentetor.welrera.dialogs;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zentetor.welrera.R;

/**
 * Dialog for choosing the emissivity material from a list of radio buttons.
 */
public class DialogEmissivity extends YesNoDialogTemplate {

    public static final String BUNDLE_KEY_RADIO_INDEX = "bundle_key_radio_index";


    private EmissivityDialogCallback mEmissivityDialogCallback;
    private RadioGroup mRadioGroup;

    private int mChildCount;
    private int mCurrentlySelectedIndex;

    public DialogEmissivity() {
        // This type is reported when the template's yes/no buttons are clicked.
        mType = DialogType.EMISSIVITY;
    }

    /**
     * Create new fragment instance
     *
     * @param selectedIndex currently selected index in list
     * @return new instance
     */
    public static DialogEmissivity newInstance(int selectedIndex) {
        final DialogEmissivity fragment = new DialogEmissivity();
        final Bundle args = new Bundle(1);
        args.putInt(BUNDLE_KEY_RADIO_INDEX, selectedIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCurrentlySelectedIndex = getArguments().getInt(BUNDLE_KEY_RADIO_INDEX);
        }
        // The retained instance keeps its fields across configuration changes, so the selected
        // index survives without being written to outState.
        setRetainInstance(true);
    }

    /**
     * Nothing is put into outState. The checked index is kept in the field, which survives because
     * the instance is retained.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        //keep instance state saved
        mCurrentlySelectedIndex = getCheckedRadioButtonIndex();
        super.onSaveInstanceState(outState);
    }

    /**
     * Method to inflate dialog content
     */
    @Override
    protected void inflateDialogContent() {
        mRootElement = getActivity().getLayoutInflater().inflate(R.layout.dialog_emissivity, null);
        mRadioGroup = ((RadioGroup) mRootElement.findViewById(R.id.dialog_radio_group));
        // A negative index, such as -1 when nothing was checked, leaves every button unchecked.
        // Any other index must be below the radio group's child count.
        if (mCurrentlySelectedIndex >= 0) {
            ((RadioButton) mRadioGroup
                    .getChildAt(mCurrentlySelectedIndex))
                    .setChecked(true);
        }

        // This is set only after inflation. Before that it is 0, so getCheckedRadioButtonIndex
        // returns -1 without touching mRadioGroup.
        mChildCount = mRadioGroup.getChildCount();
    }

    private int getCheckedRadioButtonIndex() {
        for (int i = 0; i < mChildCount; i++) {
            if (((RadioButton) mRadioGroup.getChildAt(i)).isChecked()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Passes the checked index, or 0 if none is checked, to the callback.
     *
     * @param type type of dialog
     */
    @Override
    public void onPositiveButtonClick(DialogType type) {
        mCurrentlySelectedIndex = getCheckedRadioButtonIndex();
        // When nothing is checked, -1 becomes 0, so the callback always gets an index of 0 or
        // more.
        mCurrentlySelectedIndex = Math.max(mCurrentlySelectedIndex, 0);
        // The callback has no null check and must be set before the user can click the positive
        // button.
        mEmissivityDialogCallback.onDialogPositiveButtonClicked(mCurrentlySelectedIndex);

        mInstance.dismiss();
    }

    /**
     * Set callback for handling selection
     *
     * @param emissivityDialogCallback callback implementation
     */
    public void setEmissivityDialogCallback(EmissivityDialogCallback emissivityDialogCallback) {
        this.mEmissivityDialogCallback = emissivityDialogCallback;
    }
}
