// Stand-in for sunw.io.Serializable, the marker interface of the old JDK 1.0 beans kit; here it is
// simply java.io.Serializable under its old name.
package sunw.io;

public interface Serializable extends java.io.Serializable {
}
