package daltevex.intcpu.util;

//
// Interface for notifying objects that mouse cursor is over them.
//
public interface CursorProvider
{
  // Returns the type of cursor specified according to the positional
  // arguments that are coordinates in the local coordinate system.
  public int getCursorType(int x, int y);
}
