/*
 * Fragment base class that forwards its lifecycle events to every registered ViewManager in
 * registration order. Pause and state saving pass straight through, resume is forwarded as
 * onStart, view-state restore as load with the fragment's view, and destroy only outside
 * configuration changes.
 */
package com.zentetor.welrera.app;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zentetor.welrera.view.ViewManager;

import java.util.ArrayList;

public class BaseFragment extends Fragment {

	public final ArrayList<ViewManager> viewManagers = new ArrayList<>();

	/**
	 * called when the back button has been pressed.
	 *
	 * @return true to capture back press.
	 */
	public boolean onBackPressed() {
		boolean backPressed = false;
		// Every manager is asked even after one returns true, and the result is true if any of
		// them captured the press.
		for (ViewManager viewManager : viewManagers) {
			boolean pressed = viewManager.onBackPressed();
			if ((!backPressed) && pressed) {
				backPressed = true;
			}
		}
		return backPressed;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Managers keep running while the activity is recreated for a configuration change and are
		// destroyed only on a real teardown.
		if (!getActivity().isChangingConfigurations()) {
			for (ViewManager viewManager : viewManagers) {
				viewManager.onDestroy();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		for (ViewManager viewManager : viewManagers) {
			viewManager.onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		for (ViewManager viewManager : viewManagers) {
			viewManager.onStart();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		for (ViewManager viewManager : viewManagers) {
			viewManager.onSaveInstanceState(outState);
		}
	}

	@Override
	public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		for (ViewManager viewManager : viewManagers) {
			viewManager.load(getView(), savedInstanceState);
		}
	}

	public final void registerViewManager(ViewManager viewManager) {
		// Duplicates are not filtered, so a manager registered twice receives every event twice;
		// it must be registered before onViewStateRestored to get its load call.
		viewManagers.add(viewManager);
	}
}
