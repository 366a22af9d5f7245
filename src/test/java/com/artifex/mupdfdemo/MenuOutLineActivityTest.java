/*
 * Robolectric tests of the outline screen, each over a three-page test PDF. They check the
 * thumbnails, the page handed back as the result code, bookmarks read from the saved app state,
 * and the release of bitmaps when the screen is left during drawing. Helpers open the screen and
 * wait for drawing to end, then tap grid cells.
 */
package com.artifex.mupdfdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.galrovel.db.LocalDb;
import com.galrovel.guide.Prayer.DPS.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MenuOutLineActivityTest {

	@Before
	public void openDocument() throws Exception {
		// Starting the reader sets the static MuPDFActivity.core that the outline screen draws
		// from, so it must run before every test.
		MuPDFActivityTest.startReader(TestPdf.make(3));
	}

	/** Starts the screen and waits until its thumbnails are drawn. */
	private static MenuOutLineActivity open() throws InterruptedException {
		MenuOutLineActivity screen = Robolectric.buildActivity(MenuOutLineActivity.class).setup().get();
		// Waits up to 1000 rounds of 10 ms. Idling the main looper lets the drawing task's posted
		// completion run, and that completion is what hides the progress bar.
		for (int i = 0; i < 1000 && screen.findViewById(R.id.progressBar1).getVisibility() != View.GONE; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.GONE, screen.findViewById(R.id.progressBar1).getVisibility());
		return screen;
	}

	private static GridView grid(MenuOutLineActivity screen, int id) {
		return screen.findViewById(id);
	}

	private static void tap(GridView grid, int position) {
		// Builds a fresh cell with no recycled view, because performItemClick needs one. Position
		// and id are equal, matching the adapter's getItemId.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
	}

	@Test
	public void thumbnailsShowEveryPageAndReturnTheTappedOne() throws Exception {
		MenuOutLineActivity screen = open();
		GridView outline = grid(screen, R.id.outline_grid);
		assertEquals(3, outline.getAdapter().getCount());
		for (int page = 0; page < 3; page++) {
			Bitmap thumbnail = (Bitmap) outline.getAdapter().getItem(page);
			// 150 by 200 keeps the 300 by 400 test page's 3:4 proportion.
			assertEquals(150, thumbnail.getWidth());
			assertEquals(200, thumbnail.getHeight());
			TestPdf.assertShows(thumbnail, page, 3);
		}
		tap(outline, 1);
		// The result code carries the tapped page's index, here 1.
		assertEquals(1, shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());
	}

	@Test
	@Config(qualifiers = "large")
	public void largeScreensGetLargerThumbnails() throws Exception {
		// The "large" qualifier selects resources with a bigger thumbnail size.
		Bitmap thumbnail = (Bitmap) grid(open(), R.id.outline_grid).getAdapter().getItem(0);
		assertEquals(250, thumbnail.getWidth());
		assertEquals(300, thumbnail.getHeight());
	}

	@Test
	public void bookmarksShowTheStoredPagesAndReturnThem() throws Exception {
		// The state is a JSON array of page indices, so bookmark 0 is page 2 and bookmark 1 is
		// page 0.
		LocalDb.saveAppState(RuntimeEnvironment.getApplication(), "[2,0]");
		MenuOutLineActivity screen = open();
		GridView outline = grid(screen, R.id.outline_grid);
		GridView bookmarks = grid(screen, R.id.bookmark_grid);

		screen.findViewById(R.id.bookmark_bttn).performClick();
		assertEquals(View.VISIBLE, bookmarks.getVisibility());
		assertEquals(View.GONE, outline.getVisibility());
		assertEquals(2, bookmarks.getAdapter().getCount());
		// assertSame shows that bookmarks reuse the outline's Bitmap objects rather than drawing
		// copies.
		assertSame(outline.getAdapter().getItem(2), bookmarks.getAdapter().getItem(0));

		screen.findViewById(R.id.outline_bttn).performClick();
		assertEquals(View.VISIBLE, outline.getVisibility());
		assertEquals(View.GONE, bookmarks.getVisibility());

		tap(bookmarks, 0);
		// The result is the bookmark's stored page, 2, not its grid position, 0.
		assertEquals(2, shadowOf(screen).getResultCode());
	}

	@Test
	public void bookmarksOfMissingOrBadState() throws Exception {
		// With no saved state there are no bookmarks.
		assertEquals(0, grid(open(), R.id.bookmark_grid).getAdapter().getCount());

		// The whole array is parsed before any entry is taken, so a malformed one gives none.
		LocalDb.saveAppState(RuntimeEnvironment.getApplication(), "[1,");
		assertEquals(0, grid(open(), R.id.bookmark_grid).getAdapter().getCount());

		// A non-numeric entry stands for the first page.
		LocalDb.saveAppState(RuntimeEnvironment.getApplication(), "[1,\"x\"]");
		MenuOutLineActivity screen = open();
		GridView bookmarks = grid(screen, R.id.bookmark_grid);
		assertEquals(2, bookmarks.getAdapter().getCount());
		// Entry "x" became page 0, so bookmark 1 is the first outline thumbnail.
		assertSame(grid(screen, R.id.outline_grid).getAdapter().getItem(0), bookmarks.getAdapter().getItem(1));
	}

	@Test
	public void leavingWhileThumbnailsAreDrawnReleasesThemOnceDrawingStops() throws Exception {
		List<Throwable> errors = new CopyOnWriteArrayList<>();
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		// Errors on the background thread go to the default handler. Collecting them makes them
		// fail the test below, and the original handler is restored in finally.
		Thread.setDefaultUncaughtExceptionHandler((thread, error) -> errors.add(error));
		try {
			MenuOutLineActivity screen;
			// Holding the document keeps the task inside its first page while the screen is left.
			synchronized (MuPDFActivity.core) {
				ActivityController<MenuOutLineActivity> controller = Robolectric.buildActivity(MenuOutLineActivity.class).setup();
				screen = controller.get();
				// The main looper is not idled here. The loop only waits until the task has
				// created its first bitmap, and the held lock keeps drawPage, which is
				// synchronized on the core, from running.
				for (int i = 0; i < 1000 && (screen.bitmaps == null || screen.bitmaps.isEmpty()); i++) {
					Thread.sleep(10);
				}
				screen.findViewById(R.id.library_bttn).performClick();
				// The screen is destroyed while the lock is still held, so the task is still
				// drawing when the screen goes away.
				controller.pause().stop().destroy();
			}
			// Once the lock is released, this waits until the task finishes or reports an error.
			for (int i = 0; i < 1000 && errors.isEmpty() && screen.loadImage.getStatus() != AsyncTask.Status.FINISHED; i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(List.of(), errors);
			assertEquals(1, screen.bitmaps.size());
			// A single, recycled bitmap shows the task stopped after the first page and released
			// what it had made.
			assertTrue(screen.bitmaps.get(0).isRecycled());
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(handler);
		}
	}

	@Test
	public void menuButtonReturnsNoPage() throws Exception {
		MenuOutLineActivity screen = open();
		screen.findViewById(R.id.library_bttn).performClick();
		// -1 means no page was chosen, and the reader then keeps its current page.
		assertEquals(-1, shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());
	}
}
