/*
 * Draws one horizontal bar for a value from -1 to 1. The bar grows right of x = 0 for positive
 * values and left for negative ones, inside a frame that spans the full bar width on both sides.
 * recalc derives the bar, frame and rough rectangles and the title position from the value, size
 * and flags; most setters call it, and it asks a parent BarSet to lay out again. A second label
 * can show the value, and its text is refreshed on each setValue. Save and restore keep the title,
 * colors, font, flags, value, size and step.
 */
package daltevex.intcpu.energytool;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.label.TextLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;


public class Bar
extends GEGraphObjectBase {
    protected Color color = Color.black;
    protected boolean effect3DEnabled = false;
    protected boolean shadeVisible = false;
    protected double value = 0;
    protected boolean frameVisible = false;
    protected Color frameColor = Color.black;
    /**
     * Width is both the length of a bar at value 1 or -1 and half the frame's width; height is the
     * bar's height.
     */
    protected Dimension barSize;
    /**
     * Rounding step for setRoundedValue, from 0 to 1; 0 means no rounding.
     */
    protected double step = 0;

    protected TextLabel label = null;
    public TextLabel labelValue = null;
    protected boolean labelVisible = true;
    protected boolean labelValueVisible = true;

    protected Rectangle frameRect = null;

    /**
     * Padding added around the rough rectangle on every side.
     */
    private Dimension margin = new Dimension(3, 3);
    private Dimension marginLabel = new Dimension(5, 0);
    private Rectangle roughRect = null;
    private Rectangle barRect = null;
    /**
     * When true, recalc widens a nonzero value that would draw as 0 or 1 pixel to 2 pixels.
     */
    private boolean isShowSmallValue = false;

    public Bar(SimInfoCLASS SimInfo, String uniqueName)
    {
        this.SimInfo = SimInfo;
        setUniqueName(uniqueName);
        label = new TextLabel(SimInfo);
        label.setTransparent(true);
        labelValue = new TextLabel(SimInfo);
        labelValue.setTransparent(true);
        labelValue.setFont(new Font("arial", Font.BOLD, 12));
        labelValue.setTextColor(new Color(60, 60, 60));
        setBarSize(new Dimension(20, 50));

        recalc();
    }

    public boolean Contains(Point point)
    {
        return getRoughRect().contains(point);
    }

    public void Externalize(SaveRestoreManager srm)
    {
        super.Externalize(srm);

        srm.saveField("title", label.getText());
        srm.saveField("titleColorRed", label.getTextColor().getRed());
        srm.saveField("titleColorGreen", label.getTextColor().getGreen());
        srm.saveField("titleColorBlue", label.getTextColor().getBlue());
        srm.saveField("colorRed", color.getRed());
        srm.saveField("colorGreen", color.getGreen());
        srm.saveField("colorBlue", color.getBlue());
        srm.saveField("fontName", label.getFont().getName());
        srm.saveField("fontType", label.getFont().getStyle());
        srm.saveField("fontSize", label.getFont().getSize());
        srm.saveField("effect3DEnabled", effect3DEnabled);
        srm.saveField("shadeVisible", shadeVisible);
        srm.saveField("value", value);
        srm.saveField("frameVisible", frameVisible);
        srm.saveField("barSizeWidth", barSize.width);
        srm.saveField("barSizeHeight", barSize.height);
        srm.saveField("step", step);
    }

    public Color getBarColor()
    {
        return color;
    }

    public Rectangle getBarRect()
    {
        // Returns the stored rectangle itself, which each recalc replaces.
        return barRect;
    }

    public Dimension getBarSize()
    {
        return barSize;
    }

    public Font getFont()
    {
        return label.getFont();
    }

    public Color getFrameColor()
    {
        return frameColor;
    }

    public Rectangle getFrameRect()
    {
        return frameRect;
    }

    protected Rectangle getRoughRect()
    {
        return roughRect;
    }

    public double getStep()
    {
        return step;
    }

    public String getTitle()
    {
        return label.getText();
    }

    public Color getTitleColor()
    {
        return label.getTextColor();
    }

    public double getValue()
    {
        return value;
    }

    public void Internalize(SaveRestoreManager srm)
    {
        super.Internalize(srm);
        label.setText(srm.getString("title", ""));
        // Missing fields fall back to black colors, a serif font of size 10, and a 1 by 1 bar.
        label.setTextColor(new Color(srm.getInteger("titleColorRed", 0),srm.getInteger("titleColorGreen", 0),srm.getInteger("titleColorBlue", 0)));
        color = new Color(srm.getInteger("colorRed", 0),srm.getInteger("colorGreen", 0),srm.getInteger("colorBlue", 0));
        label.setFont(new Font(srm.getString("fontName", "serif"), srm.getInteger("fontType", 0), srm.getInteger("fontSize", 10)));
        effect3DEnabled = srm.getBoolean("effect3DEnabled", false);
        shadeVisible = srm.getBoolean("shadeVisible", false);
        value = srm.getDouble("value", 0);
        frameVisible = srm.getBoolean("frameVisible", false);
        barSize = new Dimension(srm.getInteger("barSizeWidth", 1), srm.getInteger("barSizeHeight", 1));
        step = srm.getDouble("step", 0);
        // Rebuilds the geometry, since the size, font and value may all have changed.
        recalc();
    }

    public boolean is3DEffectEnabled()
    {
        return effect3DEnabled;
    }

    public boolean isFrameVisible()
    {
        return frameVisible;
    }

    public boolean isShadeVisible()
    {
        return shadeVisible;
    }

    protected void recalc()
    {
        double value = getValue();
        // Rounded bar length in pixels: with width 50, value -0.3 gives 15 + 0.5 = 15.5, so 15.
        int v = (int) (Math.abs(value * barSize.width) + 0.5);
        if (isShowSmallValue)
        {
            // E.g. with width 50, value 0.012 gives 1 and value 0.005 gives 0; both become 2 here.
            if (v == 1)
            {
                v = 2;
            }
            if (v == 0 && Math.abs(value) > 0.00001)
            {
                v = 2;
            }
        }
        int valueSign = ((getValue() >= 0) ? 1 : -1);

        int labelWidth = label.getRoughRect().width;
        int labelHeight = label.getRoughRect().height;
        int labelX = 0;
        int labelY = 0;

        // The frame always spans both signs, from -width to +width, so its size does not depend on
        // the value.
        frameRect = new Rectangle(-barSize.width, 0, barSize.width * 2, barSize.height);

        barRect = new Rectangle(0, 0, v, barSize.height);
        if (valueSign < 0)
        {
            // A negative bar ends at x = 0 and reaches left.
            barRect.x = -v;
        }
        else
        {
            barRect.y = 0;
        }
        if (isShadeVisible())
        {
            // Leaves room for the shade, which Show draws 4 pixels right and down.
            frameRect.width += 4;
            frameRect.height += 4;
        }

        if (labelVisible)
        {
            // A title taller than the bar pushes bar and frame down so the bar sits centered
            // against it; otherwise the title is centered on the bar.
            if (labelHeight > barRect.height)
            {
                barRect.y = labelY + (labelHeight - barRect.height) / 2;
                frameRect.y = barRect.y;
            }
            else
            {
                labelY = barRect.y + (barRect.height - labelHeight) / 2;
            }
            labelX = marginLabel.width;
            labelY += marginLabel.height;
            // The title goes on the left for zero or positive values and on the right for negative
            // ones, the side the bar does not take.
            if (v == 0 || valueSign > 0)
            {
                labelX = -(labelWidth + marginLabel.width);
            }
            label.setRefPoint(labelX, labelY);
        }

        roughRect = new Rectangle(0,0,1,1);
        roughRect.add(frameRect);

        if (labelVisible)
        {
            Rectangle titleRect1 = new Rectangle(marginLabel.width, labelY, labelWidth, labelHeight);
            // Both possible title places are added, so the rough rectangle keeps its size when the
            // value changes sign.
            Rectangle titleRect2 = new Rectangle(-(labelWidth + marginLabel.width), labelY, labelWidth, labelHeight);
            roughRect.add(titleRect1);
            roughRect.add(titleRect2);
        }

        // E.g. with labels hidden, no shade and size 20x50, the frame (-20,0,40,50) grows to a
        // rough rectangle (-23,-3,46,56).
        roughRect.translate(-margin.width, -margin.height);
        roughRect.width += margin.width * 2;
        roughRect.height += margin.height * 2;

        // Lets the owning set move its bars to match the new size; instanceof already excludes
        // null.
        if(gParent != null && gParent instanceof BarSet)
          ((BarSet)gParent).recalc();

        setRedrawFlag(true);
    }

    public void set3DEffectEnabled(boolean newValue)
    {
        this.effect3DEnabled = newValue;
        recalc();
    }

    public void setBarColor(Color newValue)
    {
        color = newValue;
        recalc();
    }

    public void setBarSize(Dimension newValue)
    {
        this.barSize = newValue;
        recalc();
    }

    public void setFont(Font newValue)
    {
        label.setFont(newValue);
        recalc();
    }

    public void setFrameColor(Color newValue)
    {
        this.frameColor = newValue;
    }

    public void setFrameVisible(boolean newValue)
    {
        frameVisible = newValue;
        recalc();
    }

    public void setLabelsVisible(boolean b)
    {
        labelVisible = b;
    }

    public void setRoundedValue(double newValue)
            throws IllegalArgumentException
    {
        // The negated test also rejects NaN, which fails every comparison.
        if (!(Math.abs(newValue) <= 1)) throw new IllegalArgumentException();
        if (step == 0)
        {
                setValue(newValue);
                return;
        }
        // Rounds the magnitude to the nearest step: step 0.25 and value -0.6 give 2.4 + 0.5, so 2
        // steps and a value of -0.5.
        double rValue = (int) (Math.abs(newValue) / step + 0.5);
        double v = rValue * step;
        // Rounding up can overshoot: step 0.4 and value 1 give 3 steps, or 1.2, which is cut back
        // to 1.
        if (v > 1) v = 1;
        setValue(v * ((newValue < 0) ? -1 : 1));

        return;
    }

    public void setShadeVisible(boolean newValue)
    {
        this.shadeVisible = newValue;
        recalc();
    }

    public void setShowSmallValue(boolean isShow)
    {
        isShowSmallValue = isShow;
    }

    public void setStep(double newValue)
            throws IllegalArgumentException
    {
        // Accepts 0 to 1 inclusive; NaN is rejected.
        if (!(newValue >= 0 && newValue <= 1)) throw new IllegalArgumentException();
        this.step = newValue;
        recalc();
    }

    public void setTitle(String newValue)
    {
        label.setText(newValue);
        recalc();
    }

    public void setTitleColor(Color newValue)
    {
        label.setTextColor(newValue);
        recalc();
    }

    public void setValue(double newValue)
            throws IllegalArgumentException
    {
        if (!(Math.abs(newValue) <= 1)) throw new IllegalArgumentException();
        this.value = newValue;
        // The value label is refreshed before the geometry is rebuilt.
        updateValueLabel();
        recalc();
    }

    public void setValueByAction(double newValue)
    {
      // Passes the bar's name and the value as text to the simulator's setBarValue action instead
      // of setting the value here.
      String[] coms = new String[2];
      coms[0] = getUniqueName();
      coms[1] = "" + newValue;
      try
      {
        SimInfo.simulator.executeAction("setBarValue", coms);
      }catch (Exception ex){  }
    }

    public void setValueLabelPosition(int x, int y)
    {
        // recalc never moves this label, so its place is set only here.
        labelValue.setRefPoint(x, y);
    }

    public void setValueLabelsVisible(boolean b)
    {
        labelValueVisible = b;
    }

    public void Show(Graphics gc)
    {
        if (isHidden()) return;
        if (isShadeVisible())
        {
            gc.setColor(Color.darkGray);
            // The shade is the bar rectangle offset by 4 pixels, matching the frame's growth in
            // recalc.
            gc.fillRect(barRect.x + 4, barRect.y + 4, barRect.width, barRect.height);
        }
        if (is3DEffectEnabled()) {
            gc.setColor(getBarColor());
            gc.fill3DRect(barRect.x, barRect.y, barRect.width, barRect.height, true);
        }
        else
        {
            gc.setColor(getBarColor());
            gc.fillRect(barRect.x, barRect.y, barRect.width, barRect.height);
        }
        if (isFrameVisible())
        {
            gc.setColor(getFrameColor());
            gc.drawRect(frameRect.x, frameRect.y, frameRect.width, frameRect.height);
        }
        // Labels with empty text are skipped.
        if (!(label.getText().equals("")) && labelVisible) label.HostDoShow(gc);
        if (!(labelValue.getText().equals("")) && labelValueVisible) labelValue.HostDoShow(gc);
        gc.setColor(Color.black);
        // Black line on the zero axis, starting 2 pixels inside the top and ending 3 inside the
        // bottom of the rough rectangle.
        gc.drawLine(0, (roughRect.y + 2), 0, (roughRect.y + roughRect.height - 3));
    }

    protected void updateValueLabel()
    {
        // Shows the value times 10 to one decimal: 0.456 gives 45.6 + 0.5, so 46, then 4.6.
        labelValue.setText("" + ((int) (getValue() * 100 + 0.5) / 10.));
    }
}
