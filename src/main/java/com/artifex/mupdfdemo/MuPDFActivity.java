package com.artifex.mupdfdemo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.galrovel.db.Config;
import com.galrovel.guide.Prayer.DPS.R;

/**
 * The reader and the app's start: opens the PDF file named by the starting Intent, shows one page,
 * and lets the outline screen choose the page.
 */
public class MuPDFActivity extends Activity {

	/** The open document; the outline screen draws its thumbnails from it. */
	public static MuPDFCore core;

	private static final int OUTLINE_REQUEST = 0;

	private ImageView pageView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		pageView = findViewById(R.id.page);
		try {
			// A starting Intent without data makes getData() null; the NullPointerException is
			// caught below like a failed open.
			core = new MuPDFCore(getIntent().getData().getPath());
		} catch (Exception e) {
			Config.Debug.mDebug("Cannot open document: " + e);
			finish();
			// Without this return, showPage would run against a core that is unset or left over
			// from an earlier document.
			return;
		}
		showPage(0);

		findViewById(R.id.library_bttn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(MuPDFActivity.this, MenuOutLineActivity.class), OUTLINE_REQUEST);
			}
		});
	}

	/** The outline screen returns the chosen page, or -1 when left without a choice. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code carries the page number, and -1 means the outline screen was left
		// without a choice.
		if (requestCode == OUTLINE_REQUEST && resultCode >= 0) {
			showPage(resultCode);
		}
	}

	/** Draws the page across the screen's width, keeping its proportions. */
	private void showPage(int page) {
		PointF size = core.getPageSize(page);
		int width = getResources().getDisplayMetrics().widthPixels;
		// The height keeps the page's proportions: a 300 by 400 point page on a 1080 pixel wide
		// screen gives 1440.
		int height = Math.round(width * size.y / size.x);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// The patch is the whole page at 0,0, so the bitmap receives the entire page.
		core.drawPage(bitmap, page, width, height, 0, 0, width, height);
		pageView.setImageBitmap(bitmap);
	}
}
