/*
 * Integer property with bounds and a step. Values are snapped to the grid min+k*step by rounding
 * (value-min)/step, so with min 0 and step 5, 7 becomes 5 and 8 becomes 10. Values come from saved
 * data, from code, from a string array or from the control's text, and each path treats
 * out-of-range input differently.
 */
package daltevex.intcpu.cs;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;

public class TIntegerProperty extends TPropertyBase
{
 protected int value;
 protected int min;
 protected int max;
 protected int step;

 public TIntegerProperty(TElementBase _parent, String _name, Rectangle _pos, String uName, int _min, int _max, int _step, int _ini_value)
  {
   super(_parent,_name,_pos,uName);
   min=_min;
   max=_max;
   step=_step;
   value=_ini_value;
  }

 public TIntegerProperty(TElementBase _parent, String _name, String uName, int _min, int _max, int _step, int _ini_value)
  {
   super(_parent,_name,uName);
   min=_min;
   max=_max; 
   step=_step;
   value=_ini_value;
  }

 public void createOwnTypeControl(Container _cParent, Insets ins)
  {
   cParent=_cParent;
   _cParent.add(control=new TIntegerPropControl(this,_cParent,ins));
   if(!isEnabled) disable();
   if(isHidden) Hide();
  }

 public void Externalize(SaveRestoreManager srm)
  {
   srm.saveField("value",value);
   super.Externalize(srm);
  }

 public int getMax(){return max;}
 public int getMin(){return min;}
 public int getValue(){return value;}
 /**
  * Same mapping the control uses: position 3 with step 5 and min 10 gives 25.
  */
 public int getValueFromControl(int scrollValue){return scrollValue*step+min;}

 public String[] getValueInString()
  {
   String res[]={value+""};
   return res;
  }

 /**
  * Out-of-range saved values are logged and clamped to min or max without snapping. Only in-range
  * values are rounded onto the step grid.
  */
 public void Internalize(SaveRestoreManager srm)
  {
   value=srm.getInteger("value",value);
    if(value<min)
     {
      System.err.println("TIntegerProperty.Internalize: numer is out of range ("+min+", "+max+" )");
      value=min;
     }
    else
     if(value>max)
      {
       System.err.println("TIntegerProperty.Internalize: numer is out of range ("+min+", "+max+" )");
       value=max;
      }
     else
      {
       value=min+step*Math.round((value-min)/(float)step);
      };
   super.Internalize(srm);
  }

 /**
  * Input out of range is logged and ignored, so value keeps its old content.
  */
 public void setValue(int value)
  {
   if(value<min ||	value>max)
    {
     System.err.println("TIntegerProperty.setValue:("+getName()+") numer is out of range ("+min+", "+max+" )");
     return;
    };
   value=min+step*Math.round((value-min)/(float)step);
   this.value=value;
  }

 /**
  * Reads only the first element, and text that does not parse is dropped without a message.
  */
 public void setValueByString(String[] val)
  {
   int v=0;
   try
    {
     v=Integer.parseInt(val[0]);
    }
   catch(NumberFormatException e)
    {
     return;
    };
   setValue(v);
  }
 
 /**
  * Returns the text the control should show: the old value after a parse error, otherwise the
  * clamped or snapped value. A message box appears only when the control's parent is a Frame.
  */
 public String setValueForControl(String _nv)
  {
   try
    {
     value=Integer.parseInt(_nv);
    }
   catch(NumberFormatException e)
    {
     if(cParent instanceof java.awt.Frame)
      new TMessageBox(SimInfo,(Frame)cParent,"Incorrect input","Incorrect number format");
     return Integer.toString(value);
    };
   if(value<min)
    {
     if(cParent instanceof java.awt.Frame)
      new TMessageBox(SimInfo,(Frame)cParent,"Incorrect input","numer is out of range ( "+min+", "+max+" )");
     value=min;
    }
   else
    if(value>max)
     {
      if(cParent instanceof java.awt.Frame)
       new TMessageBox(SimInfo,(Frame)cParent,"Incorrect input","numer is out of range ( "+min+", "+max+" )");
      value=max;
     }
    else
     {
      value=min+step*Math.round((value-min)/(float)step);
     };
   return Integer.toString(value);
  }
}
