/*
 * Binds the given list of UploadItem to rows inflated from FragmentUploadBinding. The list is held
 * by reference, not copied, so changes to it show only after the adapter is notified.
 */
package com.zentetor.welrera.ui.cloud;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zentetor.welrera.databinding.FragmentUploadBinding;
import com.zentetor.welrera.ui.cloud.data.UploadItemLoader.UploadItem;

import java.util.List;

/**
 * The upload list's rows: each shows an uploaded file's name, and a tap hands the item to the
 * listener.
 */
public class UploadAdapter extends RecyclerView.Adapter<UploadAdapter.ViewHolder> {

    private final List<UploadItem> items;
    private final UploadFragment.ItemInteractionListener listener;

    public UploadAdapter(List<UploadItem> items, UploadFragment.ItemInteractionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(FragmentUploadBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The item is stored on the holder, so the click reads whatever item the row shows at tap
        // time, even after the holder is rebound to another position.
        holder.item = items.get(position);
        holder.binding.itemLabel.setText(holder.item.fileName);
        // A new listener is set on every bind, replacing the one left from the row's previous
        // item.
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is cleared when the fragment detaches.
                if (listener != null) {
                    listener.onItemSelected(holder.item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * item stays null until the holder is bound for the first time.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final FragmentUploadBinding binding;
        public UploadItem item;

        public ViewHolder(FragmentUploadBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
