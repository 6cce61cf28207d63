package daltevex.intcpu.chemistry;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolBorn;
import daltevex.intcpu.cs.TToolPaletteBase;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/**
 * Tool born Sight in macro & micro level
 */
public class MacroMicroToolBorn extends TToolBorn
{

  private boolean canBeInMacro = true;
  private boolean canBeInMicro = true;
  /** Rectangle of bounds of born sight. */
  private Rectangle roughRect = null;

  /** Basic sight
   * @param parent ToolPalette
   * @param imageName image of tool
   * @param bornElement element to born
   * @param counter counter
   */
  public MacroMicroToolBorn(TToolPaletteBase parent, String imageName,
                            TElementBase bornElement, int counter)
  {
    super(parent, imageName, bornElement, counter);
  }

  public MacroMicroToolBorn(TToolPaletteBase parent, String imageName,
                            TElementBase bornElement, int counter,
                            String tooltip)
  {
    this(parent, imageName, bornElement, counter);
    setTooltip(tooltip);
  }

  public void Initialize()
  {
    super.Initialize();
    // Create rectangle of borders of born sight.
    roughRect = ((TGraphObjectBase) bornElement.getCurrentSight()).HostDoGetRoughRect();
  }

  /** Set tool for put sights in macro regions */
  public void setInMacro(boolean canBeInMacro)
  {
    this.canBeInMacro = canBeInMacro;
  }

  /** Set tool for put sights in micro regions */
  public void setInMicro(boolean canBeInMicro)
  {
    this.canBeInMicro = canBeInMicro;
  }

  /** Borns the element only where the sight's rough rectangle fits
   *  a region (1 macro, 2 micro) allowed for it.
   */
  public boolean smouseDown(MouseEvent evt, int x, int y)
  {
    // Copied so the translate does not shift the stored rectangle for later clicks.
    Rectangle roughRect = new Rectangle(this.roughRect);
    roughRect.translate(x, y);
    RootElement root = (RootElement) SimInfo.simulator.rootElement;
    // The region type is taken at the click point alone, while containment is tested on the whole
    // translated rectangle.
    int type = root.getRegionType(x, y);
    // Type 1 is a macro region and type 2 a micro region; the element is born only if the tool
    // allows that region and the sight fits in it. Any other type refuses the click.
    if (type == RootElement.MacroRegion)
    {
      if (canBeInMacro && root.containsMacroRect(roughRect))
        return super.smouseDown(evt, x, y);
      else
        return false;
    }
    else if (type == RootElement.MicroRegion)
    {
      if (canBeInMicro && root.containsMicroRect(roughRect))
        return super.smouseDown(evt, x, y);
      else
        return false;
    }
    else
      return false;
  }
}
