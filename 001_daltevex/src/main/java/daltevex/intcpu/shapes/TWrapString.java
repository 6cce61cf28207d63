/*
 * Growable char buffer for wrapped text, where the first '\0' marks the end: length() counts up to
 * it and size() is the capacity. The constructor makes sure the text ends with '\n', which
 * nextToken needs as its final delimiter. Editing goes through append, insert and delete, and the
 * buffer grows by IncreasingStep when full. initTokens resets a cursor that nextToken advances,
 * splitting the text on the delimiters.
 */
package daltevex.intcpu.shapes;

//Это реализация аналога переноса строки для полу-<br> html блоков
//в правую границу совпадающую с ограничением рисуемого рисунка

public class TWrapString{

protected char[] text;
protected int index=0;
protected int tokens_count=0;
/**
 * Number of extra slots added each time the buffer fills.
 */
protected int IncreasingStep=10;
protected char[] delimers={' ','\n','\r'};
/**
 * When true, each token keeps the delimiter that ended it.
 */
protected boolean append=false;

 public TWrapString(char[] text) {
     char lastUnZeroChar=0;
     boolean zeroPassed=false;
  this.text=new char[text.length];
  int i;
  for(i=0;i<text.length;i++) {
      this.text[i]=text[i];
      // zeroPassed never becomes true, so this tracks the last non-zero char in the whole input.
      // Example: "ab" lacks a final newline, so it grows to 12 slots holding "ab\n".
      if(!zeroPassed&&(text[i]!=0)) lastUnZeroChar=text[i];
      else zeroPassed=false;
  }
  if(lastUnZeroChar!='\n') append('\n');
 }

 public void append(char keyChar) {
  // Growing leaves zeroed slots after the text, so the terminator is still found after the write.
  if(length()==text.length) increaseRange(IncreasingStep);
  try{
  text[length()]=keyChar;
  } catch(ArrayIndexOutOfBoundsException exc) {
      System.err.println("append: length() = "+length()+" length = "+text.length);
  }
 }

 public char charAt(int index) {
  try{
  return text[index];
      }
      catch(ArrayIndexOutOfBoundsException exc) {
          System.err.println("Index is out of range in TWrapString.charAt("+index+")");

                  return (char)0;
  }
 }

 public void delete(int index) {
  if(index<0) return;
  // The last char, normally the trailing '\n', cannot be deleted. Example: "abc\n" with delete(1)
  // becomes "ac\n".
  if(index>=length()-1) return;

  int len=length();

  for(int i=index;i<len;i++)
  {
   if(i+1<len)
   {
                   text[i]=text[i+1];
   } else
   {
    try{
    text[i]=0;
    } catch(ArrayIndexOutOfBoundsException exc) {}
    break;
   }
  }
 }

 public boolean hasMoreTokens() {
  if(tokens_count<length()) return true;
  return false;
 }

 protected void increaseRange(int how) {
  char[] tmp=new char[text.length+how];
  int i;
  for(i=0;i<text.length;i++) {
      tmp[i]=text[i];
  }
  text=(char[])tmp.clone();
 }

 public void initTokens(char[] delimers,boolean append) {
  tokens_count=0;
  this.delimers=delimers;
  this.append=append;
 }

 public void insert(int index,char keyChar) {
  // Example: "ab\n" with insert(1,'x') shifts "b\n" right from a copy, giving "axb\n".
  if(index==length()) append(keyChar);
  else {
      try{
  if(length()==text.length) increaseRange(IncreasingStep);

  char[] buf=(char[])text.clone();
  int len=length();
  text[index]=keyChar;

  for(int i=index;i<len;i++)
  {
   text[i+1]=buf[i];
  }

      }
      catch(Exception e) {
          System.err.println("insert exception: index = "+index+" length"+text.length
          +" length() = "+length());
      }
  text[index]=keyChar;
  }
 }

 public int length() {
  int result=0;
  // Costs a scan from the start on every call, and many methods call it more than once.
  for(int i=0;(i<text.length)&&(text[i]!='\0');i++)
  {
   result++;
  }
  return result;
 }

 public char[] nextToken() {
  int len=0;
  try {
  while(true)
  {
   boolean toBreak=false;
    for(int i=0;i<delimers.length;i++)
    if(text[tokens_count+len]==delimers[i])
    {
                            toBreak=true;
                            break;
    }
    if(toBreak)
    {
   //return string from..to now
   if(append||(len==0)) len++; //Add last delimeter or hello,
   //hello...(so) next tokens is empty
                   char[] token=new char[len];
                   int i;
   for(i=0;i<len;i++)
   {
     token[i]=text[tokens_count];
     tokens_count++;
   }
                   return token;
                  }
                  len++;
  }
                  } catch(ArrayIndexOutOfBoundsException exc) {
                  System.err.println("Exception raised in TWrapString.nextToken()");
                  // Reached when no delimiter comes before the end of the array; a one-char zero
                  // token is returned.
                  return new char[1];
  }
 }

 public int size() {
  return text.length;
 }

 public String toString() {
  // Built from the whole array, so unused zero slots past length() are part of the string.
  return new String(text);
 }

}
