/*
 * Lets a screen claim a source; true skips default drawing.
 */
package daltevex.intcpu.engine.lnc;

interface ScreenFunctionalityExtention {
	abstract public boolean process( Screen screen, Source source );
}
