/*
 * Tests MyFont against synthetic glyph strips in which glyph k is a solid block in colour(k). This
 * lets each drawn pixel be traced back to the glyph it came from. Widths are checked as glyph
 * widths plus separators, and pixels are checked after printing under Robolectric's native
 * graphics.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyFontTest {
    /**
     * Gives each glyph index its own colour, so every index from 0 to 255 maps to a distinct pixel
     * value.
     */
    static int colour(int glyph) {
        return Color.rgb(glyph, 100, 255 - glyph);
    }

    /** A strip of n solid blocks, each w px wide, glyph k in colour(k). */
    static Bitmap strip(int n, int w) {
        Bitmap b = Bitmap.createBitmap(n * w, 3, Bitmap.Config.ARGB_8888);
        int[] row = new int[n * w];
        for (int x = 0; x < row.length; x++) row[x] = colour(x / w);
        for (int y = 0; y < 3; y++) b.setPixels(row, 0, row.length, 0, y, row.length, 1);
        return b;
    }

    static Bitmap canvasBitmap() {
        return Bitmap.createBitmap(120, 8, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void digitFontAtScale() {
        MyFont font = new MyFont(strip(10, 74), 2f);
        // Glyph widths are not scaled here, but the separator is: 74 + 2 + 74.
        assertEquals(74 + 2 + 74, font.getStrWidth("90"));
        assertEquals(2, font.getSEPARATOR_WIDTH());
        assertEquals(3f, font.getFontHeight(), 0f);
        // The separator is 0 at scale 0.5, 1 at scale 1 and 2 at scale 2.
        assertEquals(0, new MyFont(strip(10, 19), 0.5f).getSEPARATOR_WIDTH());
    }

    @Test
    public void ownGlyphTableIsScaledInPlace() {
        int[] positions = { 0, 5, 9, 10, 11, 12, 13, 14, 15, 16, 20 };
        MyFont font = new MyFont(strip(10, 2), positions, 2f);
        // Each entry is doubled in place. Glyph k spans positions[k] to positions[k+1], so "01" is
        // 10 wide, then a 2 px separator, then 18 - 10 = 8.
        assertArrayEquals(new int[] { 0, 10, 18, 20, 22, 24, 26, 28, 30, 32, 40 }, positions);
        assertEquals(10 + 2 + 8, font.getStrWidth("01"));
    }

    @Test
    public void measuresGlyphsSpacesAndSeparators() {
        MyFont font = new MyFont(strip(10, 37), 1f);
        assertEquals(37 + 1 + 37, font.getStrWidth("12"));
        assertEquals(37 + 1 + 37, font.getStrWidth(12));
        // A space is 6 px and takes a separator on each side: 37 + 1 + 6 + 1 + 37.
        assertEquals(37 + 1 + 6 + 1 + 37, font.getStrWidth("1 2"));
    }

    @Test
    public void unknownCharacterIsSkipped() {
        MyFont font = new MyFont(strip(10, 37), 1f);
        assertEquals(font.getStrWidth("12"), font.getStrWidth("1x2"));
        Bitmap out = canvasBitmap();
        font.print("1x2", 0, 0, new Canvas(out), null);
        // The 'x' adds no width and no separator, so '2' starts at 37 + 1 = 38.
        assertEquals(colour(2), out.getPixel(38, 1));
    }

    @Test
    public void printsEachGlyphFromItsOwnPartClipped() {
        MyFont font = new MyFont(strip(10, 37), 1f);
        Bitmap out = canvasBitmap();
        Canvas canvas = new Canvas(out);
        font.print("3 4", 1, 2, canvas, null);
        // Glyph 3 covers x 1–37. The separator at 38, the space at 39–44 and the separator at 45
        // stay empty, and glyph 4 starts at 46.
        assertEquals(0, out.getPixel(0, 2));
        assertEquals(colour(3), out.getPixel(1, 2));
        assertEquals(colour(3), out.getPixel(37, 4));
        assertEquals(0, out.getPixel(45, 2));
        assertEquals(colour(4), out.getPixel(1 + 38 + 7, 2));

        // Fractional coordinates are truncated: 2.9 draws at x 2 and 40.5 draws at x 40.
        font.print(5, 2.9f, 5f, canvas, null);
        assertEquals(colour(5), out.getPixel(2, 5));
        font.print("6", 40.5f, 5f, canvas, null);
        assertEquals(colour(6), out.getPixel(40, 5));
        // paintChar returns the advance, which is the 37 px glyph plus a 1 px separator. The
        // glyph's last column is therefore 80 + 36 = 116.
        assertEquals(38, font.paintChar('7', 80, 5, canvas, 0, null));
        assertEquals(colour(7), out.getPixel(116, 7));
    }

    @Test
    public void printWhiteUsesTheSecondRun() {
        char[] set = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".toCharArray();
        int[] positions = new int[125];
        for (int i = 0; i < positions.length; i++) positions[i] = i * 2;
        MyFont font = new MyFont(strip(124, 2), positions, 1f);
        font.setCharacters(set);
        Bitmap out = canvasBitmap();
        font.printWhite("1z", 0, 0, new Canvas(out), null);
        // printWhite offsets each character index by the set length, 62: '1' draws glyph 63 and
        // 'z' (index 61) draws glyph 123.
        assertEquals(colour(63), out.getPixel(1, 0));
        assertEquals(colour(123), out.getPixel(3, 0));
    }

    @Test
    public void reconfigures() {
        MyFont font = new MyFont(strip(10, 2), 2f);
        font.setCharacters(new char[] { 'a', 'b' });
        int[] positions = { 0, 3, 5 };
        font.setPositions(positions);
        assertArrayEquals(new int[] { 0, 6, 10 }, positions);
        font.setSEPARATOR_WIDTH(3);
        // setPositions doubles the table in place, but setSEPARATOR_WIDTH stores 3 unscaled,
        // giving 6 + 3 + 4.
        assertEquals(6 + 3 + 4, font.getStrWidth("ab"));
    }

    @Test
    public void cleanUpRecyclesOnce() {
        Bitmap strip = strip(10, 37);
        MyFont font = new MyFont(strip, 1f);
        font.cleanUp();
        assertTrue(strip.isRecycled());
        // The second call must not throw, even though the strip is already recycled.
        font.cleanUp();
    }
}
