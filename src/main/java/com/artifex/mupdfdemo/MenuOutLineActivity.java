/*
 * Shows page thumbnails of the document open in MuPDFActivity in two switchable grids: one with
 * every page and one with only the bookmarked pages. The chosen page index is returned as the
 * activity result. onCreate loads bookmark indices from LocalDb, then starts a background task
 * that renders one bitmap per page through the shared core. When that task finishes, both grid
 * adapters are built from those bitmaps. The result stays -1 unless a thumbnail is tapped.
 */
package com.artifex.mupdfdemo;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageButton;

import com.galrovel.db.LocalDb;
import com.galrovel.guide.Prayer.DPS.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class MenuOutLineActivity extends Activity {
	
	/**
	 * Holds one thumbnail per page, filled by the background task; the list index equals the page
	 * number because each bitmap is added just before its page is drawn.
	 */
	ArrayList<Bitmap> bitmaps;
	/**
	 * Holds the same Bitmap objects as bitmaps, picked in bookmark order, not copies of them.
	 */
	ArrayList<Bitmap> bitmapsBookmark;

	private ImageButton menuBookmark;
	private ImageButton outline;
	
	/**
	 * Thumbnail size in pixels, raised to 250 by 300 on large screens before the task starts,
	 * since the task sizes its bitmaps from these fields.
	 */
	int imageWSize = 150;
	int imageHSize = 200;
	
	private ArrayList<Integer> bookMarks = new ArrayList<Integer>();
	
	AsyncTask<Integer, Void, Void> loadImage;
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.outline_activity);
		
		if (isTablet()) {
			imageWSize = 250;
			imageHSize = 300;
		}
		
		// Bookmarks are loaded before the task starts because onPostExecute reads bookMarks to
		// pick the bookmark thumbnails.
		mLoadBookMarks();	
		loadImage = new LoadImage().execute(imageWSize, imageHSize);
		// -1 is the result when the user leaves without picking a thumbnail, through the menu
		// button or back.
		setResult(-1);
		
		ImageButton menuButtn = findViewById(R.id.library_bttn);
		menuBookmark = findViewById(R.id.bookmark_bttn);
		outline = findViewById(R.id.outline_bttn);
		makeImageButton(menuButtn, R.drawable.menu_icon, 50, 50);
		makeImageButton(menuBookmark, R.drawable.book_mark_icon, 50, 50);
		makeImageButton(outline, R.drawable.grid, 50, 50);
		// Black marks the active control and gray the inactive one; the two tab listeners below
		// swap these colours along with which grid is visible.
		menuButtn.setColorFilter(Color.BLACK);
		menuBookmark.setColorFilter(Color.GRAY);
		outline.setColorFilter(Color.BLACK);
		
		menuButtn.setPressed(true);
		
		menuButtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
		menuBookmark.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				menuBookmark.setColorFilter(Color.BLACK);
				outline.setColorFilter(Color.GRAY);
				findViewById(R.id.outline_grid).setVisibility(View.GONE);
				findViewById(R.id.bookmark_grid).setVisibility(View.VISIBLE);
				
			}
		});
		
		
		outline.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				menuBookmark.setColorFilter(Color.GRAY);
				outline.setColorFilter(Color.BLACK);
				findViewById(R.id.outline_grid).setVisibility(View.VISIBLE);
				findViewById(R.id.bookmark_grid).setVisibility(View.GONE);
			}
		});
	}
	
	public ImageButton makeImageButton(ImageButton button, int resId, int width, int height){
		button.setAdjustViewBounds(true);
		// The cast below requires resId to be a bitmap resource; its bitmap is then scaled to
		// width by height with filtering turned off.
		Drawable icon = getResources().getDrawable(resId);
		icon.setBounds(0,0,width,height);
		Bitmap iconBitmap = ((BitmapDrawable) icon).getBitmap();
		Bitmap bitmapResized = Bitmap.createScaledBitmap(iconBitmap,width,height, false);
		button.setImageBitmap(bitmapResized);
		button.setVisibility(View.VISIBLE);
		return button;
	}
	
	
	/**
	 * Bookmarks are read as a JSON array of page indices from the stored app state; null leaves
	 * the list empty, and so does malformed JSON, which fails before any entry is taken.
	 */
	private void mLoadBookMarks() {
        String bookMark = LocalDb.getAppState(getBaseContext()); 
        try {
			if(bookMark!=null){
				JSONArray marksJarray = new JSONArray(bookMark);
				for(int i=0; i< marksJarray.length(); i++){
					bookMarks.add(marksJarray.optInt(i));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * In the outline grid the position equals the page index, so it is returned as the result
	 * directly.
	 */
	private OnItemClickListener onListClick = new OnItemClickListener() {
	    public void onItemClick(AdapterView parent, View view, int pos, long id) {
	    	
	    	setResult(pos);
	    	finish();
	    }
	};
	
	/**
	 * Translates a bookmark grid position to its stored page index; with bookmarks [4, 9], tapping
	 * the second item returns 9.
	 */
	private OnItemClickListener onBookmarkListClick = new OnItemClickListener() {
	    public void onItemClick(AdapterView parent, View view, int pos, long id) {
	    	setResult(bookMarks.get(pos));
	    	finish();
	    }
	};
	
	// Renders a thumbnail of every page, then fills the outline and bookmark grids.
	class LoadImage extends AsyncTask<Integer, Void, Void>{

		@Override
		protected Void doInBackground(Integer... params) {
			bitmaps = new ArrayList<Bitmap>();
			
			// isCancelled is checked before each page, so cancel(false) from onDestroy stops the
			// loop after the page being drawn.
			for(int i=0; i<MuPDFActivity.core.countPages() && !isCancelled(); i++){
				bitmaps.add(Bitmap.createBitmap(imageWSize, imageHSize, Bitmap.Config.ARGB_8888));
				// The thumbnail width and height are passed twice, once as the size and once as
				// the area drawn from offset 0,0.
				MuPDFActivity.core.drawPage(bitmaps.get(i), i, params[0], params[1], 0, 0, params[0], params[1]);
			}
		
			return null;
		}
		
		@Override
		protected void onCancelled() {
			// Runs once drawing has stopped, so the page bitmaps are no longer in use.
			if(bitmaps!=null){
				for(Bitmap bit: bitmaps){
					bit.recycle();
				}
			}
		}
		
		 @Override
		    protected void onPostExecute(Void v) {
			 findViewById(R.id.progressBar1).setVisibility(View.GONE);
			 bitmapsBookmark = new ArrayList<Bitmap>();
			 for(int i: bookMarks){
				 // Stored page indices index bitmaps directly, so each bookmark must be below the
				 // page count.
				 bitmapsBookmark.add(bitmaps.get(i));
			 }
			 
			 
			 GridView bookmarkGrid = findViewById(R.id.bookmark_grid);
			 bookmarkGrid.setAdapter(new MenuOutLineAdapter(getBaseContext(), 
					 getLayoutInflater(), R.layout.bookmark_item, bitmapsBookmark));
			 bookmarkGrid.setOnItemClickListener(onBookmarkListClick);
			 
		     GridView outlineGrid = findViewById(R.id.outline_grid);
		     outlineGrid.setAdapter(new MenuOutLineAdapter(getBaseContext(), 
					 getLayoutInflater(), R.layout.outline_item, bitmaps));
		     outlineGrid.setOnItemClickListener(onListClick);
		 
		 }
		 
		
		
	}
	
	public boolean isTablet(){
		// The size bits of screenLayout are compared as numbers, so both LARGE and XLARGE screens
		// count as tablets.
		return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= 
				Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Thumbnails still being drawn are recycled by the task once it stops.
		if(loadImage.getStatus()!=AsyncTask.Status.FINISHED){
			// Returning here avoids recycling bitmaps that the still-running loop may be drawing
			// into.
			loadImage.cancel(false);
			return;
		}
		if(bitmaps!=null){
			for(Bitmap bit: bitmaps){
				if(bit!=null){
					bit.recycle();
				}
			}
		}
		// bitmapsBookmark is set only in onPostExecute, so it stays null when the task ended by
		// cancellation.
		if(bitmapsBookmark!=null){
			for(Bitmap bit: bitmapsBookmark){
				if(bit!=null){
					bit.recycle();
				}
			}
		}
	}
}
