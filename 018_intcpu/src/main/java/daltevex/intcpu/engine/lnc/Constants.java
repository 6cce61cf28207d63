/*
 * Shared settings for the optical engine: blur and eye geometry, direction codes, view-type codes
 * and drawing flags.
 */
package daltevex.intcpu.engine.lnc;

import java.awt.Color;

public class Constants {
	public static final int illuminanceDistance = 150;
	public static final int bulbRadiusOfComplexSource = 10;
	public static final int radiusOfPointSource = 3;
	public static final double eyeAngle = 0.5236; // Угловой размер поля зрения глаза. 
	/**
	 * Eye.blur gives 1 beyond this distance, otherwise a linear ramp from nullBlurValue at zero;
	 * d=60 gives (100-60)*25/100=10.
	 */
	public static final int accomodationDistance = 100; // Расстояние аккомодации.
	public static final int nullBlurValue = 25;
	public static final int eyeLeft = 0,
		eyeRight = 1;
	public static final int normalRefractorRadius=100;

	public static final int	vtNothing = 0, // возможные случаи последовательности точку источник -> преломитель -> экран
		vtSource = 1, 
		vtSourceRefractor = 2, 
		vtSourceRefractorScreen = 3; 

	public static boolean drawBorder = true;
	public static Color borderColor = Color.gray;

	public static boolean defaultModeToIgnoreSourcesWithOpticalComponent = false;

	/**
	 * Eye.getView refuses to render when the eye's folded angle lies between this and PI minus
	 * this.
	 */
	public static final double criticalEyeAngle = Math.PI * 0.25;
}
