/*
 * Paints two color swatches side by side, labeled material A and material B, and skips any swatch
 * whose color is still null. Callers set the public colors. The object never reports a pointer hit
 * and gives a fixed global level of 99999.
 */
package daltevex.intcpu.sod;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class DetectorResultGEObject extends GEGraphObjectBase
{

   /**
    * The layout box is 146 by 45. The swatches are centered at one quarter and three quarters of
    * its width.
    */
   public Rectangle rect = new Rectangle(0, 0, 146, 45);
   protected static final int rectWidth = 60;
   protected static final int rectHeight = 40;
   protected Rectangle rectMaterialA = null;
   protected Rectangle rectMaterialB = null;
   public Color colorMaterialA = null;
   public Color colorMaterialB = null;

   public DetectorResultGEObject(SimInfoCLASS SimInfo)
   {
      this.SimInfo = SimInfo;
      // Each 60 by 40 swatch starts centered on (0, 0), at (-30, -20). Example: A moves by (36,
      // 22) to (6, 2), and B moves by (109, 22) to (79, 2).
      rectMaterialA = new Rectangle((-1) * DetectorResultGEObject.rectWidth / 2, (-1) * DetectorResultGEObject.rectHeight / 2, DetectorResultGEObject.rectWidth, DetectorResultGEObject.rectHeight);
      rectMaterialB = new Rectangle((-1) * DetectorResultGEObject.rectWidth / 2, (-1) * DetectorResultGEObject.rectHeight / 2, DetectorResultGEObject.rectWidth, DetectorResultGEObject.rectHeight);
      // Positions are fixed here, so later changes to rect do not move the swatches.
      rectMaterialA.translate(rect.width / 4, rect.height / 2);
      rectMaterialB.translate(3 * rect.width / 4, rect.height / 2);
   }

   public boolean Contains(Point _point)
   {
      return false;
   }

   public double getGlobalLevel()
   {
      return 99999.0d;
   }

   public java.awt.Rectangle getRoughRect()
   {
      // The extra 20 pixels cover the labels drawn 18 below each swatch. Example: the label
      // baseline is 2 + 40 + 18 = 60, inside the height of 65.
      return new java.awt.Rectangle(rect.x, rect.y, rect.width, rect.height + 20);
   }

   public void Show(Graphics gc)
   {
      if (colorMaterialA != null)
      {
         gc.setColor(colorMaterialA);
         gc.fillRect(rectMaterialA.x, rectMaterialA.y, rectMaterialA.width, rectMaterialA.height);
         gc.setColor(Color.black);
         gc.drawRect(rectMaterialA.x, rectMaterialA.y, rectMaterialA.width, rectMaterialA.height);

         // The font is set only in this branch. B's label uses whatever font the graphics context
         // holds, which is Arial 14 when A was drawn first.
         gc.setFont(new Font("Arial", Font.PLAIN, 14));
         gc.setColor(Color.black);
         gc.drawString(((Resources) SimInfo).getResource("Material_A_2"), rectMaterialA.x, rectMaterialA.y + rectMaterialA.height + 18);
      }
      if (colorMaterialB != null)
      {
         gc.setColor(colorMaterialB);
         gc.fillRect(rectMaterialB.x, rectMaterialB.y, rectMaterialB.width, rectMaterialB.height);
         gc.setColor(Color.black);
         gc.drawRect(rectMaterialB.x, rectMaterialB.y, rectMaterialB.width, rectMaterialB.height);

         gc.setColor(Color.black);
         gc.drawString(((Resources) SimInfo).getResource("Material_B_3"), rectMaterialB.x, rectMaterialB.y + rectMaterialB.height + 18);
      }
   }
}
