/*
 * Simulates an ideal gas in a container sight. Pressure, volume, temperature, amount and density
 * are kept consistent through n = 100·p·V/(R·T), and input, heat and mechanical energy are
 * tracked. Heating and gas changes come in through addTemperature and addGasQuantity, which either
 * move the cover through addVolume and the cover sight m_cs or raise pressure. Dragging the cover
 * works the other way, through updateGasVolume and setVolume. The m_ini_* fields are a baseline
 * that setVolume scales from, and setCurStateAsInit renews it whenever the amount is set or reset
 * runs.
 */
package daltevex.intcpu.simulator.spm.IgSim;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmRectSocket;
import daltevex.intcpu.simulator.spm.common.TSpmSocketContainerSight;
import daltevex.intcpu.simulator.spm.common.TSpmUltrascope;

public class TIgGasContainerSight
    extends TSpmSocketContainerSight
{
  /**
   * Wall thickness in pixels; the gas interior starts this far in from the sight's top-left
   * corner.
   */
  private int border_width = 7;
  /**
   * Interior gas area in pixels; a volume of 1.0 fills the full 118-pixel height, so the gas
   * column is 118·volume pixels tall.
   */
  public final Dimension inigs = new Dimension(88, 118);
  private TIgCoverSight m_cs = null;
  //Initial parameters
  private double m_ini_pressure;
  private double m_ini_volume;
  private double m_ini_temperature;
  //Parameters for restore function
  private double m_orig_pressure = 1;
  private double m_orig_volume = 1;
  private double m_orig_temperature = 293;
  /**
   * Gas constant used in every pressure, amount and density formula here.
   */
  public static final double R = 8.31;
  public double max_pressure;
  /**
   * Selects the power-law branch in setVolume instead of the fixed-temperature relation.
   */
  public boolean isoterm_flag = false;
  private double m_pressure;
  private double m_volume;
  private double m_temperature;
  private double m_density;
  private double m_quantity;

  /**
   * Set by the first setRefPoint, so later calls leave the position unchanged.
   */
  private boolean m_isMoved = false;

  private Image m_fc_img;
  private Image m_mc_img;

  private Point m_ipos = new Point(0, 0);
  private boolean m_showIndicator = false;

  /**
   * Indicator height as a fraction of the gas column, so the indicator rides with the column as
   * the volume changes.
   */
  private double m_iniIndHeight = 0.0;
  private boolean m_justSetVolume = false;

  /**
   * Current and baseline gas column heights in pixels; updateGasVolume scales the volume by their
   * ratio.
   */
  private double m_curheight;
  private double m_iniheight;
  //energy
  private double m_inputEnergy = 0.0;
  private double m_heatEnergy = 0.0;
  private double m_mechEnergy = 0.0;
  private boolean m_isQChangeAttached = false;

  /**
   * Centres the bounding rectangle on the reference point, seeds the state from the defaults and
   * derives amount, density and starting heat energy 1.5·n·R·T; the parent must be a
   * TIgGasContainer for the casts to succeed.
   */
  public TIgGasContainerSight(TElementBase _parent)
  {
    super(_parent, 102, 149);
    super.m_rrect = new Rectangle( -super.m_width / 2, -super.m_height / 2,
                                  super.m_width, super.m_height);
    m_ini_pressure = m_orig_pressure;
    m_ini_volume = m_orig_volume;
    m_ini_temperature = m_orig_temperature;
    m_pressure = m_ini_pressure;
    m_temperature = m_ini_temperature;
    m_volume = m_ini_volume;
    m_quantity = 100 * m_ini_pressure * m_ini_volume / R / m_ini_temperature;
    m_density = 100 * m_ini_pressure * ( (TIgGasContainer) parent).
        getMassperMol() / R / m_ini_temperature;
    m_heatEnergy = 1.5 * m_quantity * R * m_temperature;
  }

  public synchronized void addGasQuantity(double _quant)
  {
    // Volume change that keeps pressure constant, scaled by the same share that the amount grows;
    // e.g. V 0.5, n 0.0411 and an addition of 0.00411 give dV 0.05.
    double dV = m_volume *_quant / m_quantity;
    // Volume may change only for movable walls and only while it stays within 0.1 to 1.0;
    // otherwise the added gas raises pressure by the same share instead.
    if ( (! ( (m_volume + dV) <= 1.0)) || (! ( (m_volume + dV) >= 0.1)) ||
        (! ( (TIgGasContainer) parent).containerType.getValue().equals(
            ( (daltevex.intcpu.cs.Resources) SimInfo).getResource(
            "Movable,_Rigid_Walls")))
        )
      //if changing volume fails, we will try change pressure
    {
      m_pressure += m_pressure * _quant / m_quantity;
      m_density = 100 * m_pressure * ( (TIgGasContainer) parent).
          getMassperMol() / R / m_temperature;
    }
    else
    {
      addVolume(dV);
    }
    // Stores the new amount, makes the current state the new baseline for setVolume, then notifies
    // listeners.
    updateGasQuantity(m_quantity + _quant);
  }

  public synchronized void addTemperature(double _dt)
  {
    // With a movable cover only 0.6 of the heat step goes into temperature; dV is the volume
    // change that rise needs at constant pressure.
    double rdt = 0.6 * _dt;
    double dV = m_volume * (rdt) / m_temperature;
    if ( (! ( (m_volume + dV) <= 1.0)) || (! ( (m_volume + dV) >= 0.1)) ||
        (! ( (TIgGasContainer) parent).containerType.getValue().equals(
            ( (daltevex.intcpu.cs.Resources) SimInfo).getResource(
            "Movable,_Rigid_Walls")))
        )
    {
      // Rigid case: pressure rises in proportion to temperature, and the full step goes into
      // temperature.
      m_pressure = m_pressure + m_pressure * _dt / m_temperature;
      rdt = _dt;
    }
    else
    {
      // Density is rescaled by the old/new volume ratio before addVolume changes m_volume.
      m_density = m_density * ( (m_volume) / (m_volume + dV));
      addVolume(dV);
      rdt = 0.6 * _dt;
      // Expansion work at the current pressure, recorded with a negative sign.
      m_mechEnergy += ( -100 * dV * m_pressure);
    }
    m_temperature += rdt;

    // Input energy always counts the full step, while heat energy counts only the part that
    // reached temperature, so the two differ in the movable case.
    m_inputEnergy += 1.5 * (m_quantity * R * _dt);
    m_heatEnergy += 1.5 * m_quantity * R * rdt;

    ( (TIgGasContainer) parent).updateDataListeners();
  }

  public void addVolume(double _dV)
  {
    m_volume += _dV;
    // Column height follows volume, e.g. 0.5 gives 59 pixels; setCurIndPos then moves the
    // indicator with it.
    m_curheight = inigs.height * m_volume;
    setCurIndPos();
    // Cover position in local coordinates is 7 + 118 − 74 − height, converted to global before the
    // cover moves; m_cs must already be set because it is dereferenced here.
    Point p = new Point(0,
                        (int) (border_width + inigs.height - super.m_height /
                               2 - m_curheight)
        );
    globalRestore(p);
    m_cs.setBoundPosition(p);
    setRedrawFlag(true);
  }

  public void attachQChange(boolean _f)
  {
    m_isQChangeAttached = _f;
  }

  public boolean checkQChangeBorn(int x, int y)
  {
    Point p = new Point(x, y);
    // Converts to local coordinates because the socket lies in local space; socket 0 is the only
    // one fillSocketsVector adds.
    globalPrepare(p);
    return checkHitIntoSocket(p.x, p.y, 0);
  }

  public boolean checkUltrascopeBorn(int x, int y)
  {
    Point p = getGlobalRefPoint();
    // Global top-left corner of the gas interior.
    p = new Point(p.x - super.m_width / 2 + border_width,
                  p.y - super.m_height / 2 + border_width);
    Point pos = new Point(x, y);
    globalPrepare(pos);

    // Raw global coordinates inside the gas column place the indicator at the converted local
    // point.
    if ( (y > (p.y + inigs.height - m_curheight)) && (y < p.y + inigs.height) &&
        (x > p.x) && (x < p.x + inigs.width))
    {
      setIndicator(pos.x, pos.y);
      setIniIndicatorHeight();
      switchIndicator(true);
      return true;
    }

    else if (new Rectangle(
        -super.m_width / 2,
        -super.m_height / 2 + 2 * border_width + inigs.height -
        (int) m_curheight,
        super.m_width, ( (int) m_curheight) + border_width)
             .contains(pos))
    {
      globalRestore(pos);
      correctUltrascopePosition(pos);
      globalPrepare(pos);
      setIndicator(pos.x, pos.y);
      setIniIndicatorHeight();
      switchIndicator(true);
      return true;
    }
    else
      return false;

  }

  protected void correctUltrascopePosition(Point pos)
  {
    Point p = getGlobalRefPoint();
    p = new Point(p.x - super.m_width / 2 + border_width,
                  p.y - super.m_height / 2 + border_width);
    // Clamps strictly inside the gas column, one pixel from each edge; e.g. an x at or left of the
    // interior's left edge becomes that edge plus 1.
    if (pos.y <= p.y + inigs.height - m_curheight)
      pos.y = p.y + inigs.height - (int) m_curheight + 1;
    if (pos.y >= p.y + inigs.height)
      pos.y = p.y + inigs.height - 1;
    if (pos.x <= p.x)
      pos.x = p.x + 1;
    if (pos.x >= p.x + inigs.width)
      pos.x = p.x + inigs.width - 1;
  }

  public void destroy()
  {
    super.destroy();
  }

  public void Externalize(daltevex.intcpu.cs.SaveRestoreManager srm)
  {
    super.Externalize(srm);
    // Only the indicator position and visibility are saved; Internalize rebuilds the gas state
    // through reset.
    srm.saveField("m_ipos_x", m_ipos.x);
    srm.saveField("m_ipos_y", m_ipos.y);
    srm.saveField("m_showIndicator", m_showIndicator);
  }

  public void fillSocketsVector()
  {
    // A 7×3 socket on the right edge near the bottom, at local (44, 44) for the 102×149 sight.
    addSocket(new TSpmRectSocket(super.m_width / 2 - 7, super.m_height / 2 - 30,
                                 7, 3, Color.blue));
  }

  public TIgCoverSight getCover()
  {
    return m_cs;
  }

  protected Image getCurrentImage()
  {
    // Chooses the image by comparing the container type with resource strings; any other type
    // yields null.
    String t_str = ( (TIgGasContainer) parent).containerType.getValue();
    if (t_str.equals( ( (daltevex.intcpu.cs.Resources) SimInfo).getResource(
        "Fixed,_Rigid_Walls")))
      return m_fc_img;
    if (t_str.equals( ( (daltevex.intcpu.cs.Resources) SimInfo).getResource(
        "Movable,_Rigid_Walls")))
      return m_mc_img;
    return null;
  }

  public synchronized double getDensity()
  {
    return m_density;
  }

  /**
   * Each energy getter reports zero while a quantity changer is attached.
   */
  public double GetHeatEnergy()
  {
    if (isQChangeAttached())
      return 0.0;
    else
      return m_heatEnergy;
  }

  public Point getIniCoverRefPoint(int handle_height)
  {
    Point ini_cov_rfp = getGlobalRefPoint();
    // Movable walls lower the cover by half the interior height (74 − 59 = 15), matching the half
    // volume that resetGasParameters sets.
    int h = super.m_height / 2;
    if ( ( (TIgGasContainer) parent).containerType.getValue().equals( ( (
        daltevex.intcpu.cs.Resources) SimInfo).getResource(
        "Movable,_Rigid_Walls")))
      h = super.m_height / 2 - inigs.height / 2;
    ini_cov_rfp = new Point(ini_cov_rfp.x - super.m_width / 2 + border_width,
                            ini_cov_rfp.y - h - handle_height);
    return ini_cov_rfp;
  }

  public double GetInputEnergy()
  {
    if (isQChangeAttached())
      return 0.0;
    else
      return m_inputEnergy;
  }

  public double GetMechEnergy()
  {
    if (isQChangeAttached())
      return 0.0;
    else
      return m_mechEnergy;
  }

  public synchronized double getPressure()
  {
    return m_pressure;
  }

  public synchronized double getTemperature()
  {
    return m_temperature;
  }

  public int getUltrascopeMode(int x, int y)
  {
    Point p = getGlobalRefPoint();
    p = new Point(p.x - super.m_width / 2 + border_width,
                  p.y - super.m_height / 2 + border_width);

    // Width in pixels of each edge band.
    double sensReg = 4.0;
    Point pos = new Point(x, y);
    // Clamping first puts the point inside the column; the tests then run in order, so a point in
    // a corner band reports TOP or BOTTOM before LEFT or RIGHT.
    correctUltrascopePosition(pos);
    if ( (pos.y > (p.y + inigs.height - m_curheight)) &&
        (pos.y <= p.y + inigs.height - m_curheight + sensReg))
    {
      return TIgGasContainer.TOP;
    }
    if ( (pos.y >= p.y + inigs.height - sensReg) && (pos.y < p.y + inigs.height))
    {
      return TIgGasContainer.BOTTOM;
    }
    if ( (pos.x > p.x) && (pos.x <= p.x + sensReg))
    {
      return TIgGasContainer.LEFT;
    }
    if ( (pos.x < p.x + inigs.width) && (pos.x >= p.x + inigs.width - sensReg))
    {
      return TIgGasContainer.RIGHT;
    }
    if ( (pos.y > (p.y + inigs.height - m_curheight)) && (pos.y < p.y + inigs.height) &&
        (pos.x > p.x) && (pos.x < p.x + inigs.width))
    {
      return TIgGasContainer.INSIDE;
    }
    return TIgGasContainer.UNDETECTED;
  }

  public synchronized double getVolume()
  {
    return m_volume;
  }

  public void Initialize()
  {
    super.Initialize();
    if (! (parent.isDefault()))
      putOnScreen();
    // Blocks until both images load; a load error clears m_fAllLoaded, while an interruption only
    // prints and leaves it unchanged.
    MediaTracker mt = new MediaTracker(SimInfo.applet);

    m_fc_img = SimInfo.getImage("fcontain.gif");
    m_mc_img = SimInfo.getImage("mcontain.gif");

    mt.addImage(m_fc_img, 0);
    mt.addImage(m_mc_img, 0);

    try
    {
      mt.waitForAll();
      super.m_fAllLoaded = ! (mt.isErrorAny());
    }
    catch (InterruptedException _e)
    {
      System.out.println("Image loading error");
    }
  }

  public void Internalize(daltevex.intcpu.cs.SaveRestoreManager srm)
  {
    super.Internalize(srm);
    // reset restores the defaults before the indicator is placed, and setIniIndicatorHeight then
    // needs both the restored position and the reset volume.
    reset();
    int x, y;
    x = srm.getInteger("m_ipos_x", m_ipos.x);
    y = srm.getInteger("m_ipos_y", m_ipos.y);
    setIndicator(x, y);
    setCurHeight();
    setIniIndicatorHeight();
    switchIndicator(srm.getBoolean("m_showIndicator", m_showIndicator));
  }

  public boolean isCoverInMoveZone(Point _refp, int _height)
  {
    Point p = new Point(_refp.x, _refp.y);
    Point t_rfp = getGlobalRefPoint();
    // The cover's reference y may range from 9 to 118 pixels below the sight's top edge, both
    // limits shifted up by the cover height _height.
    double top = t_rfp.y - super.m_height / 2 - _height + 9;
    double bottom = t_rfp.y - super.m_height / 2 + inigs.height - _height;
    if ( (p.y >= top) && (p.y <= bottom))
      return true;
    else
      return false;
  }

  public boolean isQChangeAttached()
  {
    return m_isQChangeAttached;
  }

  public void reset()
  {
    // Order matters: heights must exist before m_iniheight is snapshotted and before setCurIndPos
    // places the indicator; the cover is repositioned only once it is set.
    resetGasParameters();
    setCurHeight();
    setIniIndicatorHeight();
    setCurStateAsInit();
    setCurIndPos();
    if (m_cs != null)
    {
      m_cs.setIniRefPoint();
    }
    ( (TIgGasContainer) parent).updateDataListeners();
    setRedrawFlag(true);
  }

  public void resetEnergy()
  {
    m_mechEnergy = 0.0;
    m_inputEnergy = 0.0;
    m_heatEnergy = 0.0;
  }

  public void resetGasParameters()
  {
    m_pressure = m_orig_pressure;
    m_volume = m_orig_volume;
    // Movable walls start half full, so reset gives V 0.5 and, at p 1 and T 293, an amount of
    // about 0.0205.
    if ( ( (TIgGasContainer) parent).containerType.getValue().equals( ( (
        daltevex.intcpu.cs.Resources) SimInfo).getResource(
        "Movable,_Rigid_Walls")))
      m_volume *= .5;
    m_temperature = m_orig_temperature;
    m_quantity = 100 * m_pressure * m_volume / R / m_temperature;
    m_density = 100 * m_pressure * ( (TIgGasContainer) parent).
        getMassperMol() / R / m_temperature;
    resetEnergy();
  }

  public void setCover(TIgCoverSight _covs)
  {
    m_cs = _covs;
    _covs.setGasContainer(this);
  }

  public void setCoverSight(TIgCoverSight _cs)
  {
    // Unlike setCover, this does not link the cover back, and it resets all gas state.
    m_cs = _cs;
    reset();
  }

  protected void setCurHeight()
  {
    m_curheight = inigs.height;
    m_iniheight = inigs.height;
    if ( ( (TIgGasContainer) parent).containerType.getValue().equals( ( (
        daltevex.intcpu.cs.Resources) SimInfo).getResource(
        "Movable,_Rigid_Walls")))
    {
      m_curheight *= .5;
      m_iniheight *= .5;
    }
  }

  public void setCurIndPos()
  {
    // Inverse of setIniIndicatorHeight: y = 51 − fraction·height, e.g. fraction 0.508 with height
    // 59 gives 21.
    m_ipos.y = (int) (border_width + inigs.height - super.m_height / 2 -
                      m_iniIndHeight * m_curheight);
  }

  private synchronized void setCurStateAsInit()
  {
    m_ini_pressure = m_pressure;
    m_ini_temperature = m_temperature;
    m_ini_volume = m_volume;
    m_iniheight = m_curheight;
  }

  public synchronized void setGasQuantity(double _quantity)
  {
    m_quantity = _quantity;
    setCurStateAsInit();
  }

  public void setIndicator(int x, int y)
  {
    m_ipos.x = x;
    m_ipos.y = y;
  }

  protected void setIniIndicatorHeight()
  {
    // Fraction = (51 − y)/(118·V), e.g. y 21 at V 0.5 gives 30/59 ≈ 0.508.
    m_iniIndHeight = (double)
        (inigs.height + border_width - super.m_height / 2 - m_ipos.y)
        / (inigs.height * m_volume);
  }

  public void setRefPoint(int x, int y)
  {
    // Only the first call moves the sight; later positions are ignored.
    if (! (m_isMoved))
    {
      super.setRefPoint(x, y);
      m_isMoved = true;
    }
  }

  public synchronized void setVolume(double _volume)
  {
    m_volume = _volume;
    // ratio is V/V0 against the baseline stored by setCurStateAsInit.
    double ratio = m_volume / m_ini_volume;
    if (m_justSetVolume)
      return;
    if (isoterm_flag)
    {
      // Power-law branch: p = p0·(V0/V)^γ and T = T0·(V0/V)^(γ−1), with γ taken from the parent.
      m_pressure = m_ini_pressure *
          Math.pow(1/ratio, ( (TIgGasContainer) parent).getGamma());
      m_temperature = m_ini_temperature *
          Math.pow(1/ratio, ( (TIgGasContainer) parent).getGamma() - 1);
    }
    else
    {
      // Otherwise temperature stays fixed and p = n·R·T/(100·V), e.g. n 0.0411, T 293 and V 0.5
      // give p ≈ 2.0.
      m_pressure = m_quantity / m_volume / 100 * R * m_temperature;
    }
    m_density = 100 * m_pressure * ( (TIgGasContainer) parent).
        getMassperMol() / R / m_temperature;
  }

  public void Show(java.awt.Graphics g)
  {
    super.Show(g);
    if (m_showIndicator)
    {
      g.setColor(Color.blue);
      g.drawRect(m_ipos.x - 1, m_ipos.y - 1, 3, 3);
    }
  }

  public void switchIndicator(boolean _f)
  {
    m_showIndicator = _f;
    setRedrawFlag(true);
  }

  public synchronized void updateGasQuantity(double _quantity)
  {
    setGasQuantity(_quantity);
    ( (TIgGasContainer) parent).updateDataListeners();
  }

  public synchronized void updateGasVolume(Point _rfp)
  {
    globalPrepare(_rfp);
    // The cover's local reference y becomes the column height 44 + handle_height − y.
    m_curheight = -super.m_height / 2 + inigs.height + m_cs.handle_height -
        (_rfp.y);
    setCurIndPos();
    // Volume scales from the baseline by the height ratio, so pressure follows through setVolume;
    // the ultrascope is reset afterwards because the column has changed.
    setVolume(m_ini_volume * m_curheight / m_iniheight);
    ( (TIgGasContainer) parent).updateDataListeners();
    TSpmUltrascope u = ( (TIgGasContainer) parent).getUltrascope();
    if (u != null)
      u.reset();
  }
}
