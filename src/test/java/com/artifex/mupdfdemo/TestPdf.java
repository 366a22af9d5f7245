package com.artifex.mupdfdemo;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.IOException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

/** PDFs whose page i is white with a black band at the i-th of the document's stripes, left half only. */
class TestPdf {
	static File make(int pages) throws IOException {
		File file = File.createTempFile("pages", ".pdf");
		file.deleteOnExit();
		try (PDDocument document = new PDDocument()) {
			for (int i = 0; i < pages; i++) {
				PDPage page = new PDPage(new PDRectangle(300, 400));
				document.addPage(page);
				try (PDPageContentStream content = new PDPageContentStream(document, page)) {
					// With 3 pages, each band is about 133.3 points tall.
					float band = 400f / pages;
					// PDF y grows upward, so stripe i is counted from the top; page 1 fills y from
					// 133.3 to 266.7.
					content.addRect(0, 400 - (i + 1) * band, 150, band);
					content.fill();
				}
			}
			document.save(file);
		}
		return file;
	}

	/** Checks that the bitmap shows page {@code page} of a {@link #make} document of that many pages. */
	static void assertShows(Bitmap bitmap, int page, int pages) {
		for (int j = 0; j < pages; j++) {
			// This samples the middle of each stripe: with a height of 200 and 3 pages, y is 33,
			// 100 and 166.
			int y = (int) ((j + 0.5) * bitmap.getHeight() / pages);
			// A quarter of the width lies inside the band's left half, and three quarters always
			// lies in the white right half.
			assertEquals("stripe " + j, j == page ? Color.BLACK : Color.WHITE, bitmap.getPixel(bitmap.getWidth() / 4, y));
			assertEquals(Color.WHITE, bitmap.getPixel(bitmap.getWidth() * 3 / 4, y));
		}
	}
}
