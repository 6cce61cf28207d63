/*
 * Keeps a region as horizontal spans per row, where lines[p] holds the start and end x pairs of
 * row ambient.y + p. Each shape constructor sizes the rows from the shape's rough rectangle with
 * Init, puts a (0,0) span in every row, then ORs the shape in. ProceedOperation does the work for
 * union and intersection. It widens ambient to cover the shape, reads both sides' spans row by
 * row, merges them through BasicLine and swaps in the new rows. Subtract and XOrWith are built
 * from AndWith, OrWith and Invert applied to copies.
 */
package daltevex.intcpu.enm.library;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * Эта область является конкретным исполнением виртуального метода пополнения
 * и очистки области строками дискретизации.
 */
public class Region extends DiscreteBasicRegionShape {

    public Region(Point center, int rad) {
        BasicRegionShape region = new BasicRegionCircle(center, rad);
        Init(region.GetRoughRect());
        // Only ambient.height rows are seeded here, so Init must leave lines with at least that
        // many entries.
        for (int i = 0; i < ambient.height; i++) {
            lines[i].addElement(0, 0);
        }
        OrWith(region);
    }

    public Region(Rectangle rect) {
        BasicRegionShape region = new BasicRegionRect(rect.x, rect.y, rect.x + rect.width, rect.y + rect.height);
        Init(region.GetRoughRect());
        for (int i = 0; i < ambient.height; i++) {
            lines[i].addElement(0, 0);
        }
        OrWith(region);
    }

    public Region(Vector points) {
        BasicRegionShape region = new BasicRegionPolyline(points);
        Init(region.GetRoughRect());
        for (int i = 0; i < ambient.height; i++) {
            lines[i].addElement(0, 0);
        }
        OrWith(region);
    }

    public Region(Region region) {
        super(region);
    }

    public void AndWith(BasicRegionShape shape) {
        ProceedOperation(shape, 1);
    }

    public void Draw(Graphics graph) {
        Rectangle rect = GetRoughRect();
        // Row p is drawn at y = rect.y + p. fillRect with width x2 - x1 paints x1 up to x2 - 1, so
        // span 3..7 fills pixels 3 to 6 of that row.
        for (int i = rect.y, p = 0; i < rect.y + rect.height; i++, p++) {
            for (int j = 0; j < lines[p].size(); j++) {
                graph.fillRect(lines[p].x1[j], i, lines[p].x2[j] - lines[p].x1[j], 1);
            }
        }
    }

    public void FrameDraw(Graphics graph) {
        Rectangle rect = GetRoughRect();
        graph.setColor(Color.black);
        for (int i = rect.y, p = 0; i < rect.y + rect.height; i++, p++) {
            for (int j = 0; j < lines[p].size(); j++) {
                graph.drawLine(lines[p].x1[j], i, lines[p].x1[j + 1], i);
                graph.drawLine(lines[p].x2[j], i, lines[p].x2[j + 1], i);
            }
        }
        // The rough rectangle is outlined in blue after the black span edges, so it sits on top of
        // them.
        graph.setColor(Color.blue);
        graph.drawRect(rect.x, rect.y, rect.width, rect.height);
    }

    public void OrWith(BasicRegionShape shape) {
        ProceedOperation(shape, 0);
        // Optimize runs only after a union; AndWith leaves the rows exactly as ProceedOperation
        // built them.
        Optimize();
    }

    /**
     * Operation 0 is union and 1 is intersection; any other value leaves every row of the result
     * empty. The result covers the union of ambient and the shape's rough rectangle, e.g. rows
     * 0..9 and 5..19 give 20 rows starting at 0.
     */
    public void ProceedOperation(BasicRegionShape shape, int operation) {
        Rectangle rect = shape.GetRoughRect();
        rect.add(ambient);
        VectorOfBasicLines[] resultLines = new VectorOfBasicLines[rect.height];

        for (int p = 0; p < rect.height; p++) {
            resultLines[p] = new VectorOfBasicLines(10, 10);
            VectorOfBasicLines aLine = new VectorOfBasicLines(10, 10);
            VectorOfBasicLines cLine = new VectorOfBasicLines(10, 10);

            GetBasicLine(rect.y + p, aLine);
            shape.GetBasicLine(rect.y + p, cLine);

            // An empty side can't be merged pairwise, so under union the other side's spans are
            // copied unchanged, while under intersection an empty side leaves the row empty.
            if (operation == 0 && aLine.size() == 0) {
                for (int j = 0; j < cLine.size(); j++) {
                    resultLines[p].addElement(cLine.x1[j], cLine.x2[j]);
                }
            }
            if (operation == 0 && cLine.size() == 0) {
                for (int i = 0; i < aLine.size(); i++) {
                    resultLines[p].addElement(aLine.x1[i], aLine.x2[i]);
                }
            }

            // Every span of this region is merged with every span of the shape, and BasicLine
            // appends its part of the result to resultLines[p].
            for (int i = 0; i < aLine.size(); i++) {
                for (int j = 0; j < cLine.size(); j++) {
                    BasicLine line;
                    line = aLine.elementAt(i);
                    int k1 = cLine.x1[j];
                    int k2 = cLine.x2[j];
                    switch (operation) {
                        case 0: {
                            line.OrWith(k1, k2, resultLines[p]);
                            break;
                        }
                        case 1: {
                            line.AndWith(k1, k2, resultLines[p]);
                            break;
                        }
                    }
                }
            }
        }

        // Rows and bounds are replaced together, which keeps lines[p] aligned with row ambient.y +
        // p.
        lines = resultLines;
        ambient = rect;
    }

    public void Subtract(Region shape) {
        Region temp = new Region(shape);
        // construct region
        Rectangle invarea = new Rectangle(ambient.x, ambient.y, ambient.width, ambient.height);
        // Invert is given the union of both regions' bounds, so the area it works on reaches every
        // span this region holds.
        invarea.add(shape.ambient);
        temp.Invert(invarea);
        AndWith(temp);
    }

    public void XOrWith(BasicRegionShape shape) {
        // The copy is taken before OrWith changes this, so it holds the original overlap with
        // shape, which Subtract then removes from the union.
        Region temp = new Region(this);
        temp.AndWith(shape);
        OrWith(shape);
        Subtract(temp);
    }
}
