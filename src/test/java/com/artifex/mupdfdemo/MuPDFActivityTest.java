/*
 * Tests the reader's start and its handling of the outline screen's result. startReader opens a
 * PDF through an ACTION_VIEW Intent with a file Uri, and other tests reuse it to set the shared
 * document. The reader must show page 0, start the outline screen for a result, move to page 2 on
 * result 2, and stay there on -1.
 */
package com.artifex.mupdfdemo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.galrovel.guide.Prayer.DPS.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MuPDFActivityTest {

	static MuPDFActivity startReader(File pdf) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(pdf));
		return Robolectric.buildActivity(MuPDFActivity.class, intent).setup().get();
	}

	private static void assertShows(MuPDFActivity reader, int page) {
		ImageView pageView = reader.findViewById(R.id.page);
		// 3 matches the page count of the document made in the test.
		TestPdf.assertShows(((BitmapDrawable) pageView.getDrawable()).getBitmap(), page, 3);
	}

	@Test
	public void showsThePageTheOutlineScreenReturns() throws Exception {
		MuPDFActivity reader = startReader(TestPdf.make(3));
		assertShows(reader, 0);

		reader.findViewById(R.id.library_bttn).performClick();
		ShadowActivity shadow = shadowOf(reader);
		Intent outline = shadow.getNextStartedActivityForResult().intent;
		assertEquals(MenuOutLineActivity.class.getName(), outline.getComponent().getClassName());

		// The request code is taken from the started Intent's record, so it matches the outline
		// request.
		shadow.receiveResult(outline, 2, null);
		assertShows(reader, 2);
		shadow.receiveResult(outline, -1, null);
		assertShows(reader, 2);
	}
}
