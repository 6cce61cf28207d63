package daltevex.intcpu.ripple;

//The interface allows to get a physical value
public interface PhysicalValueProvider
{
	/**
	 * Throws when no value can be given at the moment, rather than returning a placeholder number.
	 */
	double getValue() throws PhysicalValueNotAvailableException;
}
