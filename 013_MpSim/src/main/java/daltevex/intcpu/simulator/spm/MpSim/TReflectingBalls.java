/*
 * Simulates the balls fired by one cannon toward the wall. The constructor takes the cannon from
 * its sight and may fire one ball at once. Each doStep moves every ball by its velocity and lets
 * the wall reflect it. It then drops balls that leave the wall sight's area or re-enter the
 * cannon, and fires a new ball every few steps. Speed, mass, firing rate and on/off state are read
 * from the cannon's switch properties on every use, so property changes take effect at once.
 */
package daltevex.intcpu.simulator.spm.MpSim;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.simulator.spm.gas2d.Molecule;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Vector;

public class TReflectingBalls {
  protected SimInfoCLASS SimInfo;

  private TMpCannonSight m_can_sight;
  private TMpCannon      m_can;
  protected Vector        m_molecules;
  private int h_cnt = 0;
  private int m_speed;
  private Color m_color;
  private int m_step;

    public static int ballrad = 7;

  private TMpWall wall;

  public TReflectingBalls(SimInfoCLASS SimInfo, TMpCannonSight _can,int _step,int _speed,TMpWall wall) {
    this.SimInfo = SimInfo;
    m_speed = _speed;
    m_step = _step;
    m_can_sight = _can;
    m_can = (TMpCannon)m_can_sight.parent;
    m_color = m_can_sight.getColorByString(m_can.color.getValue());
        m_molecules = new Vector();
        this.wall = wall;
    // The first ball is fired during construction, if the cannon is on.
    bornMolecule();
  }

  public void bornMolecule() {
    if(isTurnedOn()) {
          Molecule m=new Molecule();
          // The ball starts on the cannon's circle, at radius m_rad and angle m_angle, and moves
          // along that same angle.
          m.x=(float)(getCannonPos().m_rad*Math.cos(getCannonPos().m_angle));
          m.y=(float)(getCannonPos().m_rad*Math.sin(getCannonPos().m_angle));
          int spd = getBallSpeedValue();
          m.vx=(float)(spd*Math.cos(getCannonPos().m_angle));
          m.vy=(float)(spd*Math.sin(getCannonPos().m_angle));
          m.type=getBallMassValue();
          m_molecules.addElement(m);
    }
  }


  public void doStep() {
    h_cnt++;

    for(int i=0; i<m_molecules.size(); i++) {
      Molecule m1=(Molecule)m_molecules.elementAt(i);
      m1.x+=m1.vx;
      m1.y+=m1.vy;
        // The wall works in the cannon's frame, so the cannon sight's global x is passed in.
        wall.interactWithWalls(m1, ((TGraphObjectBase)m_can_sight).globalGetRefPoint().x);
      Point t_p = new Point(Math.round(m1.x),Math.round(m1.y));
      (( TGraphObjectBase )m_can_sight).globalRestore(t_p);
        // A ball is removed when it is outside the wall sight's area or back inside the cannon
        // sight.
        if (!(( TGraphObjectBase )wall.getSight(0)).globalContains(t_p)||m_can_sight.Contains(t_p)) {
           m_molecules.removeElementAt(i);
           // Stepping the index back makes the element that shifted into slot i get its turn.
           i--;
        }
      }

      // h_cnt counts steps since the last shot; a ball is fired once it reaches the firing-rate
      // period.
      if( h_cnt>=getFiringRateValue() ) {
        bornMolecule();
        h_cnt=0;
      }
  }

  int getBallMassValue() {
    return getIntValue(m_can.ball_mass);
  }

  int getBallSpeedValue() {
    // The base speed is scaled by the level: m_speed = 2 at MEDIUM (2) gives 4 pixels per step.
    return m_speed*getIntValue(m_can.ball_speed);
  }

  public TCannonPos getCannonPos() {
    if(m_can_sight!=null)
      return m_can_sight.m_cp;
    else
      return null;
  }

  int getFiringRateValue() {
    // A higher rate gives a shorter period: with m_step = 5, HIGH gives 5 steps, LOW 15, and an
    // unmatched value 20.
    return m_step*(4-getIntValue(m_can.firing_rate));
  }

  int getIntValue( TBoolswitchProperty _prop ) {
    String name=_prop.getValue();
    // Maps the localized LOW/MEDIUM/HIGH names to 1/2/3; any other value gives 0.
    if(name.equals((( Resources )SimInfo).getResource("LOW_1")))
      return 1;
    else if(name.equals((( Resources )SimInfo).getResource("MEDIUM_1")))
      return 2;
    else if(name.equals((( Resources )SimInfo).getResource("HIGH_1")))
      return 3;
    else return 0;
  }

  public final double getMinSpeed() {
    return m_speed;
  }

  public int getSpeedIntValue() {
    return getIntValue(m_can.ball_speed);
  }

  boolean isTurnedOn() {
    String mode=m_can.cannon_mode.getValue();

    // Only the "ON_21" resource value counts as on.
    if(mode.equals((( Resources )SimInfo).getResource("ON_21")))
      return true;
    else if(mode.equals((( Resources )SimInfo).getResource("OFF_20")))
      return false;
    else
      return false;
  }

  public void paint(Graphics g) {
    g.setColor(m_color);

        for(int i=0; i < m_molecules.size(); i++){
        Molecule m=(Molecule)m_molecules.elementAt(i);
        // Offsetting by ballrad/2 = 3 puts the 7-pixel disc about the ball's rounded position.
        g.fillOval(Math.round(m.x)-ballrad/2,Math.round(m.y)-ballrad/2,ballrad,ballrad);
      }
  }

  public void reset() {
    m_molecules.removeAllElements();
  }
}
