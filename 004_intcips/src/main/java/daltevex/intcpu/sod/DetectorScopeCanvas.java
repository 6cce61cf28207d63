/*
 * An AWT canvas that fills two fixed-size swatches, left and right of center, in the colors held
 * by its public fields. A swatch is left out while its color is null. Swatch positions come from
 * the canvas size, first in the constructor and again on every setBounds, so they follow resizes
 * made through setBounds.
 */
package daltevex.intcpu.sod;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

public class DetectorScopeCanvas extends Canvas
{

   protected static final int rectWidth = 60;
   protected static final int rectHeight = 40;
   protected Rectangle rectMaterialA = null;
   protected Rectangle rectMaterialB = null;
   public Color colorMaterialA = null;
   public Color colorMaterialB = null;

   public DetectorScopeCanvas()
   {
      // A newly built AWT component has size 0 by 0, so at this point both swatches sit centered
      // on the origin at (-30, -20).
      Dimension size = getSize();
      rectMaterialA = new Rectangle( (-1) * DetectorScopeCanvas.rectWidth / 2, (-1) * DetectorScopeCanvas.rectHeight / 2, DetectorScopeCanvas.rectWidth, DetectorScopeCanvas.rectHeight);
      rectMaterialB = new Rectangle( (-1) * DetectorScopeCanvas.rectWidth / 2, (-1) * DetectorScopeCanvas.rectHeight / 2, DetectorScopeCanvas.rectWidth, DetectorScopeCanvas.rectHeight);
      rectMaterialA.translate(size.width / 4, size.height / 2);
      rectMaterialB.translate(3 * size.width / 4, size.height / 2);
   }

   public void paint(Graphics gc)
   {
      // Canvas's own paint clears the area with the background color before the swatches are
      // filled.
      super.paint(gc);

      if (colorMaterialA != null)
      {
         gc.setColor(colorMaterialA);
         gc.fillRect(rectMaterialA.x, rectMaterialA.y, rectMaterialA.width, rectMaterialA.height);
      }
      if (colorMaterialB != null)
      {
         gc.setColor(colorMaterialB);
         gc.fillRect(rectMaterialB.x, rectMaterialB.y, rectMaterialB.width, rectMaterialB.height);
      }
   }

   /**
    * Example: a 200 by 100 canvas puts A at (20, 30) and B at (120, 30), each 60 by 40.
    */
   public void setBounds(int x, int y, int width, int height)
   {
      super.setBounds(x, y, width, height);

      // The size is read back after the base call, so the swatches use the bounds the component
      // actually holds.
      Dimension size = getBounds().getSize();

      rectMaterialA = new Rectangle( (-1) * DetectorScopeCanvas.rectWidth / 2, (-1) * DetectorScopeCanvas.rectHeight / 2, DetectorScopeCanvas.rectWidth, DetectorScopeCanvas.rectHeight);
      rectMaterialB = new Rectangle( (-1) * DetectorScopeCanvas.rectWidth / 2, (-1) * DetectorScopeCanvas.rectHeight / 2, DetectorScopeCanvas.rectWidth, DetectorScopeCanvas.rectHeight);

      rectMaterialA.translate(size.width / 4, size.height / 2);
      rectMaterialB.translate(3 * size.width / 4, size.height / 2);
   }
}
