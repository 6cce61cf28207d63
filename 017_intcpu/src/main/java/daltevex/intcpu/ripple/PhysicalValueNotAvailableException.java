package daltevex.intcpu.ripple;

//The exception is thrown when physical value isn't available
public class PhysicalValueNotAvailableException
	extends Exception
{
	public PhysicalValueNotAvailableException()
	{
		// An empty message is passed, so getMessage returns "" rather than null.
		this("");
	}
	public PhysicalValueNotAvailableException(String text)
	{
		super(text);
	}

}
