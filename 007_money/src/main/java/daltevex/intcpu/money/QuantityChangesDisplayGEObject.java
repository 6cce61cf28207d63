package daltevex.intcpu.money;

import daltevex.intcpu.bar.HorizontalBar;
import daltevex.intcpu.bar.HorizontalBarSet;
import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.label.TextLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * Bar graph of a storage: three columns side by side (input, changes, output) under a title, each
 * column holding one horizontal bar per quantity. Bar values lie in [-1, 1]; the number written
 * beside each bar is its value times the quantity's scale. The display is centred on x = 0 and
 * grows downwards from y = 0.
 */
public class QuantityChangesDisplayGEObject extends GEGraphObjectBase
{
  /** quantity kinds */
  public static final int INPUT = 0;
  /**
   * Kind numbers are not screen positions; they map to columns through COLUMN_OF_KIND.
   */
  public static final int OUTPUT = 1;
  public static final int CHANGES = 2;

  // Screen column of each kind: input left, changes in the middle, output right, the order of the
  // three titles of each visualisation mode.
  protected static final int[] COLUMN_OF_KIND = { 0, 2, 1 };

  protected TextLabel titleLabel;
  protected TextLabel[] headers = new TextLabel[3];
  protected HorizontalBarSet[] columns = new HorizontalBarSet[3];

  /**
   * These three vectors are parallel. Entry i of each belongs to the i-th bar added, whatever its
   * kind.
   */
  protected Vector quantityBars = new Vector();
  protected Vector quantityScales = new Vector();
  protected Vector quantityTitles = new Vector();

  protected Dimension barSize = new Dimension(40, 12);
  protected int margin = 6;
  protected Font valueFont = new Font("serif", Font.PLAIN, 11);
  /**
   * A placeholder until the first layout() sets the real bounds.
   */
  protected Rectangle roughRect = new Rectangle(0, 0, 1, 1);
  /**
   * Keeps a repeated Initialize from attaching the children a second time.
   */
  protected boolean childrenAdded = false;

  public QuantityChangesDisplayGEObject(SimInfoCLASS SimInfo)
  {
    this.SimInfo = SimInfo;
    titleLabel = new TextLabel(SimInfo);
    titleLabel.setTransparent(true);
    titleLabel.setFont(new Font("serif", Font.BOLD, 14));
    for (int i = 0; i < 3; i++)
    {
      headers[i] = new TextLabel(SimInfo);
      headers[i].setTransparent(true);
      headers[i].setFont(new Font("serif", Font.PLAIN, 11));
      columns[i] = new HorizontalBarSet(SimInfo, "column" + i);
      columns[i].setMargin(3);
    }
  }

  /**
   * Adds a bar of the given kind (0 input, 1 output, 2 changes) to its column and returns it; the
   * bar's value times scale is the number shown for it.
   */
  public HorizontalBar addQuantity(String title, Color color, int kind, double scale)
  {
    if (kind < 0 || kind > 2)
      throw new IllegalArgumentException("quantity kind must be 0, 1 or 2");
    // The running count keeps names unique across kinds, e.g. the second bar added overall, of
    // kind 2, is "storage_kind2_1".
    HorizontalBar bar = new HorizontalBar(SimInfo, "storage_kind" + kind + "_" + quantityBars.size());
    bar.setTitle(title);
    bar.setBarColor(color);
    bar.setBarSize(barSize);
    bar.setFrameVisible(true);
    bar.set3DEffectEnabled(true);
    bar.setValueLabelsVisible(false);
    columns[COLUMN_OF_KIND[kind]].addBar(bar);
    quantityBars.addElement(bar);
    quantityScales.addElement(Double.valueOf(scale));
    // A null title is stored as "" so that the length test in getColumnTitles works.
    quantityTitles.addElement(title == null ? "" : title);
    // Layout reads the simulator's ParametersTable, so the simulator must already be a Simulator
    // with its table built.
    layout();
    return bar;
  }

  public boolean Contains(Point point)
  {
    return getRoughRect().contains(point);
  }

  public Rectangle getRoughRect()
  {
    // A copy, so callers cannot move this object's bounds.
    return new Rectangle(roughRect);
  }

  /**
   * Column headings come from the simulator's titles: the total-mode ones when every bar is
   * untitled (one summed bar per column), otherwise the detailed-mode ones.
   */
  protected String[] getColumnTitles()
  {
    ParametersTable paramTable = ((Simulator) SimInfo.simulator).parametersTable;
    // With no bars at all the set counts as untitled, so the total-mode titles are shown.
    boolean untitled = true;
    for (int i = 0; i < quantityTitles.size(); i++)
      if (((String) quantityTitles.elementAt(i)).length() > 0)
        untitled = false;
    return untitled ? paramTable.getTitlesForTotalVisualizationMode()
                    : paramTable.getTitlesForDetailedVisualizationMode();
  }

  protected String getValueText(int index)
  {
    HorizontalBar bar = (HorizontalBar) quantityBars.elementAt(index);
    double scale = ((Double) quantityScales.elementAt(index)).doubleValue();
    // Rounded to a whole number, e.g. value 0.5 with scale 30 shows "15".
    return "" + Math.round(bar.getValue() * scale);
  }

  protected int getValueTextWidth()
  {
    FontMetrics fm = SimInfo.applet.getFontMetrics(valueFont);
    // At least room for a sign and four digits. Since values stay within [-1, 1], "-" plus the
    // rounded scale is the widest text a bar can show.
    int width = fm.stringWidth("-0000");
    for (int i = 0; i < quantityBars.size(); i++)
    {
      double scale = ((Double) quantityScales.elementAt(i)).doubleValue();
      width = Math.max(width, fm.stringWidth("-" + Math.round(scale)));
    }
    return width;
  }

  /**
   * Children are attached here, so they take their drawing levels from this object's place in the
   * sight it hangs on.
   */
  public void Initialize()
  {
    super.Initialize();
    if (!childrenAdded)
    {
      addGChild(titleLabel);
      titleLabel.gParent = this;
      for (int i = 0; i < 3; i++)
      {
        addGChild(headers[i]);
        headers[i].gParent = this;
        addGChild(columns[i]);
        columns[i].gParent = this;
        // Bars already added keep a level just above their column.
        columns[i].setGlobalLevel(columns[i].getGlobalLevel());
      }
      childrenAdded = true;
    }
    layout();
  }

  /**
   * Places title, headings and columns and recomputes the bounds from the bars' current sizes.
   */
  public void layout()
  {
    String[] titles = getColumnTitles();
    int valueWidth = getValueTextWidth();
    int columnWidth = 0;
    int headerHeight = 0;
    for (int i = 0; i < 3; i++)
    {
      String text = (titles != null && titles.length > i) ? titles[i] : "";
      if (!text.equals(headers[i].getText()))
        headers[i].setText(text);
      columns[i].recalc();
      // The extra 4 pixels match the gap Show leaves between a bar's frame and its number.
      columnWidth = Math.max(columnWidth, columns[i].getRoughRect().width + valueWidth + 4);
      columnWidth = Math.max(columnWidth, headers[i].getRoughRect().width);
      headerHeight = Math.max(headerHeight, headers[i].getRoughRect().height);
    }
    columnWidth += margin;
    // E.g. a columnWidth of 80 with a margin of 6 gives 3 * 80 + 12 = 252.
    int width = 3 * columnWidth + 2 * margin;
    Rectangle titleRect = titleLabel.getRoughRect();
    width = Math.max(width, titleRect.width + 2 * margin);
    int x0 = -width / 2;
    int y = margin;
    titleLabel.setRefPoint(-titleRect.width / 2, y);
    y += titleRect.height + margin;
    int columnsHeight = 0;
    for (int i = 0; i < 3; i++)
    {
      // The centre of the i-th third of the inner width, at 1/6, 3/6 and 5/6. With width 252 the
      // inner width is 240, and column 0 is centred at -126 + 6 + 40 = -80.
      int cx = x0 + margin + (width - 2 * margin) * (2 * i + 1) / 6;
      Rectangle hr = headers[i].getRoughRect();
      // Headings are bottom-aligned to the tallest one.
      headers[i].setRefPoint(cx - hr.width / 2, y + headerHeight - hr.height);
      Rectangle cr = columns[i].getRoughRect();
      int left = cx - (cr.width + valueWidth + 4) / 2;
      // cr.x is subtracted so that the column's left edge, not its reference point, lands on left.
      columns[i].setRefPoint(left - cr.x, y + headerHeight + margin);
      columnsHeight = Math.max(columnsHeight, cr.height);
    }
    int height = y + headerHeight + margin + columnsHeight + margin;
    roughRect = new Rectangle(x0, 0, width, height);
    setRedrawFlag(true);
  }

  public void setTitle(String title)
  {
    titleLabel.setText(title);
    layout();
  }

  /**
   * Draws the white panel with its frame and the column dividers, and the number of each bar
   * right of its frame; the title, headings and bars draw themselves as children.
   */
  public void Show(Graphics gc)
  {
    if (isHidden())
      return;
    Rectangle rect = getRoughRect();
    gc.setColor(Color.white);
    gc.fillRect(rect.x, rect.y, rect.width, rect.height);
    gc.setColor(Color.black);
    gc.drawRect(rect.x, rect.y, rect.width - 1, rect.height - 1);
    int inner = rect.width - 2 * margin;
    // The dividers start at the headings' top, so layout() must have run first.
    int top = headers[0].getRefPoint().y;
    for (int i = 1; i < 3; i++)
    {
      // The dividers fall at 1/3 and 2/3 of the inner width, between the column centres used by
      // layout.
      int x = rect.x + margin + inner * i / 3;
      gc.drawLine(x, top, x, rect.y + rect.height - margin);
    }
    gc.setFont(valueFont);
    FontMetrics fm = gc.getFontMetrics();
    for (int i = 0; i < quantityBars.size(); i++)
    {
      HorizontalBar bar = (HorizontalBar) quantityBars.elementAt(i);
      // Each bar's gParent must be a HorizontalBarSet, or this cast throws.
      HorizontalBarSet column = (HorizontalBarSet) bar.gParent;
      Point cp = column.getRefPoint();
      Point bp = bar.getRefPoint();
      Rectangle frame = bar.getFrameRect();
      int x = cp.x + bp.x + frame.x + frame.width + 4;
      // Puts the baseline half an ascent below the frame's middle, so the digits sit vertically
      // centred.
      int yText = cp.y + bp.y + frame.y + (frame.height + fm.getAscent()) / 2 - 1;
      gc.drawString(getValueText(i), x, yText);
    }
  }
}
