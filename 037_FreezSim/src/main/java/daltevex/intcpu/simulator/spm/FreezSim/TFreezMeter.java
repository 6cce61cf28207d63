/*
 * Abstract base for meters that hang on a TFreezContainer, show a picture sight and publish a
 * single graph value. Each subclass must assign value in its constructor, since getGraphValues
 * wraps it without checking it.
 */
package daltevex.intcpu.simulator.spm.FreezSim;

import java.awt.Color;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.ColoredTitleGraphValueAdapter;
import daltevex.intcpu.graphtool.GraphValue;
import daltevex.intcpu.graphtool.GraphValueProducer;
import daltevex.intcpu.simulator.spm.common.TSpmContainerMeter;
import daltevex.intcpu.simulator.spm.common.TSpmPictureMeterSight;

public abstract class TFreezMeter extends TSpmContainerMeter implements GraphValueProducer {

  /**
   * Set by each subclass; its getValue normally calls back into getData.
   */
  ColoredTitleGraphValueAdapter value;
  /**
   * Picture file name used later by fillSightVector.
   */
  String fileName;

  public TFreezMeter(SimInfoCLASS SimInfo, TElementBase _parent, String _fileName, String _dispName) {
    super(SimInfo, _parent,  "Container", _dispName);
    fileName = _fileName;
  }

  public void fillParentTypesVector() {
    addParentType("daltevex.intcpu.simulator.spm.FreezSim.TFreezContainer");
  }

  protected void fillSightVector() {
    addSight(new TSpmPictureMeterSight(this, fileName, 28, 3, 10, Color.darkGray));
  }

  public GraphValue[] getGraphValues() {
    // A one-element array, so the graph tool sees exactly one series per meter.
    GraphValue[] array = {value};
    return array;
  }

  public void rfPropertiesChanged() {
    super.rfPropertiesChanged();
    ((GEGraphObjectBase)getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
  }
}
