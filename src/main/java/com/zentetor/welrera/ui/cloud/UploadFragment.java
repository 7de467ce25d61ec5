/*
 * Lists upload items for the first device account of one fixed type, in a single-column list or a
 * grid, and reports item selections to the hosting activity. onCreate takes the column count from
 * the arguments and shows the activity's base toolbar. onCreateView picks the layout manager and
 * checks the accounts permission; once the permission is granted, it loads items on a background
 * thread and posts an adapter back to the UI thread. onAttach binds the activity as
 * ItemInteractionListener, and onDetach clears it.
 */
package com.zentetor.welrera.ui.cloud;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentetor.welrera.R;
import com.zentetor.welrera.ui.cloud.data.UploadItemLoader;

import java.util.List;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link com.zentetor.welrera.ui.cloud.UploadFragment.ItemInteractionListener}
 * interface.
 */
public class UploadFragment extends Fragment {

  private static final String ARG_COLUMN_COUNT = "column-count";
  /**
   * Used when no arguments are given; newInstance sets its own value.
   */
  private int columnCount = 3;
  private ItemInteractionListener listener;

  public static UploadFragment newInstance(int columnCount) {
    UploadFragment fragment = new UploadFragment();
    Bundle args = new Bundle();
    args.putInt(ARG_COLUMN_COUNT, columnCount);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      columnCount = getArguments().getInt(ARG_COLUMN_COUNT);
    }

    // Requires the hosting activity's layout to contain toolbar_base.
    getActivity().findViewById(R.id.toolbar_base).setVisibility(View.VISIBLE);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_upload_list, container, false);

    // Set the adapter
    if (view instanceof RecyclerView) {
      Context context = view.getContext();
      final RecyclerView recyclerView = (RecyclerView) view;
      // A count of 1 or less, including 0 or a negative number, gives a plain vertical list; 3
      // gives a three-column grid.
      if (columnCount <= 1) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
      } else {
        GridLayoutManager layoutManager = new GridLayoutManager(context, columnCount);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
      }

      AccountManager accountManager = AccountManager.get(getActivity());

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        if (getActivity().checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
          // check for permission to read accounts
          getActivity().requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, 0);
        } else {
          Account[] accounts = accountManager.getAccountsByType("com.flirservices");
          if (accounts.length > 0) {
            // When several matching accounts exist, only the first one is used.
            final Account account = accounts[0];
            final Activity activity = getActivity();
            // Loading runs off the UI thread, and only the adapter assignment is posted back,
            // because views may be touched only on the UI thread.
            new Thread(new Runnable() {
              @Override
              public void run() {
                final List<UploadItemLoader.UploadItem> items = UploadItemLoader.loadItems(activity, account);

                activity.runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    // The listener field is read when this runnable runs, so it reflects whether
                    // the fragment is attached at that moment.
                    recyclerView.setAdapter(new UploadAdapter(items, listener));
                  }
                });
              }
            }).start();
          } else {
            Toast.makeText(context, R.string.account_required, Toast.LENGTH_SHORT).show();
            // Without an account, the screen removes itself from the back stack right after the
            // toast.
            getActivity().getFragmentManager().popBackStack();
          }
        }
      }
    }
    return view;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // A host that does not implement the interface fails as soon as the fragment is attached.
    if (context instanceof ItemInteractionListener) {
      listener = (ItemInteractionListener) context;
    } else {
      throw new RuntimeException(context.toString() + " must implement OnListFragmentInteractionListener");
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    listener = null;
  }

  /**
   * Implemented by the hosting activity to receive the item chosen in the list.
   */
  public interface ItemInteractionListener {
    void onItemSelected(UploadItemLoader.UploadItem item);
  }
}
