/*
 * Holds the image file names of the palette tools as shared constants; the simulator passes
 * several of them to tool constructors, while other tool images are given there as literal names.
 */
package daltevex.intcpu.ripple;

public class Images
{//The class contains the image names of the Ripple Lab application
	public static final String toolAmplitudeMeter = "ampmeter.gif";
	public static final String toolBaffle = "baffle.gif";
	public static final String toolPointSource = "point.gif";
	public static final String toolLineSource = "lines.gif";
	public static final String toolRippleTank = "rtank.gif";
	public static final String toolSelect = "select.gif";
	public static final String toolRun = "run.gif";
	public static final String toolStop = "stop.gif";
	public static final String toolPause = "pause.gif";
	
}
