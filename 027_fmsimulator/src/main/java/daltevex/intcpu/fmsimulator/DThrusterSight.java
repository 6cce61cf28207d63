/*
 * Uses DEffortSight's arrow drawing, hit test and label unchanged, with no overrides.
 */
package daltevex.intcpu.fmsimulator;

import java.awt.Point;

import daltevex.intcpu.cs.SimInfoCLASS;

public class DThrusterSight extends DEffortSight
{
  // конструктор(хотя просто создаем инстанс)
  public DThrusterSight(Point rp, SimInfoCLASS SimInfo)
  {
    super(rp, SimInfo);
  }

}
