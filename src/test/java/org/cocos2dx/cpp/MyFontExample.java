/*
 * Renders the text from the "text" system property, or "0123 456789" by default, with a MyFont
 * built from the digits.png resource at scale 1. It writes the result as a PNG to
 * target/example.png and prints the measured width.
 */
package org.cocos2dx.cpp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Prints -Dtext with the placeholder strip digits.png into target/example.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyFontExample {
    @Test
    public void printText() throws Exception {
        String text = System.getProperty("text", "0123 456789");
        MyFont font = new MyFont(BitmapFactory.decodeStream(MyFontExample.class.getResourceAsStream("/digits.png")), 1f);
        int width = font.getStrWidth(text);
        // The bitmap is exactly as wide as getStrWidth reports and as tall as getFontHeight, so
        // any glyph drawn past the measured width would be cut off.
        Bitmap out = Bitmap.createBitmap(width, (int) font.getFontHeight(), Bitmap.Config.ARGB_8888);
        font.print(text, 0, 0, new Canvas(out), null);
        try (FileOutputStream file = new FileOutputStream("target/example.png")) {
            out.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
        // cleanUp recycles the glyph strip, so it comes only after printing is finished.
        font.cleanUp();
        System.out.println("width " + width);
    }
}
