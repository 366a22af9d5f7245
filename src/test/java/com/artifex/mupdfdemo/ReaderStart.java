package com.artifex.mupdfdemo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of the start command: runs the reader on the PDF named by -Dpdf and saves what
 * its window shows as target/reader.png. Its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderStart {
	@Test
	public void start() throws Exception {
		// A relative -Dpdf path is resolved against the working directory.
		MuPDFActivity reader = MuPDFActivityTest.startReader(new File(System.getProperty("pdf")).getAbsoluteFile());
		View window = reader.getWindow().getDecorView();
		// Native graphics mode makes draw() produce real pixels for the screenshot.
		Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(shot));
		// The target folder must already exist, or FileOutputStream throws.
		File png = new File("target/reader.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality argument is ignored.
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Reader window: " + png);
	}
}
