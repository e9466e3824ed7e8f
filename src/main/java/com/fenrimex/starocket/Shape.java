/*
 * Builds one pattern of BonusItem points, each a type string plus an x and y position, grouped
 * into numbered segments that a caller reads one at a time. The constructor settles on a pattern
 * name, drawing one of fourteen simple patterns at random when name == "" holds. The block for
 * that name appends each segment's point list and offset together, fills the lists through
 * addLine, addArc and addRect, and then records the last segment index and the pattern's total
 * height. Because the two per-segment lists share indices, the noList given to a helper must name
 * a segment that has already been appended. Afterwards setCurList picks the segment that getPoints
 * and getMargins return.
 */
package com.fenrimex.starocket;

import java.util.ArrayList;

/**
 * All geometry is produced during construction. The placement helpers stay public, so later calls
 * can still append points to an existing segment, and addRect and addLine add to _margin when
 * their addMargin flag is true.
 */
public class Shape {
	/**
	 * Pattern key that the constructor's chain of if blocks compares against. Each block tests a
	 * different literal, so at most one block runs for a given name.
	 */
	private String _name = "";
	/**
	 * Total height of the pattern, returned by getMargin. The matching block sets it, for example
	 * 600 for simple1 and 8300 for slalom3. It stays 0 when no block matches the name.
	 */
	private int _margin = 0;
	/**
	 * Flag that only setDo and getDo touch. It starts false and nothing in this class changes it.
	 */
	private boolean _do = false;
	/**
	 * Index of the last segment, so the segments run from 0 to _maxList. For example it is 3 for
	 * facile1, which appends four segments.
	 */
	private int _maxList = 0;
	/**
	 * Segment selected for getPoints and getMargins. It starts at 0 and is never range-checked, so
	 * a value outside 0.._maxList makes both getters throw IndexOutOfBoundsException.
	 */
	private int _curList = 0;
	
	/**
	 * One point list per segment. The helpers append to the list at index noList, which has to
	 * exist before they are called.
	 */
	private ArrayList<ArrayList<BonusItem>> _listPoints;
	/**
	 * Segment offsets, kept parallel to _listPoints. Every block appends to both lists as a pair,
	 * so entry i here belongs to point list i, and getMargins reads it for the current segment.
	 */
	private ArrayList<Integer> _listMargin;
	
	/**
	 * When name == "" holds, one of the fourteen simple patterns is chosen at random; any other
	 * name is kept as given. An unmatched name leaves both lists empty with _maxList and _margin
	 * at 0, so getPoints and getMargins would then throw IndexOutOfBoundsException.
	 */
	public Shape(String name) {
		
		if (name == "") {
			// This default covers r == 0, which happens only when Math.random returns exactly 0.0
			// and Math.ceil leaves it at 0.
			_name = "simple1";
			// r falls in 1..14 and each value maps to one name below. For example, a random value
			// of 0.5 gives ceil(7.0) = 7, which selects simple4.
			int r = (int) Math.ceil(Math.random() * 14);
			if(r == 1) _name = "simple1"; 
			if(r == 2) _name = "simple1m";
			if(r == 3) _name = "simple2";
			if(r == 4) _name = "simple2m";
			if(r == 5) _name = "simple3";
			if(r == 6) _name = "simple3m";
			if(r == 7) _name = "simple4";
			if(r == 8) _name = "simple4m"; 
			if(r == 9) _name = "simple5";
			if(r == 10) _name = "simple6";
			if(r == 11) _name = "simple6m";
			if(r == 12) _name = "simple7"; 
			if(r == 13) _name = "simple8";
			if(r == 14) _name = "simple8m";
			
			
		} else {
			// A caller-supplied name must equal one of the literals below for any segment to be
			// built.
			_name = name;
		}
		
		// The lists are created before any block runs, because every block starts by appending
		// segment 0 to both.
		_listPoints = new ArrayList<ArrayList<BonusItem>>();
		_listMargin = new ArrayList<Integer>();
		
		
		// simple1 is a single segment at offset 0 holding eight rays from (150,200), with angles
		// stepping by about 0.78 rad. Each ray is capped at seven points by totalB.
		if (_name == "simple1") {
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(0);
			
			addLine(150, 0, 200, 0.78, "yellow", false, 25, 0, 7);
			// Trace of this ray: cos(1.57) is about 0.0008, so x truncates to 150 throughout. y =
			// (int)(200 + 24.99999k) gives 200, 224, 249, ... 349 for k = 0..6, and the cap of 7
			// ends the ray.
			addLine(150, 0, 200, 1.57, "yellow", false, 25, 0, 7);
			addLine(150, 0, 200, 2.35, "yellow", false, 25, 0, 7);
			// Trace of this ray: cos(3.14) is about -0.9999987, giving x = 150, 125, 100, 75, 50,
			// 25. The next x is (int)(150 - 149.9998) = 0, and x <= 0 stops the ray at six points,
			// before the cap of 7 is reached.
			addLine(150, 0, 200, 3.14, "yellow", false, 25, 0, 7);
			addLine(150, 0, 200, 3.92, "yellow", false, 25, 0, 7);
			addLine(150, 0, 200, 4.71, "yellow", false, 25, 0, 7);
			addLine(150, 0, 200, 5.49, "yellow", false, 25, 0, 7);
			addLine(150, 0, 200, 6.28, "yellow", false, 25, 0, 7);
			
			// One of six slots at x = 10, 60, ... 260 (50 apart) on y = 480 gets a single item.
			// Each slot's type is fixed here as either "super" or a getBonusMalus draw. If r is 0,
			// no item is added.
			int r = (int) Math.ceil(Math.random() * 6);
			if (r == 1) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 10, 480));
			if (r == 2) _listPoints.get(0).add(new BonusItem("super", 60, 480));
			if (r == 3) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 110, 480));
			if (r == 4) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 160, 480));
			if (r == 5) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 210, 480));
			if (r == 6) _listPoints.get(0).add(new BonusItem("super", 260, 480));
			
			// A single segment, so the last index is 0. The 600 added to _margin is what getMargin
			// reports for this pattern.
			setMaxList(0);
			_margin += 600;
		}
		// Same rays as simple1 but typed "move"; only the types in the bonus slots differ.
		if (_name == "simple1m") {
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(0);
			
			addLine(150, 0, 200, 0.78, "move", false, 25, 0, 7);
			addLine(150, 0, 200, 1.57, "move", false, 25, 0, 7);
			addLine(150, 0, 200, 2.35, "move", false, 25, 0, 7);
			addLine(150, 0, 200, 3.14, "move", false, 25, 0, 7);
			addLine(150, 0, 200, 3.92, "move", false, 25, 0, 7);
			addLine(150, 0, 200, 4.71, "move", false, 25, 0, 7);
			addLine(150, 0, 200, 5.49, "move", false, 25, 0, 7);
			addLine(150, 0, 200, 6.28, "move", false, 25, 0, 7);
			
			int r = (int) Math.ceil(Math.random() * 6);
			if (r == 1) _listPoints.get(0).add(new BonusItem("super", 10, 480));
			if (r == 2) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 60, 480));
			if (r == 3) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 110, 480));
			if (r == 4) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 160, 480));
			if (r == 5) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 210, 480));
			if (r == 6) _listPoints.get(0).add(new BonusItem("super", 260, 480));
			
			setMaxList(0);
			_margin += 600;
		}
		
		// Fourteen arcs of eight steps each, in rows at y 100, 180, 260 and 340. The rows
		// alternate between four starts (x 1, 80, 160, 240) and three starts shifted by 40 (x 40,
		// 120, 200).
		if (_name == "simple2") {
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(0);
			// Trace through addArc: the points go (1,100), (1,125), (18,142), (42,142), ... The
			// headings used are 0, 0.8, ... 5.6, close to one full turn, so each arc curls back
			// toward its start.
			addArc(1, 0, 100, 0.8, "yellow", false, 25, 8, 0);
			addArc(80, 0, 100, 0.8, "yellow", false, 25, 8, 0);
			addArc(160, 0, 100, 0.8, "yellow", false, 25, 8, 0);
			addArc(240, 0, 100, 0.8, "yellow", false, 25, 8, 0);
			
			addArc(40, 0, 180, 0.8, "yellow", false, 25, 8, 0);
			addArc(120, 0, 180, 0.8, "yellow", false, 25, 8, 0);
			addArc(200, 0, 180, 0.8, "yellow", false, 25, 8, 0);
			
			addArc(1, 0, 260, 0.8, "yellow", false, 25, 8, 0);
			addArc(80, 0, 260, 0.8, "yellow", false, 25, 8, 0);
			addArc(160, 0, 260, 0.8, "yellow", false, 25, 8, 0);
			addArc(240, 0, 260, 0.8, "yellow", false, 25, 8, 0);
			
			addArc(40, 0, 340, 0.8, "yellow", false, 25, 8, 0);
			addArc(120, 0, 340, 0.8, "yellow", false, 25, 8, 0);
			addArc(200, 0, 340, 0.8, "yellow", false, 25, 8, 0);

			int r = (int) Math.ceil(Math.random() * 6);
			if (r == 1) _listPoints.get(0).add(new BonusItem("super", 10, 480));
			if (r == 2) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 60, 480));
			if (r == 3) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 110, 480));
			if (r == 4) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 160, 480));
			if (r == 5) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 210, 480));
			if (r == 6) _listPoints.get(0).add(new BonusItem("super", 260, 480));
			
			setMaxList(0);
			_margin += 600;
		}
		// Same arcs as simple2 typed "move", with different fixed slot types.
		if (_name == "simple2m") {
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(0);
			addArc(1, 0, 100, 0.8, "move", false, 25, 8, 0);
			addArc(80, 0, 100, 0.8, "move", false, 25, 8, 0);
			addArc(160, 0, 100, 0.8, "move", false, 25, 8, 0);
			addArc(240, 0, 100, 0.8, "move", false, 25, 8, 0);
			
			addArc(40, 0, 180, 0.8, "move", false, 25, 8, 0);
			addArc(120, 0, 180, 0.8, "move", false, 25, 8, 0);
			addArc(200, 0, 180, 0.8, "move", false, 25, 8, 0);
			
			addArc(1, 0, 260, 0.8, "move", false, 25, 8, 0);
			addArc(80, 0, 260, 0.8, "move", false, 25, 8, 0);
			addArc(160, 0, 260, 0.8, "move", false, 25, 8, 0);
			addArc(240, 0, 260, 0.8, "move", false, 25, 8, 0);
			
			addArc(40, 0, 340, 0.8, "move", false, 25, 8, 0);
			addArc(120, 0, 340, 0.8, "move", false, 25, 8, 0);
			addArc(200, 0, 340, 0.8, "move", false, 25, 8, 0);
			

			int r = (int) Math.ceil(Math.random() * 6);
			if (r == 1) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 10, 480));
			if (r == 2) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 60, 480));
			if (r == 3) _listPoints.get(0).add(new BonusItem("super", 110, 480));
			if (r == 4) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 160, 480));
			if (r == 5) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 210, 480));
			if (r == 6) _listPoints.get(0).add(new BonusItem("super", 260, 480));
			
			
			setMaxList(0);
			_margin += 600;
		}
		
		
		// Six uncapped rays (totalB -1) leave x 150 at y 300, 400 and 500, so only the x bounds
		// end them. For -45, cos is about 0.525; x reaches (int)320.7 = 320 at the 14th step, so
		// the ray keeps 13 points. The bonus row sits lower, at y 580, and the height is 700.
		if (_name == "simple3") {
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(0);
			
			addLine(150, 0, 300, -45, "yellow", false, 25, 0, -1);
			addLine(150, 0, 300, -90, "yellow", false, 25, 0, -1);
			addLine(150, 0, 400, -45, "yellow", false, 25, 0, -1);
			addLine(150, 0, 400, -90, "yellow", false, 25, 0, -1);
			addLine(150, 0, 500, -45, "yellow", false, 25, 0, -1);
			addLine(150, 0, 500, -90, "yellow", false, 25, 0, -1);
			
			int r = (int) Math.ceil(Math.random() * 6);
			if (r == 1) _listPoints.get(0).add(new BonusItem("super", 10, 580));
			if (r == 2) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 60, 580));
			if (r == 3) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 110, 580));
			if (r == 4) _listPoints.get(0).add(new BonusItem("super", 160, 580));
			if (r == 5) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 210, 580));
			if (r == 6) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 260, 580));
			
			setMaxList(0);
			_margin += 700;
		}
		// Same rays as simple3 typed "move".
		if (_name == "simple3m") {
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(0);
			
			addLine(150, 0, 300, -45, "move", false, 25, 0, -1);
			addLine(150, 0, 300, -90, "move", false, 25, 0, -1);
			addLine(150, 0, 400, -45, "move", false, 25, 0, -1);
			addLine(150, 0, 400, -90, "move", false, 25, 0, -1);
			addLine(150, 0, 500, -45, "move", false, 25, 0, -1);
			addLine(150, 0, 500, -90, "move", false, 25, 0, -1);
			
			int r = (int) Math.ceil(Math.random() * 6);
			if (r == 1) _listPoints.get(0).add(new BonusItem("super", 10, 580));
			if (r == 2) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 60, 580));
			if (r == 3) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 110, 580));
			if (r == 4) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 160, 580));
			if (r == 5) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 210, 580));
			if (r == 6) _listPoints.get(0).add(new BonusItem("super", 260, 580));
			
			setMaxList(0);
			_margin += 700;
		}
// Two arcs start at y 200. The first takes 44 steps turning 0.17 each, so its headings pass one
// full turn; the second takes 13 steps turning 0.46. Steps that land outside 0 < x < 320 are
// skipped but still advance the path.
if (_name == "simple4") {
			
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(0);
			
			addArc(5, 0, 200, 0.17, "yellow", false, 25, 44, 0);
			addArc(100, 0, 200, 0.46, "orange", false, 25, 13, 0);

			int r = (int) Math.ceil(Math.random() * 6);
			if (r == 1) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 10, 480));
			if (r == 2) _listPoints.get(0).add(new BonusItem("super", 60, 480));
			if (r == 3) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 110, 480));
			if (r == 4) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 160, 480));
			if (r == 5) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 210, 480));
			if (r == 6) _listPoints.get(0).add(new BonusItem("super", 260, 480));
			
			setMaxList(0);
			_margin += 600;
			
		}
		// simple4 with both arcs typed "move".
		if (_name == "simple4m") {
			
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(0);
			
			addArc(5, 0, 200, 0.17, "move", false, 25, 44, 0);
			
			addArc(100, 0, 200, 0.46, "move", false, 25, 13, 0);

			int r = (int) Math.ceil(Math.random() * 6);
			if (r == 1) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 10, 480));
			if (r == 2) _listPoints.get(0).add(new BonusItem("super", 60, 480));
			if (r == 3) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 110, 480));
			if (r == 4) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 160, 480));
			if (r == 5) _listPoints.get(0).add(new BonusItem("super", 210, 480));
			if (r == 6) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 260, 480));
			
			setMaxList(0);
			_margin += 600;
			
		}
		
		// simple4 with the second arc typed "negative". There is no "m" variant; the random picker
		// reaches it with r == 9.
		if (_name == "simple5") {
			
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(0);
			
			addArc(5, 0, 200, 0.17, "yellow", false, 25, 44, 0);
			
			addArc(100, 0, 200, 0.46, "negative", false, 25, 13, 0);

			int r = (int) Math.ceil(Math.random() * 6);
			if (r == 1) _listPoints.get(0).add(new BonusItem("super", 10, 480));
			if (r == 2) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 60, 480));
			if (r == 3) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 110, 480));
			if (r == 4) _listPoints.get(0).add(new BonusItem("super", 160, 480));
			if (r == 5) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 210, 480));
			if (r == 6) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 260, 480));
			
			setMaxList(0);
			_margin += 600;
			
		}
		
		// A 12×12 outline at (0,50) with spacing 26 spans x 0..286 and y 50..336 and yields 44
		// points. The filled 6×6 block at (80,130) yields 36 points across x 80..210 and y
		// 130..260, inside that outline.
		if (_name == "simple6") {
			
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(0);
			
			addRect(12, 12, 0, 50, "yellow", false, false, 26, 0);
			addRect(6, 6, 80, 130, "orange", true, false, 26, 0);

			int r = (int) Math.ceil(Math.random() * 6);
			if (r == 1) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 10, 480));
			if (r == 2) _listPoints.get(0).add(new BonusItem("super", 60, 480));
			if (r == 3) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 110, 480));
			if (r == 4) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 160, 480));
			if (r == 5) _listPoints.get(0).add(new BonusItem("super", 210, 480));
			if (r == 6) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 260, 480));
			
			setMaxList(0);
			_margin += 600;
			
		}
		
		// simple6 geometry with both rectangles typed "move".
		if (_name == "simple6m") {
			
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(0);
			
			addRect(12, 12, 0, 50, "move", false, false, 26, 0);
			addRect(6, 6, 80, 130, "move", true, false, 26, 0);

			int r = (int) Math.ceil(Math.random() * 6);
			if (r == 1) _listPoints.get(0).add(new BonusItem("super", 10, 480));
			if (r == 2) _listPoints.get(0).add(new BonusItem("super", 60, 480));
			if (r == 3) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 110, 480));
			if (r == 4) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 160, 480));
			if (r == 5) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 210, 480));
			if (r == 6) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 260, 480));
			
			setMaxList(0);
			_margin += 600;
			
		}
		
		// simple6 geometry with the inner filled block typed "negative".
		if (_name == "simple7") {
			
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(0);
			
			addRect(12, 12, 0, 50, "yellow", false, false, 26, 0);
			addRect(6, 6, 80, 130, "negative", true, false, 26, 0);

			int r = (int) Math.ceil(Math.random() * 6);
			if (r == 1) _listPoints.get(0).add(new BonusItem("super", 10, 480));
			if (r == 2) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 60, 480));
			if (r == 3) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 110, 480));
			if (r == 4) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 160, 480));
			if (r == 5) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 210, 480));
			if (r == 6) _listPoints.get(0).add(new BonusItem("super", 260, 480));
			
			setMaxList(0);
			_margin += 600;
			
		}
		
		
		
		// Four uncapped rays at y 280. The rays from x 70 use angles with positive cosine, so they
		// move right: 0.78 goes down in y and 5.49 goes up. The rays from x 230 use
		// negative-cosine angles and move left: 3.92 goes up and 2.35 goes down. Each ray ends
		// when x leaves 0 < x < 320.
		if (_name == "simple8") {
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(0);
			
			addLine(70, 0, 280, 0.78, "yellow", false, 25, 0, -1);
			addLine(70, 0, 280, 5.49, "yellow", false, 25, 0, -1);
			addLine(230, 0, 280, 3.92, "yellow", false, 25, 0, -1);
			addLine(230, 0, 280, 2.35, "yellow", false, 25, 0, -1);
			
			int r = (int) Math.ceil(Math.random() * 6);
			if (r == 1) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 10, 580));
			if (r == 2) _listPoints.get(0).add(new BonusItem("super", 60, 580));
			if (r == 3) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 110, 580));
			if (r == 4) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 160, 580));
			if (r == 5) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 210, 580));
			if (r == 6) _listPoints.get(0).add(new BonusItem("super", 260, 580));
			
			setMaxList(0);
			_margin += 700;
		}
		// simple8 rays typed "move"; only the fixed slot types differ.
		if (_name == "simple8m") {
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(0);
			
			addLine(70, 0, 280, 0.78, "move", false, 25, 0, -1);
			addLine(70, 0, 280, 5.49, "move", false, 25, 0, -1);
			addLine(230, 0, 280, 3.92, "move", false, 25, 0, -1);
			addLine(230, 0, 280, 2.35, "move", false, 25, 0, -1);
			
			int r = (int) Math.ceil(Math.random() * 6);
			if (r == 1) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 10, 580));
			if (r == 2) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 60, 580));
			if (r == 3) _listPoints.get(0).add(new BonusItem("super", 110, 580));
			if (r == 4) _listPoints.get(0).add(new BonusItem("super", 160, 580));
			if (r == 5) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 210, 580));
			if (r == 6) _listPoints.get(0).add(new BonusItem(getBonusMalus(), 260, 580));
			
			setMaxList(0);
			_margin += 700;
		}
			
			
			// Four segments at offsets 0, 650, 1200 and 1700. Points carry absolute y values that
			// include those offsets. The arcs starting at x -200 contribute only the steps that
			// land inside 0 < x < 320.
			if (_name == "facile1") {
				_listPoints.add(new ArrayList<BonusItem>());
				_listMargin.add(0);
				
				addArc(-200, 0, 300, 0.1, "yellow", false, 25, 64, 0);
				addArc(30, 0, 300, 0.1, "yellow", false, 25, 64, 0);
				addArc(100, 0, 300, 0.4, "negative", false, 25, 15, 0);
				
				_listPoints.add(new ArrayList<BonusItem>());
				// The rectangles that follow are placed at y 650 and 730. Their positions are
				// absolute, not relative to this offset.
				_listMargin.add(650);
				
				addRect(12, 12, 0, 650, "yellow", false, false, 26, 1);
				addRect(6, 6, 80, 730, "negative", true, false, 26, 1);
				
				_listPoints.add(new ArrayList<BonusItem>());
				_listMargin.add(1200);
				
				addArc(-150, 0, 1200, 0.15, "move", false, 25, 44, 2);
				addArc(0, 0, 1200, 0.15, "move", false, 25, 44, 2);
				
				_listPoints.add(new ArrayList<BonusItem>());
				_listMargin.add(1700);
				
				// In addLine the eighth argument is the segment index and the ninth is the point
				// cap, so 3 selects segment 3 and -1 removes the cap. addArc orders these
				// differently, with its step count nb before noList.
				addLine(140, 0, 1700, -45, "yellow", false, 25, 3, -1);
				addLine(140, 0, 1700, -90, "orange", false, 25, 3, -1);
				addLine(140, 0, 1800, -45, "orange", false, 25, 3, -1);
				addLine(140, 0, 1800, -90, "yellow", false, 25, 3, -1);
				addLine(140, 0, 1900, -45, "yellow", false, 25, 3, -1);
				addLine(140, 0, 1900, -90, "orange", false, 25, 3, -1);
				addLine(140, 0, 2100, -45, "red", false, 25, 3, -1);
				addLine(140, 0, 2100, -90, "red", false, 25, 3, -1);
				addLine(140, 0, 2150, -45, "red", false, 25, 3, -1);
				addLine(140, 0, 2150, -90, "red", false, 25, 3, -1);
				
				// One random item follows the last rays, at y 2250. It is the only item this
				// pattern places.
				_listPoints.get(3).add(new BonusItem(getBonusMalus(), 130, 2250));
				
				// Segments 0..3 and a total height of 2400.
				setMaxList(3);
				_margin += 2400;
			}
			
			// Shares segment 0 and the last segment with facile1. Segment 1 is a tight arc plus
			// three rings of eight, and segment 2 repeats segment 0's arcs at y 1100.
			if (_name == "facile2") {
				_listPoints.add(new ArrayList<BonusItem>());
				_listMargin.add(0);
				
				addArc(-200, 0, 300, 0.1, "yellow", false, 25, 64, 0);
				addArc(30, 0, 300, 0.1, "yellow", false, 25, 64, 0);
				addArc(100, 0, 300, 0.4, "negative", false, 25, 15, 0);
				
				_listPoints.add(new ArrayList<BonusItem>());
				_listMargin.add(700);
				
				addArc(5, 0, 700, 0.17, "yellow", false, 25, 44, 1);
				addArc(30, 0, 700, 0.8, "negative", false, 25, 8, 1);
				addArc(210, 0, 700, 0.8, "negative", false, 25, 8, 1);
				addArc(120, 0, 700, 0.8, "red", false, 25, 8, 1);
				
				_listPoints.add(new ArrayList<BonusItem>());
				_listMargin.add(1100);
				
				addArc(-200, 0, 1100, 0.1, "yellow", false, 25, 64, 2);
				addArc(30, 0, 1100, 0.1, "yellow", false, 25, 64, 2);
				addArc(100, 0, 1100, 0.4, "negative", false, 25, 15, 2);
				
				_listPoints.add(new ArrayList<BonusItem>());
				_listMargin.add(1700);
				
				addLine(140, 0, 1700, -45, "yellow", false, 25, 3, -1);
				addLine(140, 0, 1700, -90, "orange", false, 25, 3, -1);
				addLine(140, 0, 1800, -45, "orange", false, 25, 3, -1);
				addLine(140, 0, 1800, -90, "yellow", false, 25, 3, -1);
				addLine(140, 0, 1900, -45, "yellow", false, 25, 3, -1);
				addLine(140, 0, 1900, -90, "orange", false, 25, 3, -1);
				addLine(140, 0, 2100, -45, "red", false, 25, 3, -1);
				addLine(140, 0, 2100, -90, "red", false, 25, 3, -1);
				addLine(140, 0, 2150, -45, "red", false, 25, 3, -1);
				addLine(140, 0, 2150, -90, "red", false, 25, 3, -1);
				
				_listPoints.get(3).add(new BonusItem(getBonusMalus(), 130, 2250));
				
				setMaxList(3);
				_margin += 2400;
			}

			// Three segments of 13-step arcs that alternate between x 5 and x 200 every 300 in y,
			// with the color changing per segment. A last segment holds six uncapped rays and one
			// random item. The height is 4050.
			if (_name == "slalom1") {
				_listPoints.add(new ArrayList<BonusItem>());
				_listMargin.add(0);
				
				addArc(5, 0, 150, 0.5, "yellow", false, 25, 13, 0);
				addArc(200, 0, 450, 0.5, "yellow", false, 25, 13, 0);
				addArc(5, 0, 750, 0.5, "orange", false, 25, 13, 0);
				addArc(200, 0, 1050, 0.5, "orange", false, 25, 13, 0);
				
				_listPoints.add(new ArrayList<BonusItem>());
				_listMargin.add(1350);
				
				addArc(5, 0, 1350, 0.5, "red", false, 25, 13, 1);
				addArc(200, 0, 1650, 0.5, "red", false, 25, 13, 1);
				addArc(5, 0, 1950, 0.5, "move", false, 25, 13, 1);
				addArc(200, 0, 2250, 0.5, "move", false, 25, 13, 1);
				
				
				_listPoints.add(new ArrayList<BonusItem>());
				_listMargin.add(2550);
				
				addArc(5, 0, 2550, 0.5, "red", false, 25, 13, 2);
				addArc(200, 0, 2850, 0.5, "negative", false, 25, 13, 2);
				addArc(5, 0, 2850, 0.5, "yellow", false, 25, 13, 2);
				addArc(200, 0, 3150, 0.5, "yellow", false, 25, 13, 2);
				
				_listPoints.add(new ArrayList<BonusItem>());
				_listMargin.add(3550);
				
				addLine(140, 0, 3550, -45, "yellow", false, 25, 3, -1);
				addLine(140, 0, 3550, -90, "orange", false, 25, 3, -1);
				addLine(140, 0, 3650, -45, "orange", false, 25, 3, -1);
				addLine(140, 0, 3650, -90, "yellow", false, 25, 3, -1);
				addLine(140, 0, 3750, -45, "yellow", false, 25, 3, -1);
				addLine(140, 0, 3750, -90, "orange", false, 25, 3, -1);
				
				_listPoints.get(3).add(new BonusItem(getBonusMalus(), 130, 3850));
				
				setMaxList(3);
				_margin += 4050;
			}
			
			
		// Four segments 500 apart each place a 4×4 pair at x 0 and x 215; the side holding the
		// filled "negative" block swaps each time. A final segment at offset 1800 adds a 12×5
		// outline with a 4×4 filled block and one random item.
		if (_name == "slalom2") {
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(0);
			
			// A 4×4 outline keeps only border cells: 16 minus the 2×2 interior leaves 12 points,
			// at x 0..78.
			addRect(4, 4, 0, 0, "yellow", false, false, 26, 0);
			// A filled 4×4 block at x 215 gives columns 215, 241, 267 and 293, all below 320, so
			// all 16 points stay.
			addRect(4, 4, 215, 0, "negative", true, false, 26, 0);
			
			
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(500);
			
			addRect(4, 4, 0, 500, "negative", true, false, 26, 1);
			addRect(4, 4, 215, 500, "yellow", false, false, 26, 1);
			
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(1000);
			
			addRect(4, 4, 0, 1000, "yellow", false, false, 26, 2);
			addRect(4, 4, 215, 1000, "negative", true, false, 26, 2);
			
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(1500);
			
			addRect(4, 4, 0, 1500, "negative", true, false, 26, 3);
			addRect(4, 4, 215, 1500, "yellow", false, false, 26, 3);
			
			
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(1800);
			
			addRect(12, 5, 0, 1900, "orange", false, false, 26, 4);
			addRect(4, 4, 100, 1950, "orange", true, false, 26, 4);
			
			_listPoints.get(4).add(new BonusItem(getBonusMalus(), 130, 2100));
			
			setMaxList(4);
			_margin += 2300;
		}
		// step doubles as the segment index. Segment k (k ≥ 1) gets offset 300 + 600k - 50, and
		// its yellow cross sits at y 300 + 600k; for example, k = 1 gives offset 850 and y 900.
		// Segment 0 keeps offset 0.
		if (_name == "slalom3") {
			int step = 0;
			
			
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(0);
			// These four rays are capped at 13 points. From x 70 at angle 0.78, each step adds
			// about 17.77 to x, so the last point is near 70 + 213 = 283. From x 230 the
			// left-going rays end near x 16 to 19. All four therefore end on the cap rather than
			// the x bounds.
			addLine(70, 0, 300 + step * 600, 0.78, "yellow", false, 25, step, 13);
			addLine(70, 0, 300 + step * 600, 5.49, "yellow", false, 25, step, 13);
			addLine(230, 0, 300 + step * 600, 3.92, "yellow", false, 25, step, 13);
			addLine(230, 0, 300 + step * 600, 2.35, "yellow", false, 25, step, 13);
			// A ring of eight points centred near x 123, starting 13 above the cross's y.
			addArc(123, 0, 300 + step * 600 -13, 0.8, "red", false, 25, 8, step);
			
			// It must advance before the next segment is appended, so that step equals that
			// segment's index in both lists.
			step++;
			
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(300 + step * 600 - 50);
			addLine(70, 0, 300 + step * 600, 0.78, "yellow", false, 25, step, 13);
			addLine(70, 0, 300 + step * 600, 5.49, "yellow", false, 25, step, 13);
			addLine(230, 0, 300 + step * 600, 3.92, "yellow", false, 25, step, 13);
			addLine(230, 0, 300 + step * 600, 2.35, "yellow", false, 25, step, 13);
			
			// These uncapped orange rays start 80 above this cross; in the next segment they start
			// 80 below. They run until x leaves 0 < x < 320.
			addLine(80, 0, 300 + step * 600 - 80, 3.92, "orange", false, 25, step, -1);
			addLine(80, 0, 300 + step * 600 - 80, 2.35, "orange", false, 25, step, -1);
			addLine(240, 0, 300 + step * 600 - 80, 5.49, "orange", false, 25, step, -1);
			addLine(240, 0, 300 + step * 600 - 80, 0.78, "orange", false, 25, step, -1);
			
			step++;
			
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(300 + step * 600 - 50);
			addLine(70, 0, 300 + step * 600, 0.78, "yellow", false, 25, step, 13);
			addLine(70, 0, 300 + step * 600, 5.49, "yellow", false, 25, step, 13);
			addLine(230, 0, 300 + step * 600, 3.92, "yellow", false, 25, step, 13);
			addLine(230, 0, 300 + step * 600, 2.35, "yellow", false, 25, step, 13);
			
			addLine(80, 0, 300 + step * 600 + 80, 3.92, "orange", false, 25, step, -1);
			addLine(80, 0, 300 + step * 600 + 80, 2.35, "orange", false, 25, step, -1);
			addLine(240, 0, 300 + step * 600 + 80, 5.49, "orange", false, 25, step, -1);
			addLine(240, 0, 300 + step * 600 + 80, 0.78, "orange", false, 25, step, -1);
			step++;
			
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(300 + step * 600 - 50);
			addLine(70, 0, 300 + step * 600, 0.78, "yellow", false, 25, step, 13);
			addLine(70, 0, 300 + step * 600, 5.49, "yellow", false, 25, step, 13);
			addLine(230, 0, 300 + step * 600, 3.92, "yellow", false, 25, step, 13);
			addLine(230, 0, 300 + step * 600, 2.35, "yellow", false, 25, step, 13);
			addArc(123, 0, 300 + step * 600 -13, 0.8, "negative", false, 25, 8, step);
			
			step++;
			
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(300 + step * 600 - 50);
			addLine(70, 0, 300 + step * 600, 0.78, "yellow", false, 25, step, 13);
			addLine(70, 0, 300 + step * 600, 5.49, "yellow", false, 25, step, 13);
			addLine(230, 0, 300 + step * 600, 3.92, "yellow", false, 25, step, 13);
			addLine(230, 0, 300 + step * 600, 2.35, "yellow", false, 25, step, 13);
			
			addLine(80, 0, 300 + step * 600 + 80, 3.92, "negative", false, 25, step, -1);
			addLine(80, 0, 300 + step * 600 + 80, 2.35, "negative", false, 25, step, -1);
			addLine(240, 0, 300 + step * 600 - 80, 5.49, "negative", false, 25, step, -1);
			addLine(240, 0, 300 + step * 600 - 80, 0.78, "negative", false, 25, step, -1);
			
			step++;
			
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(300 + step * 600 - 50);
			addLine(70, 0, 300 + step * 600, 0.78, "yellow", false, 25, step, 13);
			addLine(70, 0, 300 + step * 600, 5.49, "yellow", false, 25, step, 13);
			addLine(230, 0, 300 + step * 600, 3.92, "yellow", false, 25, step, 13);
			addLine(230, 0, 300 + step * 600, 2.35, "yellow", false, 25, step, 13);
			addArc(123, 0, 300 + step * 600 -13, 0.8, "negative", false, 25, 8, step);
			addLine(80, 0, 300 + step * 600 + 80, 3.92, "negative", false, 25, step, -1);
			addLine(80, 0, 300 + step * 600 + 80, 2.35, "negative", false, 25, step, -1);
			addLine(80, 0, 300 + step * 600 - 80, 3.92, "negative", false, 25, step, -1);
			addLine(80, 0, 300 + step * 600 - 80, 2.35, "negative", false, 25, step, -1);
			
			
			step++;
			
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(300 + step * 600 - 50);
			addLine(70, 0, 300 + step * 600, 0.78, "yellow", false, 25, step, 13);
			addLine(70, 0, 300 + step * 600, 5.49, "yellow", false, 25, step, 13);
			addLine(230, 0, 300 + step * 600, 3.92, "yellow", false, 25, step, 13);
			addLine(230, 0, 300 + step * 600, 2.35, "yellow", false, 25, step, 13);
			
			addLine(240, 0, 300 + step * 600 + 80, 5.49, "negative", false, 25, step, -1);
			addLine(240, 0, 300 + step * 600 + 80, 0.78, "negative", false, 25, step, -1);
			addLine(80, 0, 300 + step * 600 - 80, 3.92, "negative", false, 25, step, -1);
			addLine(80, 0, 300 + step * 600 - 80, 2.35, "negative", false, 25, step, -1);
			
			step++;
			
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(300 + step * 600 - 50);
			addLine(70, 0, 300 + step * 600, 0.78, "yellow", false, 25, step, 13);
			addLine(70, 0, 300 + step * 600, 5.49, "yellow", false, 25, step, 13);
			addLine(230, 0, 300 + step * 600, 3.92, "yellow", false, 25, step, 13);
			addLine(230, 0, 300 + step * 600, 2.35, "yellow", false, 25, step, 13);
			addArc(123, 0, 300 + step * 600 -13, 0.8, "red", false, 25, 8, step);
			addLine(80, 0, 300 + step * 600 - 80, 3.92, "negative", false, 25, step, -1);
			addLine(80, 0, 300 + step * 600 - 80, 2.35, "negative", false, 25, step, -1);
			addLine(240, 0, 300 + step * 600 - 80, 5.49, "negative", false, 25, step, -1);
			addLine(240, 0, 300 + step * 600 - 80, 0.78, "negative", false, 25, step, -1);
			
			step++;
			
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(300 + step * 600 - 50);
			addLine(70, 0, 300 + step * 600, 0.78, "yellow", false, 25, step, 13);
			addLine(70, 0, 300 + step * 600, 5.49, "yellow", false, 25, step, 13);
			addLine(230, 0, 300 + step * 600, 3.92, "yellow", false, 25, step, 13);
			addLine(230, 0, 300 + step * 600, 2.35, "yellow", false, 25, step, 13);
			addArc(123, 0, 300 + step * 600 -13, 0.8, "negative", false, 25, 8, step);
			addLine(80, 0, 300 + step * 600 + 80, 3.92, "red", false, 25, step, -1);
			addLine(80, 0, 300 + step * 600 + 80, 2.35, "red", false, 25, step, -1);
			addLine(240, 0, 300 + step * 600 + 80, 5.49, "negative", false, 25, step, -1);
			addLine(240, 0, 300 + step * 600 + 80, 0.78, "negative", false, 25, step, -1);
			addLine(80, 0, 300 + step * 600 - 80, 3.92, "red", false, 25, step, -1);
			addLine(80, 0, 300 + step * 600 - 80, 2.35, "red", false, 25, step, -1);
			addLine(240, 0, 300 + step * 600 - 80, 5.49, "negative", false, 25, step, -1);
			addLine(240, 0, 300 + step * 600 - 80, 0.78, "negative", false, 25, step, -1);
			
			step++;
			
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(300 + step * 600 - 50);
			addLine(70, 0, 300 + step * 600, 0.78, "yellow", false, 25, step, 13);
			addLine(70, 0, 300 + step * 600, 5.49, "yellow", false, 25, step, 13);
			addLine(230, 0, 300 + step * 600, 3.92, "yellow", false, 25, step, 13);
			addLine(230, 0, 300 + step * 600, 2.35, "yellow", false, 25, step, 13);
			addLine(80, 0, 300 + step * 600 + 80, 3.92, "negative", false, 25, step, -1);
			addLine(80, 0, 300 + step * 600 + 80, 2.35, "negative", false, 25, step, -1);
			addLine(240, 0, 300 + step * 600 - 80, 5.49, "negative", false, 25, step, -1);
			addLine(240, 0, 300 + step * 600 - 80, 0.78, "negative", false, 25, step, -1);
			
			
			step++;
			
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(300 + step * 600 - 50);
			addLine(70, 0, 300 + step * 600, 0.78, "yellow", false, 25, step, 13);
			addLine(70, 0, 300 + step * 600, 5.49, "yellow", false, 25, step, 13);
			addLine(230, 0, 300 + step * 600, 3.92, "yellow", false, 25, step, 13);
			addLine(230, 0, 300 + step * 600, 2.35, "yellow", false, 25, step, 13);
			addArc(123, 0, 300 + step * 600 -13, 0.8, "negative", false, 25, 8, step);
			addLine(80, 0, 300 + step * 600 + 80, 3.92, "negative", false, 25, step, -1);
			addLine(80, 0, 300 + step * 600 + 80, 2.35, "negative", false, 25, step, -1);
			addLine(80, 0, 300 + step * 600 - 80, 3.92, "negative", false, 25, step, -1);
			addLine(80, 0, 300 + step * 600 - 80, 2.35, "negative", false, 25, step, -1);
			addLine(240, 0, 300 + step * 600 - 80, 5.49, "orange", false, 25, step, -1);
			addLine(240, 0, 300 + step * 600 - 80, 0.78, "orange", false, 25, step, -1);
			
			
			step++;
			
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(300 + step * 600 - 50);
			addLine(70, 0, 300 + step * 600, 0.78, "yellow", false, 25, step, 13);
			addLine(70, 0, 300 + step * 600, 5.49, "yellow", false, 25, step, 13);
			addLine(230, 0, 300 + step * 600, 3.92, "yellow", false, 25, step, 13);
			addLine(230, 0, 300 + step * 600, 2.35, "yellow", false, 25, step, 13);
			addArc(123, 0, 300 + step * 600 -13, 0.8, "red", false, 25, 8, step);
			addLine(80, 0, 300 + step * 600 + 80, 3.92, "negative", false, 25, step, -1);
			addLine(80, 0, 300 + step * 600 + 80, 2.35, "negative", false, 25, step, -1);
			addLine(240, 0, 300 + step * 600 + 80, 5.49, "negative", false, 25, step, -1);
			addLine(240, 0, 300 + step * 600 + 80, 0.78, "negative", false, 25, step, -1);
			addLine(80, 0, 300 + step * 600 - 80, 3.92, "negative", false, 25, step, -1);
			addLine(80, 0, 300 + step * 600 - 80, 2.35, "negative", false, 25, step, -1);
			addLine(240, 0, 300 + step * 600 - 80, 5.49, "negative", false, 25, step, -1);
			addLine(240, 0, 300 + step * 600 - 80, 0.78, "negative", false, 25, step, -1);
			
			
			// After the last increment step is 11. This final segment therefore has index 12 and
			// offset 300 + 6600 - 50 + 600 = 7450, and its rays start at 7550.
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(300 + step * 600 - 50 + 600);
			addLine(140, 0, 300 + step * 600 - 50 + 700, -45, "yellow", false, 25, step + 1, -1);
			addLine(140, 0, 300 + step * 600 - 50 + 700, -90, "orange", false, 25, step + 1, -1);
			addLine(140, 0, 300 + step * 600 - 50 + 800, -45, "orange", false, 25, step + 1, -1);
			addLine(140, 0, 300 + step * 600 - 50 + 800, -90, "yellow", false, 25, step + 1, -1);
			addLine(140, 0, 300 + step * 600 - 50 + 900, -45, "yellow", false, 25, step + 1, -1);
			addLine(140, 0, 300 + step * 600 - 50 + 900, -90, "orange", false, 25, step + 1, -1);
			addLine(140, 0, 300 + step * 600 - 50 + 1100, -45, "red", false, 25, step + 1, -1);
			addLine(140, 0, 300 + step * 600 - 50 + 1100, -90, "red", false, 25, step + 1, -1);
			addLine(140, 0, 300 + step * 600 - 50 + 1150, -45, "red", false, 25, step + 1, -1);
			addLine(140, 0, 300 + step * 600 - 50 + 1150, -90, "red", false, 25, step + 1, -1);
			
			// The closing random item lands at y 300 + 6600 - 50 + 1250 = 8100.
			_listPoints.get(step + 1).add(new BonusItem(getBonusMalus(), 130, 300 + step * 600 - 50 + 1150 + 100));
			
			
			// Segments 0..12; the height is 300 + 6600 + 600 + 800 = 8300.
			setMaxList(step + 1);
			_margin += 300 + step * 600 + 600 + 800;
			
		}
		
		// Seven segments at offsets 0, 500, 700, 1100, 1400, 1700 and 2000. They hold "move"
		// outlines, ray groups, two red verticals, three seven-point stars at x 150, 5 and 295,
		// and closing red rays with one random item.
		if (_name == "moyen1") {
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(0);
			
			addRect(4, 4, 0, 0, "move", false, false, 26, 0);
			addRect(4, 4, 80, 150, "move", false, false, 26, 0);
			addRect(4, 4, 195, 0, "move", false, false, 26, 0);

			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(500);

			addLine(150, 0, 600, -45, "yellow", false, 25, 1, -1);
			addLine(150, 0, 600, -90, "yellow", false, 25, 1, -1);
			addLine(150, 0, 700, -45, "orange", false, 25, 1, -1);
			addLine(150, 0, 700, -90, "orange", false, 25, 1, -1);
			addLine(150, 0, 800, -45, "yellow", false, 25, 1, -1);
			addLine(150, 0, 800, -90, "yellow", false, 25, 1, -1);
			
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(700);
			
			addLine(80, 0, 800, 3.92, "negative", false, 25, 2, -1);
			addLine(80, 0, 800, 2.35, "negative", false, 25, 2, -1);
			addLine(240, 0, 800, 5.49, "negative", false, 25, 2,  -1);
			addLine(240, 0, 800, 0.78, "negative", false, 25, 2, -1);
			
			addLine(70, 0, 1100, 0.78, "negative", false, 25, 2,  5);
			addLine(70, 0, 1100, 5.49, "negative", false, 25, 2,  5);
			addLine(230, 0, 1100, 3.92, "negative", false, 25, 2, 5);
			addLine(230, 0, 1100, 2.35, "negative", false, 25, 2, 5);
			
			// At angle 1.57 x stays at 1 (or 295) after truncation. The cap of 8 gives y 1000,
			// 1024, 1049, ... 1174.
			addLine(1, 0, 1000, 1.57, "red", false, 25, 2, 8);
			addLine(295, 0, 1000, 1.57, "red", false, 25, 2, 8);
			
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(1100);
			
			addLine(150, 0, 1400, 0.78, "yellow", false, 25, 3, 7);
			addLine(150, 0, 1400, 1.57, "yellow", false, 25, 3, 7);
			addLine(150, 0, 1400, 2.35, "yellow", false, 25, 3, 7);
			addLine(150, 0, 1400, 3.14, "yellow", false, 25, 3, 7);
			addLine(150, 0, 1400, 3.92,  "yellow", false, 25, 3, 7);
			addLine(150, 0, 1400, 4.71,  "yellow", false, 25, 3, 7);
			addLine(150, 0, 1400, 5.49,  "yellow", false, 25, 3, 7);
			addLine(150, 0, 1400, 6.28, "yellow", false, 25, 3, 7);
			
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(1400);
			
			// Near the left edge the left-going rays end early. At angle 3.14 the second x is
			// (int)(5 - 24.99997) = -19, so that ray keeps only its start point.
			addLine(5, 0, 1700, 0.78, "yellow", false, 25, 4, 7);
			addLine(5, 0, 1700, 1.57, "yellow", false, 25, 4, 7);
			addLine(5, 0, 1700, 2.35, "yellow", false, 25, 4, 7);
			addLine(5, 0, 1700, 3.14, "yellow", false, 25, 4, 7);
			addLine(5, 0, 1700, 3.92,  "yellow", false, 25, 4, 7);
			addLine(5, 0, 1700, 4.71,  "yellow", false, 25, 4, 7);
			addLine(5, 0, 1700, 5.49,  "yellow", false, 25, 4, 7);
			addLine(5, 0, 1700, 6.28, "yellow", false, 25, 4, 7);
			
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(1700);
			
			// Near the right edge, the ray at angle 0.78 goes 295, then 312, then 330. The bound
			// stops it at two points.
			addLine(295, 0, 2000, 0.78, "yellow", false, 25, 5, 7);
			addLine(295, 0, 2000, 1.57, "yellow", false, 25, 5, 7);
			addLine(295, 0, 2000, 2.35, "yellow", false, 25, 5, 7);
			addLine(295, 0, 2000, 3.14, "yellow", false, 25, 5, 7);
			addLine(295, 0, 2000, 3.92,  "yellow", false, 25, 5, 7);
			addLine(295, 0, 2000, 4.71,  "yellow", false, 25, 5, 7);
			addLine(295, 0, 2000, 5.49,  "yellow", false, 25, 5, 7);
			addLine(295, 0, 2000, 6.28, "yellow", false, 25, 5, 7);
			
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(2000);
			
			addLine(150, 0, 2500, -45, "red", false, 25, 6, -1);
			addLine(150, 0, 2500, -90, "red", false, 25, 6, -1);
			addLine(150, 0, 2550, -45, "red", false, 25, 6, -1);
			addLine(150, 0, 2550, -90, "red", false, 25, 6, -1);
			
			_listPoints.get(6).add(new BonusItem(getBonusMalus(), 130, 2700));
			
			// Segments 0..6 and a height of 2900.
			setMaxList(6);
			_margin += 2900;
		}
		
		// Four segments at offsets 0, 400, 950 and 1400. They hold outlines, four orange uncapped
		// rays, narrow "negative" outlines with red arcs beside them, and a filled 12×5 block.
		if (_name == "moyen2") {
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(0);
			
			addRect(12, 5, 0, 0, "yellow", false, false, 26, 0);
			
			addRect(4, 4, 0, 200, "move", false, false, 26, 0);
			addRect(4, 4, 215, 200, "move", false, false, 26, 0);
			
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(400);
			
			addLine(140, 0, 400, 90, "orange", false, 25, 1, -1);
			addLine(140, 0, 450, 90, "orange", false, 25, 1, -1);
			addLine(140, 0, 400, 45, "orange", false, 25, 1, -1);
			addLine(140, 0, 450, 45, "orange", false, 25, 1, -1);
			
			
			// In a 3-wide outline, only the middle column's top and bottom cells count as border.
			// That gives 36 - 10 = 26 points.
			addRect(3, 12, 120, 600, "negative", false, false, 26, 1);
			
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(950);
			
			addRect(3, 12, 120, 950, "negative", false, false, 26, 2);
			
			addArc(-30, 0, 950, 0.5, "red", false, 25, 10, 2);
			addArc(220, 0, 950, 0.5, "red", false, 25,10, 2);
			
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(1400);
			
			addRect(12, 5, 0, 1400, "yellow", true, false, 26, 3);
			
			// The last segment's items have fixed types rather than getBonusMalus draws. They are
			// placed on opposite sides, at x 20 and x 240.
			_listPoints.get(3).add(new BonusItem("magnet", 20, 1200));
			_listPoints.get(3).add(new BonusItem("amagnet", 240, 1200));
			
			setMaxList(3);
			_margin += 1700;
			
		}
		
		// The first segment has six alternating rows of eight-step rings at y 200..600, 80 apart,
		// with three rings typed "negative". Three segments of four uncapped rays follow, then a
		// segment with rectangles and two random items. Segments 0..4; height 2800.
		if (_name == "moyen3") {
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(0);
			
			addArc(1, 0, 200, 0.8, "yellow", false, 25, 8, 0);
			addArc(80, 0, 200, 0.8, "yellow", false, 25, 8, 0);
			addArc(160, 0, 200, 0.8, "yellow", false, 25, 8, 0);
			addArc(240, 0, 200, 0.8, "yellow", false, 25, 8, 0);
			
			addArc(40, 0, 280, 0.8, "yellow", false, 25, 8, 0);
			addArc(120, 0, 280, 0.8, "negative", false, 25, 8, 0);
			addArc(200, 0, 280, 0.8, "yellow", false, 25, 8, 0);
			
			addArc(1, 0, 360, 0.8, "yellow", false, 25, 8, 0);
			addArc(80, 0, 360, 0.8, "yellow", false, 25, 8, 0);
			addArc(160, 0, 360, 0.8, "yellow", false, 25, 8, 0);
			addArc(240, 0, 360, 0.8, "yellow", false, 25, 8, 0);
			
			addArc(40, 0, 440, 0.8, "yellow", false, 25, 8, 0);
			addArc(120, 0, 440, 0.8, "yellow", false, 25, 8, 0);
			addArc(200, 0, 440, 0.8, "negative", false, 25, 8, 0);
			
			addArc(1, 0, 520, 0.8, "negative", false, 25, 8, 0);
			addArc(80, 0, 520, 0.8, "yellow", false, 25, 8, 0);
			addArc(160, 0, 520, 0.8, "yellow", false, 25, 8, 0);
			addArc(240, 0, 520, 0.8, "yellow", false, 25, 8, 0);
			
			addArc(40, 0, 600, 0.8, "yellow", false, 25, 8, 0);
			addArc(120, 0, 600, 0.8, "yellow", false, 25, 8, 0);
			addArc(200, 0, 600, 0.8, "yellow", false, 25, 8, 0);
			
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(900);
			
			addLine(140, 0, 1000, -45, "negative", false, 25, 1, -1);
			addLine(140, 0, 1000, -90, "yellow", false, 25, 1, -1);
			addLine(140, 0, 1050, -45, "negative", false, 25, 1, -1);
			addLine(140, 0, 1050, -90, "yellow", false, 25, 1, -1);
			
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(1300);
			
			addLine(140, 0, 1400, -45, "yellow", false, 25, 2, -1);
			addLine(140, 0, 1400, -90, "negative", false, 25, 2, -1);
			addLine(140, 0, 1450, -45, "yellow", false, 25, 2, -1);
			addLine(140, 0, 1450, -90, "negative", false, 25, 2, -1);
			
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(1800);
			
			addLine(140, 0, 1900, -45, "negative", false, 25, 3, -1);
			addLine(140, 0, 1900, -90, "yellow", false, 25, 3, -1);
			addLine(140, 0, 1950, -45, "negative", false, 25, 3, -1);
			addLine(140, 0, 1950, -90, "yellow", false, 25, 3, -1);
			
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(2000);
			
			addRect(12, 12, 0, 2000, "yellow", false, false, 26, 4);
			addRect(6, 6, 80, 2080, "negative", true, false, 26, 4);
			addRect(6, 6, 80, 2400, "red", false, false, 26, 4);
			
			_listPoints.get(4).add(new BonusItem(getBonusMalus(), 130, 2350));
			_listPoints.get(4).add(new BonusItem(getBonusMalus(), 130, 2480));
			
			setMaxList(4);
			_margin += 2800;
		}
		
		
		// Six segments at offsets 0, 550, 1150, 1750, 2350 and 2950. Each holds tall "negative"
		// outlines with a filled red strip two cells wide, and the strip moves between x 132, 240
		// and 20. The last segment has red rays capped at 5 and one random item.
		if (_name == "dur1") {
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(0);
			
			// A 4×16 outline: 64 cells minus the 2×14 interior leaves 36 points, running from y 0
			// to 390.
			addRect(4, 16, 0, 0, "negative", false, false, 26, 0);
			addRect(2, 16, 132, 0, "red", true, false, 26, 0);
			addRect(4, 16, 215, 0, "negative", false, false, 26, 0);
			
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(550);
			
			addRect(8, 16, 0, 600, "negative", false, false, 26, 1);
			addRect(2, 16, 240, 600, "red", true, false, 26, 1);
			
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(1150);
			
			addRect(2, 16, 20, 1200, "red", true, false, 26, 2);
			addRect(8, 16, 105, 1200, "negative", false, false, 26, 2);
			
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(1750);
			
			addRect(8, 16, 0, 1800, "negative", false, false, 26, 3);
			addRect(2, 16, 240, 1800, "red", true, false, 26, 3);
			
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(2350);
			
			addRect(4, 16, 0, 2400, "negative", false, false, 26, 4);
			addRect(2, 16, 132, 2400, "red", true, false, 26, 4);
			addRect(4, 16, 215, 2400, "negative", false, false, 26, 4);
			
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(2950);
			
			addLine(70, 0, 3000, 0.78, "red", false, 25, 5, 5);
			addLine(70, 0, 3000, 5.49, "red", false, 25, 5, 5);
			addLine(230, 0, 3000, 3.92, "red", false, 25, 5, 5);
			addLine(230, 0, 3000, 2.35, "red", false, 25, 5, 5);
			
			_listPoints.get(5).add(new BonusItem(getBonusMalus(), 140, 3025));
			
			setMaxList(5);
			_margin += 3300;
		}
		
		// Six segments at offsets 0, 700, 1050, 1300, 1800 and 2200. Only this pattern mixes fixed
		// "boost", "malus" and "red" items in with the generated shapes.
		if (_name == "dur2") {
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(0);
			
			addRect(4, 20, 0, 0, "negative", false, false, 26, 0);
			addRect(2, 16, 135, 0, "orange", false, false, 26, 0);
			addRect(4, 20, 215, 0, "negative", false, false, 26, 0);
			
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(700);
			
			addArc(5, 0, 700, 0.17, "yellow", false, 25, 44, 1);
			addArc(100, 0, 700, 0.46, "negative", false, 25, 13, 1);
			
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(1050);
			
			addArc(5, 0, 1050, 0.17, "yellow", false, 25, 44, 2);
			addArc(100, 0, 1050, 0.46, "negative", false, 25, 13, 2);
			
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(1300);
			
			addRect(4, 15, 0, 1300, "negative", false, false, 26, 3);
			// The fixed "boost" item sits between two outline columns. Its position in the list
			// falls between their points, because items are appended in call order.
			_listPoints.get(3).add(new BonusItem("boost", 130, 1300));
			addRect(4, 15, 215, 1300, "negative", false, false, 26, 3);
			
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(1800);
			
			addRect(3, 15, 0, 1800, "negative", false, false, 26, 4);
			// A middle column of "malus" items at y 1900, 2000 and 2100, with "red" pairs at x 125
			// and 150 between them.
			_listPoints.get(4).add(new BonusItem("malus", 130, 1900));
			_listPoints.get(4).add(new BonusItem("red", 125, 1950));
			_listPoints.get(4).add(new BonusItem("red", 150, 1950));
			_listPoints.get(4).add(new BonusItem("malus", 130, 2000));
			_listPoints.get(4).add(new BonusItem("red", 125, 2050));
			_listPoints.get(4).add(new BonusItem("red", 150, 2050));
			_listPoints.get(4).add(new BonusItem("malus", 130, 2100));
			addRect(3, 15, 240, 1800, "negative", false, false, 26, 4);
			
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(2200);
			
			// Two filled 3×3 "move" blocks of nine points each, offset by 100 in y. This pattern
			// places no random item.
			addRect(3, 3, 0, 2200, "move", true, false, 26, 5);
			addRect(3, 3, 215, 2300, "move", true, false, 26, 5);
			
			setMaxList(5);
			_margin += 2600;
		}
		
		// Six "super" items span y 0 at the same six x positions the random slots use elsewhere.
		// Walls follow in segments 450 apart. Each wall has outline columns at both sides and a
		// filled red plug between them, and the plug narrows from 6 to 5, 4, 2 and 1 cells. The
		// sixth wall is two outlines only.
		if (_name == "wall1") {
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(0);
			
			_listPoints.get(0).add(new BonusItem("super", 10, 0));
			_listPoints.get(0).add(new BonusItem("super", 60, 0));
			_listPoints.get(0).add(new BonusItem("super", 110, 0));
			_listPoints.get(0).add(new BonusItem("super", 160, 0));
			_listPoints.get(0).add(new BonusItem("super", 210, 0));
			_listPoints.get(0).add(new BonusItem("super", 260, 0));
			
			
			// With width 1, every cell lies on the border, so this gives a full column of 16
			// points at x 0, y 50..440.
			addRect(1, 16, 0, 50, "negative", false, false, 26, 0);
			
			addRect(6, 16, 85, 50, "red", true, false, 26, 0);
			
			addRect(1, 16, 290, 50, "negative", false, false, 26, 0);
			
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(450);
			
			addRect(2, 16, 0, 500, "negative", false, false, 26, 1);
			
			addRect(5, 16, 95, 500, "red", true, false, 26, 1);
			
			addRect(2, 16, 265, 500, "negative", false, false, 26, 1);
			
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(900);
			
			addRect(3, 16, 0, 950, "negative", false, false, 26, 2);
			
			addRect(4, 16, 105, 950, "red", true, false, 26, 2);
			
			addRect(3, 16, 240, 950, "negative", false, false, 26, 2);
			
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(1350);
			
			addRect(4, 16, 0, 1400, "negative", false, false, 26, 3);
			
			addRect(2, 16, 132, 1400, "red", true, false, 26, 3);
			
			addRect(4, 16, 215, 1400, "negative", false, false, 26, 3);
			
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(1800);
			
			addRect(5, 16, 0, 1850, "negative", false, false, 26, 4);
			
			addRect(1, 16, 147, 1850, "red", true, false, 26, 4);
			
			addRect(5, 16, 190, 1850, "negative", false, false, 26, 4);
			
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(2250);
			
			addRect(6, 16, 0, 2300, "negative", false, false, 26, 5);
			
			addRect(6, 16, 165, 2300, "negative", false, false, 26, 5);
			
			// Segments 0..5 and a height of 2900.
			setMaxList(5);
			_margin += 2900;
		}
		
		// Four segments at offsets 0, 620, 1000 and 1500. They hold filled and outlined blocks,
		// five rays from one point, filled rows, and two wide arcs with one random item.
		if (_name == "wall2") {
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(0);
			
			addRect(12, 5, 0, 0, "yellow", true, false, 26, 0);
			addRect(6, 8, 80, 160, "negative", false, false, 26, 0);
			
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(620);
			
			addLine(140, 0, 720, -45, "yellow", false, 25, 1, -1);
			addLine(140, 0, 720, -90, "yellow", false, 25, 1, -1);
			// cos(4.71) is slightly negative, so after the start at x 140 every later x truncates
			// to 139. The cap of 12 gives y 720, 695, ... 445.
			addLine(140, 0, 720, 4.71, "orange", false, 25, 1, 12);
			addLine(140, 0, 720, 5.49, "red", false, 25, 1, -1);
			addLine(140, 0, 720, 3.92, "red", false, 25, 1, -1);
			
			// Filled rows of one and two cells: 12 and 24 points spanning x 0..286.
			addRect(12, 1, 0, 800, "negative", true, false, 26, 1);
			addRect(12, 2, 0, 850, "yellow", true, false, 26, 1);
			
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(1000);
			
			addRect(4, 8, 0, 1000, "yellow", true, false, 26, 2);
			
			addRect(4, 8, 110, 1000, "orange", false, false, 26, 2);
			
			addRect(4, 8, 220, 1000, "red", true, false, 26, 2);
			
			
			_listPoints.add(new ArrayList<BonusItem>());
			_listMargin.add(1500);
			
			addArc(-200, 0, 1600, 0.1, "yellow", false, 25, 64, 3);
			addArc(30, 0, 1600, 0.1, "yellow", false, 25, 64, 3);
			
			_listPoints.get(3).add(new BonusItem(getBonusMalus(), 140, 1625));
			
			
			// Segments 0..3 and a height of 2000.
			setMaxList(3);
			_margin += 2000;
		}
		
		
	}
	
	/**
	 * Draws one item type with weights out of 13: "bonus" 3, "malus" 3, "magnet" 2, "amagnet" 2,
	 * "super" 2 and "boost" 1. For example, r = 8 returns "magnet".
	 */
	public String getBonusMalus() {
		// This starting value is kept only when r is 0, which requires Math.random to return
		// exactly 0.0.
		String b = "super";
		int r = (int) Math.ceil(Math.random() * 13);
		if (r == 1 || r == 2 || r == 3) b = "bonus";
		if (r == 4 || r == 5 || r == 6) b = "malus";
		if (r == 7 || r == 8) b = "magnet";
		if (r == 9 || r == 10) b = "amagnet";
		if (r == 11 || r == 12) b = "super";
		if (r == 13) b = "boost";
		return b;
	}

	/**
	 * Places a grid of width × height cells with spacing pas, starting at (deltaWidth,
	 * deltaHeight), into segment noList. fill selects every cell or only the border cells. Any
	 * cell whose x is 320 or more is dropped. x = 0 is kept here, unlike addArc, which requires x
	 * > 0.
	 */
	public void addRect(int width, int height, int deltaWidth, int deltaHeight, String type, boolean fill, boolean addMargin, int pas, int noList) {
		int x, y;
		if (fill == true) {
			x = deltaWidth;
			y = deltaHeight;
			for (int j = 0; j < height; j ++) {
				for (int i = 0; i < width; i ++) {
					// With pas 26 from x 0, columns 0..12 fit because 12 × 26 = 312. A 14th column
					// at 338 would be dropped.
					if (i * pas + x < 320) {
						_listPoints.get(noList).add(new BonusItem(type, i * pas + x, j * pas + y));
					}
				}
				// Per row, _margin grows by pas, and after the loop it grows once more by
				// deltaHeight × pas. For example, height 4, pas 26 and deltaHeight 100 add 104 +
				// 2600 = 2704.
				if (addMargin == true) {
					_margin += pas;
				}
			}
			if (addMargin == true) {
				_margin += (deltaHeight * pas);
			}
		} else {
			x = deltaWidth;
			y = deltaHeight;
			// The bounds are offset-plus-index values compared against x + i and y + j, so the
			// test reduces to i == 0, i == width - 1, j == 0 or j == height - 1. It selects grid
			// border cells, not pixel positions; a 12×12 grid gives 44 points.
			int borneWidthInf = deltaWidth;
			int borneWidthSup = deltaWidth + width - 1;
			int borneHeightInf = deltaHeight;
			int borneHeightSup = deltaHeight + height - 1;
			for (int j = 0; j < height; j ++) {
				for (int i = 0; i < width; i ++) {
					if (x + i == borneWidthInf|| x + i == borneWidthSup|| y + j == borneHeightInf || y + j == borneHeightSup) {
						if (i * pas + x < 320) {
							_listPoints.get(noList).add(new BonusItem(type, i * pas + x, j * pas + y));
						}
					}
				}
				if (addMargin == true) {
					_margin += pas;
				}
			}
			if (addMargin == true) {
				_margin += (deltaHeight * pas);
			}
		}
	}
	
	/**
	 * Lays points from (startX, deltaHeight + startY) along a ray at angle, in radians since the
	 * value goes straight to Math.cos and Math.sin, spaced pas apart. The ray ends on the first of
	 * two conditions: the next x leaves 0 < x < 320, or totalB points have been placed.
	 */
	public void addLine(int startX, int startY, int deltaHeight, double angle, String type, boolean addMargin, int pas, int noList, int totalB) {
		int x, y;
		x = startX;
		// y is absolute, so deltaHeight already includes the segment offset; every shown call
		// passes startY 0.
		y = deltaHeight + startY;
		int hyp = pas;
		int totalhyp = 0;
		int total = 0;
		boolean run = true;
		while (run == true) {
			// The current point is appended before any bound test, so every call places at least
			// its start point, even one outside 0 < x < 320.
			_listPoints.get(noList).add(new BonusItem(type, x, y));
			total ++;
			totalhyp += hyp;
			// Each position is recomputed from the start using the running distance totalhyp. The
			// (int) truncation toward zero therefore does not build up from point to point, unlike
			// addArc.
			x = (int) (startX + Math.cos(angle) * totalhyp);
			y = (int) (deltaHeight + startY + Math.sin(angle) * totalhyp);
			// A compound += with a double right-hand side narrows the sum back to int, truncating
			// toward zero.
			if (addMargin == true) _margin +=(Math.sin(angle) * hyp);
			// The test runs on the next position, so the point that breaks the bound is never
			// added. The 3.14 ray in simple1 stops this way at six points.
			if (x >= 320 || x <= 0) { 
				run = false;
			}
			// totalB of -1 disables the cap, leaving only the x bounds to end the loop.
			if (total >= totalB && totalB != -1) {
				run = false;
			}
		}
	}
	
	/**
	 * Walks nb steps of length pas, turning by angle after each step. Heading 0 points along +y
	 * and heading π/2 along +x. Only positions with 0 < x < 320 become points in segment noList.
	 */
	public void addArc(int startX, int startY, int deltaHeight, double angle, String type, boolean addMargin, int pas, int nb, int noList) {
		
		int x, y;
		x = startX;
		y = startY + deltaHeight;
		double curAngle = 0;
		int hyp = pas;
		for (int j = 0; j < nb; j ++) {
			// The strict x > 0 excludes x = 0, so arcs in simple2 start at x 1. A skipped step
			// still moves the walk, and no point is placed after the final move.
			if (x > 0 && x < 320) _listPoints.get(noList).add(new BonusItem(type, x, y));
			// Each step is truncated before it is added, so rounding builds up. In the simple2
			// trace, the step at heading 0.8 adds 17 rather than 17.9 to x.
			x += (int) (Math.sin(curAngle) * hyp);
			y += (int) (Math.cos(curAngle) * hyp);
			
			
			curAngle += angle;
		}
		
		
	}

	/**
	 * Total height of the whole pattern; getMargins gives the current segment's offset instead.
	 */
	public int getMargin() {
		return _margin;
	}
	
	/**
	 * Stores the flag read back by getDo; this class never reads it itself.
	 */
	public void setDo(boolean b) {
		_do = b;
	}
	
	public boolean getDo() {
		return _do;
	}
	
	/**
	 * Returns the stored list for the current segment rather than a copy, so changes made through
	 * it alter that segment. It throws if no segment exists at _curList.
	 */
	public ArrayList<BonusItem> getPoints() {
		return _listPoints.get(_curList);
	}

	/**
	 * No check against the number of segments; each block passes its own last index.
	 */
	public void setMaxList(int _maxList) {
		this._maxList = _maxList;
	}

	public int getMaxList() {
		return _maxList;
	}
	
	/**
	 * Not range-checked; an index outside the appended segments only fails when getPoints or
	 * getMargins is called.
	 */
	public void setCurList(int _curList) {
		this._curList = _curList;
	}
	
	public int getCurList() {
		return _curList;
	}
	
	/**
	 * Offset of the current segment as stored by the constructor. For example, it is 850 for
	 * slalom3 segment 1 and 7450 for its last segment.
	 */
	public int getMargins() {
		return _listMargin.get(_curList);
	}
	
}
