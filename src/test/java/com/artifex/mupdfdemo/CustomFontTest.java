/*
 * Checks that CustomFont's full name appends the font file path only when a non-empty file name is
 * given.
 */
package com.artifex.mupdfdemo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CustomFontTest {
	@Test
	public void fullNameAddsTheFontFileOnlyWhenThereIsOne() {
		assertEquals("Serif!!!/fonts/a.ttf", new CustomFont("Serif", "a.ttf").getFullName());
		assertEquals("Serif", new CustomFont("Serif", null).getFullName());
		assertEquals("Serif", new CustomFont("Serif", "").getFullName());
	}
}
