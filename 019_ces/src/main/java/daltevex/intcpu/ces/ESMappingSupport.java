/*
 * Routes wires between pairs of pins on a coarse grid where each cell covers three caller units
 * per axis, keeping obstacles, wave labels, wire numbers and direction flags as bits of one int
 * per cell. startMapping must run first to zero the grid and mark the border and component
 * rectangles. Each makeMappingForWire call then snaps its two pins and traces wires already
 * touching them with fillStart and fillEnd. It either joins the pins through those wires or runs a
 * Lee-style wave and backtracks with findWay, and numeration writes the new route into the grid so
 * later waves treat it as blocked along its own axis and record crossings.
 */
package daltevex.intcpu.ces;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

public class ESMappingSupport {
   	/**
   	 * When true, makeMappingForWire prints the pins and route cells to standard output.
   	 */
   	private boolean isDebugg = false;
	/**
	 * Cell layout: bits 0-1 wave label (1, 2, 3 repeating by ring), value 4 horizontal wire run, 8
	 * vertical run, 16 obstacle or border, 32 routed pin end, 64 requested pin cell, 128 contour
	 * around an obstacle, bits 8-15 first wire number, bits 16-23 second wire number at a
	 * crossing.
	 */
	private int[][] plate;
	/**
	 * Number of the last wire written by numeration; a new route gets numbWire + 1, so 0 in a
	 * cell's number byte means no wire.
	 */
	int numbWire = 0;	
	int width, height;
    /**
     * Wave fronts as parallel x and y arrays; wave swaps old and new after each ring instead of
     * copying.
     */
    private int[] old_wave_x, old_wave_y, new_wave_x, new_wave_y;
	private int wave_size;
    /**
     * Margin in cells by which wave may spread beyond the bounding box of the two pins; set by
     * offset.
     */
    private int parametr = 10;
    /**
     * Traces of existing wires reachable from the current start pin, one Vector of cells per
     * branch, with startWire holding each branch's wire number and numberStart the count; reset by
     * allclear after each route.
     */
    private Vector[] start_points = new Vector[10];
    private int[] startWire = new int[10];
    /**
     * Same as the start traces but for the end pin; wave seeds from these cells when any exist,
     * and checkWireE searches them.
     */
    private Vector[] end_points = new Vector[10];
    private int[] endWire = new int[10];
    private int numberStart = 0, numberEnd = 0;
	/**
	 * ESIntersectionInfo records for cells where a later wire was written over an earlier one.
	 */
	Vector Crosspoints = new Vector();
	/**
	 * Junction cells in grid coordinates; row i of wireOfNode lists the wire numbers meeting at
	 * nodes[i], ended by the first 0, and numberNodes counts the used rows.
	 */
	private Point[] nodes = new Point[10];
	private int numberNodes;
	private int[][] wireOfNode = new int[10][10];
	
	public ESMappingSupport(int W, int H)
	{
		
		// Cells are three caller units wide, so W = 600 and H = 450 give a 200 by 150 grid;
		// remainders are dropped.
		width = W /3;
		height = H /3;
		plate = new int[width][height];
				
		// Sized to the whole grid, since wave does not add an already labelled cell to a front
		// again.
		old_wave_x = new int[width*height];          	//! Временный вейв
		old_wave_y = new int[width*height];             //! Временный вейв
		new_wave_x = new int[width*height];          	//! Вейв, базируется на старом вейве
		new_wave_y = new int[width*height];             //! Вейв, базируется на старом вейве
		wave_size = 0;


	}

	/**
	 * Registers a junction on the route being built: an unseen cell gets a new row whose first
	 * entry is the wire already at that cell, and in every case numbWire + 1, the number
	 * numeration will give this route, goes into the row's first free slot.
	 */
	private void addNode(Point node) {
		int i;
		// Linear search; i stops at numberNodes when the cell is new, which is also the next free
		// row.
		for( i = 0; i < numberNodes && !node.equals(nodes[i]); i++ );
		if( i == numberNodes ) {
			wireOfNode[i][0] = getWire(node.x, node.y);
			numberNodes++;
			
		}
		// Rows are doubled once full, so the write at nodes[i] and the next new node have room;
		// the row arrays are moved by reference, not copied.
		if( numberNodes == nodes.length ) { //need to double array;	
			Point[] tmp = new Point[nodes.length*2];
			int[][] tmp1 = new int[nodes.length*2][wireOfNode[0].length];
			for( int j = 0; j < numberNodes; j++ ) {
				tmp[j] = nodes[j];
				tmp1[j] = wireOfNode[j];
			}
			nodes = tmp;
			wireOfNode = tmp1;
		}
		nodes[i] = new Point(node);
		int n;
		for( n = 0; n < wireOfNode[i].length; n++ ) {
			if( wireOfNode[i][n] == 0 ) {
				wireOfNode[i][n] = numbWire + 1;
				break;
			}
		}
		// No free slot was found, so every row is widened to twice as many columns and the wire
		// goes into the first new column, n.
		if( n == wireOfNode[i].length ) {
			int[][] tmp = new int[nodes.length][wireOfNode[0].length*2];
			for( int k = 0; k < nodes.length; k++ ) {
				for( int l = 0; l < n; l++ ) {
					tmp[k][l] = wireOfNode[k][l];
				}
			}
			wireOfNode = tmp;
			wireOfNode[i][n] = numbWire + 1;
		}
		
	}
	/**
	 * Appends a junction with exactly the two given wires without looking for an existing row for
	 * the same cell, then grows the arrays when full.
	 */
	private void addNode(Point node, int w1, int w2) {
		wireOfNode[numberNodes][0] = w1;
		wireOfNode[numberNodes][1] = w2;
		nodes[numberNodes] = new Point(node);
		numberNodes++;
		if( numberNodes == nodes.length ) { //need to double array;
			Point[] tmp = new Point[nodes.length*2];
			int[][] tmp1 = new int[nodes.length*2][wireOfNode[0].length];
			for( int j = 0; j < numberNodes; j++ ) {
				tmp[j] = nodes[j];
				tmp1[j] = wireOfNode[j];
			}
			nodes = tmp;
			wireOfNode = tmp1;
		}
	}

	void addPoint(Vector vec,Point p) { 
		vec.addElement(new Point(p));
    }

	/**
	 * Called by fillByte only when a nonzero wire is written into the second byte, over a wire
	 * already in the cell; passes that earlier wire, sets wire_index to the new wire, and vert is
	 * 1 when the new run carries the horizontal flag.
	 */
	void addStatistic(Point p, int vert, int number) {
        int wire0 = (plate[p.x][p.y]>>>8) & 0xff;
		boolean vert1 = (vert == 1);
		// Pin ends marked with value 32 are not reported as crossings.
		if( (plate[p.x][p.y] & 0x00000020) == 0 ) {
			ESIntersectionInfo cross = new ESIntersectionInfo(wire0, vert1, p);
            cross.wire_index = number;
			Crosspoints.addElement(cross);
		}
    }

	/**
	 * Clears wave labels like clear and also drops both pin traces, so the next route starts with
	 * no start or end wires; pin marks, wires and junctions stay.
	 */
	void allclear() {
        for( int i=0;i < plate.length;i++ ) {
            for( int j=0;j < plate[0].length;j++ ) {
                plate[i][j] = plate[i][j] & 0xfffffffc; 
            }
        }
		start_points = new Vector[10];
		startWire = new int[10];
		end_points = new Vector[10];
		endWire = new int[10];
		numberStart = 0;
		numberEnd = 0;
    }

	/**
	 * Returns cell with its low two bits set to the label following the one in source: 1 gives 2,
	 * 2 gives 3, 3 gives 1, and 0 gives 1. For example cell 0x500 with source label 2 becomes
	 * 0x503. The cell's own label is expected to be 0, as wave only labels unlabelled cells; other
	 * bits are kept.
	 */
	int base(int cell, int source) {
        int x = source & 3/*0x00000003*/;
        if( x == 1 ) {
            x = cell & 0xfffffffe;
            x = x | 2;
        }
        else if( x == 2 )
            x = cell | 3;
        else if( x == 3 ) {
            x = cell & 0xfffffffc;
            x = x | 1;
        }
        else if( x == 0 )
            x = cell | 1;
        return x;
    }

	/**
	 * If cell (x, y) carries a pin mark (value 64), moves p onto it.
	 */
	private boolean check(int x,int y,Point p) {
        if( (plate[x][y] & 64/*0x00000040*/) != 0 ) {
            p.x=x;
            p.y=y;
            return true;
        }
        return false;
    }

	/**
	 * Snaps a pin onto a neighbouring cell already marked by an earlier pin, checking the eight
	 * neighbours in a fixed order and taking the first hit; the cell itself is not tested and p is
	 * unchanged when no neighbour is marked.
	 */
	private void check_point(Point start_point) {
    
        int x=start_point.x;
        int y=start_point.y;

        if(check(x-1,y-1,start_point)) return;
        if(check(x-1,y,start_point)) return;
        if(check(x-1,y+1,start_point)) return;
        if(check(x,y-1,start_point)) return;
        if(check(x+1,y-1,start_point)) return;
        if(check(x,y+1,start_point)) return;
        if(check(x+1,y,start_point)) return;
        if(check(x+1,y+1,start_point)) return;
    }

	/**
	 * True when p's first wire number differs from wire, is nonzero and appears in a, read up to
	 * the first 0; used to find which other wires leave a junction.
	 */
	private boolean checkWire(int[] a, Point p, int wire) {
		int w = getWire(p.x, p.y);
		if( w == 0 || w == wire ) return false;
		for( int i = 0; i < a.length; i++ ) {
			if( a[i] == 0 ) break;
			if( a[i] == w ) return true;
		}
		return false;
	}

	/**
	 * Returns the stored end trace whose wire matches either number at p and which contains p, or
	 * a new empty Vector.
	 */
	private Vector checkWireE(Point p) {
		Vector ret = new Vector();
		int w = getWire(p.x, p.y);; 
		int w1 = getWire2(p.x, p.y);
		int i = 0;
		if( w == 0 ) return ret;
		for( ; i < numberEnd && (endWire[i] != w && endWire[i] != w1 || !end_points[i].contains(p)); i++ );
		if( i < numberEnd ) {
			ret = end_points[i];
			return ret;
		}
		return ret;
	}

	/**
	 * Whether w is the wire of any start trace; 0 never matches.
	 */
	private boolean checkWireS(int w) {
		int i = 0;
		if( w == 0 ) return false;
		for( ; i < numberStart && startWire[i] != w; i++ );
		if( i < numberStart ) {
			return true;
		}
		return false;
	}

	/**
	 * Wipes only the wave labels in bits 0-1, so a new wave can start on the same grid.
	 */
	void clear() {
        for( int i=0;i < plate.length;i++ ) {
            for( int j=0;j < plate[0].length;j++ ) {
                plate[i][j] = plate[i][j] & 0xfffffffc; 
            }
        }
    }

	private int del_3(int b) {
    
        return b / 3;
    }

	/**
	 * Drops crossing records located at a cell that has become a junction.
	 */
	private void delIntersection(Point node) {
		for( int i = 0; i < Crosspoints.size(); i++ ) {
			ESIntersectionInfo p = (ESIntersectionInfo)Crosspoints.elementAt(i);
			if( node.equals(p.iner_point) ) Crosspoints.removeElementAt(i); 
		}
	}

	/**
	 * Cells are thirds of the caller's coordinates. A rectangle marks cells x..x+width and
	 * y..y+height inclusive, so its far edges need index x+width to lie inside the grid. The
	 * contour ring is skipped for rectangles touching the low edge or reaching the far edge in
	 * either axis.
	 */
	private void fill_plate(Vector array_rect) { //\brief Разметка дискретной поверхности. Все препятсивия
												// маскируются 0x00000010, вокруг них контур 
												// маскированный 0x00000080 
		int size = array_rect.size();
		int x,y,width,height;
    
    
		// Border rows and columns become obstacles, which is what stops find_point's scans and
		// wave's expansion at the grid edge.
		for( int i=0; i < plate.length; i++ ) {
			plate[i][0] = 16;//0x00000010;
			plate[i][plate[0].length-1] = 16; //0x00000010; 
		} 
    
		for( int i=0; i < plate[0].length; i++ ) {
			plate[0][i] = 16; //0x00000010;
			plate[plate.length-1][i]= 16;//0x00000010;
		}

		// Rectangle fields are divided by three like pins, so a rectangle at (30, 60) sized 90 by
		// 45 is outlined with value 16 over cells x 10..40, y 20..35.
		for( int i = 0; i < size; i++ ) {
			x = del_3(((Rectangle)array_rect.elementAt(i)).x);
			y = del_3(((Rectangle)array_rect.elementAt(i)).y);
			width = del_3(((Rectangle)array_rect.elementAt(i)).width);
			height = del_3(((Rectangle)array_rect.elementAt(i)).height);

    
			// Plain assignment replaces whatever the cell held, so a later rectangle's outline
			// wipes contour bits left by an earlier one.
			for( int xi = x; xi < x + width; xi++ ) {
				plate[xi][y] = 0x00000010;
				plate[xi][height + y] = 0x00000010;
			} 
    
			for( int yi = y; yi < y + height; yi++ ) {
				plate[x][yi] = 0x00000010;
				plate[width+x][yi] = 0x00000010;
			}
			
			// Contour ring with value 128 one cell outside the outline; wave will not enter it,
			// and find_point clears it at the cell it picks.
			for( int xi = x - 1; xi < x + width + 1  && x != 0 && x + width + 1 < plate.length && y != 0 && y + height + 1 < plate[0].length; xi++ ) {
				plate[xi][y-1] = 0x00000080;
				plate[xi][height + y + 1] = 0x00000080;
			} 
    
			for( int yi = y - 1; yi < y + height + 1 && y != 0 && y + height + 1 < plate[0].length && x != 0 && x + width + 1 < plate.length; yi++ ) {
				plate[x-1][yi] = 0x00000080;
				plate[width+x+1][yi] = 0x00000080;
			}
		}

    }

	/**
	 * Returns the new value of cell p without storing it: b goes into bits 8-15 when empty, else
	 * into bits 16-23, replacing them; dir 0 adds value 8, other dirs value 4. Example: an empty
	 * cell with b = 5, dir 0 gives 0x508; later b = 7, dir 1 gives 0x7050C and a crossing record.
	 * Because it reads plate, numeration stores each result before calling again on the same cell.
	 */
	int fillByte(Point p, int b, int dir) {
		int mask = 255;
        int cell = plate[p.x][p.y];
		int byteCount;
		if( ((cell>>>8) & mask) != 0 ) byteCount = 2;
		else byteCount = 1;
        if( byteCount == 1)  {
            b = b<<8;
            mask = ~(mask << 8);
        }
        if( byteCount == 2 ) {
            b = b << 16;
            mask = ~(mask << 16);
        }
        cell = cell & mask;
		cell |= b;
		if( dir == 0 ) cell |= 0x00000008;
		else cell |= 4;
		// b is already shifted here, so it is shifted back before addStatistic receives it as the
		// wire index.
		if( byteCount == 2 && b != 0 ) {
			addStatistic(p, dir, b >>> 16);
		}
        return cell;
	} 
	/**
	 * Walks along the wire at start, appending each visited cell to a new end trace and branching
	 * recursively at junctions into their other wires, and returns the first cell found on a start
	 * wire; otherwise it returns (0,0), a border cell used as the no-hit value. prev_wire and prev
	 * name the trace the walk came from so the branch can begin as a copy of it.
	 */
	private Point fillEnd(Point start, int prev_wire, Point node, Point prev) {
		int wire = getWire(start.x, start.y);
		int i = 0;
		// Nothing to trace when the cell holds no wire or only the wire just followed.
		if( wire == 0 || wire == prev_wire ) return new Point(0, 0);
		// Finds the parent trace: wire prev_wire and last cell prev, the cell walked before
		// reaching the junction.
		for( ; i < numberEnd && (prev_wire != endWire[i] || !prev.equals(end_points[i].lastElement())); i++ );
		end_points[numberEnd] = new Vector();
		endWire[numberEnd] = wire;
		if( i < numberEnd ) {
			end_points[numberEnd].addElement(new Point(node));
			end_points[numberEnd] = (Vector)end_points[i].clone();
		}
		end_points[numberEnd].addElement(new Point(start));
		i = numberEnd;
		numberEnd++;
		// The arrays grow once they are full, so end_points[numberEnd] is always writable. All
		// numberEnd entries are copied, including the new one at i.
		if( numberEnd == endWire.length ) { //need to double array;
			int[] tmp = new int[endWire.length*2];
			Vector[] tmp1 = new Vector[endWire.length*2];
			for( int j = 0; j < numberEnd; j++ ) {
				tmp1[j] = end_points[j];
				tmp[j] = endWire[j];
			}
			endWire = tmp;
			end_points = tmp1;
		}

		int x, y, direction = 0;
		x = y = 0;
		int x1, y1;
		x = x1 = start.x;
		y = y1 = start.y;
			
		if( getWire(x, y) == 0 ) return new Point(0, 0);
		// Direction codes: 1 is y + 1, 2 is y - 1, 3 is x + 1, 4 is x - 1. An inherited trace
		// keeps the step from its second-to-last point; otherwise the first neighbour carrying the
		// same wire decides, with 1 as the fallback.
		if( end_points[i].size() > 1 ) {
			Point p = (Point)end_points[i].elementAt(end_points[i].size() - 2);
			if( x == p.x ) {
				if( y > p.y )
					direction = 1; //up
				else
					direction = 2; //down
			}
			else {
				if( x > p.x ) {
					direction = 3; //right
				}
				else direction = 4; //left
			}
		}
	 
		if( direction == 0 ) {
			if( getWire(x - 1, y) == wire  )
				direction = 4; //left
			else if( getWire(x + 1, y) == wire  )
				direction = 3; //right
			else if( getWire(x, y - 1) == wire  )
				direction = 2; //down
			else direction = 1; //up 
		}
		// (x1, y1) is the cell one step ahead in the current direction; junction lookups use it.
		if( direction == 1 ) {
			y1 = y + 1;
		} //up
		if( direction == 2 ) {
			y1 = y - 1;
		} //down
		if( direction == 3 ) {
			x1 = x + 1;
		} //right
		if( direction == 4 ) {
			x1 = x - 1;
		} //left	
			
		Point q = new Point(0,0);
		// s becomes 2 when the wire ends and goes back to 0 when the walk can hop over a crossing.
		for( int s = 0; s < 2; ) {
			int[] nodeWires = nodesContains(new Point(x1, y1)); 
			end_points[i].addElement(new Point(x, y));
			// At a junction ahead, each neighbour holding another wire of that junction is traced
			// recursively; the first branch that reaches a start wire ends the whole walk with its
			// result.
			if( nodeWires.length != 0 ) {
				if( checkWire(nodeWires, new Point(x1 - 1, y1), wire) ) {
					q = fillEnd(new Point(x1 - 1, y1), wire, new Point(x1, y1), new Point(x, y));
					if( q.x != 0 || q.y != 0 ) return q;
				}
				if( checkWire(nodeWires, new Point(x1 + 1, y1), wire) ) {
					q = fillEnd(new Point(x1 + 1, y1), wire, new Point(x1, y1), new Point(x, y));
					if( q.x != 0 || q.y != 0 ) return q;
				}
				if( checkWire(nodeWires, new Point(x1, y1 - 1), wire) ) {
					q = fillEnd(new Point(x1, y1 - 1), wire, new Point(x1, y1), new Point(x, y));
					if( q.x != 0 || q.y != 0 ) return q;
				}
				if( checkWire(nodeWires, new Point(x1, y1 + 1), wire) ) {
					q = fillEnd(new Point(x1, y1 + 1), wire, new Point(x1, y1), new Point(x, y));
					if( q.x != 0 || q.y != 0 ) return q;
				}
			}
			// Go straight while the next cell has the same wire in its first byte, else turn
			// toward a side neighbour with it; a turn leaves the cell in place, so it is appended
			// again on the next pass.
			if( direction == 1 || direction == 2 ) { // moving up or down
				if( getWire(x, y + 1) == wire && direction == 1 ) y += 1;//up
				else if( getWire(x, y - 1) == wire && direction == 2 ) y -= 1;//down
				else if( getWire(x + 1, y) == wire   ) direction = 3; //right
				else if( getWire(x - 1, y) == wire  ) direction = 4; //left
				else { //here is the end of the wire
					s = 2;
				}
			}
			else if( direction == 3 || direction == 4 ) { // moving right or left
				if( getWire(x + 1, y) == wire && direction == 3 ) x += 1;//right
				else if( getWire(x - 1, y) == wire && direction == 4 ) x -= 1;//left
				else if( getWire(x, y + 1) == wire ) direction = 1; //up
				else if( getWire(x, y - 1) == wire  ) direction = 2; //down
				else { //here is the end of the wire
					s = 2;
				}
			}
		
			if( direction == 1 ) {
				x1 = x;
				y1 = y + 1;
			} //up
			if( direction == 2) {
				x1 = x;
				y1 = y - 1;
			} //down
			if( direction == 3) {
				x1 = x + 1;
				y1 = y;
			} //right
			if( direction == 4) {
				x1 = x - 1;
				y1 = y;
			} //left

			// Success: the current cell's first wire is a start wire at the end of a run, or its
			// second wire is a start wire at any step; that cell closes the trace and is returned
			// as the meeting point.
			if( (checkWireS(getWire(x, y)) && s == 2) || checkWireS(getWire2(x, y)) ) {
				end_points[i].addElement(new Point(x, y));
				return new Point(x, y);
			}

			// The run ends at a cell whose second byte holds this wire, where the wire was written
			// over another; the walk steps onto that cell and resumes.
			if( s == 2 && getWire2(x1, y1) == wire ) {
				x = x1;		
				y = y1;
				if( direction == 1) {
					x1 = x;
					y1 = y + 1;
				} //up
				if( direction == 2) {
					x1 = x;
					y1 = y - 1;
				} //down
				if( direction == 3) {
					x1 = x + 1;
					y1 = y;
				} //right
				if( direction == 4) {
					x1 = x - 1;
					y1 = y;
				} //left
			
				s = 0;
			}
		}
		// Reached only when the wire ends without meeting a start wire.
		end_points[i].addElement(new Point(x, y));
		return new Point(0,0);
	}

	/**
	 * Same walk as fillEnd for the start pin's wires, but it never stops early: every branch
	 * reachable through junctions is stored as its own start trace, and nothing is returned.
	 */
	private void fillStart(Point start, int prev_wire, Point node, Point prev) {
		int wire = getWire(start.x, start.y);
		int i = 0;
		if( wire == 0 || wire == prev_wire ) return;
		// A branch found through a junction starts as a copy of its parent trace plus the junction
		// cell, so the trace leads back to the start pin.
		for( ; i < numberStart && (prev_wire != startWire[i] || !prev.equals(start_points[i].lastElement())); i++ );
		start_points[numberStart] = new Vector();
		startWire[numberStart] = wire;
		if( i < numberStart ) {
			start_points[numberStart] = (Vector)start_points[i].clone();
			start_points[numberStart].addElement(new Point(node));
		}
		start_points[numberStart].addElement(new Point(start));
		i = numberStart;
		numberStart++;
		if( numberStart == startWire.length ) { //need to double array;
			int[] tmp = new int[startWire.length*2];
			Vector[] tmp1 = new Vector[startWire.length*2];
			for( int j = 0; j < numberStart; j++ ) {
				tmp1[j] = start_points[j];
				tmp[j] = startWire[j];
			}
			startWire = tmp;
			start_points = tmp1;
		}

		int x, y, direction = 0;
		x = y = 0;
		int x1, y1;
		x = x1 = start.x;
		y = y1 = start.y;
			
		// The direction is inherited only when the trace holds more than two points, as a copied
		// branch does; a root trace has one point and probes its neighbours.
		if( start_points[i].size() > 2 ) {
			Point p = (Point)start_points[i].elementAt(start_points[i].size() - 2);
			if( x == p.x ) {
				if( y > p.y )
					direction = 1; //up
				else
					direction = 2; //down
			}
			else {
				if( x > p.x ) {
					direction = 3; //right
				}
				else direction = 4; //left
			}
		}
	 
		if( direction == 0 ) {
			if( getWire(x - 1, y) == wire  )
				direction = 4; //left
			else if( getWire(x + 1, y) == wire  )
				direction = 3; //right
			else if( getWire(x, y - 1) == wire  )
				direction = 2; //down
			else direction = 1; //up 
		}
		if( direction == 1 ) {
			y1 = y + 1;
		} //up
		if( direction == 2 ) {
			y1 = y - 1;
		} //down
		if( direction == 3 ) {
			x1 = x + 1;
		} //right
		if( direction == 4 ) {
			x1 = x - 1;
		} //left	
			
		// Branches are traced in full before the walk continues, so start_points ends with one
		// entry per reachable branch.
		for( int s = 0; s < 2; ) {
			int[] nodeWires = nodesContains(new Point(x1, y1)); 
			start_points[i].addElement(new Point(x, y));
			if( nodeWires.length != 0 ) {
				if( checkWire(nodeWires, new Point(x1 - 1, y1), wire) ) {
					fillStart(new Point(x1 - 1, y1), wire, new Point(x1, y1), new Point(x, y));
				}
				if( checkWire(nodeWires, new Point(x1 + 1, y1), wire) ) {
					fillStart(new Point(x1 + 1, y1), wire, new Point(x1, y1), new Point(x, y));
				}
				if( checkWire(nodeWires, new Point(x1, y1 - 1), wire) ) {
					fillStart(new Point(x1, y1 - 1), wire, new Point(x1, y1), new Point(x, y));
				}
				if( checkWire(nodeWires, new Point(x1, y1 + 1), wire) ) {
					fillStart(new Point(x1, y1 + 1), wire, new Point(x1, y1), new Point(x, y));
				}
			}
			if( direction == 1 || direction == 2 ) { // moving up or down
				if( getWire(x, y + 1) == wire && direction == 1 ) y += 1;//up
				else if( getWire(x, y - 1) == wire && direction == 2 ) y -= 1;//down
				else if( getWire(x + 1, y) == wire   ) direction = 3; //right
				else if( getWire(x - 1, y) == wire  ) direction = 4; //left
				else { //here is the end of the wire
					s = 2;
				}
			}
			else if( direction == 3 || direction == 4 ) { // moving right or left
				if( getWire(x + 1, y) == wire && direction == 3 ) x += 1;//right
				else if( getWire(x - 1, y) == wire && direction == 4 ) x -= 1;//left
				else if( getWire(x, y + 1) == wire ) direction = 1; //up
				else if( getWire(x, y - 1) == wire  ) direction = 2; //down
				else { //here is the end of the wire
					s = 2;
				}
			}
		
			if( direction == 1 ) {
				x1 = x;
				y1 = y + 1;
			} //up
			if( direction == 2) {
				x1 = x;
				y1 = y - 1;
			} //down
			if( direction == 3) {
				x1 = x + 1;
				y1 = y;
			} //right
			if( direction == 4) {
				x1 = x - 1;
				y1 = y;
			} //left


			// Hop over a crossing where this wire sits in the second byte, as in fillEnd.
			if( s == 2 && getWire2(x1, y1) == wire ) {
				x = x1;		
				y = y1;
				if( direction == 1) {
					x1 = x;
					y1 = y + 1;
				} //up
				if( direction == 2) {
					x1 = x;
					y1 = y - 1;
				} //down
				if( direction == 3) {
					x1 = x + 1;
					y1 = y;
				} //right
				if( direction == 4) {
					x1 = x - 1;
					y1 = y;
				} //left
				
				s = 0;
			}
		}
		start_points[i].addElement(new Point(x, y));
		return;
	}

    /**
     * Flood-fills from start_point over 4-connected cells carrying its first wire number in either
     * byte; returns only start_point when that cell has no wire or lacks the pin mark value 32.
     */
    Vector fillVector(Point start_point) {
        Vector points = new Vector();
        points.addElement(start_point);
        int number_wire = (plate[start_point.x][start_point.y] >> 8) & 0xff;
        if( number_wire == 0 ) return points;
        if( (plate[start_point.x][start_point.y] & 0x00000020) == 0  ) return points;

        // Breadth-first: cells appended inside the loop are visited later by the same loop.
        for( int i=0; i < points.size();i++ ) {
            int x = ((Point)points.elementAt(i)).x;
            int y = ((Point)points.elementAt(i)).y;
            if( ((plate[x-1][y]>>8) & 0xff)== number_wire || (plate[x-1][y]>>16)==number_wire ) {
				Point p = new Point(x - 1, y);
				if( !points.contains(p) ) {
					points.addElement(p);
				}
            }
            if( ((plate[x+1][y]>>8) & 0xff) == number_wire || (plate[x+1][y]>>16)==number_wire ) {
				Point p = new Point(x + 1, y);
				if( !points.contains(p) ) {
					points.addElement(p);
				}
            }
            if( ((plate[x][y-1]>>8) & 0xff)== number_wire || (plate[x][y-1]>>16)==number_wire ) {
				Point p = new Point(x, y - 1);
				if( !points.contains(p) ) {
					points.addElement(p);
				}
            }
            if( ((plate[x][y+1]>>8) & 0xff)== number_wire || (plate[x][y+1]>>16)==number_wire ) {
				Point p = new Point(x, y + 1);
				if( !points.contains(p) ) {
					points.addElement(p);
				}
            }
        }
        return points;
        
    }

	/**
	 * Scans outward from the pin in four directions one cell per step; each direction's first
	 * obstacle (value 16) at distance s yields the cell at s + 1, one step beyond it. Scanning
	 * goes on three steps past the first hit, or stops once three directions have hit.
	 */
	private Point find_point(Point start_point) { //\brief Ищет свободную точку у ближайших препятствий
		//вокруг заданной точки и снимает с неё маску контура 0x00000080.
    
		Point p0, p1, p2, p3, p4;
		p0 = new Point(start_point);
		p1 = p0;
		p2 = p0;
		p3 = p0;
		p4 = p0;
		int s = 0;
		int f = 2;
		int active = 0;
		int b_up, b_down, b_right, b_left,first;
		b_up=b_down=b_right=b_left=first=0;


		while( f==2 ) {
			if( (plate[p0.x+s][p0.y] & 0x00000010) != 0 && b_right == 0) {
				p1 = new Point();
				p1.x = p0.x+s+1;
				p1.y = p0.y;
				if( active == 0 ) active = 1;
				b_right = 1;
				if( first == 0 ) first = 1; 
			}
			if( (plate[p0.x-s][p0.y] & 0x00000010) != 0 && b_left == 0) {
				p2 = new Point();
				p2.x = p0.x-s-1;
				p2.y = p0.y;
				if( active == 0 ) active = 1;
				if( first == 0 ) first = 2;
				b_left = 1; 
			}
			if( (plate[p0.x][p0.y+s] & 0x00000010) != 0 && b_up == 0 ) {
				p3 = new Point();     
				p3.x = p0.x;
				p3.y = p0.y + s + 1;
				if( active == 0 ) active = 1;
				b_up = 1;
				if( first == 0 ) first = 3;
			} 
			if( (plate[p0.x][p0.y-s] & 0x00000010) != 0 && b_down == 0 ) {
				p4 = new Point();
				p4.x = p0.x;
				p4.y = p0.y - s - 1;
				if( active == 0 ) active = 1;
				b_down = 1;
				if( first == 0 ) first = 4;
			}

			if( active != 0) active++;
			if( active==5 | (b_up+b_right+b_left+b_down) > 2 ) f = 1;
			s++;
		}
		// With three or more hits: up, right and left all hit picks the up cell, else
		// down-right-left picks down, else up-right-down picks right, else left. Otherwise the
		// first hit wins, right before left before up before down within one step. Example: a pin
		// on an obstacle cell hits all four at s = 0 and gets (x, y + 1).
		if( (b_up+b_right+b_left+b_down) > 2 ) {
			if( b_up+b_right+b_left == 3 ) p0=p3;
			else if( b_down+b_right+b_left == 3 ) { p0=p4;}
			else if( b_up+b_right+b_down == 3 ) { p0=p1;}
			else {p0=p2;}
		}
		else if( first == 1 ) p0 = p1;
		else if( first == 2 ) p0 = p2;
		else if( first == 3 ) p0 = p3;
		else p0=p4;
		    // Clearing the contour bit lets the wave from the other pin enter this cell.
		    plate[p0.x][p0.y] = plate[p0.x][p0.y] & 0xffffff7f; 
		return p0;
	} //! End find_point

	/**
	 * Builds the route when fillEnd met a start wire at node: records node as a junction of its
	 * two wires, drops any crossing record there, then joins the start trace up to node with the
	 * end trace walked back from node, stopping short of its first point.
	 */
	private Vector findIntersection(Point node) {
		addNode(node, getWire(node.x, node.y), getWire2(node.x, node.y)); 
		delIntersection(node);
		int f = getWire(node.x, node.y);
		int f1 = getWire2(node.x, node.y);
		Vector ret = new Vector();
		// f is reused as the loop index once the matching trace is found; the copied prefix
		// excludes node.
		for( int j = 0; j < numberStart; j++ ) {
			if(  (startWire[j] == f || startWire[j] == f1) && start_points[j].contains(node) ) {
				for( f = 0; f < start_points[j].size(); f++ ) {
					Point p1 = (Point)start_points[j].elementAt(f);
					if( p1.equals(node) ) break;
					ret.addElement(new Point(p1));
				}
				break;
			}
		}

		// The end trace is read backward and copying switches on at node, so node appears once,
		// from this part.
		Vector v = checkWireE(node);
		if( v.size() != 0 ) {
			int al = 0;
			Point p1 = new Point();
			for( int idx = v.size() - 1; idx > 0; idx-- ) {
				p1 = (Point)v.elementAt(idx);
				if( p1.equals(node) ) al = 1;
				if( al == 1 )
					ret.addElement(new Point(p1));
			}
		}
		linear(ret);
		return ret;
	}
	/**
	 * Backtracks from the last point of points through wave labels, each step moving to a
	 * neighbour holding the previous label in the 1, 2, 3 cycle (label 2 steps to 1). Returns the
	 * walked cells unsimplified for numeration, while points gets the same cells plus any
	 * end-trace tail and is then simplified by linear.
	 */
	private Vector findWay(Vector points, int direction, Point endpoints) { //\brief Обратный ход по меткам вейва
		//от последней точки points, пока метки не закончатся или не встретится конечный проводник.
		
		int orient=direction;
		Vector pointBack = new Vector();
		Point cur_point=new Point((Point)points.lastElement());
		Point old_point=new Point();
    
		// Nothing to route when the wave ended on the end pin itself.
		if( cur_point.equals(endpoints) ) return pointBack;
		// A starting cell that is a junction is left out of the cells to number.
		if( nodesContains(cur_point).length == 0 ) pointBack.addElement(new Point(cur_point));
		for( int j=0;j < 1;) {
			int x = cur_point.x;
			int y = cur_point.y;
			int base = plate[x][y]&3; 
			int next_base = 0;
			old_point.x = cur_point.x;
			old_point.y = cur_point.y;
			if( base==1 ) next_base=3;
			else if( base==2 ) next_base=1;
			else if( base==3 ) next_base=2;
        
			// orient 0 tries horizontal neighbours first and 1 vertical ones; a turn flips it, so
			// the path keeps its axis while the labels allow, which limits bends.
			if( orient == 0 ) {
				if( (plate[x-1][y]&3)==next_base ) {
					cur_point.x=x-1;
					cur_point.y=y;
					addPoint(points,cur_point);
					addPoint(pointBack,cur_point);
				}
				else if( (plate[x+1][y]&3)==next_base ) {
					cur_point.x=x+1;
					cur_point.y=y;
					addPoint(points,cur_point);
					addPoint(pointBack,cur_point);
				}   
				else if( (plate[x][y-1]&3)==next_base ) {
					cur_point.x=x;
					cur_point.y=y-1;
					addPoint(pointBack,cur_point);
					addPoint(points,cur_point);
					orient=1;
				}   
				else if( (plate[x][y+1]&3)==next_base ) {
					cur_point.x=x;
					cur_point.y=y+1;
					addPoint(pointBack,cur_point);
					addPoint(points,cur_point);
					orient=1;
				} 
			}
			else {
				if( (plate[x][y-1]&3)==next_base ) {
					cur_point.x=x;
					cur_point.y=y-1;
					addPoint(points,cur_point);
					addPoint(pointBack,cur_point);
				}
				else if( (plate[x][y+1]&3)==next_base ) {
					cur_point.x=x;
					cur_point.y=y+1;
					addPoint(points,cur_point);
					addPoint(pointBack,cur_point);
				}   
				else if( (plate[x-1][y]&3)==next_base ) {
					cur_point.x=x-1;
					cur_point.y=y;
					addPoint(pointBack,cur_point);
					addPoint(points,cur_point);
					orient=0;
				} 
				else if( (plate[x+1][y]&3)==next_base ) {
					cur_point.x=x+1;
					cur_point.y=y;
					addPoint(pointBack,cur_point);
					addPoint(points,cur_point);
					orient=0;
				}   
			}
			// On reaching a cell of an end trace the path joins that wire: the cell becomes a
			// junction unless it is the end pin, the trace is appended back toward the end pin,
			// and the cell is removed from the cells to number as it already carries a wire.
			if( getWire(cur_point.x, cur_point.y) != 0 ) {
				Vector v = checkWireE(cur_point);
				if( v.size() != 0 ) {
					if( !endpoints.equals(cur_point) ) addNode(new Point(cur_point));
					int al = 0;
					Point p1 = new Point();
					for( int idx = v.size() - 1; idx > 0; idx-- ) {
						p1 = (Point)v.elementAt(idx);
						if( p1.equals(cur_point) ) al = 1;
						if( al == 1 )
							points.addElement(new Point(p1));
					}
					pointBack.removeElementAt(pointBack.size()-1);
					break;
				}
			}
			// No neighbour carries the previous label, so the walk ends here.
			if( old_point.equals(cur_point) ) j=1;
		}
		linear(points);
		return pointBack;
	}

	/**
	 * Returns junctions in caller units at cell centres: cell (4, 7) becomes (13, 22).
	 */
	public Vector getNodePoints() {
		Vector nodes1 = new Vector();
		Point p2 = new Point();
		for( int i = 0; i < numberNodes; i++ ) {
			Point p = nodes[i];
			p2.x = p.x * 3 + 1;
			p2.y = p.y * 3 + 1;
			nodes1.addElement(new Point(p2));
		}
		return nodes1;
	}

	/**
	 * First wire number, bits 8-15; 0 means none.
	 */
	private int getWire(int x, int y) {
		return ((plate[x][y]>>>8) & 0xff);
	}

	/**
	 * Second wire number, bits 16-23, set only where a wire was written over another.
	 */
	private int getWire2(int x, int y) {
		return ((plate[x][y]>>16) & 0xff);
	}

	/**
	 * Returns copies of crossing records involving wire, in caller units at cell centres, turned
	 * so wire_index is always the requested wire: when the match is on other_wire_index the
	 * indices swap and is_vertical is inverted.
	 */
	public Vector getWireIntersections(int wire) {
		Vector crossVec = new Vector();
		for( int i = 0; i < Crosspoints.size(); i++ ) {
			ESIntersectionInfo cross = (ESIntersectionInfo)Crosspoints.elementAt(i);
			if( cross.wire_index == wire ) {
				ESIntersectionInfo cross1 = new ESIntersectionInfo(0,true,0, 0);
				cross1.iner_point.x = cross.iner_point.x * 3 + 1;
				cross1.iner_point.y = cross.iner_point.y * 3 + 1;
				cross1.other_wire_index = cross.other_wire_index;
				cross1.wire_index = cross.wire_index;
				
				cross1.is_vertical = cross.is_vertical;
				crossVec.addElement(cross1);
			}
			else if( cross.other_wire_index == wire ) {
				ESIntersectionInfo cross1 = new ESIntersectionInfo(0,true,0, 0);
				cross1.iner_point.x = cross.iner_point.x * 3 + 1;
				cross1.iner_point.y = cross.iner_point.y * 3 + 1;
				cross1.other_wire_index = cross.wire_index;
				cross1.wire_index = cross.other_wire_index;
			
				cross1.is_vertical = !cross.is_vertical;
				crossVec.addElement(cross1);
			}
		}
		return crossVec;
	}

	/**
	 * Removes the middle of any three consecutive points whose outer two share x or y, repeating
	 * at one position until none can go. Example: (1,1), (1,2), (1,3), (2,3) loses (1,2) since
	 * (1,1) and (1,3) share x; then (1,1) and (2,3) share nothing, so (1,3) stays.
	 */
	private void linear(Vector way) {
		int j = 0;
		for( int i = 0; i < way.size(); i++ ) {
			if( way.size() - i > 2 ) {
				// j 0 repeats, 1 marks a corner, 2 means fewer than three points remain from i.
				for( j = 0; j == 0; ) {
					Point p0 = (Point)way.elementAt(i);
					Point p1 = (Point)way.elementAt(i+1);
					Point p2 = (Point)way.elementAt(i+2);
					if( (p0.x == p2.x ) || (p0.y == p2.y) ) {
						way.removeElementAt(i+1);
					}
					else j = 1; 
					if( way.size() - i < 3 )j = 2;
				}
			}
		}
	}

	/**
	 * Routes one wire: points must hold the two pins in caller units at indices 0 and 1, and on
	 * return holds the route in caller units at cell centres, from the start pin's centre to the
	 * end pin's centre.
	 */
	public void makeMappingForWire(Vector points) {
		//Приводим концы points к дискретному полю, запускаем wave c mash = parametr
		//и по его результату (либо по существующим проводникам) строим путь.

		Point p0 = new Point();
		Point p1 = new Point();
		Point p3a = new Point();
		Point p3b = new Point();
		Point start_point = new Point();
		Point end_point = new Point();
		Vector hor_points=new Vector();
		Vector inner = new Vector();
		Vector inter = new Vector();
		Vector c = new Vector();
 
    
		p0.x=del_3(((Point)points.elementAt(0)).x);
		p0.y=del_3(((Point)points.elementAt(0)).y);
    
		p1.x=del_3(((Point)points.elementAt(1)).x);
		p1.y=del_3(((Point)points.elementAt(1)).y);
		
		// A pin next to an earlier pin reuses that pin's cell; both are then marked with value 64
		// for later calls.
		check_point(p0);
		check_point(p1);
    
		plate[p1.x][p1.y] = plate[p1.x][p1.y] | 64;
		plate[p0.x][p0.y] = plate[p0.x][p0.y] | 64;
		
		// Pin centres in caller units are fixed here, before find_point moves p0 and p1 off the
		// pin cells.
		start_point.x = p0.x * 3  + 1;
		start_point.y = p0.y * 3 + 1;

		end_point.x = p1.x * 3 + 1;
		end_point.y = p1.y * 3 + 1;

		//Поиск начальной и конечной точки.
		p0=find_point(p0);
		p1=find_point(p1);
		
		// Traces wires already touching each pin; fillEnd returns the meeting cell when those
		// wires already connect the pins, else (0,0).
		fillStart(p0, 0, p0, p0);
		Point end = new Point(fillEnd(p1, 0, p1, p1));

		if( isDebugg ) {
		System.out.println("p0 = "+p0.x+" , "+p0.y);
		System.out.println("p1 = "+p1.x+" , "+p1.y);
		}    

		// Marking routed pin cells with value 32 keeps later crossings at them out of Crosspoints.
		plate[p1.x][p1.y] = plate[p1.x][p1.y] | 32;
		plate[p0.x][p0.y] = plate[p0.x][p0.y] | 32;
		
		// points is reused as the output list.
		points.removeAllElements();
		//Цикл от запуска вейвов до их удачного завершения (либо отрицательного)
		if( end.x == 0 && end.y == 0 ) {
			// Each attempt clears labels and waves from the end pin toward the start pin, then the
			// other way if that finds nothing; at most five attempts.
			for( int q = 0; q < 5; q++ ) {
				clear();
				hor_points=wave(p1, p0, parametr); 
				if( hor_points.size() == 0 ) {
					clear();
					hor_points=wave(p0, p1, parametr); 
				}
				if( hor_points.size() != 0 ) break;
			}
			if( hor_points.size() != 0 ) { //Wave is find!!!
				inner = (Vector)hor_points.clone();	
				inter = findWay(inner, 1, p1);		
				// The number is taken only after findWay, so addNode calls made during wave and
				// findWay already recorded numbWire + 1 for this route.
				numbWire++;
				numeration(inter,numbWire);
			}
		}
		else {
			// The pins already connect through existing wires, so the route follows them and no
			// new wire is numbered.
			inner = findIntersection(end);
		}
	
		if( isDebugg )
    	for( int d = 0; d < inner.size(); d++  ) {
		Point p = (Point)inner.elementAt(d); 
		System.out.println("points_real - ("+p.x+", "+p.y+")"); 
		}

		// Cells become caller coordinates at their centres, e.g. cell (10, 20) gives (31, 61).
		for( int i = 0; i < inner.size(); i++ ) {
			Point p = new Point();
			p.x = ((Point)inner.elementAt(i)).x * 3 + 1;
			p.y = ((Point)inner.elementAt(i)).y * 3 + 1;
			points.addElement(p);
		}    
		// Labels and pin traces are reset so the next call starts without this call's labels or
		// traces.
		allclear(); 

		// Without a route the result is just the two pin centres; otherwise each centre is added
		// where the route's end differs from it.
		if( points.size() == 0 ) {
			points.insertElementAt(start_point, 0);
			points.addElement(end_point);
		}
		else {
			if( !((Point)points.elementAt(0)).equals(start_point) )
				points.insertElementAt(start_point, 0);
			if( !((Point)points.lastElement()).equals(end_point) )
				points.addElement(end_point);
		}
	}

	/**
	 * Whether p is a recorded junction.
	 */
	private boolean nodes_contains(Point p) {
		for( int i = 0; i < numberNodes; i++ ) {
        if( nodes[i].equals(p) ) return true;
		}
		return false;
	}

	/**
	 * Returns the stored wire row of the junction at p, or an empty array when p is not a
	 * junction.
	 */
	private int[] nodesContains(Point p) {
		for( int i = 0; i < numberNodes; i++ ) {
	        if( nodes[i].equals(p) ) return wireOfNode[i];
		}
		return new int[0];
	}

	void numeration(Vector points, int number) { //\brief Битовая нумерация элементов пути.
	// Каждой клетке пути записывается номер проводника (биты 8-15, а если они заняты - 16-23)
	// и признак направления (0x00000008 или 0x00000004).

		Point p0 = new Point();
		Point p1 = new Point();
		Point p2 = new Point();
		if( points.size() < 2 )
			return; 
		p0 = (Point)points.elementAt(0);
		p1 = (Point)points.elementAt(1);
		p2 = (Point)points.elementAt(1);
    
		// The first cell takes its flag from the step to the second point: same x gives the
		// vertical flag (dir 0), same y the horizontal one.
		if( p0.x == p1.x ) {
			plate[p0.x][p0.y]= fillByte(p0, number, 0);
		}
		else if( p0.y == p1.y ){
			plate[p0.x][p0.y]= fillByte(p0, number, 1);
		}
		// Inner cells use both neighbours: a straight run gets one flag, a corner gets both so
		// wave cannot cross it along either axis.
		for( int i = 1; i < points.size()-1; i++ ) {
			p0 = (Point)points.elementAt(i-1);
			p1 = (Point)points.elementAt(i);
			p2 = (Point)points.elementAt(i+1);
			if( p0.x == p2.x ) {
				plate[p1.x][p1.y]= fillByte(p1, number, 0);
			}
			else if( p0.y == p2.y ) {
				plate[p1.x][p1.y]= fillByte(p1, number, 1);
			}
			else {
				// The second call writes 0 only to add the horizontal flag; with b = 0 no crossing
				// is recorded.
				plate[p1.x][p1.y]= fillByte(p1, number, 0);
				plate[p1.x][p1.y]= fillByte(p1, 0, 1);
			}
		}
		// With two points the loop did not run, so p0 and p1 are still the two points and give the
		// last cell's flag.
		if( points.size()==2 ) {
			if( p0.x == p1.x ) {
				plate[p1.x][p1.y]=fillByte(p1, number, 0);
			}
			else if( p0.y == p1.y ) {
				plate[p1.x][p1.y]=fillByte(p1, number, 1);
			}
		}
		// After the loop p1 and p2 are the last two points, which give the last cell's flag.
		if( points.size()>2 ) {
			if ( p1.x == p2.x ) {
				plate[p2.x][p2.y]=fillByte(p2, number, 0);
			}
			else if ( p2.y == p1.y ) {
				plate[p2.x][p2.y]=fillByte(p2, number, 1);
			}
		}
    }

	/**
	 * Sets the wave margin, in grid cells, used by later routes.
	 */
	public void offset(int a) {
    
        parametr  = a;
       
    }

	/**
	 * Zeroes the grid, marks border and rectangles, and forgets wire numbers, crossings and
	 * junctions; it must precede routing, since the border obstacles are what stop find_point's
	 * scans.
	 */
	public void startMapping(Vector rects) //Restart mapping. All var clear
    {
		for( int i=0;i < plate.length;i++ ) {
            	for( int j=0;j < plate[0].length;j++ ) {
               	 plate[i][j] = 0; 
            	}
    	}
		
        numbWire = 0;
        fill_plate( rects);
		Crosspoints.removeAllElements();
		numberNodes = 0;
		wireOfNode = new int[10][10];
		
			
       
    }
	
	/**
	 * Breadth-first expansion labelling rings 1, 2, 3 in turn. Seeds are all end-trace cells when
	 * the end pin already has wires, else startpoint. It stops when a front cell is on or beside a
	 * start wire, when the front reaches endpoint (returning just endpoint), or when the front
	 * dies out (returning empty).
	 */
	private Vector wave(Point startpoint, Point endpoint, int mash) { //\brief Переменная mash позволяет вейву
    //расширяться за границы контрольных точек на mash единиц. Это позволяет выйти на
    //иные существующие проводники.
		Vector old_point=new Vector();
		//проверим, есть ли уже проведенные сегменты. Если такие есть,
		//то их все заносим как начальную точку.
		if( numberEnd != 0 ) {
			for( int r = 0; r < numberEnd; r++ ) {
				for( int o = 0; o < end_points[r].size(); o++ ) {
					old_point.addElement(end_points[r].elementAt(o));
				}
			}
		}
		else old_point.addElement(new Point(startpoint));
		
		// Bounding box of the two pins widened by mash on each side, low sides raised to 0 when
		// negative: pins (10,10) and (20,15) with mash 10 give x 0..30, y 0..25.
		int startx=startpoint.x;
		int starty=startpoint.y;
		int endx=endpoint.x;
		int endy=endpoint.y;
		// bounds
		if( startx>endx ) {
			startx=endx;
			endx=startpoint.x;
		}
		if( starty>endy ) {
			starty=endy;
			endy=startpoint.y;
		}
    
		startx=startx-mash;//!! - Mash area
		startx=(startx>0? startx : 0);
		starty=starty-mash;
		starty=(starty>0? starty : 0);

		endx=endx+mash;
		endx=(endx>0? endx : 0);
		endy=endy+mash;
		endy=(endy>0? endy : 0);     

		int old_size = old_point.size(), new_size = 0;
		Point point = new Point(startpoint);
		int j = 0, f = 0, x = 0, y = 0, x1 = 0, y1 = 0;
	
    
		for( int i = 0; i < old_size; i++ ) { //начальная волна: помечаем стартовые точки
			x = ((Point)old_point.elementAt(i)).x;
			y = ((Point)old_point.elementAt(i)).y;
			// Seeds start at label 1, since clear ran before the wave.
			plate[x][y]=base(plate[x][y],plate[x][y]);
			old_wave_x[i]=x;
			old_wave_y[i]=y;
		} 
    
		// j: 0 keep going, 1 endpoint reached, 2 front died out, 3 start wire met; on a hit (x1,
		// y1) keeps the front cell and point the wire cell.
		for( j = 0; j < 1; ) {
			for( int i = 0; i < old_size; i++ ) {
				x=old_wave_x[i];
				y=old_wave_y[i];
				// The front cell itself is checked before its right, left, y - 1 and y + 1
				// neighbours.
				if( getWire(x, y) != 0 && checkWireS(getWire(x, y)) ) {j=3;
				x1 = x; y1 = y;
				point = new Point(x, y);	
				break;}; 
				if( getWire(x+1, y) != 0 && checkWireS(getWire(x+1, y)) ) {j=3;
				x1 = x; y1 = y;
				point = new Point(x+1, y);
				break;}; //если стартовый проводник допровода справа
				if( getWire(x-1, y) != 0 && checkWireS(getWire(x-1, y)) ){
				j=3;
				x1 = x; y1 = y;
				point = new Point(x-1, y);  
				break;}; //если стартовый проводник допровода слева
				if( getWire(x, y-1) != 0 && checkWireS(getWire(x, y-1)) ) {j=3;
				x1 = x; y1 = y;
				point = new Point(x, y-1); 
				break;}; //если стартовый проводник допровода снизу
				if( getWire(x, y+1) != 0 && checkWireS(getWire(x, y+1)) ) {j=3;
				x1 = x; y1 = y;
				point = new Point(x, y+1);  
				break;}; //если стартовый проводник допровода cверху
				if( endpoint.equals(new Point(x, y)) ) {j=1; break;} //достигли другой интересующей точки.
				//расширяем волну только внутри зоны mash-а
				if( (x > startx+1 && x < endx-1) && (y > starty+1 && y < endy-1) ) {
					// Only cells more than one cell inside the box spread, so with x 0..30 only x
					// 2..28 do. A neighbour is taken when it has no label, obstacle or contour
					// bit; horizontal steps also need value 4 clear and vertical steps value 8, so
					// the wave may cross a wire at right angles but never run along it.
					if( (plate[x-1][y]&151)==0 ) {
						plate[x-1][y]=base(plate[x-1][y],plate[x][y]);
                		new_wave_x[new_size]=x-1;
                		new_wave_y[new_size]=y;
                		new_size++;
            		}   
            		if( (plate[x+1][y]&151)==0 ) {
            	    		plate[x+1][y]=base(plate[x+1][y],plate[x][y]); 
                       		new_wave_x[new_size]=x+1;
                       		new_wave_y[new_size]=y;
                       		new_size++;
            		}   
            		if( (plate[x][y-1]&155)==0 ) {
            	    		plate[x][y-1]=base(plate[x][y-1],plate[x][y]); 
                       		new_wave_x[new_size]=x;
  	                new_wave_y[new_size]=y-1;
  	                new_size++;
      		   }   
      	           if( (plate[x][y+1]&155)==0 ) {
	                plate[x][y+1]=base(plate[x][y+1],plate[x][y]);
	                new_wave_x[new_size]=x;
	                new_wave_y[new_size]=y+1;
	                new_size++;
	           }
		} 
		}
		// A hit ends the search; a front that added nothing sets j to 2, which fails the loop test
		// and ends it too.
		if( j != 0 ) break;
    		if(new_size == 0 && j == 0 ) {j=2; continue;};
    		// Swapping the buffers makes the new ring the next old one without copying.
    		int[] tmp1 = old_wave_x;
    		int[] tmp2 = old_wave_y;
    		old_wave_x=new_wave_x;
    		old_wave_y=new_wave_y;
    		new_wave_x = tmp1;
    		new_wave_y = tmp2;
    		old_size=new_size;
    		new_size=0;
	}
    
    ///////Here found ways!!!!!!///////////////////////////////////
	Vector ret = new Vector();
	
	// Only a start-wire hit moves point off startpoint, so only that case can add a junction here.
	if( !point.equals(startpoint) && !point.equals(endpoint) ) addNode(point);
		
	if( j != 2 ) f = getWire(point.x, point.y); 
	Point point1 = new Point(point);
	point = new Point(x1, y1);
	if( j != 2 ) {
		// For a start-wire hit the result is the start trace up to the hit cell, then the hit
		// cell, then the adjacent front cell, so findWay backtracks from the front cell.
		if( j != 1 ) {
			for( int k = 0; k < numberStart; k++ ) {
				if( startWire[k] == f && start_points[k].contains(point1) ) {
		    			for( f = 0; f < start_points[k].size(); f++ ) {
		    				Point p1 = (Point)start_points[k].elementAt(f);
		    				if( p1.equals(point1) ) break;
		    				ret.addElement(new Point(p1));
			    }	
		    	break;
				}
			}
    		if( !point1.equals(point) ) ret.addElement(new Point(point1));
			ret.addElement(new Point(point));
		}
		else {
    		// The front reached the other pin; findWay backtracks from there.
    		ret.addElement(new Point(endpoint));
		}
	}
	linear(ret);
	return ret;
    }
}
