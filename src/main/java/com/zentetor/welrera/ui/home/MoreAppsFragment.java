/*
 * Shows a list of other apps, each with a title, a description and an icon, and opens the app's
 * store page when a row is tapped. The apps come from the arguments set by newInstance(AppInfo[]),
 * from saved state, or else from an asynchronous MoreAppsService fetch started in onCreate. The
 * fragment and its adapter share one ArrayList, so refilling it and calling notifyDataSetChanged
 * refreshes the ListView once onCreateView has built the adapter. The list is written back to the
 * saved state, so a recreated fragment can skip the fetch. The host must implement
 * OnFragmentInteractionListener, and a HomeActivity host gets its toolbar title set on attach and
 * reset on detach.
 */
package com.zentetor.welrera.ui.home;

import androidx.fragment.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentetor.welrera.R;
import com.zentetor.welrera.cloud.MoreAppsService;
import com.zentetor.welrera.utils.AppInfo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MoreAppsFragment extends Fragment {

    private OnFragmentInteractionListener listener;

    private AppListAdapter adapter;
    /**
     * The fragment owns this list and hands it to AppListAdapter by reference. Every update clears
     * and refills it in place rather than replacing it, so the adapter always sees the current
     * contents.
     */
    private ArrayList<AppInfo> apps = new ArrayList<>();

    /**
     * Stores the apps under APP_INFOS, the same key that onCreate reads and onSaveInstanceState
     * writes, so the fragment shows them without fetching.
     */
    public static MoreAppsFragment newInstance(AppInfo[] infos) {
        final MoreAppsFragment fragment = new MoreAppsFragment();
        final Bundle args = new Bundle();

        args.putParcelableArray("APP_INFOS", infos);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Leaves the arguments unset, so onCreate finds no APP_INFOS and fetches the list from
     * MoreAppsService.
     */
    public static MoreAppsFragment newInstance() {
        return new MoreAppsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes priority over arguments. After recreation the bundle from
        // onSaveInstanceState is used, and the newInstance arguments are read only when there is
        // no saved state.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }

        // Fetch only when neither saved state nor arguments hold apps. Results can arrive before
        // onCreateView has built the adapter. That is fine, because the adapter is later built
        // over the filled list.
        if (savedInstanceState == null || !savedInstanceState.containsKey("APP_INFOS")) {
            MoreAppsService.getMoreApps(new MoreAppsService.Callback() {
                @Override
                public void onResponse(List<AppInfo> results) {
                    // Replaces the contents rather than appending, so a repeated response does not
                    // duplicate entries.
                    apps.clear();
                    apps.addAll(results);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError() {
                    // The error can arrive after the fragment has been detached. With no activity
                    // there is nothing to toast and nothing to navigate back from.
                    if (getActivity() == null) {
                        return;
                    }
                    Toast.makeText(getActivity(), R.string.dialog_error_title, Toast.LENGTH_LONG).show();
                    // Leaves the screen, because without apps it has nothing to show.
                    getActivity().onBackPressed();
                }
            });
        } else if (savedInstanceState.containsKey("APP_INFOS")) {
            AppInfo[] appsFromBundle = null;
            try {
                // If a stored element is not an AppInfo, the cast throws. appsFromBundle then
                // stays null and the list is left as it was.
                Parcelable[] parcelables = savedInstanceState.getParcelableArray("APP_INFOS");
                if (parcelables != null) {
                    AppInfo[] converted = new AppInfo[parcelables.length];
                    for (int i = 0; i < parcelables.length; i++) {
                        converted[i] = (AppInfo) parcelables[i];
                    }
                    appsFromBundle = converted;
                }
            } catch (ClassCastException e) {
            }
            if (appsFromBundle != null) {
                apps.clear();
                Collections.addAll(apps, appsFromBundle);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_apps, container, false);
        // The adapter is built over the same list that the fetch fills. Apps added before this
        // point show at once, and later ones show through notifyDataSetChanged.
        adapter = new AppListAdapter(getActivity(), R.layout.app_list_item, apps);

        ListView listView = (ListView)view.findViewById(R.id.moreAppsList);

        listView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // An empty list is not saved, so on recreation the apps are fetched again.
        if (apps.isEmpty()) {
            return;
        }
        // For example, three loaded apps are written as a three-element AppInfo array, which
        // onCreate copies back into the list on recreation.
        savedInstanceState.putParcelableArray("APP_INFOS", apps.toArray(new AppInfo[apps.size()]));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement the listener fails at once with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            this.listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }

        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setToolbarTitle(R.string.more_flir_one_apps);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to the detached host.
        this.listener = null;
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).resetToolbarTitle();
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment.
     */
    public interface OnFragmentInteractionListener {

    }

    /**
     * Adapter over the shared app list. Each row view is inflated once and then reused, with its
     * widgets cached in an AppItemViewHolder stored as the view's tag.
     */
    private class AppListAdapter extends ArrayAdapter<AppInfo> {

        private ArrayList<AppInfo> apps;

        public AppListAdapter(Context context, int resourceId, ArrayList<AppInfo> items) {
            super(context, resourceId, items);
            apps = items;
        }

        @Override
        public int getCount () {
            return apps == null ? 0 : apps.size();
        }

        /**
         * Holds the views of one list item
         */
        private class AppItemViewHolder {
            TextView titleView;
            TextView descriptionView;
            ImageView iconView;
            /**
             * Set on every bind in getView, so the click listener of a recycled row opens the app
             * that row currently shows.
             */
            String packageName;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            final AppItemViewHolder holder;

            Log.v("ConvertView", String.valueOf(position));

            if (convertView == null) {

                final LayoutInflater vi =
                        (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = vi.inflate(R.layout.app_list_item, parent, false);

                // Holder pattern to store stuff in the view layout
                holder = new AppItemViewHolder();
                holder.titleView = (TextView)view.findViewById(R.id.app_item_title);
                holder.descriptionView = (TextView)view.findViewById(R.id.app_item_description);
                holder.iconView = (ImageView)view.findViewById(R.id.app_item_icon);
                view.setTag(holder);

                // click on an item in the view and go to the Play Store
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String packageName = ((AppItemViewHolder)view.getTag()).packageName;
                        try {
                            // Tries the store app's market scheme first. If no activity can handle
                            // it, the same package is opened through the web store address.
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                                     Uri.parse("market://details?id=" + packageName)));
                        } catch (ActivityNotFoundException e) {
                            // unlikely (no Play Store) but just in case...
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" +
                                              packageName)));
                        }
                    }
                });
            } else {
                holder = (AppItemViewHolder)view.getTag();
            }

            final AppInfo app = apps.get(position);
            holder.packageName = app.packageName;
            holder.titleView.setText(app.title);
            holder.descriptionView.setText(app.description);
            // Loads the icon asynchronously into the reused ImageView. Picasso replaces any
            // earlier request on the same view, so a recycled row ends up with the icon of its
            // current app.
            Picasso.get().
                    load(app.iconUrl).
                    into(holder.iconView);

            return view;
        }
    }
}
