/*
 * Draws digit strings from a bitmap that holds all glyphs side by side, and measures them. The
 * position array marks glyph edges: character i sits between position[i] and position[i+1], so the
 * constructors scale those edges once to match the bitmap. The print methods advance x by each
 * width that paintChar returns, and getStrWidth sums the same widths without drawing.
 */
package org.cocos2dx.cpp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class MyFont{
    private char[] characters = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };
    /**
     * Eleven edges bound the ten glyphs; at scale 1, '3' spans 111 to 148, which is 37 pixels.
     */
    private int[] position = { 0, 37, 74, 111, 148, 185, 222, 259, 296, 333, 370 };
	
    private Bitmap fontMap;
    public int SEPARATOR_WIDTH = 1;
    public int SPACE_CHAR_WIDTH = 6;
    
    
    private float fontHeight = 0;
    
    float m_scale = 1.0f;
    /**
     * Edges are scaled in place, and the cast truncates, so scale 1.5 gives a separator of 1
     * pixel; SPACE_CHAR_WIDTH stays unscaled.
     */
    public MyFont(Bitmap fontMap,float scale){
    	this.m_scale = scale;
    	this.fontMap = fontMap;
    	fontHeight = fontMap.getHeight();
    	
    	for(int i =0;i<position.length;i++){
    		position[i] = (int)(position[i]*scale);
    	}
    	SEPARATOR_WIDTH = (int)scale;
    }
    
    public MyFont(Bitmap fontMap, int[] position,float scale) {
    	this.m_scale = scale;
        // The caller's array is kept and scaled in place, not copied.
        this.position = position;
        this.fontMap = fontMap;
 		fontHeight = fontMap.getHeight();
		for (int i = 0; i < this.position.length; i++) {
			this.position[i] = (int) (this.position[i] * scale);
		}
		SEPARATOR_WIDTH = (int) scale;
	}
    
    /**
     * Returns -1 for any character not in the set, which callers treat as zero width.
     */
    private final int getCharIndex(char c)
    {
      for (int i = 0; i < this.characters.length; i++)
      {
        if (this.characters[i] == c)
          return i;
      }
      return -1;
    }
    public void cleanUp() {
        if (this.fontMap != null) {
            this.fontMap.recycle();
            this.fontMap = null;
        }
    }
    public float getFontHeight()
    {
      return this.fontHeight;
    }
    
    public int getSEPARATOR_WIDTH()
    {
      return this.SEPARATOR_WIDTH;
    }
    
    public int getStrWidth(int number)
    {
      return getStrWidth("" + number);
    }
    
    /**
     * For "12" at scale 1: 37+1+37+1-1 gives 74; an empty string gives -SEPARATOR_WIDTH.
     */
    public int getStrWidth(String text)
    {
      int length = text.length();
      int width = 0;
      for (int k = 0;; k++)
      {
        if (k >= length)
          return width - this.SEPARATOR_WIDTH;
        char c = text.charAt(k);
        if (c == ' ')
        {
          width += this.SPACE_CHAR_WIDTH + this.SEPARATOR_WIDTH;
        }
        else
        {
          int charIndex = getCharIndex(c);
          if (charIndex != -1)
            width = width + (this.position[(charIndex + 1)] - this.position[charIndex]) + this.SEPARATOR_WIDTH;
        }
      }
    }
    
    
    /**
     * A space advances without drawing. offsetIndex selects a later run of edges, so position
     * needs at least charIndex+offsetIndex+2 entries.
     */
    public final int paintChar(char c, int x, int y, Canvas canvas,int offsetIndex,Paint paint) {
    	int charIndex, width;
        if (c == ' ') {
            width = SEPARATOR_WIDTH + SPACE_CHAR_WIDTH;
        }else {
        	charIndex = getCharIndex(c);
            if (charIndex == -1) {
            	width = 0;
            } else {
            	width = position[(charIndex + offsetIndex + 1)] - position[(charIndex + offsetIndex)];
                canvas.save();
                // Clipping to the glyph cell and shifting the whole bitmap left by the glyph's
                // start edge leaves only that glyph visible.
                canvas.clipRect(x, y, x + width, y + fontHeight);
                canvas.drawBitmap(fontMap, x - position[(charIndex + offsetIndex)], y, paint);
                canvas.restore();
                width += SEPARATOR_WIDTH;
            }
        }
        return width;
    }
    
    public final void print(int n,float x,float y,Canvas canvas,Paint paint){
    	print(n+"",(int)x,(int)y,canvas,paint);
    }
    
    public final void print(String s, float x,float y,Canvas canvas,Paint paint) {
    	s = s + "";
    	print(s, (int)x,(int)y, canvas, paint);
    }
    
    public final void print(String s, int x, int y,Canvas canvas,Paint paint) {
        for (int i = 0; i < s.length(); i++) {
            x += paintChar(s.charAt(i), x, y,canvas,0,paint);
        }
    }
    
    /**
     * Offset 62 reads edges from position[62] onward.
     */
    public final void printWhite(String s, int x, int y,Canvas canvas,Paint paint) {
        for (int i = 0; i < s.length(); i++) {
            x += paintChar(s.charAt(i), x, y,canvas,62,paint);
        }
    }
    
    
    public void setCharacters(char[] characters)
    {
      this.characters = characters;
    }
    
    /**
     * Scales the given array in place by the constructor's scale.
     */
    public void setPositions(int[] positions)
    {
    	this.position = positions;
    	for(int i = 0 ;i<positions.length;i++){
    		positions[i] =(int)(positions[i] * m_scale);
    	}
    }
    
    public void setSEPARATOR_WIDTH(int separatorWidth)
    {
      this.SEPARATOR_WIDTH = separatorWidth;
    }
    
}
