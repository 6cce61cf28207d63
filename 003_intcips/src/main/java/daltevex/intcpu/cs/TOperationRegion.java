/*
 * Abstract base for restorable, uniquely named regions tied to SimInfo; subclasses supply saving
 * and restoring, initialization, the graph parent, and how getProperPoint maps a point.
 */
package daltevex.intcpu.cs;

import java.awt.Point;

public abstract class TOperationRegion implements TRestorable {
  public SimInfoCLASS SimInfo;
  String uniqueName;

  public abstract void Externalize(SaveRestoreManager srm);

  public abstract Point getProperPoint(Point p);

  public String getUniqueName() {
    return uniqueName;
  }

  public abstract void Initialize();

  public abstract void Internalize(SaveRestoreManager srm);

  public abstract void setGraphParent(TGraphObjectBase p);

  public void setUniqueName(String un) {
    uniqueName = un;
  }

}
