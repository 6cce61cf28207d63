/*
 * Contract for a source of an Image that takes an on/off state, a normalization mode and
 * resolution settings, several with a no-argument form.
 */
package daltevex.intcpu.lnc.library;

import java.awt.Image;

public interface ImageCreator
{
	public Image getImage();
	public void setState(boolean state);
	public void setNormalizationMode();
	public void setNormalizationMode(int flag);
	public void setRenderResolution();
	public void setRenderResolution(int res);
	public void setPreviewResolution();
	public void setPreviewResolution(int res);
	public void setResolution(int res);
};
