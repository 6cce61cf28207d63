/*
 * An optical object whose transformed painting and shading do nothing, leaving viewers and screens
 * unchanged.
 */
package daltevex.intcpu.engine.lnc;

public class NonOpticalObject extends OpticalObject {
	
	public void paintTransformed (Viewer viewer, int _y, int _blur, double bright_factor, double size_factor, double incline_factor) {}
		
	public void shade (Source _source, Screen _screen) {}
	
}
