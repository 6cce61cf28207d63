/*
 * Draws the ultrascope's window onto a gas container and works out the gas and visible areas
 * inside it. The view type (m_viewType) records which side of the container the window sits on.
 * That side gets a wall strip, and both rectangles shrink by the strip's width. The view type is
 * detected once, on the first setRefPoint call, from the parent TIgGasContainerSight. It is then
 * saved and restored together with isMoved. Six sockets exist: three on the bottom edge, hidden at
 * first, and three on the right edge; correctSockets exposes the bottom ones for RIGHT and TOP
 * views. In a TOP view of a container whose type equals the movable-walls resource text, a thicker
 * labelled strip replaces the plain wall, and a MobileGas's velocity vectors are painted over
 * everything.
 */
package daltevex.intcpu.simulator.spm.newIgSim;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmHidableRectSocket;
import daltevex.intcpu.simulator.spm.common.TSpmUltrascope;
import daltevex.intcpu.simulator.spm.common.TSpmUltrascopeSight;
import daltevex.intcpu.simulator.spm.gas2d.MobileGas;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.ge.GEObject;

public class TIgUltrascopeSight extends TSpmUltrascopeSight {
    /**
     * Thickness of the plain wall strip: Show paints it, and getGasRect and getVisRect subtract it
     * on the walled side.
     */
    public int m_bordWallWidth = 10;
    /**
     * Thicker strip used only for TOP views of a container whose type matches the movable-walls
     * resource text.
     */
    public int m_moveWallWidth = 50;
    public Color m_bordWallColor = Color.gray;
    public Color m_moveWallColor = Color.darkGray;
    /**
     * While still UNDETECTED, no branch matches, so both rectangles cover the full inner area and
     * Show paints no wall.
     */
    public int m_viewType = TIgGasContainer.UNDETECTED;
    /**
     * Set by the first setRefPoint so the view type is detected only once; it is saved so a
     * restored sight keeps its type instead of detecting it again.
     */
    private boolean isMoved = false;
    private Color m_socketColor = new Color(255, 214, 98);

    public TIgUltrascopeSight(TElementBase _parent, int x, int y) {
        super(_parent, 230, 150, 15, x, y);
    }

    public boolean checkSocketHit(int x, int y) {
        Point pnt = new Point(x, y);
        // globalPrepare updates pnt in place, so the socket test runs on the converted
        // coordinates.
        this.globalPrepare(pnt);
        return this.checkHitIntoAnySocket(pnt.x, pnt.y);
    }

    /**
     * Only ever switches to the bottom sockets; LEFT, BOTTOM and UNDETECTED leave socket
     * visibility as it is.
     */
    protected void correctSockets() {
        if (this.m_viewType == TIgGasContainer.RIGHT || this.m_viewType == TIgGasContainer.TOP) {
            this.setBottomConnect();
        }
    }

    public void Externalize(SaveRestoreManager srm) {
        super.Externalize(srm);
        srm.saveField("isMoved", this.isMoved);
        srm.saveField("m_viewType", this.m_viewType);
    }

    /**
     * The socket indices matter: 0–2 sit on the bottom border at a quarter, half and three
     * quarters of the width, and 3–5 sit on the right border at a sixth, half and five sixths of
     * the height. For a 230×150 sight that gives x = 57, 115, 172 and y = 25, 75, 125.
     * setBottomConnect and the hide calls below address the sockets by these indices.
     */
    public void fillSocketsVector() {
        this.addSocket(new TSpmHidableRectSocket(this.m_width / 4, this.m_height - super.m_border_w, 4, super.m_border_w, this.m_socketColor));
        this.addSocket(new TSpmHidableRectSocket(this.m_width / 2, this.m_height - super.m_border_w, 4, super.m_border_w, this.m_socketColor));
        this.addSocket(new TSpmHidableRectSocket(this.m_width * 3 / 4, this.m_height - super.m_border_w, 4, super.m_border_w, this.m_socketColor));
        this.addSocket(new TSpmHidableRectSocket(this.m_width - super.m_border_w, this.m_height / 6, super.m_border_w, 4, this.m_socketColor));
        this.addSocket(new TSpmHidableRectSocket(this.m_width - super.m_border_w, this.m_height / 2, super.m_border_w, 4, this.m_socketColor));
        this.addSocket(new TSpmHidableRectSocket(this.m_width - super.m_border_w, this.m_height * 5 / 6, super.m_border_w, 4, this.m_socketColor));
        ((TSpmHidableRectSocket)this.getSocket(0)).hide(true);
        ((TSpmHidableRectSocket)this.getSocket(1)).hide(true);
        ((TSpmHidableRectSocket)this.getSocket(2)).hide(true);
    }

    /**
     * Every side is inset by _rad; the walled side is also inset by m_border_w plus the wall
     * width. Example, TOP view with m_border_w 15, wall 10, _rad 3, size 230×150: the result is
     * (3, 28, 224, 119), whose bottom edge lands at 147 = 150 − 3.
     */
    public Rectangle getGasRect(int _rad) {
        TSpmUltrascope u = (TSpmUltrascope)this.parent;
        if (this.m_viewType == TIgGasContainer.TOP) {
            // A null m_cont, or any other container type, falls back to the plain wall width.
            if (u.m_cont != null && ((TIgGasContainer)u.m_cont).containerType.getValue().equals(((Resources)this.SimInfo).getResource("Movable,_Rigid_Walls_1"))) {
                return new Rectangle(_rad, super.m_border_w + _rad + this.m_moveWallWidth, this.m_width - 2 * _rad, this.m_height - super.m_border_w - 2 * _rad - this.m_moveWallWidth);
            }
            return new Rectangle(_rad, super.m_border_w + _rad + this.m_bordWallWidth, this.m_width - 2 * _rad, this.m_height - super.m_border_w - 2 * _rad - this.m_bordWallWidth);
        }
        if (this.m_viewType == TIgGasContainer.BOTTOM) {
            return new Rectangle(_rad, _rad, this.m_width - 2 * _rad, this.m_height - super.m_border_w - 2 * _rad - this.m_bordWallWidth);
        }
        if (this.m_viewType == TIgGasContainer.LEFT) {
            return new Rectangle(super.m_border_w + _rad + this.m_bordWallWidth, _rad, this.m_width - super.m_border_w - 2 * _rad - this.m_bordWallWidth, this.m_height - 2 * _rad);
        }
        if (this.m_viewType == TIgGasContainer.RIGHT) {
            return new Rectangle(_rad, _rad, this.m_width - super.m_border_w - 2 * _rad - this.m_bordWallWidth, this.m_height - 2 * _rad);
        }
        return new Rectangle(_rad, _rad, this.m_width - 2 * _rad, this.m_height - 2 * _rad);
    }

    /**
     * Follows the same per-side logic as getGasRect, but every side is inset by m_border_w instead
     * of a radius. Example, plain TOP view with m_border_w 15, wall 10, size 230×150: the result
     * is (15, 25, 200, 110).
     */
    public Rectangle getVisRect() {
        TSpmUltrascope u = (TSpmUltrascope)this.parent;
        if (this.m_viewType == TIgGasContainer.TOP) {
            if (u.m_cont != null && ((TIgGasContainer)u.m_cont).containerType.getValue().equals(((Resources)this.SimInfo).getResource("Movable,_Rigid_Walls_1"))) {
                return new Rectangle(super.m_border_w, super.m_border_w + this.m_moveWallWidth, this.m_width - 2 * super.m_border_w, this.m_height - 2 * super.m_border_w - this.m_moveWallWidth);
            }
            return new Rectangle(super.m_border_w, super.m_border_w + this.m_bordWallWidth, this.m_width - 2 * super.m_border_w, this.m_height - 2 * super.m_border_w - this.m_bordWallWidth);
        }
        if (this.m_viewType == TIgGasContainer.BOTTOM) {
            return new Rectangle(super.m_border_w, super.m_border_w, this.m_width - 2 * super.m_border_w, this.m_height - 2 * super.m_border_w - this.m_bordWallWidth);
        }
        if (this.m_viewType == TIgGasContainer.LEFT) {
            return new Rectangle(super.m_border_w + this.m_bordWallWidth, super.m_border_w, this.m_width - 2 * super.m_border_w - this.m_bordWallWidth, this.m_height - 2 * super.m_border_w);
        }
        if (this.m_viewType == TIgGasContainer.RIGHT) {
            return new Rectangle(super.m_border_w, super.m_border_w, this.m_width - 2 * super.m_border_w - this.m_bordWallWidth, this.m_height - 2 * super.m_border_w);
        }
        return new Rectangle(super.m_border_w, super.m_border_w, this.m_width - 2 * super.m_border_w, this.m_height - 2 * super.m_border_w);
    }

    public void Initialize() {
        super.Initialize();
        // Only a non-default parent puts this sight on screen and clears m_fAllLoaded.
        if (!this.parent.isDefault()) {
            this.putOnScreen();
            this.m_fAllLoaded = false;
            return;
        }
    }

    public void Internalize(SaveRestoreManager srm) {
        super.Internalize(srm);
        // The current values serve as defaults when a key is missing.
        this.isMoved = srm.getBoolean("isMoved", this.isMoved);
        this.m_viewType = srm.getInteger("m_viewType", this.m_viewType);
        // Needed because fillSocketsVector hid the bottom sockets, and a restored TOP or RIGHT
        // view must show them again.
        this.correctSockets();
    }

    public void setBottomConnect() {
        ((TSpmHidableRectSocket)this.getSocket(0)).hide(false);
        ((TSpmHidableRectSocket)this.getSocket(1)).hide(false);
        ((TSpmHidableRectSocket)this.getSocket(2)).hide(false);
        ((TSpmHidableRectSocket)this.getSocket(3)).hide(true);
        ((TSpmHidableRectSocket)this.getSocket(4)).hide(true);
        ((TSpmHidableRectSocket)this.getSocket(5)).hide(true);
    }

    /**
     * globalRestore converts p in place into the coordinates that getUltrascopeMode reads. isMoved
     * is set even when the parent is not a container sight, so detection is never retried.
     */
    public void setRefPoint(int x, int y) {
        // On the first placement the view type is taken from where the sight lies in the gas container.
        if (!this.isMoved) {
            GEObject obj = this.getGEParent();
            if (obj instanceof TIgGasContainerSight) {
                Point p = new Point(x, y);
                this.globalRestore(p);
                this.m_viewType = ((TIgGasContainerSight)obj).getUltrascopeMode(p.x, p.y);
                this.correctSockets();
            }
            this.isMoved = true;
        }
        super.setRefPoint(x, y);
    }

    public void Show(Graphics g) {
        super.Show(g);
        // A TOP view with no m_cont paints no wall strip.
        if (this.m_viewType == TIgGasContainer.TOP && ((TSpmUltrascope)this.parent).m_cont != null) {
            if (((TIgGasContainer)((TSpmUltrascope)this.parent).m_cont).containerType.getValue().equals(((Resources)this.SimInfo).getResource("Movable,_Rigid_Walls_1"))) {
                g.setColor(this.m_moveWallColor);
                g.fillRect(super.m_border_w, super.m_border_w, this.m_width - 2 * super.m_border_w, this.m_moveWallWidth);
                g.setColor(Color.red);
                g.setFont(new Font("Times New Roman", 1, 15));
                FontMetrics fm = g.getFontMetrics();
                int width = fm.stringWidth(((Resources)this.SimInfo).getResource("Movable_Wall_10"));
                int height = fm.getAscent();
                // The text is centred by subtracting half its width from the middle; its baseline
                // sits at the strip's midpoint plus the font ascent, e.g. with m_border_w 15 that
                // is 15 + 25 + ascent.
                g.drawString(((Resources)this.SimInfo).getResource("Movable_Wall_10"), this.m_width / 2 - width / 2, super.m_border_w + this.m_moveWallWidth / 2 + height);
            } else {
                g.setColor(this.m_bordWallColor);
                g.fillRect(super.m_border_w, super.m_border_w, this.m_width - 2 * super.m_border_w, this.m_bordWallWidth);
            }
        }
        if (this.m_viewType == TIgGasContainer.LEFT) {
            g.setColor(this.m_bordWallColor);
            g.fillRect(super.m_border_w, super.m_border_w, this.m_bordWallWidth, this.m_height - 2 * super.m_border_w);
        }
        if (this.m_viewType == TIgGasContainer.RIGHT) {
            g.setColor(this.m_bordWallColor);
            g.fillRect(this.m_width - super.m_border_w - this.m_bordWallWidth, super.m_border_w, this.m_bordWallWidth, this.m_height - 2 * super.m_border_w);
        }
        if (this.m_viewType == TIgGasContainer.BOTTOM) {
            g.setColor(this.m_bordWallColor);
            g.fillRect(super.m_border_w, this.m_height - super.m_border_w - this.m_bordWallWidth, this.m_width - 2 * super.m_border_w, this.m_bordWallWidth);
        }
        TSpmUltrascope container = (TSpmUltrascope)this.parent;
        // The instanceof test also rules out a null gas, so only a MobileGas gets its vectors
        // painted, and they are drawn last, on top of the walls.
        if (container.m_gascont != null && container.m_gascont.getGas() != null && container.m_gascont.getGas() instanceof MobileGas) {
            MobileGas mgas = (MobileGas)container.m_gascont.getGas();
            mgas.paintVelocitiesVectors(g);
        }
    }
}
