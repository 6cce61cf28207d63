/*
 * Turns the particles in a reactor's three input chutes into copies of one product substance in
 * output chute 3, and records how to reverse it. executeAction groups the input chutes by origin
 * name, then scans every simulator description for one whose parts match that set, using ions when
 * the inputs are ions and composites otherwise. It keeps the match whose input-to-recipe ratio
 * scores best, deletes the consumed particles and creates the products. The deleted particles
 * become the argument of an "unsynthesize" undo.
 */
package daltevex.intcpu.chemistry.reactor;

import daltevex.intcpu.chemistry.Simulator;
import daltevex.intcpu.chemistry.SubstanceDescription;
import daltevex.intcpu.chemistry.SubstanceElement;
import daltevex.intcpu.chemistry.SubstanceSight;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TMessageBox;

import java.awt.Point;
import java.util.Vector;

public class ActionSynthesize extends TAction
{
 public ActionSynthesize(SimInfoCLASS SimInfo)
 {
  super(SimInfo);
 }

 /**
  * True when every entry of b was matched by some entry of a; both arrays are walked up to
  * a.length, so b must be at least that long. Example: a={"X","Y"} and b={"Y","Z"} leaves the flag
  * for "Z" unset and returns false.
  */
 private boolean arrayEquals(String[] a, String[] b)
 {
  int count = a.length;
  boolean[] f=new boolean[count];
  int i, t;
  for(i = 0; i<count; i++)
    f[i] = false;
  for(i = 0; i<count; i++)
    for(t = 0; t<count; t++)
      if(!f[t])
        if(b[t].equals(a[i]))
          f[t] = true;

  for(i = 0; i<count; i++)
    if(!f[i])
      return false;
  return true;
 }

 /**
  * coms[0] names the reactor element; undo is cleared first, so every early return leaves nothing
  * to undo.
  */
 public void executeAction(String[] coms)
 {
  super.undo=null;
  ReactorElement re = (ReactorElement)super.SimInfo.simulator.getElementByName(coms[0]);

  int count = 0, t;
  int number_of_ions = 0;
  SubstanceDescription[] sds = new SubstanceDescription[3];
  Vector v;
  Point p;
  int[] counts = new int[3], numChute = new int[3];
  int i;
  for(i = 0; i<3; i++)
    counts[i] = 0;

  // Chutes holding the same origin name merge into one slot t: counts[t] sums their particles,
  // numChute[t] keeps the first chute seen, and an ion is counted once per distinct substance.
  // Example: 3 X particles in chute 0 and 3 in chute 2 give count 1 and counts[0]=6.
  for(i = 0; i<3; i++){
    v = re.getElements( i );
    if(v.size()==0)continue;
    SubstanceDescription sd=(SubstanceDescription)((SubstanceElement)v.elementAt(0)).getDescription();
    String name = sd.getCorrectOriginName();
    for(t = 0; t<count; t++)
      if(name.equals(sds[t].getCorrectOriginName()))
        break;
    if(t==count){
      count++;
      numChute[t] = i;
      if(sd.getName().startsWith("Ion"))
        number_of_ions++;
    }
    sds[t] = sd;
    counts[t] += v.size();
  }
  // Empty inputs do nothing, and a non-empty output chute 3 also stops the action without a
  // message.
  if(count==0)return;

  if(re.getElements( 3 ).size()!=0)return;

  String[] ucoms = null;
  // A single distinct substance, or a mix of ions and non-ions, cannot react, so the reactor's
  // refusal message is shown.
  if( count == 1 || ( number_of_ions > 0 && number_of_ions != count ) )
  {
    new TMessageBox( super.SimInfo, super.SimInfo.applet.getFrame(), coms[0],
                        re.getCantBornMsg() );
    return;
  }

  boolean isInputIons = (number_of_ions>0);

  SubstanceDescription d = null;

  String[] names  = new String[count];
  String[] names1 = new String[count];
  for(i = 0; i<count; i++)
    names[i] = sds[i].getCorrectOriginName();

  Simulator simulator = (Simulator)super.SimInfo.simulator;

  int repositoryCounts = simulator.getDescriptionsCount();
  SubstanceDescription[] sds1;
  int start = 0, tmpcount;
  boolean[] little;
  int[] counts1, bestCounts1 = new int[count], arrToDel;
  double q, bornCount;
  SubstanceDescription bestD = null;
  boolean[] bestLittle = new boolean[3];
  double bestBornCount=1000;

  // Each pass moves start to the next matching description and scores it; start is stepped past
  // the match so the next pass resumes after it.
  while(start<repositoryCounts)
  {
   //skip descriptions whose composition differs from the input
   while(start<repositoryCounts){
     d = (SubstanceDescription)simulator.getDescription( start );
     // Descriptions whose name begins with "Ion" are never chosen as products.
     if(d.getName().startsWith("Ion")){ start++; continue; }
     if(isInputIons){ //ions
       if(d.getUniqueIonsCount()!=count){ start++; continue; }
       for(t = 0; t<count; t++)
         names1[t] = d.getUniqueIons(t).getCorrectOriginName();
     }
     else{ //substance
       if(d.getCount()!=count){ start++; continue; }
       for(t = 0; t<count; t++)
         names1[t] = d.getComposite(t).getCorrectOriginName();
     }
     // A candidate must have as many distinct parts as the input, with matching origin names in
     // any order.
     if(!arrayEquals(names, names1)){ start++; continue; }
     break;
   }
 //здесь строим новый состав в правильном порядке и ищем количество
  if(start==repositoryCounts) break;
  start++;

  sds1 = new SubstanceDescription[3];
  for(i = 0; i<count; i++)
    sds1[i] = d.getComposite(i);
  counts1 = new int[3];
  for(i = 0; i<count; i++)
    counts1[i] = d.getCompositeCount(i);
  // Swaps names1 and counts1 so that position i refers to the same substance as names[i] and
  // counts[i].
  for(i = 0; i<count; i++)
    for(t = i; t<count; t++)
      if(names[i].equals(names1[t])){
        String str = names1[i];
        names1[i] = names1[t];
        names1[t] = str;
        SubstanceDescription tmpd = sds1[i];
        sds1[t] = sds1[i];
        sds1[i] = tmpd;
        tmpcount = counts1[i];
        counts1[i] = counts1[t];
        counts1[t] = tmpcount;
        break;
      }

  //find koeffizient
  bornCount = 1000;
  little = new boolean[]{false, false, false};
  // bornCount is the smallest ratio of available particles to the recipe count of a part, which is
  // how many products the input can make. little[i] marks a part with too few particles for even
  // one product. Example: 4 X and 3 Y against a recipe of 2 X and 1 Y give ratios 2 and 3, so
  // bornCount is 2.
  for(i = 0; i<count; i++){
    q = (double)counts[i]/(double)counts1[i];
    if(q<1)little[i]=true;
    if(q<bornCount) bornCount=q;
  }

  //RULE: bestBornCount mast be >= 1
  if(bornCount>=1 && bestBornCount<1 ||
    Math.abs(bestBornCount-1)>Math.abs(bornCount-1) &&
    !(bestBornCount>=1 && bornCount<1 && bestBornCount<999)
  )
  {
    // A candidate replaces the best when it reaches 1 and the best does not, or when it lies
    // closer to 1. A real best of at least 1 is not replaced by one below 1. Since bestBornCount
    // starts at 1000, the first match is taken unless its ratio is 1999 or more.
    bestBornCount = bornCount;
    bestD = d;
    for(i = 0; i<3; i++)
      bestLittle[i]=little[i];
    for(i = 0; i<count; i++)
      bestCounts1[i]=counts1[i];
  }
 }/* end of while */

 // No description matched the input set.
 if(bestD==null){
    new TMessageBox( super.SimInfo, super.SimInfo.applet.getFrame(), coms[0],
                        re.getCantBornMsg() );
    return;}

 // Truncation gives the number of products to create; a best ratio below 1 yields 0 and the
 // too-few-particles message.
 int toBornCount = (int)bestBornCount;
 if(toBornCount==0){
    new TMessageBox( super.SimInfo, super.SimInfo.applet.getFrame(), coms[0],
                        re.getLittleSubstanceMsg() );
    return;}

 int toDelTotal = 0, indexUComs, vectSize, toDel;
 SubstanceElement se;
 String name;

 //here we determine how much we should delete
 arrToDel = new int[count];
 // Each part loses toBornCount times its recipe count; example: 2 products of 2 X and 1 Y delete 4
 // X and 2 Y, 6 in total.
 for(i = 0; i<count; i++){
    arrToDel[i] = toBornCount*bestCounts1[i];
    toDelTotal += arrToDel[i];
 }

 // One slot for the reactor name plus a triple for each deleted particle.
 ucoms = new String[1+toDelTotal*3];
 ucoms[0] = coms[0];
 indexUComs = 1;

 // Chutes are drained in order, taking from the end of each chute's vector and capping at what it
 // holds, so a part spread over several chutes is taken from each until arrToDel[t] reaches zero.
 for(i = 0; i<3; i++){
    v = re.getElements( i );
    vectSize = v.size();
    if(vectSize==0) continue;
    SubstanceDescription chuteDescr = (SubstanceDescription)
       ((SubstanceElement)v.elementAt(0)).getDescription();
    String str = chuteDescr.getCorrectOriginName();
    for(t = 0; t<count; t++){
      if(names[t].equals(str)){
        toDel = arrToDel[t];
        if(toDel>vectSize) toDel = vectSize;//todel in this chute
        arrToDel[t] -= toDel;

        int last = vectSize -toDel;
        for(int k = last; k<vectSize; k++){
          se = (SubstanceElement)v.elementAt(k);
          // Each triple is unique name, description name, chute index.
          name = se.getUniqueName();
          //name used in unsynthesize! the order is a great importance!!!
          ucoms[indexUComs++] = name;
          ucoms[indexUComs++] = chuteDescr.getName();
          ucoms[indexUComs++] = "" + i;
          super.SimInfo.simulator.getAction("deleteSubstance").executeAction(
            new String[]{name}
          );
        }//end of various substances of same color
      }
    }
 }//end of various ways of substances

 // The reactor stores the chosen description and how many were made before the products appear.
 re.setWasSynthesize( bestD );

 re.setCountSynthesize( toBornCount );
 // Each product gets a fresh unique name from the description's origin name and a point in chute
 // 3. The simulator skips its born-substance dialog, and the new element is then looked up by name
 // to show its sight, made small when chute 3 is small.
 for(i = 0; i<toBornCount; i++){
    String nextName = super.SimInfo.getNextUniqueName(bestD.getOriginName());

    p = re.getRefPointForNewElement( bestD, 3 );
    ((TGraphObjectBase)
      ((TElementBase)re).getCurrentSight()).globalPrepare( p );
    //prevent showDiaolg bornSubsance
    ((Simulator)super.SimInfo.simulator).dontShowNextBornSubstance();
    ((Simulator)super.SimInfo.simulator).bornSubstanceBySimulator();
    super.SimInfo.simulator.getAction("bornSubstance").executeAction(
     new String[]{
        bestD.getClassNameForElement(),
        bestD.getName() + re.getOutputSubstancePostfix(),
        ""+p.x, ""+p.y,
        nextName, ((TElementBase) re).getUniqueName(), "3"}
    );

    SubstanceSight ss = (SubstanceSight)
    super.SimInfo.simulator
      .getElementByName(nextName).getCurrentSight();

    if( re.isSmall( 3 ) ) ss.setSmall(true);
    ss.setShow(true);
 }

 re.arrangeElements();
 ((Simulator)super.SimInfo.simulator).auDecompose.play();

 // Undo is set only after the whole synthesis has run.
 super.undo = new TActionInfo("unsynthesize", ucoms);
 }/* end of symthesize */


 public String getName(){
    return "synthesize";
 }
}
