package daltevex.intcpu;

import java.io.Serializable;

public class UserData implements Serializable
{
  public String name;
  public String group;
  public String dir;

  /**
   * Default constructor, sets all fields to "default"
   */
  public UserData()
  {
    dir="default";
    group="default";
    name="default";
  }

  /**
   * Constructor with user name, group and data directory
   */
  
  public UserData(String n, String g, String d)
  {
    // Copies given strings; a null argument throws here.
    name=new String(n);
    group=new String(g);
    dir=new String(d);
  }
}
