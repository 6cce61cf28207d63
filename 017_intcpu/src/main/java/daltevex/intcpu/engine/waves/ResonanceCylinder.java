/*
 * Sound room that accepts only SuperSpeaker and Microphone objects and can join neighbouring rooms
 * through its walls 0 to 3. Linking opens the wall on both sides by setting it to 0. After that,
 * setReflectivity leaves the wall alone. translateTo moves coordinates into the neighbour's frame
 * through a linked wall. setup builds virtual and transfer sources for speakers whose transferity
 * is 0.
 */
package daltevex.intcpu.engine.waves;

import daltevex.intcpu.math.DoubleVector;

public
class ResonanceCylinder
    //Резонатор, который может граничить через свои стенки (0..3) с другими резонаторами
    extends SoundSmartRoom
{
  /* Соседи по стенкам; стенки 0 и 2, 1 и 3 противоположны */
  protected ResonanceCylinder[] links = new ResonanceCylinder[4];
  public ResonanceCylinder(double w,double h) {
    super(w, h);
    for(int i=0; i<4; i++)
      links[i]=null;
  }
  public boolean add( PhysicalObject physicalObject ) {
    if(physicalObject instanceof SuperSpeaker ||
        physicalObject instanceof Microphone ){
      return super.add(physicalObject);
    }
    return false;
  }
  protected void assertWallNumber( int wNumber ){
    if( wNumber<0 || wNumber>3 )
        throw new IllegalArgumentException("Invalid number of wall: "+wNumber);
  }
  public final int getConnectedLinkNumber( int wNumber ){
    assertWallNumber(wNumber);
    // Opposite wall, (w+2) mod 4: wall 3 pairs with wall 1.
    int r = wNumber+2;
    return r<4 ? r : r-4;
  }
  public ResonanceCylinder getLink( int wNumber ){
    assertWallNumber( wNumber );
    return links[wNumber];
  }
  public synchronized boolean setLink( int wNumber, ResonanceCylinder rLink ){
    if(rLink==null) return false;
    assertWallNumber(wNumber);
    //нужные размеры
    switch (wNumber) {
      case 0: case 2:
        // Walls 0 and 2 need equal widths; walls 1 and 3 need equal heights.
        if (width != rLink.width) {
          return false;
        }
        break;
      case 1: case 3:
        if (height != rLink.height) {
          return false;
        }
        break;
    }

    // Only a neighbour of matching size is linked; a false result leaves both sides as they were.
    links[wNumber] = rLink;
    walls[wNumber] = 0;
    //для него
    int connectedLinkNumber = getConnectedLinkNumber(wNumber);
    rLink.links[connectedLinkNumber]=this;
    rLink.walls[connectedLinkNumber]=0;
    return true;
  }
  public void  setReflectivity(int wNumber, double reflectivity){
    assertWallNumber(wNumber);
    // Reflectivity is ignored while a wall is linked, so an open wall stays at 0.
    if( links[wNumber]==null)
        super.setReflectivity(wNumber, reflectivity);
  }
  public void setup(){
    // - создание виртуальных и переносных источников для базовых колонок
    int sz = size();
    for(int i=0; i<sz; i++){
      PhysicalObject obj = get(i);
      if(obj instanceof SuperSpeaker){
        SuperSpeaker ss = (SuperSpeaker)obj;
        // Only speakers with transferity 0 get sources here; -1 is passed to both calls.
        if(ss.transferity==0) {
          ss.createVirtualSources(-1);
          ss.createTransferSources(-1);
        }
      }
    }
  }
  boolean translateTo(int wNumber, DoubleVector dv ){
    assertWallNumber(wNumber);
    ResonanceCylinder otherRC = links[wNumber];
    if( otherRC == null )
    //соседа нет - граничит с бесконечностью;
            return false;
    // Wall 0 adds the neighbour's height to y and wall 2 subtracts this room's height. Wall 1
    // subtracts this room's width from x and wall 3 adds the neighbour's width. With no neighbour,
    // dv stays unchanged and false is returned.
    switch (wNumber) {
      case 0:
        dv.y += otherRC.height;
        break;
      case 1:
        dv.x -= width;
        break;
      case 2:
        dv.y -= height;
        break;
      case 3:
        dv.x += otherRC.width;
        break;
    }
    return true;
  }
}
