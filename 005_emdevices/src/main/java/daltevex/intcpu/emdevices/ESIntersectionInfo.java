/*
 * Records where a wire meets another wire: the other wire's index, whether the crossing is
 * vertical, and the point. The constructors do not set wire_index, element or terminal.
 */
package daltevex.intcpu.emdevices;

import java.awt.Point;

public class ESIntersectionInfo {
    int wire_index;
    int other_wire_index;
    boolean is_vertical;
    Point iner_point;
    public ESElementBase element;
    public int terminal;

    public ESIntersectionInfo(int other_wire_index, boolean is_vertical, int x, int y) {
        this.other_wire_index = other_wire_index;
        this.is_vertical = is_vertical;
        iner_point = new Point(x, y);
    }

    public ESIntersectionInfo(int other_wire_index, boolean is_vertical, Point iner_point) {
        this(other_wire_index, is_vertical, iner_point.x, iner_point.y);
    }
}
