/*
 * Draws the light reflected by materials A and B as two groups of five coloured bands side by
 * side. Normal mode draws arrows, and wave mode draws precomputed wave polylines. updateSpectrum
 * multiplies each source bar value by the matching material bar value and flags a redraw. Show
 * draws only bands above a threshold. Colours are set only while material A exists, and group B
 * reuses them.
 */
package daltevex.intcpu.sod;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.math.DoubleVector;
import daltevex.intcpu.util.GraphAccess;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

public class ReflectedSpectrumArrowsGEObject extends SpectrumArrowsGEObject {
	protected Color color[];
	protected double intensityA[];
	protected double intensityB[];
	protected int xWaveA[][];
	protected int yWaveA[][];
	protected int xWaveB[][];
	protected int yWaveB[][];
	protected final double angle=-1.727875959474386;   //rotation angle of the waves, in rads
	protected final double amplitude=3; //amplitude of the wave
	protected final int numberOfPoints=50; //number of points in the wave
	protected final double[] f={1.0,0.8,0.6,0.4,0.3}; //frequency factors of the waves

/**
 * Each wave is a cosine of frequency f[i] along x, lowered 10 pixels per band, rotated, then
 * shifted. Group B differs from A only by 60 more pixels in x.
 */
public ReflectedSpectrumArrowsGEObject(SimInfoCLASS simInfo){
	super(simInfo);
	color=new Color[5];
	intensityA=new double[5];
	intensityB=new double[5];
	width=120;
	height=65;
	DoubleVector point=new DoubleVector();
	xWaveA=new int[5][];
	yWaveA=new int[5][];
	for(int i=0; i<5; i++){
		xWaveA[i]=new int[numberOfPoints];
		yWaveA[i]=new int[numberOfPoints];
		for(int j=0; j<numberOfPoints; j++){
			point.x=j;
			point.y=-i*10+amplitude*Math.cos(f[i]*j);
			point.rotate(angle);
			// The cast applies to point.x alone, so the value is truncated toward zero before the
			// offset is added.
			xWaveA[i][j]=(int) point.x+15;
			yWaveA[i][j]=(int) point.y-15;
		}
	}
	xWaveB=new int[5][];
	yWaveB=new int[5][];
	for(int i=0; i<5; i++){
		xWaveB[i]=new int[numberOfPoints];
		yWaveB[i]=new int[numberOfPoints];
		for(int j=0; j<numberOfPoints; j++){
			point.x=j;
			point.y=-i*10+amplitude*Math.cos(f[i]*j);
			point.rotate(angle);
			xWaveB[i][j]=(int) point.x+50+25;
			yWaveB[i][j]=(int) point.y-15;
		}
	}
}

/**
 * The bounds are fixed rather than derived from width and height, and reach above y 0, where the
 * '+' marks are drawn.
 */
public Rectangle getRoughRect(){
	return new Rectangle(-30, -40, 180, 110);
}

public void Show(Graphics gc) {
	getRoughRect();
	// The two groups split width minus a 20-pixel gap: (120-20)/2 = 50. Integer division makes
	// each band dx = 10.
	int singleWidth = (width - 20)/2;
	double dx = singleWidth/5;
	double h = height;
	double level = 0;
	
	if (!isInWaveMode) {
		for (int i =0; i < 5; i++) {
			if (intensityA[i] >= 0.1) {
				// A capped level L insets the arrow by (1-L)/2 of its slot on each side. Band 2 at
				// 0.5 runs from (22, 48) to (27, 16) with h 65.
				level = intensityA[i] > 1.0 ? 1.0 : intensityA[i];
				gc.setColor(color[i]);
				//x1, y1, x2, y2, headLength, headWidth
				GraphAccess.drawThinArrow(gc, (int) (dx*i + dx*(1.0 - level)/2), (int)(h - h*(1.0 - level)/2), 
						(int)(dx*(i + 1) - dx*(1.0 - level)/2), (int)(h*(1.0 - level)/2), 12, 3);
			}
		}
		for (int i =0; i < 5; i++) {
			if (intensityB[i] >= 0.1) {
				level = intensityB[i] > 1.0 ? 1.0 : intensityB[i];
				gc.setColor(color[i]);
				//x1, y1, x2, y2, headLength, headWidth
				GraphAccess.drawThinArrow(gc, singleWidth + 20 + (int) (dx*i + dx*(1.0 - level)/2), (int)(h - h*(1.0 - level)/2), 
						singleWidth + 20 + (int)(dx*(i + 1) - dx*(1.0 - level)/2), (int)(h*(1.0 - level)/2), 12, 3);
			}
		}
		// Arrows are capped at 1, so a '+' marks an intensity above 1. Only bands 0 and 4 get this
		// mark.
		if (intensityA[0] > 1.0) {
			gc.setColor(color[0]);
			gc.drawString("+", (int)(dx*1 - 3.5), -2);
		}
		if (intensityA[4] > 1.0) {
			gc.setColor(color[4]);
			gc.drawString("+", (int)(dx*5 - 3.5), -2);
		}
		if (intensityB[0] > 1.0) {
			gc.setColor(color[0]);
			gc.drawString("+", singleWidth + 20 + (int)(dx*1 - 3.5), -2);
		}
		if (intensityB[4] > 1.0) {
			gc.setColor(color[4]);
			gc.drawString("+", singleWidth + 20 + (int)(dx*5 - 3.5), -2);
		}
	}else {
		for (int i=0; i<5; i++) {
			// Wave mode uses a higher threshold and draws the full wave whatever the level.
			if (intensityA[i]>=0.41){
				gc.setColor(color[i]);
				gc.drawPolyline(xWaveA[i],yWaveA[i],numberOfPoints);
			}
			if (intensityB[i]>=0.41){
				gc.setColor(color[i]);
				gc.drawPolyline(xWaveB[i],yWaveB[i],numberOfPoints);
			}
		}
	}	
}

/**
 * The arrays hold five entries, so the source bar count must not exceed five.
 */
public void updateSpectrum() {
	RadiationSourceElement source = ((Simulator) SimInfo.simulator).getSource();
	MaterialElement materialA = ((Simulator) SimInfo.simulator).getMaterialA();
	MaterialElement materialB = ((Simulator) SimInfo.simulator).getMaterialB();

	int size;
	if (source != null && materialA != null) {
		size = ((SpectrumControlElement) source).getBarSet().getBarCount();
		for (int i = 0; i < size; i++) {
			// && binds tighter than ||, so a band is computed if it is an inner band or if
			// non-visible light is shown. Otherwise its intensity is zeroed, and for A its colour
			// becomes white.
			if (i != 0 && i != size - 1 || ((RootElement) SimInfo.simulator.rootElement).showNonVisibleLight()) {
				intensityA[i] = ((SpectrumControlElement) source).getBarSet().getBar(i).getValue() * ((SpectrumControlElement)materialA).getBarSet().getBar(i).getValue();
				color[i] = ((SpectrumControlElement) source).getBarSet().getBar(i).getBarColor();
			}else {
				intensityA[i] = 0;
				color[i] = Color.white;
			}
		}
	} else {
		// Colours keep their last values here; only the intensities are zeroed.
		for (int i = 0; i < 5; i++) {
			intensityA[i] = 0;
		}
	}
	if (source != null && materialB != null) {
		size = ((SpectrumControlElement) source).getBarSet().getBarCount();
		for (int i = 0; i < size; i++) {
			if (i != 0 && i != size - 1 || ((RootElement) SimInfo.simulator.rootElement).showNonVisibleLight()) {
				intensityB[i] = ((SpectrumControlElement) source).getBarSet().getBar(i).getValue() * ((SpectrumControlElement)materialB).getBarSet().getBar(i).getValue();
			}else	intensityB[i] = 0;
		}
	} else {
		for (int i = 0; i < 5; i++) {
			intensityB[i] = 0;
		}
	}
   setRedrawFlag(true);
}
}
