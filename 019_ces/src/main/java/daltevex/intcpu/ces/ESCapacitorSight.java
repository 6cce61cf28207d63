/*
 * Draws a capacitor in two sights. Sight 0 uses the realistic images and any other sight the
 * alternative ones, with one image per quarter turn. Initialize places the sight on screen after
 * base initialization, except when parent.isDefault() is true.
 */
package daltevex.intcpu.ces;

public class ESCapacitorSight extends ESRotatableSight
{
  public ESCapacitorSight(ESElementBase _parent)
   {
   super(_parent);
   }
  //-------------------------------------------------
  ESImageInfo []get4ImagesNames()
  {
    ESImageInfo []info = new ESImageInfo[4];

   // The sight's position in the parent's list decides which image set it uses, so the order of
   // addSight calls in ESCapacitor sets which sight is realistic.
   if (parent.elementSights.indexOf(this)==0)
    {
    info[0] = new ESImageInfo("capacitorRealV.gif" ,true );
    info[1] = new ESImageInfo("capacitorRealG2.gif",false);
    info[2] = new ESImageInfo("capacitorRealV2.gif",false);
    info[3] = new ESImageInfo("capacitorRealG.gif" ,true );
    }
   else
    {
    info[0] = new ESImageInfo("capacitorChem.gif" ,true ); // alter
    info[1] = new ESImageInfo("capacitorChem1.gif",false);
    info[2] = new ESImageInfo("capacitorChem2.gif",false);
    info[3] = new ESImageInfo("capacitorChem3.gif",false);
    }


    return info;
  }

   //-------------------------------------------------------------------------

  public void Initialize()
   {
   super.Initialize();
   if ( !parent.isDefault() )
    putOnScreen();
   }

  //-------------------------------------------------------------------------

}
