/*
 * Joins ActionListener and Serializable, letting action listeners be serialized.
 */
package daltevex.intcpu.portfolio;

import java.awt.event.ActionListener;
import java.io.Serializable;

public interface SerialActionListener extends Serializable, ActionListener
{
}
