/*
 * Hot spot whose redraw flag counts down. Initialize or setRedrawFlag(true) sets the counter to
 * four, and each false call lowers it, so the flag stays true until four false calls follow.
 */
package daltevex.intcpu.cs;

public class THotSpotSpec extends THotSpot
{
 int redrawNumber;
 final int maxRedrawNumber=4;

 public THotSpotSpec(boolean _isHidden, TOperationRegion opRegion, String uniqueName)
  {
   super(_isHidden,opRegion, uniqueName);
  }

 public boolean getRedrawFlag(){return(redrawNumber>0);}
 
 public void Initialize()
  {
   super.Initialize();
   redrawNumber=maxRedrawNumber;
  }  

 public void setRedrawFlag(boolean rf)
  {
   if(rf) redrawNumber=maxRedrawNumber; else if(redrawNumber>0) redrawNumber--;
  }
 	
}
