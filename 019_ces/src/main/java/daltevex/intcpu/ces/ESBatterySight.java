/*
 * Supplies the battery's four orientation images: real ones for sight 0 and chemistry ones for any
 * other sight. It puts non-default batteries on screen at initialization. It keeps white pixels
 * opaque by returning each image unchanged from replaceWhiteWithTransparent.
 */
package daltevex.intcpu.ces;

import java.awt.Component;
import java.awt.Image;

public class ESBatterySight extends ESRotatableSight
{
//Конструктор
  public ESBatterySight(ESElementBase _parent)
  {
    super(_parent);
  }

  ESImageInfo[] get4ImagesNames()
  {
    ESImageInfo[] info = new ESImageInfo[4];
    if (parent.elementSights.indexOf(this) == 0)
    {
      info[0] = new ESImageInfo("cellCRealVu.gif",
                                true);
      info[1] = new ESImageInfo("cellCRealGr.gif",
                                true);
      info[2] = new ESImageInfo("cellCRealVd.gif",
                                true);
      info[3] = new ESImageInfo("cellCRealGl.gif",
                                true);
    }
    else
    {
      info[0] = new ESImageInfo("cellCChem.gif",
                                true);
      // Only the first chemistry image passes true in its flag; the three rotated ones pass false.
      info[1] = new ESImageInfo("cellCChem1.gif", false);
      info[2] = new ESImageInfo("cellCChem2.gif", false);
      info[3] = new ESImageInfo("cellCChem3.gif", false);
    }
    return info;
  }

  public void Initialize()
  {
    super.Initialize();
    if (!parent.isDefault())
    {
      putOnScreen();
    }
  }

  Image replaceWhiteWithTransparent(Image im, Component comp)
  {
    return im; // cancel replace white with transparent
  }
}
