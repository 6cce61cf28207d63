/*
 * Builds the version text from fixed major, minor and release numbers plus a platform code,
 * caching each string in a static field on first request; main prints the full string.
 */
package jclass.cell;

public class JCVersion {
  public static final int major = 3;
  public static final int minor = 0;
  public static final int release = 0;

	public static final String platform_id = "T";
  public static final String platform = "JDK 1.0.2 AWT";

	static String vStr = null;

	public static final String getVersionString() {
		if (vStr == null) {
			vStr = "JClass Cell " + major + "." + minor + "." + (release) + platform_id + " for " + platform;
		}
		return vStr;
	}

	private static String version = null;

	public static final String getVersionNumber() {
		if (version == null) {
			// The leading "" makes + join digits rather than add them, so 3, 0, 0 and "T" give
			// "300T", not "3T".
			version = "" + major + minor + release + platform_id;
		}
		return version;
	}

	// print out the version string
	public static final void main(String args[]) {
		System.out.println(getVersionString());
	}

}
