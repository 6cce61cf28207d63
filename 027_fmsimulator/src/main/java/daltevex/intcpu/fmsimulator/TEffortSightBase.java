/*
 * Draws a force vector as an arrow from the sight's origin and lets the user drag its tip to
 * change it. The vector is held as a length and an angle `alpha` in degrees, scaled to pixels by
 * `kx` and `ky`, and the screen y axis is negated. Dragging the hot spot recomputes length and
 * angle and writes them back into the parent `TFMEffort`'s `Modul` and `Angle` properties. Each
 * change repositions the hot spot, then the name label and the numeric tip label. Only the scale
 * factors are saved and restored here.
 */
package daltevex.intcpu.fmsimulator;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TRectOperationRegion;
import daltevex.intcpu.cs.TSightBase;

public class TEffortSightBase extends daltevex.intcpu.cs.TSightBase {
    // масштабные коэффициенты по осям
    public double kx = 3.0, ky = 3.0;
    /**
     * Magnitude in model units and direction in degrees, counter-clockwise from the positive x
     * axis; pixel size along each axis is the magnitude times `kx` or `ky`.
     */
    public double length, alpha;
    protected final static double PI = 3.141592653589793;
    /**
     * True while the tip is being dragged; it widens the rough rectangle and makes `Show` refresh
     * the length/angle text.
     */
    protected boolean isResizing = false;
    protected TEffortHotSpot resizeHS;
    protected boolean ShowLabel;
    protected boolean Showlength;
    protected boolean Showalpha;
    protected double l;
    protected TFloatLabel labeldrawer;
    protected FloatLabel label, digits;
    /**
     * Tip text built from the integer length and/or angle, e.g. length 12.7 and alpha 45.3 with
     * both shown give "12 45'".
     */
    protected String add = "";

    public Color VectorColor = Color.black;

    /**
     * `p` is taken relative to the arrow origin, the same frame as `getRoughRect`; a cheap
     * bounding-box test runs before the per-direction geometry.
     */
    public boolean Contains(Point p) {
        // проверка точки на принадлежность вектор-стрелочке
        Rectangle roughRect = getRoughRect();
        if (p.x < roughRect.x || p.x > roughRect.x + roughRect.width) {
            return false;
        }
        if (p.y < roughRect.y || p.y > roughRect.y + roughRect.height) {
            return false;
        }
        //отдельный расчет для вектор-стрелки
        double finx, finy;
        double k;
        // Arrow end in pixels; y is negated because screen y grows downward.
        finx = kx * length * Math.cos(alpha * PI / 180.0);
        finy = -(ky * length) * Math.sin(alpha * PI / 180.0);
        //попадание на тело
        if (((TFMBodySight) super.parent.getElParent().getSight(((TGraphObjectBase) this).SimInfo.simulator.sightMode)).Contains(p) &&
                ((p.x * p.x + p.y * p.y) < 5)) {
            // A click within about two pixels of the origin that also lands on the owning body
            // belongs to the body, not to the vector.
            return false;
        }
        //горизонтальный вектор
        if ((int) finy == 0) {
            // Near-horizontal arrow: the point must lie on the same side as the tip, not past it,
            // and within 2 pixels vertically, e.g. length 10, kx 3, alpha 0 gives finx 30, so
            // (15,1) hits.
            if (((int) finx * p.x >= 0)
                    && (Math.abs((int) finx) >= Math.abs(p.x))
                    && (Math.abs(p.y) <= 2.0)) {
                return true;
            } else {
                return false;
            }
        }
        //наклонный и вертикальный вектор
        if ((int) finx != 0) {
            // Slope of the shaft; a hit needs the same x side as the tip and a vertical distance
            // from the line under 3 pixels (the length is bounded only by the rough rectangle).
            k = finy / finx;
            if (((int) finx * p.x >= 0)
                    && (Math.abs(p.x * k - p.y) < 3.0)) {
                return true;
            } else {
                return false;
            }
        } else {
            // Vertical arrow, reached when `finx` truncates to zero: same y side, within the
            // length and within 3 pixels horizontally.
            if (((int) finy * p.y >= 0)
                    && (Math.abs(p.y) <= Math.abs((int) finy))
                    && (Math.abs(p.x) <= 3))
                return true;
            else
                return false;
        }
    }

    public void Externalize(SaveRestoreManager srm) {
        super.Externalize(srm);
        srm.saveField(".kx", kx);
        srm.saveField(".ky", ky);
    }

    /**
     * The hot spot's operation region is a 20000-pixel square centred on the origin, so the tip
     * can be dragged nearly anywhere.
     */
    protected void fillHotSpotsVector() {
        TRectOperationRegion re = new TRectOperationRegion(-10000, -10000, 20000, 20000);
        resizeHS = new TEffortHotSpot(true, re, ((TGraphObjectBase) this).getUniqueName() + ".sizer");
        addHotSpot(this.resizeHS);
        resizeHS.setSlaveSight(this);
    }

    /**
     * Bounding box of the arrow with a 2-pixel margin, e.g. length 10, ky 3, alpha 90 gives finx 0
     * and finy -30, so the box is (-2,-32,4,34).
     */
    public Rectangle getRoughRect() {
        int x = 0, y = 0, width = 0, height = 0;
        int finx, finy;
        finx = (int) (kx * length * Math.cos(alpha * PI / 180.0));
        finy = -(int) (ky * length * Math.sin(alpha * PI / 180.0));
        width = Math.abs(finx) + 4;
        height = Math.abs(finy) + 4;
        if (finx >= 0) x = -2;
        else x = -Math.abs(finx) - 2;
        if (finy >= 0) y = -2;
        else y = -Math.abs(finy) - 2;
        // While resizing, another 2 pixels on each side, so the drawn hot spot beyond the tip
        // stays inside the box.
        if (isResizing) {
            return new Rectangle(x - 2, y - 2, width + 4, height + 4);
        }
        return new Rectangle(x, y, width, height);
    }

    /**
     * Both labels are registered as graphic children of this sight; `digits` shows the numeric
     * tips in a small font.
     */
    public TEffortSightBase(TElementBase _parent) {
        super(_parent);
        label = new FloatLabel(new Point(0, 0), _parent.SimInfo);
        label.gParent = this;
        this.addGChild(label);
        this.digits = new FloatLabel(new Point(0, 0), _parent.SimInfo);
        digits.gParent = this;
        this.addGChild(digits);
        digits.setFont(new Font("msserif", Font.PLAIN, 9));
    }

    /**
     * Hot spot 0 is the resize spot created by `fillHotSpotsVector`; it is re-linked to this sight
     * here.
     */
    public void Initialize() {
        super.Initialize();
        ((TEffortHotSpot) ((daltevex.intcpu.cs.TSightBase) this).getHotSpot(0)).setSlaveSight(this);
        this.labeldrawer = new TFloatLabel(new Point(0, 0), ((TGraphObjectBase) this).SimInfo);
        // For a placed (non-default) vector, visibility follows the first `showForces` flag of the
        // root element, and the resize spot always starts off-screen.
        if (!super.parent.isDefault()) {
            label.setColor(VectorColor);
            boolean showF = ((TFMRootElement) ((TGraphObjectBase) this).SimInfo.simulator.rootElement).showForces.getValue()[0];
            if (showF) {
                ((GEGraphObjectBase) this).putOnScreen();
            } else {
                if (!((TGraphObjectBase) this).isHidden()) {
                    ((GEGraphObjectBase) this).removeFromScreen();
                }
            }
            ((GEGraphObjectBase) ((daltevex.intcpu.cs.TSightBase) this).getHotSpot(0)).removeFromScreen();
        }
    }

    public void Internalize(SaveRestoreManager srm) {
        super.Internalize(srm);
        this.kx = srm.getDouble(".kx", kx);
        this.ky = srm.getDouble(".ky", ky);
    }

    public boolean isSelectedByRectangle(Rectangle SelectRect) {
        return false;
    }

    /**
     * Visibility is delegated to the parent effort; any other parent is reported on the console
     * and treated as visible.
     */
    public boolean isVisible() {
        if (super.parent != null && super.parent instanceof TFMEffort) {
            return ((TFMEffort) super.parent).isVisible();
        } else {
            System.out.println("Parent is not TFMEffort");
            return true;
        }
    }

    public boolean moveHotSpot(int hotSpotNumber, Point newPosition) {
        // Drag offset from the origin with y flipped to point up, matching the sign used for
        // `alpha`.
        int x = newPosition.x - ((TGraphObjectBase) this).getRefPoint().x,
                y = ((TGraphObjectBase) this).getRefPoint().y - newPosition.y;
        // With Shift held, the smaller component is zeroed to snap to an axis; equal components
        // leave the drag unchanged.
        if (((Simulator) ((TGraphObjectBase) this).SimInfo.applet).shiftDown) {
            if (Math.abs(x) > Math.abs(y)) y = 0;
            if (Math.abs(y) > Math.abs(x)) x = 0;
        }
        // The offset is divided by the scales to get model units; a length outside the `Modul`
        // range is not taken, but the angle still follows the drag.
        double new_length = Math.sqrt(((double) x / kx) * ((double) x / kx) + ((double) y / ky) * ((double) y / ky));
        if (new_length <= ((TFMEffort) super.parent).Modul.getMax() && new_length >= ((TFMEffort) super.parent).Modul.getMin()) {
            length = new_length;
        }
        // Quadrant-by-quadrant conversion to 0..360 degrees, e.g. x -30, y 30 gives 180 - atan(1)
        // = 135; a zero offset leaves `alpha` unchanged.
        if (x > 0 && y > 0)
            alpha = 180.0 * Math.atan((double) y / (double) x) / PI;
        if (x == 0 && y < 0)
            alpha = 270.0;
        if (x == 0 && y > 0)
            alpha = 90.0;
        if (x > 0 && y < 0)
            alpha = 360.0 - 180.0 * Math.atan((double) -y / (double) x) / PI;
        if (y == 0 && x > 0)
            alpha = 0.0;
        if (y == 0 && x < 0)
            alpha = 180.0;
        if (x < 0 && y > 0)
            alpha = 180.0 - 180.0 * Math.atan((double) -y / (double) x) / PI;
        if (x < 0 && y < 0)
            alpha = 180.0 + 180.0 * Math.atan((double) y / (double) x) / PI;
        ((TFMEffort) super.parent).Modul.setValue(length);
        ((TFMEffort) super.parent).Angle.setValue(alpha);
        // After the parent's properties are updated, the tip text, the body element and the hot
        // spot are refreshed in turn.
        super.parent.rfPropertiesChanged();
        add = "" + ((Showlength) ? (int) length + "" : "") + ((Showalpha) ? " " + (int) alpha + "'" : "");
        ((TFMBodyElement) super.parent.getElParent()).refine();
        placeHotSpots();
        return true;
    }


    protected void placeHotSpots() {
        int finx, finy;
        // The hot spot sits 3 pixels beyond the arrow tip along the same direction.
        finx = new Double((kx * length + 3.0) * Math.cos(alpha * PI / 180.0)).intValue();
        finy = -new Double((ky * length + 3.0) * Math.sin(alpha * PI / 180.0)).intValue();
        ((GEGraphObjectBase) resizeHS).setRefPoint(finx, finy);
        ((GEGraphObjectBase) resizeHS).setRedrawFlag(true);
        placeLabel();
    }


    public void placeLabel() {
        // Labels are placed relative to the hot spot: when the tip is below the origin (y > 0),
        // `label` sits at the tip and `digits` two heights above it; otherwise `label` drops one
        // height and `digits` rises one.
        Point cp = ((TGraphObjectBase) ((TSightBase) this).getHotSpot(0)).getRefPoint();
        ((GEGraphObjectBase) this.label).setRefPoint(cp.x, cp.y + (cp.y > 0 ? 0 : 1) * this.label.height);
        ((GEGraphObjectBase) this.digits).setRefPoint(cp.x, cp.y - (cp.y > 0 ? 2 : 1) * this.digits.height);
        ((GEGraphObjectBase) this.label).setRedrawFlag(true);
    }

    public void rescale(double _kx, double _ky) {
    }

    public void setColor(Color col) {
        this.label.setColor(col);
        this.digits.setColor(col);
        this.VectorColor = col;
    }

    public void setLabel(String newlabel, boolean onlyShow) {
        // Vectors shorter than 5 units pass false instead of `onlyShow`.
        if (this.length >= 5.0) {
            this.label.setString(newlabel, onlyShow);
        } else label.setString(newlabel, false);
        ((GEGraphObjectBase) this.label).setRedrawFlag(true);
        ((GEGraphObjectBase) this).setRedrawFlag(true);
    }

    /**
     * Arguments are x and y components in model units with y pointing up; the quadrant mapping
     * matches `moveHotSpot`, and the length is the Euclidean norm, not checked against the `Modul`
     * range.
     */
    public void setProjectives(double _x, double _y) {
        if (_x > 0.0 && _y > 0.0)
            alpha = 180.0 * Math.atan(_y / _x) / PI;
        if (_x == 0.0 && _y < 0.0)
            alpha = 270.0;
        if (_x == 0.0 && _y > 0.0)
            alpha = 90.0;
        if (_x > 0.0 && _y < 0.0)
            alpha = 360.0 - 180.0 * Math.atan(-_y / _x) / PI;
        if (_y == 0.0 && _x > 0.0)
            alpha = 0.0;
        if (_y == 0.0 && _x < 0.0)
            alpha = 180.0;
        if (_x < 0.0 && _y > 0.0)
            alpha = 180.0 - 180.0 * Math.atan(-_y / _x) / PI;
        if (_x < 0.0 && _y < 0.0)
            alpha = 180.0 + 180.0 * Math.atan(_y / _x) / PI;
        this.length = Math.sqrt(_x * _x + _y * _y);
        placeHotSpots();
        ((TSightBase) this).setRedrawFlagForAll();
    }


    public synchronized void setResizingFlag(boolean _isResizing) {
        this.isResizing = _isResizing;
        // Any failure reaching the parent's `dsight`, such as a parent that is not a `TFMEffort`,
        // is silently ignored.
        try {
            ((TFMEffort) this.parent).dsight.setResizingFlag(_isResizing);
        } catch (Exception exc) {
        }
    }

    public void setTips(boolean _showlength, boolean _showalpha) {
        // The digits label is shown when either tip is wanted and hidden when neither is.
        if ((_showlength || _showalpha) && ((TGraphObjectBase) this.digits).isHidden()) {
            ((GEGraphObjectBase) this.digits).putOnScreen();
        }
        if (!_showlength && !_showalpha && !((TGraphObjectBase) this.digits).isHidden()) {
            ((GEGraphObjectBase) this.digits).removeFromScreen();
        }
        this.Showlength = _showlength;
        this.Showalpha = _showalpha;
        add = "" + ((Showlength) ? (int) length + "" : "") + ((Showalpha) ? " " + (int) alpha + "'" : "");
        this.digits.setString(add, true);
        ((GEGraphObjectBase) this).setRedrawFlag(true);
        ((GEGraphObjectBase) this.digits).setRedrawFlag(true);
    }


    protected void Show(Graphics gphx) {
        // Vectors of length 2 or less are not drawn.
        if (length <= 2.0) return;
        double cos_alpha, sin_alpha;
        cos_alpha = Math.cos(PI * alpha / 180.0);
        sin_alpha = Math.sin(PI * alpha / 180.0);
        int finx = (int) Math.round(kx * length * cos_alpha),
                finy = -(int) Math.round(ky * length * sin_alpha);

        // Base of the arrowhead, 10 scaled units back from the tip; (dx, dy) is perpendicular to
        // the shaft in screen coordinates, giving a base 6 pixels wide.
        double finx1 = (kx * length - 10.0) * cos_alpha,
                finy1 = -(ky * length - 10.0) * sin_alpha,
                dy = 3.0 * cos_alpha,
                dx = 3.0 * sin_alpha;
        int px[] = new int[3], py[] = new int[3];
        px[0] = finx;
        py[0] = finy;
        px[1] = (int) Math.round(finx1 + dx);
        py[1] = (int) Math.round(finy1 + dy);
        px[2] = (int) Math.round(finx1 - dx);
        py[2] = (int) Math.round(finy1 - dy);
        gphx.setColor(VectorColor);
        gphx.drawLine(0, 0, finx, finy);
        gphx.fillPolygon(px, py, 3);
        // During a drag, the length and angle text is refreshed on every paint.
        if (isResizing) {
            labeldrawer.setString("" + (int) length + " " + (int) alpha + "\'");
        }

    }
}
