/*
 * Shows a swipeable welcome tutorial: a ViewPager fed by SectionsPagerAdapter, with a TabLayout
 * showing a dot per page. Each page is a SectionFragment that reads its section number from its
 * arguments and shows the matching text and header image from two parallel resource arrays. The
 * close button and page-change handling are handed to listener objects that receive this activity.
 */
package com.zentetor.welrera.ui.welcome;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zentetor.welrera.R;
import com.google.android.material.tabs.TabLayout;

public class WelcomeActivity extends AppCompatActivity {

	public SectionsPagerAdapter pagerAdapter;

	public ViewPager viewPager;

	public Button closeButton;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);

		pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

		closeButton = (Button) findViewById(R.id.close_activity);
		closeButton.setOnClickListener(new WelcomeCloseListener(this));

		viewPager = (ViewPager) findViewById(R.id.container);
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(new WelcomePageChangeListener(this));

		final TabLayout paging = (TabLayout) findViewById(R.id.tabDots);
		// Passing true lets the tab dots refresh automatically when the adapter changes.
		paging.setupWithViewPager(viewPager, true);
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(R.menu.menu_welcome, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	public static class SectionFragment extends androidx.fragment.app.Fragment {

		@Override
		public View onCreateView(final LayoutInflater inflater,
				final ViewGroup container,
				final Bundle savedInstanceState) {

			View rootView = inflater.inflate(R.layout.fragment_welcome, container, false);

			final TextView textView = (TextView) rootView.findViewById(R.id.section_label);
			final ImageView imageView = (ImageView) rootView.findViewById(R.id.header_image);
			// requireArguments throws if the fragment has no arguments; getItem always supplies
			// section_number.
			final int sectionIndex = requireArguments().getInt("section_number");

			textView.setText(getResources().getTextArray(R.array.welcome)[sectionIndex]);
			final TypedArray headerImages = getResources().obtainTypedArray(R.array
					.welcome_header_images);
			// Index i of welcome_header_images must line up with index i of the welcome text
			// array; a missing entry yields resource id -1.
			imageView.setImageResource(headerImages.getResourceId(sectionIndex, -1));
			// The TypedArray is recycled straight after use, as the platform requires.
			headerImages.recycle();

			return rootView;
		}
	}

	/**
	 * Inner, not static, so getCount can reach the activity's resources.
	 */
	public class SectionsPagerAdapter extends FragmentPagerAdapter {

		public SectionsPagerAdapter(final FragmentManager supportFragmentManager) {
			super(supportFragmentManager);
		}

		@Override
		public androidx.fragment.app.Fragment getItem(final int position) {
			final SectionFragment fragment = new SectionFragment();
			final Bundle args = new Bundle();
			args.putInt("section_number", position);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public int getCount() {
			// The page count is the length of the welcome string array, so a new entry there adds
			// a page, which also needs a matching header image.
			return getResources().getStringArray(R.array.welcome).length;
		}
	}
}
