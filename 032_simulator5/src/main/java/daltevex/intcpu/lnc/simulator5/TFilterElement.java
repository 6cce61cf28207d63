/*
 * A colour filter placed on a beam. The colour name chosen in its switch property is turned into a
 * three-value Filter setting, and the parent beam is then told to filter again and redraw. The
 * element accepts only a TBeamElement parent and draws itself through a TFilterSight, which reads
 * number and getColor to place and paint it. On destroy the setting is put back to 1,1,1, its
 * starting value, before the beam filters again. Default instances only get their names and never
 * touch a beam.
 */
package daltevex.intcpu.lnc.simulator5;

import java.awt.Color;
import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.lnc.library.Filter;

public class TFilterElement extends TElementBase
{
   /**
    * Starts at 1,1,1, the same value destroy restores. recalcFilter only ever sets each of the
    * three arguments to 0 or 1.
    */
   public Filter filter = new Filter(1, 1, 1);

   /**
    * Index of this filter on its beam. TFilterSight moves the filter 4 pixels further along the
    * beam for each step of the index.
    */
   public int number;
   
   /**
    * Holds one of six localised colour strings. recalcFilter compares its value against the same
    * resource keys.
    */
   public TBoolswitchProperty prop;


   public TFilterElement(SimInfoCLASS aSimInfo, TElementBase aParent)
   {
      super(aSimInfo, aParent);

      // The choices are localised strings, so each needs a matching branch in recalcFilter. If no
      // branch matches, the filter keeps its previous setting.
      Vector v = new Vector();
      
      v.addElement(((Resources) super.SimInfo).getResource("red"));
      v.addElement(((Resources) super.SimInfo).getResource("green"));
      v.addElement(((Resources) super.SimInfo).getResource("blue"));
      v.addElement(((Resources) super.SimInfo).getResource("yellow"));
      v.addElement(((Resources) super.SimInfo).getResource("magenta"));
      v.addElement(((Resources) super.SimInfo).getResource("cyan"));
      
      // Red is the initial choice, but filter still holds 1,1,1 until recalcFilter runs on a
      // property change.
      prop = new TBoolswitchProperty(this, ((Resources) super.SimInfo).getResource("Color"), "FilterProperty", ((Resources) super.SimInfo).getResource("red"), v);
   }

   public TElementBase clone(TElementBase aParent)
   {
      // Builds a fresh element with default property values. Neither the filter setting nor number
      // is carried over.
      return new TFilterElement(super.SimInfo, aParent);
   }


   protected boolean destroy()
   {
      // The reset happens before the beam's filter call, so the beam recomputes with this filter
      // at 1,1,1. Only then is the beam's sight flagged for redraw.
      filter.set(1, 1, 1);
      ((TBeamElement) getElParent()).filter();
      ((GEGraphObjectBase) getElParent().getSight(super.SimInfo.simulator.sightMode)).setRedrawFlag(true);
      return super.destroy();
   }

   protected void fillParentTypesVector()
   {
      addParentType("daltevex.intcpu.lnc.simulator5.TBeamElement");
   }

   protected void fillSightVector()
   {
      addSight(new TFilterSight(this));
   }

   public Color getColor()
   {
      // The colour that white light has after passing this filter. TFilterSight paints the filter
      // in it.
      return filter.getFilteredColor(Color.white);
   }

   public Filter getFilter()
   {
      return filter;
   }


   public int getNumber()
   {
      return number;
   }



   public void Initialize()
   {
      super.Initialize();

      // A default instance only receives its names. A placed instance makes its parent beam
      // rearrange its filters.
      if (isDefault())
      {
         setUniqueName("Filter");
         setHumanName(((Resources) super.SimInfo).getResource("Filter"));
      }
      else
      {
         ((TGraphObjectBase) getSight(super.SimInfo.simulator.sightMode)).getRefPoint();
         ((TBeamElement) getElParent()).arrangeFilters();
      }
   }

   public boolean isSelectable()
   {
      return true;
   }

   public void recalcFilter()
   {
      String str = prop.getValue();
      // Example: a value equal to the yellow resource gives set(1, 1, 0), with the first two
      // arguments on and the third off.
      if (str.equals(((Resources) super.SimInfo).getResource("red"))) {
         filter.set(1, 0, 0);
      }
      else if (str.equals(((Resources) super.SimInfo).getResource("green"))) {
         filter.set(0, 1, 0);
      }      
      else if (str.equals(((Resources) super.SimInfo).getResource("blue"))) {
         filter.set(0, 0, 1);
      }
      else if (str.equals(((Resources) super.SimInfo).getResource("yellow"))) {
         filter.set(1, 1, 0);
      }
      else if (str.equals(((Resources) super.SimInfo).getResource("magenta"))) {
         filter.set(1, 0, 1);
      }
      else if (str.equals(((Resources) super.SimInfo).getResource("cyan"))) {
         filter.set(0, 1, 1);
      }
   }

   public void rfPropertiesChanged()
   {
      super.rfPropertiesChanged();
      
      // Default instances stop after the base handling and never reach the parent beam.
      if (isDefault())
      {
         return;
      }

      // The values must be recalculated before the beam filters again; otherwise the beam would
      // use the previous colour.
      recalcFilter();
      ((TBeamElement) getElParent()).filter();
      
      ((GEGraphObjectBase) getSight(super.SimInfo.simulator.sightMode)).setRedrawFlag(true);
   }


   public void setNumber(int newValue)
   {
      number = newValue;
   }



} /* TFilterElement */
