package daltevex.intcpu.ripple;

//Generic interface for those SimElements, which could be placed as children
//just on the RippleTankElement
public interface InsideRippleTankElement
{
}
