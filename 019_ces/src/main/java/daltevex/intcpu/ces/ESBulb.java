/*
 * Base for bulbs built on the resistance element, adding a shape kind, a socket flag and a base
 * color. A burned bulb has no flag of its own: it is the resistor of element 0 set to 1e11 ohm.
 * bornedBulb sets that value, isBorned tests it, and the save and restore code writes and reads it
 * back. Once a bulb is burned, property changes are ignored and after a run the resistance
 * property stays disabled at its maximum. Images and terminal rectangles depend on the kind and on
 * whether the object is an ESBulb_S.
 */
package daltevex.intcpu.ces;

import java.awt.Color;
import java.awt.Rectangle;

import daltevex.intcpu.emdevices.EcLib.TEcResistor;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

public abstract class ESBulb
    extends ESResistance
{
  public String kind = "tall"; // может быть или "round" (круглая лампочка), или "tall" (вытянутая лампочка)
  public boolean isInSocket = false; // находится ли лампочка в патроне ?
  public String beadColor = "white"; // базовый цвет лампочки

  public ESBulb(SimInfoCLASS SimInfo, TElementBase parent,
                String esUniqueName, double res, double min, double max, double step, String kind)
  {
    super(SimInfo, parent, esUniqueName, res, min, max, step);
    this.kind = new String(kind);
  }

  public void bornedBulb()
  {
    // делаем неизменяемое сопротивление лампочки (что приведет и к ее
    // изменению на экране)
    ( (TEcResistor) (getEcElement(0))).SetResistance(1.e11);
    // Disabling the property keeps the user from setting a new resistance on a burned bulb.
    resistance.disable();

    ESBulbSight bulbReal;
    for (int i = 0; i < elementSights.size(); i++)
    {
      bulbReal = (ESBulbSight) getSight(i);
      // Null sights are skipped; every other sight is cast to ESBulbSight and turned gray.
      if (bulbReal == null)
      {
        continue;
      }
      bulbReal.lightColor = Color.gray;
      bulbReal.setRedrawFlag(true);
    }
  }

  public void Externalize(SaveRestoreManager srm)
  {
    super.Externalize(srm);
    srm.saveField("kind", kind);
    // The flag is derived from the resistor, so it reflects the live resistance at save time.
    srm.saveField("isBorned", isBorned());
  }

  protected void fillSightVector()
  {
    addSight(new ESBulbSight(this)); // реальный вид
    addSight(new ESBulbSight(this)); // Химический вид
  }

  void fillTerminalsRects()
  {
    terminalsRects = new Rectangle[2][2][4];
    if (this instanceof ESBulb_S)
    {// вариант для ESBulb_S
      terminalsRects[0][0][0] = new Rectangle(7, 0, 20, 10);
      terminalsRects[1][0][0] = new Rectangle( -10, 20, 20, 10);
      terminalsRects[0][0][1] = new Rectangle( -38, 12, 20, 10);
      terminalsRects[1][0][1] = new Rectangle(17, 12, 20, 10);
      // ESBulb_S shares the same Rectangle objects between orientations 0 and 2 and between
      // orientations 1 and 3.
      terminalsRects[0][0][2] = terminalsRects[0][0][0];
      terminalsRects[1][0][2] = terminalsRects[1][0][0];
      terminalsRects[0][0][3] = terminalsRects[0][0][1];
      terminalsRects[1][0][3] = terminalsRects[1][0][1];
    }
    else
    {// нормальный вариант
      terminalsRects[0][0][0] = new Rectangle( -10, 9, 20, 14);
      terminalsRects[1][0][0] = new Rectangle( -7, 27, 14, 4);
    }
// это для всех вариантов
    terminalsRects[0][1][0] = new Rectangle( -3, -23, 6, 6);
    terminalsRects[1][1][0] = new Rectangle( -3, 16, 6, 6);
    terminalsRects[0][1][1] = new Rectangle(16, -3, 6, 6);
    terminalsRects[1][1][1] = new Rectangle( -23, -3, 6, 6);
  }

  void fillTerminalsVector()
  {
    new ESTerminal(this, "Terminal_1", 0);
    new ESTerminal(this, "Terminal_2", 2);
  }

  ESImageInfo[] getAlterImagesNames()
  {
    ESImageInfo[] info = new ESImageInfo[2];
    if (this instanceof ESBulb_S)
    {
      if (kind.equals("tall"))
      {
        info[0] = new ESImageInfo("bulbTallAlter.gif",
                                  true);
        info[1] = new ESImageInfo("bulbTallRealV_S.gif",
                                  true);
      }
      else
      {
        info[0] = new ESImageInfo("bulbRoundAlter.gif",
                                  true);
        info[1] = new ESImageInfo("bulbRoundRealV_S.gif",
                                  true);
      }
    }
    else if (kind.equals("tall"))
    {
      info[0] = new ESImageInfo("bulbTallAlter.gif",
                                true);
      info[1] = new ESImageInfo("bulbTallRealVu.gif",
                                true);
    }
    else
    {
      info[0] = new ESImageInfo("bulbRoundAlter.gif",
                                true);
      info[1] = new ESImageInfo("bulbRoundRealVu.gif",
                                true);
    }
    return info;
  }

  public void Initialize()
  {
    super.Initialize();
  }

  public void Internalize(SaveRestoreManager srm)
  {
    super.Internalize(srm);
    kind = srm.getString("kind", kind);
    // The default is the bulb's current state, so a save without this field leaves the bulb as the
    // base class restored it.
    if (srm.getBoolean("isBorned", isBorned()))
    {
      bornedBulb();
      // следующая строчка улучшает внешний вид для "сгоревших" лампочек
      ( (ESBulbSight) getSight(0)).makeLightImage(1.e11);
    }
  }

  public boolean isBorned()
  {
    // Any value within 1 ohm of 1e11 counts as burned: 1e11 + 0.5 does, but 1e11 - 2 does not.
    return Math.abs( ( (TEcResistor) (getEcElement(0))).GetResistance() - 1.e11) < 1.;
  }

  public void rfPropertiesChanged()
  {
    if (!isBorned())
    {
      super.rfPropertiesChanged();
    }
  }

  void rfStopSimulation()
  {
    super.rfStopSimulation();
    if (isBorned())
    {
      // A burned bulb shows the property's maximum; otherwise the resistor is set back to the
      // property's value.
      resistance.setValue(resistance.getMax());
      resistance.disable();
    }
    else
    {
      ( (TEcResistor) (getEcElement(0))).SetResistance(resistance.getValue());
    }
  }

}
