/*
 * Supplies a grid's cells from a list of bitmaps. Count, item and id all come from the list index,
 * and each cell shows the bitmap at its position in the layout's imageView1.
 */
package com.artifex.mupdfdemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galrovel.guide.Prayer.DPS.R;

import java.util.ArrayList;

/**
 * Grid adapter of the outline screen: each position shows the bitmap at the same index in an item
 * inflated from the given layout.
 */
public class MenuOutLineAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final int layoutId;
	/**
	 * Kept by reference, not copied, so items the caller adds to this list appear in the grid on
	 * its next layout.
	 */
	private final ArrayList<Bitmap> bitmaps;

	public MenuOutLineAdapter(Context context, LayoutInflater inflater, int layoutId, ArrayList<Bitmap> bitmaps) {
		this.inflater = inflater;
		this.layoutId = layoutId;
		this.bitmaps = bitmaps;
	}

	@Override
	public int getCount() {
		return bitmaps.size();
	}

	@Override
	public Bitmap getItem(int position) {
		return bitmaps.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they are not stable if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused as is, so it must come from the same layout and contain
		// imageView1.
		View view = convertView != null ? convertView : inflater.inflate(layoutId, parent, false);
		((ImageView) view.findViewById(R.id.imageView1)).setImageBitmap(bitmaps.get(position));
		return view;
	}
}
