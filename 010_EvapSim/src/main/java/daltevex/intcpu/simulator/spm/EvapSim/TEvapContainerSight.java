/*
 * Draws an evaporation container: a container image picked by the parent's container type, a
 * liquid column sized by a 0-to-1 level, an optional indicator square, and a two-line message over
 * the liquid. The parent drives it through setLiquidLevel, switchIndicator and the socket and
 * interface hit tests. Each change that alters the picture raises the redraw flag so Show runs
 * again. isMoved lets the reference point be set only once, and the indicator, its visibility and
 * isMoved are saved and restored through the SaveRestoreManager.
 */
package daltevex.intcpu.simulator.spm.EvapSim;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmRectSocket;
import daltevex.intcpu.simulator.spm.common.TSpmSocketContainerSight;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;

public class TEvapContainerSight extends TSpmSocketContainerSight {
    private Image m_fc_img;
    private Image m_mc_img;
    private int m_border_width = 7;
    /**
     * Fraction of the inner height filled with liquid; 0.5 fills 59 of the 118 pixel rows.
     */
    private double m_liquid_level = 0.5;
    private int m_layer_width = 3;
    public final Dimension m_inner_space = new Dimension(88, 118);
    public boolean isMoved = false;
    private Point m_ipos = new Point(0, 0);
    private boolean m_showIndicator = false;

public TEvapContainerSight(TElementBase _parent) {
    super(_parent, 102, 149);
}

public void Externalize(SaveRestoreManager srm) {
	super.Externalize(srm);
	srm.saveField("m_ipos_x", m_ipos.x);
	srm.saveField("m_ipos_y", m_ipos.y);
	srm.saveField("m_showIndicator", m_showIndicator);

	srm.saveField("isMoved", isMoved);
}

/**
 * The three red sockets (two on the left edge, one on the right) come before the blue one at x 95,
 * y 100. The upper-socket tests use indices 0 to 2 and the lower-socket test uses index 3, so this
 * order must stay.
 */
public void fillSocketsVector() {
    addSocket(new TSpmRectSocket(0, 20, m_border_width, 3, Color.red));
    addSocket(new TSpmRectSocket(0, 40, m_border_width, 3, Color.red));
	addSocket(new TSpmRectSocket(95, 15, m_border_width, 3, Color.red));
	addSocket(new TSpmRectSocket(95, 100, m_border_width, 3, Color.blue));
}

protected Image getCurrentImage() {
    String t_cont = ((TEvapContainer) parent).containerType.getValue();
	if (t_cont.equals(SimInfo.getResource("CLOSED_3"))) {
        return m_fc_img;
    }
    if (t_cont.equals(SimInfo.getResource("OPEN_4"))) {
        return m_mc_img;
    }
    return null;
}

public Point getGlobalCenter() {
    Point rfp = getGlobalRefPoint();
    return new Point(rfp.x + m_width / 2, rfp.y + m_height / 2);
}

    public void Initialize() {
        super.Initialize();
        if (!parent.isDefault()) {
            putOnScreen();
        }
        // waitForAll blocks until both images finish. m_fAllLoaded is assigned only after the wait
        // completes, so an interrupt leaves it unchanged.
        MediaTracker mt = new MediaTracker(SimInfo.applet);
        m_fc_img = SimInfo.getImage("fcontain.gif");
        m_mc_img = SimInfo.getImage("mcontain.gif");
        mt.addImage(m_fc_img, 0);
        mt.addImage(m_mc_img, 0);
        try {
            mt.waitForAll();
            m_fAllLoaded = !mt.isErrorAny();
        } catch (InterruptedException _e) {
            System.out.println("Image loading error");
        }
    }

public void Internalize(SaveRestoreManager srm) {
	super.Internalize(srm);
	isMoved = srm.getBoolean("isMoved", isMoved);

	// Absent keys fall back to the current values. switchIndicator runs last, so the redraw is
	// flagged after all fields are restored.
	int x = srm.getInteger("m_ipos_x", m_ipos.x);
	int y = srm.getInteger("m_ipos_y", m_ipos.y);
	setIndicator(x, y);

	switchIndicator(srm.getBoolean("m_showIndicator", m_showIndicator));
}

public boolean isOnLowerSocket(int x, int y) {
    Point pnt = new Point(x, y);
    globalPrepare(pnt);
    return checkHitIntoSocket(pnt.x, pnt.y, 3);
}

public boolean isOnTheInterface(int x, int y) {
    // At level 0.5 the surface is at y 7 + 118 - 59 = 66, so the band spans y 65 to 67 (66 minus
    // 3/2, which truncates to 1) across the 88-pixel inner width.
    Rectangle rct = new Rectangle(
        m_border_width,
        m_border_width + m_inner_space.height - (int) (m_inner_space.height * m_liquid_level) - m_layer_width / 2,
        m_inner_space.width,
        m_layer_width
    );
    // The band is moved into the caller's frame to test the raw x, y. The point is then brought
    // back through globalPrepare, so the stored indicator uses the frame Show draws in.
    globalRestore(rct);
    if (rct.contains(x, y)) {
        Point pos = new Point(x, y);
        globalPrepare(pos);
        setIndicator(pos.x, pos.y);
        switchIndicator(true);
        return true;
    }
    return false;
}

public boolean isOnUpperSocket(int x, int y) {
    Point pnt = new Point(x, y);
    globalPrepare(pnt);
    return
        checkHitIntoSocket(pnt.x, pnt.y, 0) ||
        checkHitIntoSocket(pnt.x, pnt.y, 1) ||
        checkHitIntoSocket(pnt.x, pnt.y, 2);
}

public boolean isUpper(int x, int y) {
    return
        checkHitIntoSocket(x, y, 0) ||
        checkHitIntoSocket(x, y, 1) ||
        checkHitIntoSocket(x, y, 2);
}

public void setIndicator(int x, int y) {
    m_ipos.x = x;
    m_ipos.y = y;
}

public void setLiquidLevel(double _level) {
    // Only a change in whole-pixel liquid height counts. Going from 0.5 to 0.505 gives 59 both
    // times, so the call is ignored and the old level is kept. On a real change, the indicator's y
    // snaps to the new surface and its x stays.
    if ((int) (m_inner_space.height * m_liquid_level) != (int)(m_inner_space.height * _level)) {
        m_liquid_level = _level;
        m_ipos.y = m_border_width + m_inner_space.height - (int) (m_inner_space.height * m_liquid_level);
        setRedrawFlag(true);
    }
}
/**
 * Sets the reference point only once; later calls are ignored.
 * @param x int - x coordinate
 * @param y int - y coordinate
 */
    public void setRefPoint(int x, int y) {
        if (isMoved)
            return ;
        super.setRefPoint(x, y);
        isMoved = true;
    }

protected void Show(Graphics gc) {
    super.Show(gc);
	// liquid up to the interface
    TEvapContainer container = (TEvapContainer) parent;
    gc.setColor(container.getLiquidsColor());
    gc.fillRect(
        m_border_width,
        m_border_width + m_inner_space.height - (int) (m_inner_space.height * m_liquid_level),
        m_inner_space.width,
        (int) (m_inner_space.height * m_liquid_level));
	if (m_showIndicator) {
		gc.setColor(Color.blue);
		gc.drawRect(m_ipos.x - 1, m_ipos.y - 1, 3, 3);
    }

	// Show temporal message in middle
	if (((TEvapContainer) parent).m_tempMess == null)
	    return;
    Font fnt = new Font("Times New Roman", Font.BOLD, 15);
	gc.setFont(fnt);
    gc.setColor(Color.red);
    FontMetrics fm = gc.getFontMetrics();
	String tmess = ((TEvapContainer) parent).m_tempMess;
	// The message splits at its first space. With no space, idx becomes 0, the first line is empty
	// and the whole message goes on the second line.
	int idx = tmess.indexOf(" ");
	idx = idx == -1 ? 0 : idx;
	String word = tmess.substring(0, idx);
    int width = fm.stringWidth(word);
	int height = fm.getAscent();
    // At level 0.5 the baseline is (int)(7 + 59.0) + (int)29.5 = 66 + 29 = 95, halfway down the
    // liquid; the second line sits one ascent lower.
    gc.drawString(
        word,
        (m_width - width) / 2,
		(int) (m_border_width + m_inner_space.height * (1 - m_liquid_level)) + (int) (m_inner_space.height * m_liquid_level * 0.5));
	word = tmess.substring(idx);
	width = fm.stringWidth(word);
    gc.drawString(
        word,
        (m_width - width) / 2,
		(int) (m_border_width + m_inner_space.height * (1 - m_liquid_level)) + (int) (m_inner_space.height * m_liquid_level * 0.5) + height);
}

public void switchIndicator(boolean _f) {
    m_showIndicator = _f;
    setRedrawFlag(true);
}
}
