/*
 * Cursor tool that, when applied to a detector, shows how the two materials look to that detector
 * under the current source. recalc reads five band values (0 ultraviolet, 1 blue, 2 green, 3 red,
 * 4 infrared) from the simulator's source, detector and both materials. It turns each material
 * into a color with calculateColor and hands the pair to a lazily built DetectorResultGEObject.
 * getWindow builds the scope window lazily, Initialize registers the result object with that
 * window's graph engine, and Externalize and Internalize persist both colors and the window's
 * visibility.
 */
package daltevex.intcpu.sod;

import daltevex.ge.GEInterface;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolPaletteBase;
import daltevex.intcpu.cursor.CursorTool;

import java.awt.Color;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

public class DetectorScopeTool extends CursorTool 
	implements WindowController {

	protected ScopeWindow window = null;

	/**
	 * Created lazily by getResultGEObject; getGraphRect reads the field directly, so the object
	 * must already exist when it is called.
	 */
	protected DetectorResultGEObject resultGEObject = null;
	/**
	 * Last colors from recalc or Internalize; null leaves that material uncolored.
	 */
	protected Color colorA = null;
	protected Color colorB = null;

	public DetectorScopeTool(TToolPaletteBase _parent, String _imageName) {
		super(_parent, _imageName);
	}
	/**
	 * Only clicks on a detector open the scope; recalc replaces the red and green set here before
	 * the window comes forward.
	 */
	public void actionPerformed(int x, int y, TElementBase target) {
		if (target instanceof DetectorElement) {
			setMaterialsColors(Color.red, Color.green);
			recalc();
			getWindow().setVisible(true);
			getWindow().toFront();
		}
	}
	/**
	 * Picks one of three models from the simulator's current detector. Worked channel: source 0.7
	 * times material 0.5 times 255 is 89.25, truncated to 89; a product above 1 clamps to 255.
	 */
	public Color calculateColor(
		double[] sourceIntesities, 
		double[] materialCoef, 
		double[] detectorCoef) {
			
		int ultraViolet, blue, green, red, ir;
		DetectorElement detector = ((Simulator)SimInfo.simulator).getDetector();
		// Normal eye: the source is filtered by the material alone, and detectorCoef and the
		// ultraviolet and infrared bands go unused.
		if (detector!=null&&detector instanceof EyeElement&&((EyeElement)detector).isNormal()) {
			blue = (int)(sourceIntesities[1]*materialCoef[1]*255);
			green = (int)(sourceIntesities[2]*materialCoef[2]*255);
			red = (int)(sourceIntesities[3]*materialCoef[3]*255);
			if (red>255)
				red =255;
			if (green>255)
				green =255;
			if (blue>255)
				blue =255;
			return new Color(red, green, blue);
		} else
		if (detector!=null&&detector instanceof OwnDetector&&((OwnDetector)detector).isInColorVisionMode()) {
			blue = (int)(sourceIntesities[1]*materialCoef[1]*detectorCoef[1]*255);
			green = (int)(sourceIntesities[2]*materialCoef[2]*detectorCoef[2]*255);
			red = (int)(sourceIntesities[3]*materialCoef[3]*detectorCoef[3]*255);
			if (red>255)
				red =255;
			if (green>255)
				green =255;
			if (blue>255)
				blue =255;
			return new Color(red, green, blue);
		} else {
			// gray level from the summed response, compressed by an arctangent curve
			final double k = 0.01;
			final double A = 213.26762374313975;
			int i;
			int color;
			double t;

			ultraViolet = (int)(sourceIntesities[0]*materialCoef[0]*detectorCoef[0]*255);
			blue = (int)(sourceIntesities[1]*materialCoef[1]*detectorCoef[1]*255);
			green = (int)(sourceIntesities[2]*materialCoef[2]*detectorCoef[2]*255);
			red = (int)(sourceIntesities[3]*materialCoef[3]*detectorCoef[3]*255);
			ir = (int)(sourceIntesities[4]*materialCoef[4]*detectorCoef[4]*255);
			// The summed band response is divided by the sum of all five detector coefficients, so
			// the gray depends on response relative to the detector's total sensitivity; if every
			// band product is zero, t is 0, atan gives 0 and the gray is black.
			t = 0;
			for(i=0;i<5;i++)
				t+=detectorCoef[i];
			t = k*(ultraViolet+blue+green+red+ir)/t;
			color = (int)(A*Math.atan(t));
			if (color>255)
				color = 255;
			return
				new Color(color, color, color); 
		} 
	}
	public TToolBase clone(TToolPaletteBase _parent) {
		return
			new DetectorScopeTool(_parent, imageName[0]);
	}
	public void destroy() {
		if (getWindow()!=null) {
			getWindow().setVisible(false);
			getWindow().dispose();
		}
		super.destroy();
	}
	/**
	 * Each color is saved as a null flag plus three channels, which Internalize reads back under
	 * the same keys.
	 */
	public void Externalize(SaveRestoreManager srm) {
		super.Externalize(srm);
		if (colorA!=null) {
			srm.saveField("colorAIsNull", false);
			srm.saveField("colorARed", colorA.getRed());
			srm.saveField("colorAGreen", colorA.getGreen());
			srm.saveField("colorABlue", colorA.getBlue());
		} else {
			srm.saveField("colorAIsNull", true);
		}
		if (colorB!=null) {
			srm.saveField("colorBIsNull", false);
			srm.saveField("colorBRed", colorB.getRed());
			srm.saveField("colorBGreen", colorB.getGreen());
			srm.saveField("colorBBlue", colorB.getBlue());
		} else {
			srm.saveField("colorBIsNull", true);
		}
		srm.saveField("windowVisible", getWindow().isVisible());
	}
	public Image getCursorImage() {
		return SimInfo.getImage("dScope.gif");
	}
	public Point getCursorOrigin() {
		return
			new Point(-15,-15);
	}
	public Rectangle getGraphRect() {
		resultGEObject.getRefPoint();
		return
			resultGEObject.HostDoGetRoughRect();
	}
	public DetectorResultGEObject getResultGEObject() {
		if (resultGEObject==null) {
			resultGEObject = new DetectorResultGEObject(SimInfo);
		}
		return
			resultGEObject;
	}
	public ScopeWindow getWindow() {
		if  (window==null) {
			// An exception from the constructor leaves window null, so the next call tries again.
			try {
				window = new ScopeWindow(SimInfo.applet.getFrame(), SimInfo, this, 234, 251);
				window.setTitle(SimInfo.getResource("Detectors_View"));
				window.setVisible(false);
			}
			catch (java.lang.Throwable ivjExc) {}
		}		
		return window;
	}
	public void Initialize() {
		super.Initialize();
		getWindow().setVisible(false);
		getWindow().getGraphEngine().RegisterGraphicObject((GEInterface)getResultGEObject());
	}
	/**
	 * A missing null flag reads as true, so absent data restores no color, and missing channels
	 * default to 0; the window is shown unless the saved state says otherwise.
	 */
	public void Internalize(SaveRestoreManager srm) {
		super.Internalize(srm);
		if (srm.getBoolean("colorAIsNull", true)) {
			colorA = null;
		} else {
			colorA = new Color(srm.getInteger("colorARed", 0), srm.getInteger("colorAGreen", 0), srm.getInteger("colorABlue", 0));
		}
		if (srm.getBoolean("colorBIsNull", true)) {
			colorB = null;
		} else {
			colorB = new Color(srm.getInteger("colorBRed", 0), srm.getInteger("colorBGreen", 0), srm.getInteger("colorBBlue", 0));
		}
		setMaterialsColors(colorA, colorB);
		getWindow().setVisible(srm.getBoolean("windowVisible", true));
	}
	public void recalc() {
		RadiationSourceElement source = 
			((Simulator)SimInfo.simulator).getSource();
		DetectorElement detector = 
			((Simulator)SimInfo.simulator).getDetector();
		MaterialElement materialA = 
			((Simulator)SimInfo.simulator).getMaterialA();
		MaterialElement materialB = 
			((Simulator)SimInfo.simulator).getMaterialB();
		// materialCoef is filled for material A, used, then overwritten for material B, so each
		// calculateColor call sees one material.
		double[] sourceIntensities = new double[5];
		double[] materialCoef = new double[5];
		double[] detectorCoef = new double[5];
		int i;

		// Colors are cleared first so a missing source or detector leaves both materials uncolored.
		colorA = null;
		colorB = null;
		if (source!=null&&detector!=null) {
			for(i=0;i<5;i++) {
				// Both source and detector are present here.
				sourceIntensities[i] =
					((SpectrumControlElement)source).getBarSet().getBar(i).getValue();
				detectorCoef[i] =
					((SpectrumControlElement)detector).getBarSet().getBar(i).getValue();
			};
			if (materialA!=null) {
				for(i=0;i<5;i++) {
					materialCoef[i] =
						((SpectrumControlElement)materialA).getBarSet().getBar(i).getValue();
				}
				colorA = calculateColor(sourceIntensities, materialCoef, detectorCoef);
			} else {
				colorA = null;
			}
			if (materialB!=null) {
				for(i=0;i<5;i++) {
					materialCoef[i] =
						((SpectrumControlElement)materialB).getBarSet().getBar(i).getValue();
				}
				colorB = calculateColor(sourceIntensities, materialCoef, detectorCoef);
			} else {
				colorB = null;
			}
		}

		setMaterialsColors(colorA, colorB);
		getResultGEObject().setRefPoint(10, 20);
	}
	/**
	 * Writes straight into the result object's public fields and marks all of it for redraw; the
	 * parameters shadow the fields, so the tool's own colorA and colorB are not changed here.
	 */
	public void setMaterialsColors(Color colorA, Color colorB) {
		getResultGEObject().colorMaterialA = colorA;
		getResultGEObject().colorMaterialB = colorB;
		getResultGEObject().setRedrawFlagForAll();
	}
	public void update() {
		recalc();
	}
}
