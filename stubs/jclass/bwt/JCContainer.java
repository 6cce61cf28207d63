// Stand-in for jclass.bwt.JCContainer of the JClass widget library (another vendor's kit): a
// widget that holds other components; callers find it among an applet's components by its type.
package jclass.bwt;

import jclass.base.BaseComponent;

public class JCContainer extends BaseComponent {
}
