package com.artifex.mupdfdemo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
		Uri pdf = Uri.fromFile(new File(System.getProperty("pdf")).getAbsoluteFile());
		MuPDFActivity reader = Robolectric.buildActivity(MuPDFActivity.class,
				new Intent(Intent.ACTION_VIEW, pdf)).setup().get();
		View window = reader.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(shot));
		File png = new File("target/reader.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Reader window: " + png);
	}
}
