/*
 * Shows the regulatory layout and, once the activity has been created, sets the activity title to
 * the regulatory label string.
 */
package com.zentetor.welrera.ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zentetor.welrera.R;

public class RegulatoryFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_regulatory, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // By this callback the fragment is attached, so the activity is available to set its
        // title.
        this.getActivity().setTitle(this.getString(R.string.about_regulatory_label));
    }
}
