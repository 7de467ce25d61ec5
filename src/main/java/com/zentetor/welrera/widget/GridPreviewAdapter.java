/*
 * Maps a flat list of media onto list rows: row r holds media positions r*columnCount up to
 * r*columnCount+columnCount-1. The list therefore counts rows, while listeners and
 * checkedPositions use media positions. Each row is a horizontal LinearLayout of columnCount
 * equal-weight FrameLayout cells, each columnWidth pixels tall and holding one ImageView. Neither
 * setColumnCount nor setItems notifies observers, so the list shows their changes only after
 * notifyDataSetChanged.
 */
package com.zentetor.welrera.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zentetor.welrera.image.ImageLoader;
import com.zentetor.welrera.loader.GalleryLoader;

import java.util.List;

/**
 * Lays the library's media out as rows of columnCount square thumbnails in a list. Taps and long
 * taps on a thumbnail reach clickListener and longClickListener with the media position; checked
 * positions are shown dimmed.
 */
public class GridPreviewAdapter extends BaseAdapter {

    public int columnCount;
    public int columnWidth;
    public AdapterView.OnItemClickListener clickListener;
    public AdapterView.OnItemLongClickListener longClickListener;
    public SparseBooleanArray checkedPositions = new SparseBooleanArray();

    private final Context context;
    private final ImageLoader imageLoader;
    private List<GalleryLoader.MediaItem> items;

    public GridPreviewAdapter(Context context, int columnCount, List<GalleryLoader.MediaItem> items,
                              ImageLoader imageLoader) {
        this.context = context;
        // Clamped to at least one column, which keeps the divisions below from dividing by zero.
        this.columnCount = Math.max(1, columnCount);
        this.items = items;
        this.imageLoader = imageLoader;
        // Sized from the full screen width: for example, 1080 pixels over 4 columns gives 270. The
        // same value sets the row height and the thumbnail load size.
        this.columnWidth = context.getResources().getDisplayMetrics().widthPixels / this.columnCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = Math.max(1, columnCount);
        this.columnWidth = context.getResources().getDisplayMetrics().widthPixels / this.columnCount;
    }

    public void setItems(List<GalleryLoader.MediaItem> items) {
        this.items = items;
    }

    /** The number of media items (not rows). */
    public int getItemCount() {
        return items.size();
    }

    public int getMediaCount() {
        return items.size();
    }

    public GalleryLoader.MediaItem getMediaItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        // Ceiling division. For example, 10 items in 3 columns give (10+2)/3 = 4 rows, the last
        // holding one item; an empty list gives zero rows.
        return (items.size() + columnCount - 1) / columnCount;
    }

    @Override
    public Object getItem(int row) {
        // Returns the first media item of the row.
        return items.get(row * columnCount);
    }

    @Override
    public long getItemId(int row) {
        return row;
    }

    @Override
    public View getView(int row, View convertView, final ViewGroup parent) {
        LinearLayout rowView;
        // A recycled row is reused only when it has as many cells as the current column count, so
        // rows built before a setColumnCount call are rebuilt.
        if (convertView instanceof LinearLayout && ((LinearLayout) convertView).getChildCount() == columnCount) {
            rowView = (LinearLayout) convertView;
        } else {
            rowView = new LinearLayout(context);
            rowView.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < columnCount; i++) {
                FrameLayout cell = new FrameLayout(context);
                cell.addView(new ImageView(context), new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // A width of 0 with weight 1 shares the row width equally among the cells; the
                // height is fixed at columnWidth.
                rowView.addView(cell, new LinearLayout.LayoutParams(0, columnWidth, 1f));
            }
        }
        for (int i = 0; i < columnCount; i++) {
            final FrameLayout cell = (FrameLayout) rowView.getChildAt(i);
            final ImageView thumbnail = (ImageView) cell.getChildAt(0);
            final int position = row * columnCount + i;
            // Trailing cells of the last row become invisible rather than gone, so the filled
            // cells keep their widths. Their listeners are cleared so a recycled cell reports no
            // stale position.
            if (position >= items.size()) {
                cell.setVisibility(View.INVISIBLE);
                cell.setOnClickListener(null);
                cell.setOnLongClickListener(null);
                continue;
            }
            cell.setVisibility(View.VISIBLE);
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageLoader.loadImage(items.get(position).path, thumbnail, columnWidth, columnWidth);
            // Checked cells get a half-transparent black overlay; unchecked cells get null, which
            // clears an overlay left over from recycling.
            cell.setForeground(checkedPositions.get(position)
                    ? new android.graphics.drawable.ColorDrawable(Color.argb(128, 0, 0, 0)) : null);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // The media position serves as both position and id. The cast requires the
                        // adapter to sit inside an AdapterView such as a ListView.
                        clickListener.onItemClick((AdapterView<?>) parent, v, position, position);
                    }
                }
            });
            cell.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returns false when no listener is set, so the long tap is left unconsumed.
                    return longClickListener != null
                            && longClickListener.onItemLongClick((AdapterView<?>) parent, v, position, position);
                }
            });
        }
        return rowView;
    }
}
