/*
 * Builds a bar set of five spectrum component bars (UV, blue, green, red, IR) and draws a grid,
 * frame, left-hand numeric scale and centred title around them. Both constructors add the bars in
 * the same order, so indices 0 and 4 are always the UV and IR bars that turnOffNonVisibleLight and
 * turnOnNonVisibleLight hide and show. recalc places the title above the bars. getRoughRect widens
 * the bounds to take in the title and a 15-pixel strip on the left for scale numbers.
 * Show(Graphics) paints into that widened area, and Show() picks UV/IR visibility from the root
 * element's showNonVisibleLight flag.
 */
package daltevex.intcpu.sod;

import daltevex.intcpu.bar.ActiveBar;
import daltevex.intcpu.bar.Bar;
import daltevex.intcpu.bar.BarSet;
import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.label.TextLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

public class SpectroscopeBarSet extends BarSet {
/**
 * SpectoscopeBarSet Graphic Element
 */

protected TextLabel title = null;											// Текст заголовка
/**
 * Number of grid divisions: Show draws splitting + 1 lines (i from -5 to 0), and the top scale
 * label is splitting * getScale(), i.e. 10.
 */
protected int splitting = 5;												// Количество линий "разъема"(количество рисок)
/**
 * Used both to measure the widest scale label in getScaleStringDimension and to draw the labels,
 * so the two stay consistent.
 */
protected Font scaleFont = new Font("serif", Font.PLAIN, 9);
/**
 * Stays null with the four-argument constructor; when set, Show uses its height instead of the
 * simulator's shared barSize.
 */
protected Dimension ownBarSize = null;

/**
* Конструктор
* @param _SimInfo daltevex.intcpu.cs.SimInfoCLASS
* @param name java.lang.String
* @param title String
* @param readOnly boolean
*/
public SpectroscopeBarSet(SimInfoCLASS _SimInfo, String name, String title, boolean readOnly) {
	// getStep is dispatched dynamically here, so a subclass override, not necessarily 0.1, sets
	// the step handed to every bar.
	super(_SimInfo, name);
	double currStep = this.getStep();

	// The order of these addBar calls fixes the indices: 0 = UV and 4 = IR, which the
	// non-visible-light methods rely on.
	this.addBar(new SpectrumComponentBar(this.SimInfo, name + ".UVComp",
              ((Resources) this.SimInfo).getResource("UV_1"), new Color(100, 0, 100), currStep, readOnly));
	this.addBar(new SpectrumComponentBar(this.SimInfo, name + ".Blue",
              ((Resources) this.SimInfo).getResource("Blue_1"), new Color(0, 0, 255), currStep, readOnly));
	this.addBar(new SpectrumComponentBar(this.SimInfo, name + ".Green",
              ((Resources) this.SimInfo).getResource("Green_1"), new Color(0, 200, 0), currStep, readOnly));
	this.addBar(new SpectrumComponentBar(this.SimInfo, name + ".Red",
              ((Resources) this.SimInfo).getResource("Red_1"), new Color(255, 0, 0), currStep, readOnly));
	this.addBar(new SpectrumComponentBar(this.SimInfo, name + ".IR",
              ((Resources) this.SimInfo).getResource("IR_1"), new Color(155, 0, 0), currStep, readOnly));
	this.setMargin(1);												// корректировочные данные при расчете объемлющего прямоугольника
	// At this point title is still null, so recalc's title placement is skipped; the title is
	// positioned only by a later recalc.
	recalc();

	this.title = new TextLabel(this.SimInfo);
	this.title.setFont(new Font("serif", Font.BOLD, 12));
	this.title.setText(title);
	this.title.setTransparent(true);

	// The bound of 5 matches the five bars added above; each bar has scripting disabled and is
	// marked non-limited.
	for (int i = 0; i < 5; i++) {
		((ActiveBar) this.getBar(i)).setScriptingEnabled(false);
		this.getBar(i).setNonLimited(true);
	}
}

/**
* Constructor
* @param _SimInfo daltevex.intcpu.cs.SimInfoCLASS
* @param name java.lang.String
* @param title String
* @param readOnly boolean
*/
public SpectroscopeBarSet(SimInfoCLASS _SimInfo, String name, String title,
		boolean readOnly, Dimension _barSize) {
	super(_SimInfo, name);
	// Stored before the bars are built so Show can use the same height that each bar receives
	// through _barSize.
	this.ownBarSize = _barSize;
	double currStep = this.getStep();

	this.addBar(new SpectrumComponentBar(this.SimInfo, name + ".UVComp",
              ((Resources) this.SimInfo).getResource("UV_1"), new Color(100, 0, 100), currStep, readOnly, _barSize));
	this.addBar(new SpectrumComponentBar(this.SimInfo, name + ".Blue",
              ((Resources) this.SimInfo).getResource("Blue_1"), new Color(0, 0, 255), currStep, readOnly, _barSize));
	this.addBar(new SpectrumComponentBar(this.SimInfo, name + ".Green",
              ((Resources) this.SimInfo).getResource("Green_1"), new Color(0, 200, 0), currStep, readOnly, _barSize));
	this.addBar(new SpectrumComponentBar(this.SimInfo, name + ".Red",
              ((Resources) this.SimInfo).getResource("Red_1"), new Color(255, 0, 0), currStep, readOnly, _barSize));
	this.addBar(new SpectrumComponentBar(this.SimInfo, name + ".IR",
              ((Resources) this.SimInfo).getResource("IR_1"), new Color(155, 0, 0), currStep, readOnly, _barSize));
	this.setMargin(1);				// корректировочные данные при расчете объемлющего прямоугольника
	recalc();

	this.title = new TextLabel(this.SimInfo);
	this.title.setFont(new Font("serif", Font.BOLD, 12));
	this.title.setText(title);
	this.title.setTransparent(true);

	for (int i = 0; i < 5; i++) {
		((ActiveBar) this.getBar(i)).setScriptingEnabled(false);
		this.getBar(i).setNonLimited(true);
	}
}

/**
* Наружняя граница декоративных линий
* @return int
*/
public int getDecorationEndX() {
	// Uses the base bounds, so the grid ends at the bars' right edge, not at the widened rectangle
	// from this class's getRoughRect.
	return super.getRoughRect().width;
}

/**
* начальная точка декоративных линий
* @return int
*/
public int getDecorationStartX() {
	return 0;
}

/**
 * Return the rouding rect of barset
 * It is calculated as file rect of the subbars
 */
protected Rectangle getRoughRect() {

	// Copies the base rectangle so the adjustments below change only the returned value.
	Rectangle retval = new Rectangle(super.getRoughRect());

	retval.add(((TGraphObjectBase) this.title).HostDoGetRoughRect());
	retval.y ++;
	// Extends the bounds 15 pixels to the left while keeping the right edge, leaving room for the
	// scale numbers: x = 0, width = 100 becomes x = -15, width = 115.
	retval.x -= 15;
	retval.width += 15;

	return retval;
}
/**
* Возвращает значение на макисмум шкалы
* @return double
*/
protected double getScale() {
	// Value per grid division: the label on line i reads |i * 2|, giving 10, 8, 6, 4, 2, 0 from
	// top to bottom.
	return 2;
}

/**
* Начальная точка шкалы
* @return точка шкалы
*/
public int getScaleStartX() {
	// Puts the scale numbers left of x = 0, separated by a 3-pixel gap: if "10" measures 10
	// pixels, labels start at -13.
	return -getScaleStringDimension().width - 3;
}

/**
* Размеры шкалы
* @return	щирина и высота шкалы
*/
protected Dimension getScaleStringDimension() {
	// Returns 0 x 0 when the scale is not positive, which is also when Show draws no numbers.
	Dimension valueTextSize = new Dimension(0,0);
	double scale = getScale();
	if (scale > 0) {
		// Measuring relies on the applet component returning a Graphics context.
		FontMetrics fontMets = ((Component) this.SimInfo.applet).getGraphics().getFontMetrics(this.scaleFont);
		// Width of the top, widest label ("10" for 5 * 2); the height is the font's point size, 9.
		valueTextSize = new Dimension(fontMets.stringWidth("" + (int)(splitting*scale)),
														this.scaleFont.getSize());
	}
	return valueTextSize;
}

public double getStep() {
	return 0.1;
}

public void Hide() {
	super.Hide();
}
	
/**
* This method is called after the object geometry is changed
*/
public void recalc() {
	super.recalc();

	if (title != null) {
		Rectangle titleRect = title.getRoughRect();
		Rectangle thisRect = super.getRoughRect();

		// Centres the title over the bars and places it 5 pixels above their top: with x = 0,
		// width = 100 and a 40-pixel title, x = 30.
		int x = thisRect.x + (thisRect.width - titleRect.width)/2;
		int y = thisRect.y - titleRect.height - 5;

		((GEGraphObjectBase) title).setRefPoint(x, y);
		((GEGraphObjectBase) this).setRedrawFlag(true);
	}
}

/**
 * Enables every bar when readOnly is false; the cast assumes all bars are SpectrumComponentBar,
 * which is true for bars added by the constructors.
 */
public void setReadOnly(boolean readOnly) {
	int count = getBarCount();
	for (int i = 0; i < count; i++) {
		((SpectrumComponentBar) this.getBar(i)).setEnabled(!readOnly);
	}
	setRedrawFlagForAll();
}

/**
 * Show the object
 */
public void Show() {
	super.Show();
	// Reapplied on every Show, so UV/IR visibility follows the current root element setting.
	if (((RootElement) SimInfo.simulator.rootElement).showNonVisibleLight()) {
		turnOnNonVisibleLight();
	} else {
		turnOffNonVisibleLight();
	}
}

/**
* Show the object
* Методв шаблона
* @param gc java.awt.Graphics
*/
public void Show(Graphics gc) {
	// A hidden set draws nothing, not even its title.
	if (isHidden()) return;	// show doesnt call

	super.Show(gc);

	Simulator sim = (Simulator) this.SimInfo.simulator;
	int barHeight = sim.barSize.height;
	if (ownBarSize != null) barHeight = ownBarSize.height;
	double scale = getScale();
	// This is the widened rectangle, so the white fill also clears the scale-number strip and the
	// title area.
	Rectangle thisRect = getRoughRect();

// Erase region
	gc.setColor(Color.white);
	gc.fillRect(thisRect.x, thisRect.y, thisRect.width, thisRect.height);

// Draw decoration
	double delta = ((double)barHeight)/((double)splitting);

//	Draw scale lines
	gc.setColor(Color.lightGray);
	for (int i = -splitting; i <= 0; i++) {
		// Adding 0.5 before the int cast rounds to the nearest pixel.
		gc.drawLine(getDecorationStartX(), (int)(delta*i + 0.5), getDecorationEndX(), (int)(delta*i + 0.5));
		
	}

// Draw bar decoration
	gc.setColor(Color.black);
	// The two 2-pixel posts run from the top of the bounds (negative y) down to the baseline; the
	// third fill is a 2-pixel baseline at y = -1.
	gc.fillRect(getDecorationStartX(), thisRect.y, 2, Math.abs(thisRect.y));
	gc.fillRect(getDecorationEndX() - 1, thisRect.y, 2, Math.abs(thisRect.y));
	gc.fillRect(getDecorationStartX(), -1, getDecorationEndX() - getDecorationStartX(), 2);

//	Draw scale number
	if (scale > 0) {
		gc.setFont(this.scaleFont);
		gc.setColor(Color.black);
		int textWidth = getScaleStringDimension().width;
		int textHeight = getScaleStringDimension().height;
		// Starts empty, so the first label is always drawn; a later label is skipped while its
		// rectangle overlaps the last one drawn, which thins the numbers when bars are short.
		Rectangle lastStringRect = new Rectangle(0,0,0,0);
		Rectangle currStringRect;

		for (int i = -splitting; i <= 0; i++) {
			currStringRect = new Rectangle(thisRect.x + getScaleStartX(),
											(int)(delta*i + 0.5) - textHeight + textHeight/2,
											textWidth,
											textHeight);
			if (!lastStringRect.intersects(currStringRect)) {
				// Prints the absolute value, so the top line reads splitting * scale and the
				// baseline reads 0.
				gc.drawString("" + (int)(Math.abs(i*scale)), getScaleStartX(), (int)(delta*i + 0.5) + textHeight/2);
				lastStringRect = currStringRect;
			}
		}
	}

	((TGraphObjectBase) title).HostDoShow(gc);
}

public void turnOffNonVisibleLight() {
	Bar bars[] = getBars();
	// Acts only when exactly five bars exist; Hide is repeated until isHidden reports true, so a
	// single call is not assumed to be enough.
	if (bars != null && bars.length == 5) {
		while (!((TGraphObjectBase) bars[0]).isHidden()) ((TGraphObjectBase) bars[0]).Hide();
		while (!((TGraphObjectBase) bars[4]).isHidden()) ((TGraphObjectBase) bars[4]).Hide();
	}
	setRedrawFlagForAll();
}

public void turnOnNonVisibleLight() {
	Bar bars[] = getBars();
	// Unlike turnOffNonVisibleLight, this returns early when the set itself is hidden, so UV/IR
	// are not reshown under a hidden set.
	if (isHidden()) return;
	if (bars != null && bars.length == 5) {
		while (((TGraphObjectBase) bars[0]).isHidden()) ((TGraphObjectBase) bars[0]).Show();
		while (((TGraphObjectBase) bars[4]).isHidden()) ((TGraphObjectBase) bars[4]).Show();
	}
	setRedrawFlagForAll();
}
}
