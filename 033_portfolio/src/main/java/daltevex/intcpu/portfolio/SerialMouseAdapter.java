/*
 * A MouseAdapter that is also Serializable, adding no behavior.
 */
package daltevex.intcpu.portfolio;

import java.awt.event.MouseAdapter;
import java.io.Serializable;

public class SerialMouseAdapter extends MouseAdapter implements Serializable
{
}
