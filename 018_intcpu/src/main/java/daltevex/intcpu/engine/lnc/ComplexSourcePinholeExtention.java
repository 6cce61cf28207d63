/*
 * Pinhole extension that accepts only complex sources, apertures and screens, and draws a complex
 * source as a blurred lamp image.
 */
package daltevex.intcpu.engine.lnc;

import daltevex.intcpu.util.Utilites;

/** 
 *  Для отверстия, как экрана или преломителя, действительно сложным источником является ComplexSource.
 */
class ComplexSourcePinholeExtention extends PinholeExtention {

	public boolean acceptElement(PhysicalObject obj) {
		return obj instanceof ComplexSource || obj instanceof Aperture || obj instanceof Screen;
	}

	/**
	 * Any other source draws nothing; a complex source is drawn reversed, with blur 2 and half its
	 * brightness relative to the screen.
	 */
	public void paintSource(Screen screen, Source source, int z, int y, double sizeFactor) {
		if (source instanceof ComplexSource)
			screen.getOpticalImage().gaussLamp(
				z, y, 
				((LineSource) source).getSize(), 
				Utilites.multiplyColor(source.color, source.brightFactorWithRespectToObejct(screen) / 2), 
				2, 
				true, 
				sizeFactor,
				Constants.bulbRadiusOfComplexSource
			);
	}

}
