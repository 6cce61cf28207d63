package daltevex.intcpu.shapes;

/**
 * Growable char buffer whose first (char)0 marks the end, read back as delimiter-split tokens.
 */
public class TWrapString
{
  protected char[] text;
  protected int index = 0;
  protected int tokens_count = 0;
  protected int IncreasingStep = 10;
  
  protected char [] delimers = { ' ', '\n', '\r' };  // default value
  protected boolean append = false;

  public TWrapString (char[] text)
  {
    this.text = new char [text.length];
    int i = 0;
    char lastUnZeroChar = (char)0;
    boolean zeroPassed = false;
    // zeroPassed never becomes true, so lastUnZeroChar ends as the last non-zero char in the whole
    // array.
    while ( i < text.length )
    {
      this.text[i] = text[i];
      if ( !zeroPassed && (text[i] != (char)0) )
      {
        lastUnZeroChar = text[i];
        i++;
      }
      else
      {
        zeroPassed = false;
        i++;
      }
    }
    // The text always ends in a newline. Example: "ab" in a 2-slot array grows to 12 slots and
    // holds "ab\n".
    if ( lastUnZeroChar != '\n')
      append ( (char)10 );
  }

  /**
   * Appends specified character to the end.
   */
  public void append( char keyChar)
  {
    // The buffer grows when no zero slot is left, and the char is written at the first zero.
    if ( length() == text.length )
      increaseRange( IncreasingStep );
    try
    {
      text [length()] = keyChar;
    }
    catch ( ArrayIndexOutOfBoundsException exc )
    {
      System.err.println("append: length() = " + length() + " length = "+text.length);
    }
  }

  /**
   * Returns character at the specified position within this TWrapString.
   */
  public char charAt( int index )
  {
    try
    {
      // An out-of-range index returns (char)0, the same as the terminator.
      return text[index];
    }
    catch ( ArrayIndexOutOfBoundsException exc )
    {
      System.err.println("Index is out of range in TWrapString.charAt("+index+")");
      return (char)0;
    }
  }

  /**
   * Deletes character at the specified position within this TWrapString.
   */
  public void delete( int index )
  {
    if ( index < 0 )
      return;
    // The last character, normally the trailing newline, is never deleted.
    if ( index >= length() - 1)
      return;

    int i=index;
    int len = length();

    while ( i<len )
    {
      // Chars shift left by one and the final slot is zeroed to keep the terminator.
      if ( i+1 < len ) text [i] = text[i+1];
      else
      { 
        try
        {
          text[i] = (char)0;
          break;
        }
        catch ( ArrayIndexOutOfBoundsException exc ){}
      }
      i++;
    }
  }

  /**
   * Returns true if there is more text to split into tokens.
   */
  public boolean hasMoreTokens()
  {
    if ( tokens_count < length() )
      return true;
    else
      return false;
  }

  /**
   * Increases the size of the buffer.
   */
  protected void increaseRange( int how )
	{
    // New slots are zero, so the terminator is preserved.
    char [] tmp = new char [text.length + how ];
    for( int i = 0;i < text.length;i++ )
      tmp[i] = text[i];
    text = tmp.clone();
  }

  /**
   * Initializes token separation procedure.
   */
  public void initTokens(char[] delimers, boolean append)
  {
    tokens_count = 0;
    this.delimers = delimers;
    this.append = append;
  }

  /**
   * Inserts the character into the specified position within this TWrapString.
   */
  public void insert( int index, char keyChar)
  {
    if ( index == length() )
      append ( keyChar );
    else
    {
      try
      {
        // Grows first so that shifting right by one fits.
        if ( length() == text.length )
          increaseRange( IncreasingStep );

        // Copy to shift from while text is overwritten.
        char[] buf = text.clone();
        int len = length();
        text[index] = keyChar;
        for( int i = index;i < len;i++)
            text[i+1] = buf[i];
      }
      catch (Exception e )
      {
        System.err.println ( "insert exception: index = " + index + " length" + text.length +
                             " length() = " + length() );
      }
      // Written again so the char lands even if shifting failed.
      text[index] = keyChar;
    }
  }

  /**
   * Returns the length of this TWrapString.
   */
  public int length()
  {
    int result = 0;
    int i = 0;
    // Scans for the first zero on every call.
    while ( (i < text.length) && (text[i]!=(char)0) )
    {
      i++;
      result++;
    }
    return result;
  }

  /**
   * Returns the next token from this TWrapString.
   */
  public char[] nextToken()
  {
    int len = 0;
    try
    {
      while (true)
      {
        boolean toBreak = false;
        // Example: for "ab cd\n" with append false, calls return "ab", then " ", then "cd". With
        // append true the delimiter ends its token, as in "ab ".
        for (int i=0; i < delimers.length; i++)
          if ( text[tokens_count + len ] == delimers[i] )
          {
            toBreak = true;
            break;
          }
        if (toBreak)
        {
          if ( append || ( len == 0 ) )
            len++;  // if token is <blank> - return it
          char[] token = new char[len];
          int i = 0;
          while (i < len )
            token[i++] = text[tokens_count++];
          return token;
        }
        len++;
      }
    }
    catch (ArrayIndexOutOfBoundsException exc)
    {
      // With no delimiter before the buffer end, the read position stays unchanged and one zero
      // char is returned.
      System.err.println("Exception raised in TWrapString.nextToken()");
    }
    return new char[1];
  }

  /**
   * Returns the size of buffer for the TWrapString.
   */
  public int size()
  {
    return text.length;
  }

  /**
   * Converts to a string.
   */
  public String toString()
  {
    // Includes every slot, trailing zeros too.
    return new String(text);
  }
}
