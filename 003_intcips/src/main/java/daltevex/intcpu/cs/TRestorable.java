package daltevex.intcpu.cs;

/**
 * Интерфейс восстанавливаемых объектов
 */

public interface TRestorable {
	/**
	 * Writes the object's state to the manager; Internalize reads it back, using current values as
	 * defaults.
	 */
	public void Externalize(SaveRestoreManager _srm);

	/**
	 * @return Returns the uniqueName.
	 */
	public String getUniqueName();

	void Initialize();

	public void Internalize(SaveRestoreManager _srm);

	/**
	 * @param nn
	 *            The uniqueName to set.
	 */
	public void setUniqueName(String nn);

}
