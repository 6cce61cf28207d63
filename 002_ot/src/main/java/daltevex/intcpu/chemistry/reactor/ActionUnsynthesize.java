/*
 * Reverses a synthesis: deletes every product in a reactor's output chute 3 and clears the
 * reactor's record of what was made. It then recreates each particle listed in the command and
 * sets "synthesize" on the same reactor as the undo.
 */
package daltevex.intcpu.chemistry.reactor;

import daltevex.intcpu.chemistry.Simulator;
import daltevex.intcpu.chemistry.SubstanceDescription;
import daltevex.intcpu.chemistry.SubstanceElement;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;

import java.awt.Point;
import java.util.Vector;

public class ActionUnsynthesize extends TAction
{
 public ActionUnsynthesize(SimInfoCLASS SimInfo)
 {
  super(SimInfo);
 }

 public void executeAction(String[] coms)
 {
  super.undo=null;
  ReactorElement re=(ReactorElement)super.SimInfo.simulator.getElementByName(coms[0]);

  Vector v=re.getElements(3);
  int count=v.size();
  for(int i=count-1;i>=0;i--)
   super.SimInfo.simulator.getAction("deleteSubstance").executeAction(
    new String[]{((SubstanceElement)v.elementAt(i)).getUniqueName()});
  re.setWasSynthesize( null );

  int paramCount=coms.length,index=1;
  // After the reactor name, coms holds triples of unique name, description name and chute index.
  // Each particle is reborn under its old unique name at a fresh point in its original chute; an
  // incomplete trailing triple throws ArrayIndexOutOfBoundsException.
  while(index<paramCount)
  {
   String uName=coms[index++];
   String descrName=coms[index++];
   SubstanceDescription sd=(SubstanceDescription)((Simulator)super.SimInfo.simulator).getDescriptionByName(descrName);
   int num=Integer.parseInt(coms[index++]);
   Point p = re.getRefPointForNewElement( sd, num );
   ((TGraphObjectBase)
    ((TElementBase)re).getCurrentSight()).globalPrepare( p );

   super.SimInfo.simulator.getAction("bornSubstance").executeAction(
    new String[]{sd.getClassNameForElement(),descrName,
     ""+p.x,""+p.y,uName,coms[0],""+num});
  }

  super.undo=new TActionInfo("synthesize",new String[]{coms[0]});
 }

 public String getName()
 {
  return "unsynthesize";
 }
}
