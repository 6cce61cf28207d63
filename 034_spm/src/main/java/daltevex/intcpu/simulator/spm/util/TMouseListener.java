package daltevex.intcpu.simulator.spm.util;

import java.awt.event.MouseEvent;

public interface TMouseListener {
	/** Implements the MouseDown handling. */
	boolean mouseDown(MouseEvent _evt, int _xe, int _ye);
}
