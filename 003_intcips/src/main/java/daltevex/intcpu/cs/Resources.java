package daltevex.intcpu.cs;

import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * This is Resources.
 * This class is used for getting resources from L10n resource bundle's.
 */
public class Resources {

  /**
   * Array of resource bundles.
   */
  private Vector resources = new Vector();

  /**
   * Add resource bundle for search.
   * @param resource ResourceBundle - new resource bundle
   */
  public void addResourceBundle (ResourceBundle resource) {

	  // Bundles are searched in the order they were added, so earlier bundles win on duplicate
	  // keys.
	  resources.addElement (resource);
  }

  /**
   * Get resource by name.
   * @param name String - name of resource
   * @return String - value of wanted resource
   * @exception MissingResourceException - raisen if resource not found
   */
  public String getResource (String name) {

		// Bundles are tried in turn; a MissingResourceException from one bundle only moves the
		// search to the next.
		int v = resources.size();
		for (int i = 0; i < v; i++) {
			try {
				// narrow each char to a byte and decode with the default charset
				String s = ((ResourceBundle)resources.elementAt(i)).getString(name);
				// Each char is cut to its low 8 bits, then decoded with the platform default
				// charset; values above 255 lose their high byte.
				byte[] buf = new byte[s.length()];
				for (int i1 = 0; i1 < buf.length; i1++)
				  buf[i1] = (byte)s.charAt(i1);
				return (new String(buf));

			} catch (MissingResourceException e) {
			}
		}
        // The message is printed before throwing when no bundle has the key, including when none
        // were added.
        System.err.println ("error getting resource: "+name);
		throw new MissingResourceException("Missing resource", "", name);
  }
}
