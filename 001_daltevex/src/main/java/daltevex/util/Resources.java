package daltevex.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

public class Resources {
	private Vector resources = new Vector();

	public void addResourceBundle(ResourceBundle resource) {
		resources.addElement(resource);
	}

	/**
	 * Bundles are searched in the order they were added; if no bundle holds the key, the key
	 * itself is returned.
	 */
	public String getResource(String key) {
		int count = resources.size();
		for (int i = 0; i < count; i++) {
			try {
				String str = ((ResourceBundle) resources.elementAt(i)).getString(key);
				// take each char as a raw byte and decode the bytes with the default charset
				byte[] b = new byte[str.length()];
				for (int t = 0; t < b.length; t++) {
					b[t] = (byte) str.charAt(t);
				}
				return new String(b);
			} catch (MissingResourceException e) {}
		}
		return key;
	}
}
