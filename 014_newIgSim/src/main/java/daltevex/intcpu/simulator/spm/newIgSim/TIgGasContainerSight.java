/*
 * Models and draws the gas container of an ideal-gas simulation, holding pressure, volume,
 * temperature, amount, density and energy tallies, with the parent TIgGasContainer supplying
 * container type, molar mass, gamma, data listeners and the ultrascope. Dragging the cover goes
 * through updateGasVolume, which turns the cover position into a gas height and then a volume, and
 * setVolume applies the isothermal or adiabatic law. addTemperature and addGasQuantity grow the
 * volume in a movable container and the pressure otherwise. Volume changes are relative to the
 * snapshot taken by setCurStateAsInit, and the cover sight must be attached before any call that
 * moves it.
 */
package daltevex.intcpu.simulator.spm.newIgSim;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.simulator.spm.common.TSpmRectSocket;
import daltevex.intcpu.simulator.spm.common.TSpmSocketContainerSight;
import daltevex.intcpu.simulator.spm.common.TSpmUltrascope;
import daltevex.intcpu.simulator.spm.util.TDataListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Sizes in this class are pixels, and the gas region's top-left sits border_width inside the
 * sight's top-left corner.
 */
public class TIgGasContainerSight extends TSpmSocketContainerSight implements Runnable {
    private Image m_fc_img; // fixed container image
    private Image m_mc_img; // movable container image
    private int border_width = 7;
    /**
     * Gas column height in pixels, equal to inigs.height times the volume in liters, so 1 L fills
     * all 118 px.
     */
    private double m_curheight; // actual height of gas region
    private double m_iniheight; // initial height of gas region
    public final Dimension inigs = new Dimension(88, 118); //Dimension of initial gas store
    private TIgCoverSight m_cs = null;
    private double m_ini_pressure; // initial pressure, bar
    private double m_ini_volume; // initial volume, liters
    private double m_ini_temperature;  // initial temperature, Kelvins
    private double m_orig_pressure = 1.;
    private double m_orig_volume = 1.;
    private double m_orig_temperature = 293.; // temperature in Kelvins
    /**
     * Pressures in bar times volumes in liters are multiplied by 100 to get joules before this
     * constant is applied.
     */
    public static final double R = 8.31; // gas constant

    public double max_pressure;
    private double m_pressure; // pressure, relative bar
    private double m_volume; // volume , liters
    private double m_temperature; // temperature, Kelvins
    private double m_density; // density
    private double m_quantity; // quantity, mols
    /**
     * Selects the adiabatic law instead of the isothermal one in setVolume.
     */
    public boolean adiabatic_flag = false;

    /**
     * Makes setRefPoint take effect only on its first call.
     */
    private boolean m_isMoved = false;
    private Point m_ipos = new Point(0, 0);
    private boolean m_showIndicator = false;
    /**
     * Indicator height as a fraction of the current gas column, so the probe follows the gas
     * surface.
     */
    private double m_iniIndHeight = 0.0;
    private double m_inputEnergy = 0.0;
    private double m_heatEnergy = 0.0; // heat energy
    private double m_mechEnergy = 0.0; // mech energy
    private double mechPPEnergy = 0.0;
    private double mechReturnEnergy = 0.0;
    private double heatPPEnergy = 0.0;  // push-pull
    private double heatReturnEnergy = 0.0;
    /**
     * When true, setVolume writes the return-stroke tallies instead of the push-pull ones.
     */
    private boolean isReturning = false;
    private boolean m_isQChangeAttached = false;

    public TIgGasContainerSight(TElementBase _parent) {
        super(_parent, 102, 149);
        // Relative rectangle centred on the reference point, matching the 102 x 149 size passed to
        // the superclass.
        super.m_rrect = new Rectangle(-super.m_width / 2, -super.m_height / 2, super.m_width, super.m_height);
        m_ini_pressure = m_orig_pressure;
        m_ini_volume = m_orig_volume;
        m_ini_temperature = m_orig_temperature;
        m_pressure = m_ini_pressure;
        m_temperature = m_ini_temperature;
        m_volume = m_ini_volume;
        // With 1 bar, 1 L and 293 K this gives 100/(8.31*293), about 0.0411 mol.
        m_quantity = 100 * m_ini_pressure * m_ini_volume / R / m_ini_temperature;
        // Density is PV=nRT solved for n/V times molar mass, so it does not depend on volume.
        m_density = 100. * m_ini_pressure * ((TIgGasContainer) parent).getMassperMol() / R / m_ini_temperature; // PV=nRT
        // Internal energy of a monatomic ideal gas, 3/2 nRT.
        m_heatEnergy = 3. / 2. * m_quantity * R * m_temperature;
    }

    public synchronized void addGasQuantity(double _quant) {
        // Volume change that keeps pressure constant, e.g. V=0.5, n=0.04, dn=0.004 gives dV=0.05.
        double dV = m_volume * _quant / m_quantity;
        // Only a movable container whose new volume stays within 0.1 to 1 L expands; otherwise the
        // pressure rises by the same fraction instead.
        if ((m_volume + dV) <= 1.0 && (m_volume + dV) >= 0.1 &&
                ((TIgGasContainer) parent).containerType.getValue().equals(SimInfo.getResource("Movable,_Rigid_Walls_11"))) {
            addVolume(dV);
        } else {
            m_pressure += m_pressure * _quant / m_quantity;
            m_density = 100. * m_pressure * ((TIgGasContainer) parent).getMassperMol() / R / m_temperature; // PV=nRT
        }
        // Stores the new amount and snapshots the current state as the initial reference.
        updateGasQuantity(m_quantity + _quant);
    }

    public synchronized void addTemperature(double _dt) {
        // In a movable container only 60% of the heat step raises temperature, the rest becoming
        // work at constant pressure.
        double rdt=0.6*_dt;
        // Isobaric expansion for the reduced step, e.g. V=0.5, T=293, dt=10 gives rdt=6 and dV of
        // about 0.0102.
        double dV = m_volume * rdt / m_temperature;
        if ((m_volume + dV) <= 1 && (m_volume + dV) >= 0.1 &&
                ((TIgGasContainer) parent).containerType.getValue().equals(SimInfo.getResource("Movable,_Rigid_Walls_11"))) {
            // Density is scaled before addVolume changes m_volume, so the old-to-new ratio is
            // used.
            m_density *= m_volume / (m_volume + dV);
            addVolume(dV);
			rdt=_dt*0.6;
            // Work done by the gas, counted negative, is pressure times volume change converted by
            // 100 to joules.
            m_mechEnergy+=-100*dV*m_pressure;
        } else {
            // Isochoric heating: pressure grows in proportion to temperature.
            m_pressure += m_pressure * _dt / m_temperature;
			rdt=_dt;
        }
        m_temperature += rdt;
        // Input energy counts the full step, while heat energy counts only the part that raised
        // temperature.
        m_inputEnergy+=3./2.*(m_quantity*R*_dt);
        m_heatEnergy+=3./2.*m_quantity*R*rdt;
        ((TIgGasContainer) parent).updateDataListeners();
    }

    /**
     * Moves the gas surface and cover to match the added volume; m_cs must be set or this throws.
     */
    public void addVolume(double _dV) {
        m_volume += _dV;
        m_curheight = inigs.height * m_volume;
        setCurIndPos();
        // Local y of the cover: 7+118-74=51 is the gas bottom, minus the column height, so 0.5 L
        // gives -8.
        Point p = new Point(0, (int) (border_width + inigs.height - super.m_height / 2 - m_curheight));
        globalRestore(p);
        m_cs.setBoundPosition(p);
        setRedrawFlag(true);
    }

    public void attachQChange(boolean _f) {
        m_isQChangeAttached = _f;
    }

    /**
     * Converts the global point to local coordinates and tests it against the first socket.
     */
    public boolean checkQChangeBorn(int x, int y) {
        Point p = new Point(x, y);
        globalPrepare(p);
        return checkHitIntoSocket(p.x, p.y, 0);
    }

    /**
     * Places the ultrascope if the point falls in the gas region, or in a band around it that
     * includes the border; in the band the point is first clamped into the gas.
     */
    public boolean checkUltrascopeBorn(int x, int y) {
        Point p = getGlobalRefPoint();
        p = new Point(p.x - super.m_width / 2 + border_width, p.y - super.m_height / 2 + border_width);
        Point pos = new Point(x, y);
        globalPrepare(pos);
        // This test compares the raw global coordinates, while the indicator is stored in local
        // ones.
        if ((y > p.y + inigs.height - m_curheight) && y < p.y + inigs.height && x > p.x && x < p.x + inigs.width) {
            setIndicator(pos.x, pos.y);
            setIniIndicatorHeight();
            switchIndicator(true);
            return true;
        } else if (new Rectangle(-super.m_width / 2, -super.m_height / 2 + border_width*2+inigs.height-(int) m_curheight,
                super.m_width, (int) m_curheight + border_width).contains(pos)) {
            // Clamping works in global coordinates, so the point is converted back and forth
            // around it.
            globalRestore(pos);
            correctUltrascopePosition(pos);
            globalPrepare(pos);
            setIndicator(pos.x, pos.y);
            setIniIndicatorHeight();
            switchIndicator(true);
            return true;
        } else return false;
    }

    /**
     * Clamps a global point to lie one pixel inside the gas region on every side.
     */
    protected void correctUltrascopePosition(Point pos) {
        Point p = getGlobalRefPoint();
        p = new Point(p.x - super.m_width / 2 + border_width, p.y - super.m_height / 2 + border_width);
        if (pos.y <= p.y + inigs.height - m_curheight) {
            pos.y = p.y + inigs.height - (int) m_curheight + 1;
        }
        if (pos.y >= p.y + inigs.height) {
            pos.y = p.y + inigs.height - 1;
        }
        if (pos.x <= p.x) pos.x = p.x + 1;
        if (pos.x >= p.x + inigs.width) pos.x = p.x + inigs.width - 1;
    }

    public void destroy() {
        super.destroy();
    }

    /**
     * Saves the indicator position and visibility on top of the superclass state.
     */
    public void Externalize(SaveRestoreManager srm) {
        super.Externalize(srm);
        srm.saveField("m_ipos_x", m_ipos.x);
        srm.saveField("m_ipos_y", m_ipos.y);
        srm.saveField("m_showIndicator", m_showIndicator);
    }

    public void fillSocketsVector() {
        // Single socket on the right wall, 30 px above the bottom edge.
        addSocket(new TSpmRectSocket(super.m_width / 2 - 7, super.m_height / 2 - 30, 7, 3, Color.blue));
    }

    public TIgCoverSight getCover() {
        return m_cs;
    }

    /**
     * Returns null for any container type other than the two rigid-wall kinds.
     */
    protected Image getCurrentImage() {
        String t_str = ((TIgGasContainer) parent).containerType.getValue();
        if (t_str.equals(SimInfo.getResource("Fixed,_Rigid_Walls_11"))) return m_fc_img;
        if (t_str.equals(SimInfo.getResource("Movable,_Rigid_Walls_11"))) return m_mc_img;
        return null;
    }

    public synchronized double getDensity() {
        return m_density;
    }

    /**
     * Global point for the cover's top-left with its handle; in a movable container h drops from
     * 74 to 15, placing the cover at half the gas height.
     */
    public Point getIniCoverRefPoint(int handle_height) {
        Point ini_cov_rfp = getGlobalRefPoint();
        int h = super.m_height / 2;
        if (((TIgGasContainer) parent).containerType.getValue().
                equals(SimInfo.getResource("Movable,_Rigid_Walls_11")))
            h = super.m_height / 2 - inigs.height / 2;
        ini_cov_rfp = new Point(ini_cov_rfp.x - super.m_width / 2 + border_width, ini_cov_rfp.y - h -handle_height);
        return ini_cov_rfp;
    }

    public double GetHeatEnergy() {
        // All energy getters report zero while a quantity changer is attached.
        return isQChangeAttached()?0.0:m_heatEnergy;
    }

    public double GetInputEnergy() {
        return isQChangeAttached()?0.0:m_inputEnergy;
    }

    public double GetMechEnergy() {
        return isQChangeAttached()?0.0:m_mechEnergy;
    }

    public double getMechPPEnergy() {
        return isQChangeAttached()?0.0:mechPPEnergy;
    }


    public double getMechReturnEnergy() {
        return isQChangeAttached()?0.0:mechReturnEnergy;
    }

    public double getHeatPPEnergy() {
        return isQChangeAttached()?0.0:heatPPEnergy;
    }


    public double getHeatReturnEnergy() {
        return isQChangeAttached()?0.0:heatReturnEnergy;
    }

    public double getTermalEnergy() {
        // Sum of the push-pull and return tallies for both mechanical and heat energy.
        return isQChangeAttached()?0.0:(mechPPEnergy+mechReturnEnergy+heatPPEnergy+heatReturnEnergy);
    }

    public synchronized double getPressure() {
        return m_pressure;
    }

    public synchronized double getTemperature() {
        return m_temperature;
    }

    /**
     * Classifies a point, after clamping it into the gas, by which 4-pixel edge band it hits,
     * checking top, bottom, left and right in that order.
     */
    public int getUltrascopeMode(int x, int y) {
        Point p = getGlobalRefPoint();
        p = new Point(p.x - super.m_width / 2 + border_width, p.y - super.m_height / 2 + border_width);
        double sensReg = 4.0;
        Point pos = new Point(x, y);
        correctUltrascopePosition(pos);
        if (pos.y > p.y + inigs.height - m_curheight &&
                pos.y <= p.y + inigs.height - m_curheight + sensReg) return TIgGasContainer.TOP;
        if (pos.y >= p.y + inigs.height - sensReg &&
                pos.y < p.y + inigs.height) return TIgGasContainer.BOTTOM;
        if (pos.x > p.x && pos.x <= p.x + sensReg) return TIgGasContainer.LEFT;
        if (pos.x < p.x + inigs.width && pos.x >= p.x + inigs.width - sensReg) return TIgGasContainer.RIGHT;
        if ((pos.y > p.y + inigs.height - m_curheight) && pos.y < p.y + inigs.height && pos.x > p.x && pos.x < p.x + inigs.width)
            return TIgGasContainer.INSIDE;
        return TIgGasContainer.UNDETECTED;
    }

    public synchronized double getVolume() {
        return m_volume;
    }

    public void Initialize() {
        super.Initialize();
        if (!parent.isDefault()) putOnScreen();
        // Blocks until both container images load; m_fAllLoaded is false if any failed and
        // unchanged if interrupted.
        MediaTracker mt = new MediaTracker(SimInfo.applet);
        m_fc_img = SimInfo.getImage("fcontain.gif");
        m_mc_img = SimInfo.getImage("mcontain.gif");
        mt.addImage(m_fc_img, 0);
        mt.addImage(m_mc_img, 0);
        try {
            mt.waitForAll();
            super.m_fAllLoaded = !mt.isErrorAny();
        }
        catch (InterruptedException _e) {
            System.out.println("Image loading error");
        }
    }

    /**
     * Resets first so the restored indicator fraction is computed against fresh heights and
     * volume.
     */
    public void Internalize(SaveRestoreManager srm) {
        super.Internalize(srm);
        reset();
        int x = srm.getInteger("m_ipos_x", m_ipos.x);
        int y = srm.getInteger("m_ipos_y", m_ipos.y);
        setIndicator(x, y);
        setCurHeight();
        setIniIndicatorHeight();
        switchIndicator(srm.getBoolean("m_showIndicator", m_showIndicator));
    }

    /**
     * Accepts cover reference points whose y lies between 9 px below the sight's top and the
     * full-gas position, both shifted up by the cover height.
     */
    public boolean isCoverInMoveZone(Point _refp, int _height) {
        Point p = new Point(_refp.x, _refp.y);
        Point t_rfp = getGlobalRefPoint();
        double top = t_rfp.y - super.m_height / 2 - _height + 7 + 2;
        double bottom = t_rfp.y - super.m_height / 2 + inigs.height - _height;
        return p.y >= top && p.y <= bottom;
    }

    public boolean isQChangeAttached() {
        return m_isQChangeAttached;
    }

    /**
     * Order matters: parameters, then heights, then the snapshot that setVolume uses as reference,
     * then indicator and cover placement.
     */
    public void reset() {

        resetGasParameters();
        setCurHeight();
        setCurStateAsInit();
        setCurIndPos();
        if (m_cs != null) m_cs.setIniRefPoint();
        ((TIgGasContainer) parent).updateDataListeners();
        setRedrawFlag(true);
    }

    public void resetEnergy() {
        m_mechEnergy=0.0;
        m_inputEnergy=0.0;
        m_heatEnergy=0.0;
        mechPPEnergy=0.0;
        mechReturnEnergy=0.0;
        heatPPEnergy=0.0;
        heatReturnEnergy=0.0;
        isReturning=false;
    }

    public void resetGasParameters() {
        m_pressure=m_orig_pressure;
        m_volume = m_orig_volume;
        // A movable container starts half full at 0.5 L, which also halves the amount of gas.
        if (((TIgGasContainer)parent).containerType.getValue().equals(SimInfo.getResource("Movable,_Rigid_Walls_11"))) m_volume*=0.5;
        m_temperature=m_orig_temperature;
        m_quantity=100.*m_pressure*m_volume/R/m_temperature;
        m_density=100.*m_pressure*((TIgGasContainer)parent).getMassperMol()/R/m_temperature;
        resetEnergy();
    }

    public void run() {
    }

    /**
     * Links both ways without resetting, unlike setCoverSight.
     */
    public void setCover(TIgCoverSight _covs) {
        m_cs = _covs;
        _covs.setGasContainer(this);
    }

    public void setCoverSight(TIgCoverSight _cs) {
        m_cs = _cs;
        reset();
    }

    protected void setCurHeight() {
        m_curheight = inigs.height;
        m_iniheight = inigs.height;
        if (((TIgGasContainer) parent).containerType.getValue().
                equals(SimInfo.getResource("Movable,_Rigid_Walls_11"))) {
            m_curheight *= 0.5;
            m_iniheight *= 0.5;
        }

    }

    public void setCurIndPos() {
        // Places the indicator at its stored fraction of the current column, measured up from the
        // gas bottom.
        m_ipos.y = (int) (border_width + inigs.height - super.m_height / 2 - m_iniIndHeight * m_curheight);
    }

    /**
     * Reference state for later setVolume ratios and for fitToIni.
     */
    private synchronized void setCurStateAsInit() {
        m_ini_pressure = m_pressure;
        m_ini_temperature = m_temperature;
        m_ini_volume = m_volume;
        m_iniheight = m_curheight;
    }

    public synchronized void setGasQuantity(double _quantity) {
        m_quantity = _quantity;
        setCurStateAsInit();
    }

    public void setIndicator(int x, int y) {
        m_ipos.x = x;
        m_ipos.y = y;
    }

    protected void setIniIndicatorHeight() {
        // Fraction of the column below the indicator, e.g. 30 px above the bottom at 0.5 L gives
        // 30/59, about 0.51.
        m_iniIndHeight = (border_width + inigs.height - super.m_height / 2 - m_ipos.y) / (inigs.height * m_volume);
    }

    public void setRefPoint(int x, int y) {
        if (!m_isMoved) {
            super.setRefPoint(x, y);
            m_isMoved = true;
        }
    }

    public synchronized void setVolume(double _volume) {
        m_volume = _volume;
        double ratio = m_volume / m_ini_volume;
        if (adiabatic_flag) {
            // Adiabatic law: halving the volume with gamma 5/3 raises pressure about 3.17 times
            // and 293 K to about 465 K.
            m_pressure = m_ini_pressure * Math.pow((1. / ratio), ((TIgGasContainer) parent).getGamma());
            m_temperature = m_ini_temperature * Math.pow((1. / ratio), ((TIgGasContainer) parent).getGamma() - 1.0);
            // Work on the gas equals the change in internal energy, nR(T-T0)/(gamma-1).
            double de = -m_quantity * R * (m_ini_temperature - m_temperature) / (((TIgGasContainer) parent).getGamma() - 1.0);
            // On the return stroke the tally holds only the part beyond the push-pull value.
            if (isReturning) mechReturnEnergy = de - mechPPEnergy; else mechPPEnergy = de;
        } else {
            // Isothermal law P=nRT/(100V), with temperature unchanged.
            m_pressure = m_quantity / m_volume / 100. * R * m_temperature;
            // Isothermal work on the gas: halving 0.0205 mol at 293 K gives about +34.6 J.
            double de = -m_quantity * R * m_temperature * Math.log(ratio);
            if (isReturning) mechReturnEnergy = de - mechPPEnergy; else mechPPEnergy = de;
            // At constant temperature all work leaves as heat, so the heat tallies mirror the
            // mechanical ones.
            heatPPEnergy = -mechPPEnergy;
            heatReturnEnergy = -mechReturnEnergy;
        }
        m_density = 100. * m_pressure * ((TIgGasContainer) parent).getMassperMol() / R / m_temperature; // PV=nRT

    }

    public void Show(Graphics g) {
        super.Show(g);
        if (m_showIndicator) {
            g.setColor(Color.blue);
            g.drawRect(m_ipos.x - 1,  m_ipos.y - 1, 3, 3);
        }
    }

    /**
     * Draws an arrow whose length grows with the pressure change since the snapshot, labelled Push
     * above the container for a rise and Pull for a drop.
     */
    public void drawPushPullSign(Graphics g) {
        double press = m_pressure - m_ini_pressure;
        if (press == 0) return;

        // Length in pixels, e.g. a 1 bar change with height 149 gives 11, capped at 99.
        int p = Math.abs((int) (press / 5 * super.m_height / 2.5));
        int pMax = super.m_height - 50;
        int p1 = 0;
        if (p > pMax) {
            p1 = p - pMax;
            p = pMax;
            if (p1 > pMax) p1 = pMax;
        }

        int[] xx = {0, 0, 11, 11, 7, 16, 25, 21, 21, 32, 32};
        int[] yy;
        int x = -16;
        int y;
        String lbl;

        if (press > 0) {
            yy = new int[]{0, 16, 16, 16 + p, 16 + p, 25 + p, 16 + p, 16 + p, 16, 16, 0};
            y = -super.m_height / 2 - 46;
            lbl = "Push";
        }
        else {
            yy = new int[]{0, -16, -16, -16 - p, -16 - p, -25 - p, -16 - p, -16 - p, -16, -16, 0};
            y = -super.m_height / 2 + 16 - 46;
            lbl = "Pull";
        }

        g.translate(x, y);
        { // draw sign
            g.setColor(new Color(230, 230, 230));
            g.fillPolygon(xx, yy, xx.length);
            g.setColor(Color.BLACK);
            g.drawPolygon(xx, yy, xx.length);

            g.setFont(TIgPushPullSight.font);
            int lblX = -x - g.getFontMetrics().stringWidth(lbl) / 2;
            int lblY = press > 0 ? 13 : -3;
            g.drawString(lbl, lblX, lblY);
        }
        // Undoes the translation so later drawing keeps its origin.
        g.translate(-x, -y);
    }

    public void switchIndicator(boolean _f) {
        m_showIndicator = _f;
        setRedrawFlag(true);
    }

    public synchronized void updateGasQuantity(double _quantity) {
        setGasQuantity(_quantity);
        ((TIgGasContainer) parent).updateDataListeners();
    }

    /**
     * Turns a cover reference point into a gas height and volume, rejecting heights outside 10% to
     * 100% of 118 px without changing state.
     */
    public synchronized boolean updateGasVolume(Point _rfp) {
        globalPrepare(_rfp);
        double new_height = -super.m_height / 2 + inigs.height + m_cs.handle_height - _rfp.y;
        if (!(new_height < 0.1 * inigs.height) && !(new_height > inigs.height)) {
            m_curheight = new_height;
            setCurIndPos();
            // Volume scales with height against the snapshot, so the initial column maps back to
            // the initial volume.
            setVolume(m_ini_volume * m_curheight / m_iniheight);
            ((TIgGasContainer) parent).updateDataListeners();
            TSpmUltrascope u = ((TIgGasContainer) parent).getUltrascope();
            if (u != null) ((TDataListener) u).updateData();
            return true;
        }
        else return false;
    }

    /**
     * Pixels the surface has moved from the snapshot, positive when expanded.
     */
    public double relativePosition() {
        return m_curheight - m_iniheight;
    }

    /**
     * Restores the snapshot height and volume and notifies the listeners and ultrascope.
     */
    public void fitToIni() {
        m_curheight = m_iniheight;
        setCurIndPos();
        setVolume(m_ini_volume);
        ((TIgGasContainer) parent).updateDataListeners();
        TSpmUltrascope u = ((TIgGasContainer) parent).getUltrascope();
        if (u != null) ((TDataListener) u).updateData();
    }

    public void setReturning(boolean _isReturning){
        isReturning=_isReturning;
    }
}
