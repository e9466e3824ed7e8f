/*
 * Collects a short lowercase text from taps on a fixed-pixel on-screen keyboard, and draws text
 * with tiles cut from one bitmap sprite sheet. touchEvent maps a screen point to a key by testing
 * each key's rectangle in turn. A key appends a letter or a space to the shared string, the delete
 * area removes the last character, and the end key raises the end flag. Callers read the string
 * with getText, poll getIsEnd and call init to start over. drawText renders any string it is
 * given, not only the typed one. The end flags stay set until a setter or init clears them.
 */
package com.fenrimex.starocket;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;

public class Keyboard {
	/**
	 * Sprite sheet decoded once in the constructor and used only by drawText as the source of
	 * glyph tiles.
	 */
	private Bitmap _image;
	/**
	 * Typed text. It holds at most 10 characters, because touchEvent appends only while the length
	 * is below 10.
	 */
	private String _s;
	/**
	 * Set by the end key in touchEvent and cleared only by setIsEnd or init.
	 */
	private boolean _isEnd;
	/**
	 * Nothing in this class sets it to true; only setIsEndNo changes it.
	 */
	private boolean _isEndNo;

	public Keyboard(Context c) {
		_s = "";
		_isEnd = false;
		_isEndNo = false;
		
		// Loads the key drawable from the app resources, so construction needs a Context whose
		// resources include it.
		_image = BitmapFactory.decodeResource(c.getResources(), R.drawable.key);
	}

	/**
	 * Handles one tap at screen pixel (x, y). All bounds are strict, so a tap exactly on a key
	 * edge hits nothing. Key rectangles never overlap, so one tap adds at most one character.
	 */
	public void touchEvent(int x, int y) {
		// Touch-layout sizes in screen pixels: keys 31 wide and 48 tall, rows 2 and 3 shifted
		// right by 15, and the first row starting at y 379.
		final int keyW = 31; 
		final int keyH = 48;
		final int marginW = 15; 
		final int marginH = 379; 
		
		// The delete area lies above the key rows (y 330 to 366 against 379 onward), so a tap
		// cannot both delete and type. It is tested before the length cap, so a full string can
		// still be shortened.
		if ((x > 95 && x < 308) && (y > 330 && y < 366) ) {//delete the last character
			String n = "";
			// Copies every character but the last. On an empty string the loop runs zero times and
			// _s stays empty.
			for (int i = 0; i < _s.length() - 1; i++) {
				n += _s.substring(i, i + 1);
			}
			_s = n;
		}
		
		int keyI = 0;
		int keyJ = 0;
		
		// Key hits are only tested below 10 characters; at 10 the else branch still lets the end
		// key work.
		if (_s.length() < 10) {
			// Row 1 cells span x from 31*keyI to 31*(keyI+1) and y 379 to 427. For example, x 100
			// gives keyI 3, so "r" is added.
			if (x > (keyW * keyI) && x < (keyW * (keyI + 1)) && y > (keyH * keyJ + marginH) && y < (keyH * (keyJ + 1) + marginH)) {
				_s += "q";
			}
			keyI++;
			if (x > (keyW * keyI) && x < (keyW * (keyI + 1)) && y > (keyH * keyJ + marginH) && y < (keyH * (keyJ + 1) + marginH)) {
				_s += "w";
			}
			keyI++;
			if (x > (keyW * keyI) && x < (keyW * (keyI + 1)) && y > (keyH * keyJ + marginH) && y < (keyH * (keyJ + 1) + marginH)) {
				_s += "e";
			}
			keyI++;
			if (x > (keyW * keyI) && x < (keyW * (keyI + 1)) && y > (keyH * keyJ + marginH) && y < (keyH * (keyJ + 1) + marginH)) {
				_s += "r";
			}
			keyI++;
			if (x > (keyW * keyI) && x < (keyW * (keyI + 1)) && y > (keyH * keyJ + marginH) && y < (keyH * (keyJ + 1) + marginH)) {
				_s += "t";
			}
			keyI++;
			if (x > (keyW * keyI) && x < (keyW * (keyI + 1)) && y > (keyH * keyJ + marginH) && y < (keyH * (keyJ + 1) + marginH)) {
				_s += "y";
			}
			keyI++;
			if (x > (keyW * keyI) && x < (keyW * (keyI + 1)) && y > (keyH * keyJ + marginH) && y < (keyH * (keyJ + 1) + marginH)) {
				_s += "u";
			}
			keyI++;
			if (x > (keyW * keyI) && x < (keyW * (keyI + 1)) && y > (keyH * keyJ + marginH) && y < (keyH * (keyJ + 1) + marginH)) {
				_s += "i";
			}
			keyI++;
			if (x > (keyW * keyI) && x < (keyW * (keyI + 1)) && y > (keyH * keyJ + marginH) && y < (keyH * (keyJ + 1) + marginH)) {
				_s += "o";
			}
			keyI++;
			if (x > (keyW * keyI) && x < (keyW * (keyI + 1)) && y > (keyH * keyJ + marginH) && y < (keyH * (keyJ + 1) + marginH)) {
				_s += "p";
			}
			
			// Rows 2 and 3 reuse keyI from 0 but add marginW to x, and keyJ moves the y band down
			// by 48.
			keyI = 0;
			keyJ++;
			
			// Row 2 spans y 427 to 475. For example, "a" covers x 15 to 46 and "l" (keyI 8) covers
			// x 263 to 294.
			if (x > (keyW * keyI + marginW) && x < (keyW * (keyI + 1) + marginW) && y > (keyH * keyJ + marginH) && y < (keyH * (keyJ + 1) + marginH)) {
				_s += "a";
			}
			keyI++;
			if (x > (keyW * keyI + marginW) && x < (keyW * (keyI + 1) + marginW) && y > (keyH * keyJ + marginH) && y < (keyH * (keyJ + 1) + marginH)) {
				_s += "s";
			}
			keyI++;
			if (x > (keyW * keyI + marginW) && x < (keyW * (keyI + 1) + marginW) && y > (keyH * keyJ + marginH) && y < (keyH * (keyJ + 1) + marginH)) {
				_s += "d";
			}
			keyI++;
			if (x > (keyW * keyI + marginW) && x < (keyW * (keyI + 1) + marginW) && y > (keyH * keyJ + marginH) && y < (keyH * (keyJ + 1) + marginH)) {
				_s += "f";
			}
			keyI++;
			if (x > (keyW * keyI + marginW) && x < (keyW * (keyI + 1) + marginW) && y > (keyH * keyJ + marginH) && y < (keyH * (keyJ + 1) + marginH)) {
				_s += "g";
			}
			keyI++;
			if (x > (keyW * keyI + marginW) && x < (keyW * (keyI + 1) + marginW) && y > (keyH * keyJ + marginH) && y < (keyH * (keyJ + 1) + marginH)) {
				_s += "h";
			}
			keyI++;
			if (x > (keyW * keyI + marginW) && x < (keyW * (keyI + 1) + marginW) && y > (keyH * keyJ + marginH) && y < (keyH * (keyJ + 1) + marginH)) {
				_s += "j";
			}
			keyI++;
			if (x > (keyW * keyI + marginW) && x < (keyW * (keyI + 1) + marginW) && y > (keyH * keyJ + marginH) && y < (keyH * (keyJ + 1) + marginH)) {
				_s += "k";
			}
			keyI++;
			if (x > (keyW * keyI + marginW) && x < (keyW * (keyI + 1) + marginW) && y > (keyH * keyJ + marginH) && y < (keyH * (keyJ + 1) + marginH)) {
				_s += "l";
			}
			
			keyI = 0;
			keyJ++;
			
			// In the touch layout the space key sits first on row 3, at x 15 to 46 and y 475 to
			// 523, before "z".
			if (x > (keyW * keyI + marginW) && x < (keyW * (keyI + 1) + marginW) && y > (keyH * keyJ + marginH) && y < (keyH * (keyJ + 1) + marginH)) {
				_s += " ";
			}
			keyI++;
			if (x > (keyW * keyI + marginW) && x < (keyW * (keyI + 1) + marginW) && y > (keyH * keyJ + marginH) && y < (keyH * (keyJ + 1) + marginH)) {
				_s += "z";
			}
			keyI++;
			if (x > (keyW * keyI + marginW) && x < (keyW * (keyI + 1) + marginW) && y > (keyH * keyJ + marginH) && y < (keyH * (keyJ + 1) + marginH)) {
				_s += "x";
			}
			keyI++;
			if (x > (keyW * keyI + marginW) && x < (keyW * (keyI + 1) + marginW) && y > (keyH * keyJ + marginH) && y < (keyH * (keyJ + 1) + marginH)) {
				_s += "c";
			}
			keyI++;
			if (x > (keyW * keyI + marginW) && x < (keyW * (keyI + 1) + marginW) && y > (keyH * keyJ + marginH) && y < (keyH * (keyJ + 1) + marginH)) {
				_s += "v";
			}
			keyI++;
			if (x > (keyW * keyI + marginW) && x < (keyW * (keyI + 1) + marginW) && y > (keyH * keyJ + marginH) && y < (keyH * (keyJ + 1) + marginH)) {
				_s += "b";
			}
			keyI++;
			if (x > (keyW * keyI + marginW) && x < (keyW * (keyI + 1) + marginW) && y > (keyH * keyJ + marginH) && y < (keyH * (keyJ + 1) + marginH)) {
				_s += "n";
			}
			keyI++;
			if (x > (keyW * keyI + marginW) && x < (keyW * (keyI + 1) + marginW) && y > (keyH * keyJ + marginH) && y < (keyH * (keyJ + 1) + marginH)) {
				_s += "m";
			}
			// After "m" (keyI 7), keyI is 8, which places the end key right after "m" on row 3,
			// the same cell the else branch sets.
			keyI++;
		} else {
			// A full string skips the keys above, so the end key keeps the same place.
			keyI = 8;
			keyJ = 2;
		}
		
		// End key cell: keyI 8 and keyJ 2 give x 263 to 294 and y 475 to 523. A tap at (270, 500)
		// sets _isEnd.
		if (x > (keyW * keyI + marginW) && x < (keyW * (keyI + 1) + marginW) && y > (keyH * keyJ + marginH) && y < (keyH * (keyJ + 1) + marginH)) {//end key
			_isEnd = true;
		}
		
	}
	
	/**
	 * Returns the shared string itself, so it reflects later taps only when called again.
	 */
	public String getText() {
		return _s;
	}
	
	/**
	 * Stays true after one end-key tap until setIsEnd(false) or init runs.
	 */
	public boolean getIsEnd() {
		return _isEnd;
	}

	public boolean getIsEndNo() {
		return _isEndNo;
	}
	
	public void setIsEnd(boolean b) {
		_isEnd = b;
	}
	
	public void setIsEndNo(boolean b) {
		_isEndNo = b;
	}
	
	/**
	 * Draws s left to right from point xy, one 20 by 24 tile per character, with letters matched
	 * regardless of case. The tile grid differs from the touch grid: space is the eighth tile of
	 * the third row, after "m".
	 */
	public void drawText(PointF xy, String s, Canvas c) {
		final int keyW = 20;
		final int keyH = 24;
		
		// One source and one destination rect are reused for every character; the loop overwrites
		// their fields.
		Rect src = new Rect(0,0,0,0);
		Rect dst = new Rect(0,0,0,0);
		
		int keyI;
		int keyJ;
		
		for (int i = 0; i < s.length(); i++) {
			keyI = 0;
			keyJ = 0;
			// Each character is tested against every key. Only the matching test writes src, so
			// src ends on that key's tile at column keyI and row keyJ.
			if (s.substring(i, i + 1).equalsIgnoreCase("q")) {
				src.left = keyW * keyI;
				src.top = keyH * keyJ;
				src.right = keyW * (keyI + 1);
				src.bottom = keyH * (keyJ + 1);
			}
			keyI++;
			if (s.substring(i, i + 1).equalsIgnoreCase("w")) {
				src.left = keyW * keyI;
				src.top = keyH * keyJ;
				src.right = keyW * (keyI + 1);
				src.bottom = keyH * (keyJ + 1);
			}
			keyI++;
			if (s.substring(i, i + 1).equalsIgnoreCase("e")) {
				src.left = keyW * keyI;
				src.top = keyH * keyJ;
				src.right = keyW * (keyI + 1);
				src.bottom = keyH * (keyJ + 1);
			}
			keyI++;
			if (s.substring(i, i + 1).equalsIgnoreCase("r")) {
				src.left = keyW * keyI;
				src.top = keyH * keyJ;
				src.right = keyW * (keyI + 1);
				src.bottom = keyH * (keyJ + 1);
			}
			keyI++;
			if (s.substring(i, i + 1).equalsIgnoreCase("t")) {
				src.left = keyW * keyI;
				src.top = keyH * keyJ;
				src.right = keyW * (keyI + 1);
				src.bottom = keyH * (keyJ + 1);
			}
			keyI++;
			if (s.substring(i, i + 1).equalsIgnoreCase("y")) {
				src.left = keyW * keyI;
				src.top = keyH * keyJ;
				src.right = keyW * (keyI + 1);
				src.bottom = keyH * (keyJ + 1);
			}
			keyI++;
			if (s.substring(i, i + 1).equalsIgnoreCase("u")) {
				src.left = keyW * keyI;
				src.top = keyH * keyJ;
				src.right = keyW * (keyI + 1);
				src.bottom = keyH * (keyJ + 1);
			}
			keyI++;
			if (s.substring(i, i + 1).equalsIgnoreCase("i")) {
				src.left = keyW * keyI;
				src.top = keyH * keyJ;
				src.right = keyW * (keyI + 1);
				src.bottom = keyH * (keyJ + 1);
			}
			keyI++;
			if (s.substring(i, i + 1).equalsIgnoreCase("o")) {
				src.left = keyW * keyI;
				src.top = keyH * keyJ;
				src.right = keyW * (keyI + 1);
				src.bottom = keyH * (keyJ + 1);
			}
			keyI++;
			if (s.substring(i, i + 1).equalsIgnoreCase("p")) {
				src.left = keyW * keyI;
				src.top = keyH * keyJ;
				src.right = keyW * (keyI + 1);
				src.bottom = keyH * (keyJ + 1);
			}
			
			// Second tile row (y 24 to 48). For example, "h" is keyI 5, giving a src of 100,24 to
			// 120,48.
			keyI = 0;
			keyJ++;
			
			if (s.substring(i, i + 1).equalsIgnoreCase("a")) {
				src.left = keyW * keyI;
				src.top = keyH * keyJ;
				src.right = keyW * (keyI + 1);
				src.bottom = keyH * (keyJ + 1);
			}
			keyI++;
			if (s.substring(i, i + 1).equalsIgnoreCase("s")) {
				src.left = keyW * keyI;
				src.top = keyH * keyJ;
				src.right = keyW * (keyI + 1);
				src.bottom = keyH * (keyJ + 1);
			}
			keyI++;
			if (s.substring(i, i + 1).equalsIgnoreCase("d")) {
				src.left = keyW * keyI;
				src.top = keyH * keyJ;
				src.right = keyW * (keyI + 1);
				src.bottom = keyH * (keyJ + 1);
			}
			keyI++;
			if (s.substring(i, i + 1).equalsIgnoreCase("f")) {
				src.left = keyW * keyI;
				src.top = keyH * keyJ;
				src.right = keyW * (keyI + 1);
				src.bottom = keyH * (keyJ + 1);
			}
			keyI++;
			if (s.substring(i, i + 1).equalsIgnoreCase("g")) {
				src.left = keyW * keyI;
				src.top = keyH * keyJ;
				src.right = keyW * (keyI + 1);
				src.bottom = keyH * (keyJ + 1);
			}
			keyI++;
			if (s.substring(i, i + 1).equalsIgnoreCase("h")) {
				src.left = keyW * keyI;
				src.top = keyH * keyJ;
				src.right = keyW * (keyI + 1);
				src.bottom = keyH * (keyJ + 1);
			}
			keyI++;
			if (s.substring(i, i + 1).equalsIgnoreCase("j")) {
				src.left = keyW * keyI;
				src.top = keyH * keyJ;
				src.right = keyW * (keyI + 1);
				src.bottom = keyH * (keyJ + 1);
			}
			keyI++;
			if (s.substring(i, i + 1).equalsIgnoreCase("k")) {
				src.left = keyW * keyI;
				src.top = keyH * keyJ;
				src.right = keyW * (keyI + 1);
				src.bottom = keyH * (keyJ + 1);
			}
			keyI++;
			if (s.substring(i, i + 1).equalsIgnoreCase("l")) {
				src.left = keyW * keyI;
				src.top = keyH * keyJ;
				src.right = keyW * (keyI + 1);
				src.bottom = keyH * (keyJ + 1);
			}
			
			keyI = 0;
			keyJ++;

			// Third tile row (y 48 to 72), holding z through m in cells 0 to 6.
			if (s.substring(i, i + 1).equalsIgnoreCase("z")) {
				src.left = keyW * keyI;
				src.top = keyH * keyJ;
				src.right = keyW * (keyI + 1);
				src.bottom = keyH * (keyJ + 1);
			}
			keyI++;
			if (s.substring(i, i + 1).equalsIgnoreCase("x")) {
				src.left = keyW * keyI;
				src.top = keyH * keyJ;
				src.right = keyW * (keyI + 1);
				src.bottom = keyH * (keyJ + 1);
			}
			keyI++;
			if (s.substring(i, i + 1).equalsIgnoreCase("c")) {
				src.left = keyW * keyI;
				src.top = keyH * keyJ;
				src.right = keyW * (keyI + 1);
				src.bottom = keyH * (keyJ + 1);
			}
			keyI++;
			if (s.substring(i, i + 1).equalsIgnoreCase("v")) {
				src.left = keyW * keyI;
				src.top = keyH * keyJ;
				src.right = keyW * (keyI + 1);
				src.bottom = keyH * (keyJ + 1);
			}
			keyI++;
			if (s.substring(i, i + 1).equalsIgnoreCase("b")) {
				src.left = keyW * keyI;
				src.top = keyH * keyJ;
				src.right = keyW * (keyI + 1);
				src.bottom = keyH * (keyJ + 1);
			}
			keyI++;
			if (s.substring(i, i + 1).equalsIgnoreCase("n")) {
				src.left = keyW * keyI;
				src.top = keyH * keyJ;
				src.right = keyW * (keyI + 1);
				src.bottom = keyH * (keyJ + 1);
			}
			keyI++;
			if (s.substring(i, i + 1).equalsIgnoreCase("m")) {
				src.left = keyW * keyI;
				src.top = keyH * keyJ;
				src.right = keyW * (keyI + 1);
				src.bottom = keyH * (keyJ + 1);
			}
			keyI++;
			// Space uses cell 7 of the third row, giving a src of 140,48 to 160,72.
			if (s.substring(i, i + 1).equalsIgnoreCase(" ")) {
				src.left = keyW * keyI;
				src.top = keyH * keyJ;
				src.right = keyW * (keyI + 1);
				src.bottom = keyH * (keyJ + 1);
			}
			
			// Character i is placed i*20 pixels right of xy at the tile's own size, so nothing is
			// scaled. For "hi" at (100, 50), "i" lands at 120,50 to 140,74.
			dst.left = (int)xy.x + i * keyW ;
			dst.top = (int)xy.y;
			dst.right = (int)(xy.x + keyW) + i * keyW ;
			dst.bottom = (int)(xy.y + keyH) ;
					
			// A null Paint draws the tile with default settings.
			c.drawBitmap(_image, src, dst, null);
		}
	}
	
	/**
	 * Puts the text and both flags back to their construction values and keeps the loaded bitmap,
	 * so typing can restart without reloading.
	 */
	public void init() {
		_s = "";
		_isEnd = false;
		_isEndNo = false;
	}
	
}
