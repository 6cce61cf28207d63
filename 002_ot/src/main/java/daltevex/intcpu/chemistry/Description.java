/*
 * Base description holding only a name. It can be saved, loaded and copied, and subclasses
 * override these. The name is never null, because setName and Internalize turn a null or missing
 * value into an empty string.
 */
package daltevex.intcpu.chemistry;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;

public class Description {
  private String name = "";
  protected SimInfoCLASS SimInfo;
  
  public Description(SimInfoCLASS SimInfo) {
    this.SimInfo = SimInfo;
  }
  
  public Description(SimInfoCLASS SimInfo, String name) {
    this.SimInfo = SimInfo;
    setName(name);
  }

  public void Externalize(SaveRestoreManager srm) {
    srm.saveField("name", getName());
  }

  public Description getCopy() {
    return new Description(SimInfo, name);
  }
  
  public String getName() {
    return name;
  }
  public void Internalize(SaveRestoreManager srm) {
    setName(srm.getString("name", ""));
  }

  public void setName(String name) {
    if (name == null) this.name = "";
    else this.name = name;
  }
}
