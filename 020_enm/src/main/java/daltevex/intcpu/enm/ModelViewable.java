/*
 * Lets a view switch its model view on or off.
 */
package daltevex.intcpu.enm;

public interface ModelViewable
{
	void enableModelView(boolean b);
}
