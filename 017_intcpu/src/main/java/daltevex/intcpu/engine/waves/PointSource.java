/*
 * Point wave source that builds its own system of mirrored and diffraction sources around the
 * baffles in its scheme. createSimpleVirtualSources finds the baffle zones this source can see,
 * and makeVirtualSource adds a mirrored source for each reflecting zone and recurses from it. It
 * also adds edge diffraction sources where a zone ends on a baffle end. createMask fills a
 * per-pixel byte weight, full in the lit zone, fading at its sides and zero in baffle shadows.
 * addWavePattern adds this source's delayed wave, scaled by that weight, into a row-major picture.
 */
package daltevex.intcpu.engine.waves;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Vector;

import daltevex.intcpu.math.DoubleVector;
import daltevex.intcpu.math.Line;
import daltevex.intcpu.math.Segment;
import daltevex.intcpu.util.Utilites;

public class PointSource extends PeriodicWaveSource{
  //- объект "Точечный источник"
  protected double radius =Constants.radiusOfPointSource;
  /**
   * Position in picture pixels; translate moves it, and addWavePattern rounds it to the nearest
   * pixel.
   */
  public double x;
  public double y;
  //-методы объекта "Точечный источник"
  protected void  createDifSourceAndSetupIt(Baffle baffle, boolean isFirst){
    // Diffraction sources are made only when the global switch is on, and they start with
    // amplitude factor 1.
    if(Constants.diffractionOn)
        createDifSourceAndSetupIt(baffle, isFirst, 1, 0);
  }
  protected void  createDifSourceAndSetupIt(Baffle baffle, boolean isFirst,
                                   double ampFactor, double ampFactorShift){
    // Factors below 0.05 add no source at all.
    if(ampFactor<0.05) return;
    PointDifSource dif = new PointDifSource(this, baffle, isFirst);
    // Adding first sets the new source's scheme, which setup and createMask rely on.
    scheme.add(dif);
    dif.setup();
    // A null segment gives a full mask that only baffle shadows cut.
    dif.createMask(null, null);
  }
  protected void makeVirtualSource(Baffle baffle, Segment segment) {
    // Zones shorter than 2 pixels produce neither reflections nor diffraction.
    if (segment.length() < 2) {
      return;
    }
    // A zone that ends at the baffle's start point gets a diffraction source for that end; the
    // check below does the same for the baffle's far end, so a zone covering the whole baffle gets
    // both.
    if (Utilites.isEqual(baffle.x, baffle.y, segment.x1, segment.y1) ||
        Utilites.isEqual(baffle.x, baffle.y, segment.x2, segment.y2)) {
      createDifSourceAndSetupIt(baffle, true);
    }
    if (Utilites.isEqual(baffle.endX, baffle.endY, segment.x1, segment.y1) ||
        Utilites.isEqual(baffle.endX, baffle.endY, segment.x2, segment.y2)) {
      createDifSourceAndSetupIt(baffle, false);
    }
    // This check comes after the diffraction step, so a source at maximum order still diffracts
    // but makes no reflections.
    if (virtuality == Constants.maxVirtuality) {
      return; // источник с порядком maxVirtuality дальше
    }         // виртуальных источников не порождает
    // - проверка корректности аргументов -
    if ( (baffle == null) || (segment == null)) {
      throw new IllegalArgumentException("Invalid arguments");
    }
    // Baffles with reflectivity of 0.01 or less make no mirrored source.
    if (baffle.getReflex() > 0.01) {
      // - необходимо создать виртуальный источник -
      Line baffleLine = baffle.getSegment().getLine();
      // The mirror image of this source in the baffle's line.
      DoubleVector sym = baffleLine.symmetrical(x,y);
      PointSource virtualSource;
      // Amplitude shrinks by the reflectivity at each bounce: reflectivity 0.5 on amplitude 2
      // gives 1, then 0.5 at the next bounce off a same baffle.
      virtualSource = new PointSource(sym.x, sym.y, amplitude *
                                      baffle.getReflex(), frequency,
                                      phase, singlePulse);
      // The order rises by one per reflection, which bounds the recursion through
      // createSimpleVirtualSources.
      virtualSource.virtuality = virtuality + 1;
      scheme.add(virtualSource);
      virtualSource.setup();
      virtualSource.createMask(baffle, segment);
      // The mirrored source then looks for baffles only through the zone it was made from.
      virtualSource.createSimpleVirtualSources(baffle, segment);
    }
  }
  public  PointSource(double _x, double _y, double amplitude,
                       double frequency, double phase, boolean singlePulse) {
    super(amplitude, frequency, phase, singlePulse);
    x = _x;
    y = _y;
  }
  public double distance(double xx, double yy){
    return Math.sqrt((xx-x)*(xx-x)+(yy-y)*(yy-y));
  }
  /**
   * Equals 1 within radius of the centre and radius/s beyond; with radius 5 a point 20 away gets
   * 0.25.
   */
  public double distribution(double xx, double yy){
    double s = Math.sqrt((xx-x)*(xx-x)+(yy-y)*(yy-y));
    if( s < radius )   return 1.0;
    else               return radius / s;
  }
  public double getRadius(){
    return radius;
  }
  public void translate(double tx, double ty){
    x=x+tx;
    y=y+ty;
  }
  public void setRadius(double rr){
    radius=rr;
  }
  //СОЗДАНИЕ СИСТЕМЫ ВИРТУАЛЬНЫХ ИСТОЧНИКОВ без учета virtuality
  public void createSimpleVirtualSources( Baffle actBaffle, Segment actSegment ) {
    // Both arguments null means a real source that looks in every direction; both set means a
    // mirrored source that looks only through the given zone of the given baffle.
    if(virtuality>Constants.maxVirtuality) return;

    if ( ( actBaffle != null && actSegment == null ) ||
         ( actBaffle == null && actSegment != null ) ) {
      throw new IllegalArgumentException(
          "Active baffle and active segment must be specified both");
    }

    // проверка на случай, когда отрезок обрамляющей оболочки
    // пересекает горизонтальный луч из источника
    if ( actSegment != null ) {
      // A 10000-long horizontal segment to the right stands in for the ray from the source.
      Segment horizonSegment = new Segment(x, y, x + 10000, y);

      DoubleVector inter = new DoubleVector();;
      // A zone crossing the ray is split at the crossing, each half ending 0.1 off it on its own
      // side, so neither half crosses the ray when its end angles are taken below.
      if ( horizonSegment.intersect(actSegment, inter) ) {
        // то делим его на две части и эти участки рассматриваем как два отдельных
        createSimpleVirtualSources(
            actBaffle, new Segment(actSegment.x1, actSegment.y1, inter.x,
                                   inter.y + (actSegment.y1 > inter.y ? .1 : -.1))
            );
        createSimpleVirtualSources(
            actBaffle, new Segment(actSegment.x2, actSegment.y2, inter.x,
                                   inter.y + (actSegment.y2 > inter.y ? .1 : -.1))
            );
        return;
      }
    }

    // обработчик препятствий, вокруг источника строится система связей (спиц)
    // с сохранением информации о локации препятствий меж спицами

    RadialBaffleLinkSystem bls;
    // With no active baffle the link system covers the full circle around the source.
    if ( actBaffle == null) {
      bls = new RadialBaffleLinkSystem(x, y);
    }
    else{ // (actBaffle!=null)
      DoubleVector temp = new DoubleVector();
      temp.x = actSegment.x1 - x;
      temp.y = actSegment.y1 - y;
      double angle1 = temp.getAngle();
      temp.x = actSegment.x2 - x;
      temp.y = actSegment.y2 - y;
      double angle2 = temp.getAngle();

      // The angle range is bounded by the angles of the zone's two ends, in ascending order.
      double maxAngle = angle1 > angle2 ? angle1 : angle2;
      double minAngle = angle1 > angle2 ? angle2 : angle1;

      bls = new RadialBaffleLinkSystem(minAngle, maxAngle, x, y);

    }

    // Only baffles are taken from the scheme; other objects are skipped.
    int sz = scheme.size();
    for ( int i = 0; i < sz; i++) {
      PhysicalObject obj = scheme.get(i);
      if ( obj instanceof Baffle) {
        Baffle baffle = (Baffle) obj;
        if ( actBaffle == null) {
          bls.addBaffle(baffle);
        }
        else if ( baffle != actBaffle) { // активное препятствие
          // в систему связей не входит
          Segment seg = baffle.getSegment();
          Line actLine = actBaffle.getSegment().getLine();
          // Another baffle counts only if one of its ends lies on the opposite side of the active
          // baffle's line from this source (a negative sign product).
          if (actLine.valueIn(x,y)*actLine.valueIn(seg.x1,seg.y1) < 0 ||
              actLine.valueIn(x,y)*actLine.valueIn(seg.x2,seg.y2) < 0) {
            bls.addBaffle(baffle);
          }
        }
      }
    }

    // в подчинении bls теперь список препятствий
    Vector azv = bls.getBaffleActiveZoneArray();
    // код ниже создает по списку препятствий с отрезками активных зон систему виртуальных источников
    sz = azv.size();
    for ( int i = 0; i < sz; i++) {
      BaffleActiveZone baz = (BaffleActiveZone) azv.elementAt(i);
      // Each visible zone may add mirrored and diffraction sources to the scheme, recursively.
      makeVirtualSource(baz.baffle, baz.segment);
    }
  }
  /**
   * Builds the byte weight map used by addWavePattern. The zone and side fill come first and the
   * shadows last, so shadows always win.
   */
  public void createMask(Baffle attachedBaffle, Segment actSegment) {
    // Zero start when limited to a zone, so only the zone and its fading sides get weight; full
    // weight everywhere otherwise.
    byte initValue = (actSegment != null ? (byte) 0 : maxMask);
    initMask(initValue);

    if ( actSegment != null) {
      fillActiveRegion(actSegment);
    }

    Line baffleLine = null;
    if (attachedBaffle != null) {
      baffleLine = attachedBaffle.getSegment().getLine();
    }

    double valueInXY = baffleLine != null ? baffleLine.valueIn(x, y) : 0;

    // добавим теневые зоны всех препятствий
    int sz = scheme.size();
    for (int i = 0; i < sz; i++) {
      if ( scheme.get(i) instanceof Baffle) {
        Baffle baffle = (Baffle)scheme.get(i);
        if (baffle != attachedBaffle) {
          // With an attached baffle, baffles lying wholly on the source's own side of its line
          // (both ends give a positive product) cast no shadow.
          if (baffleLine == null ||
              !(valueInXY * baffleLine.valueIn(baffle.x, baffle.y) > 0 &&
                valueInXY * baffleLine.valueIn(baffle.endX, baffle.endY) > 0)) {
            Segment segment = baffle.getSegment();
            // Baffles shorter than 1 pixel, and any baffle starting exactly at this source, are
            // skipped.
            if (segment.length() >= 1 &&
                (x != segment.x1 || y != segment.y1)) {
              fillShadowRegion(segment);
            }
          }
        }
      }
    }
  }
  /**
   * Pixels beyond the segment and between the rays from the source through its two ends get full
   * weight. Every other pixel gets a weight that fades with its angle from those boundary rays.
   */
  void fillActiveRegion(Segment segment) {
    Line segmentLine = new Line(segment);
    Line line1 = new Line(x, y, segment.x1, segment.y1);
    Line line2 = new Line(x, y, segment.x2, segment.y2);
    Segment line1segment = new Segment(x, y, segment.x1, segment.y1);
    Segment line2segment = new Segment(x, y, segment.x2, segment.y2);

    Segment curSeg1 = new Segment(segment.x1, segment.y1,0,0),
            curSeg2 = new Segment(segment.x2, segment.y2,0,0);

    //Вне активной зоны маска спадает как степень косинуса угла между лучом к границе
    //активной зоны и лучом к точке; чем больше показатель, тем уже зона прохождения
    double cosinus1 =0,cosinus2 =0, resultCos =0 ;
    // The narrower the zone as seen from the source, the closer this cos is to 1 and the sharper
    // the fade: a cos of 0 gives power 10, 0.5 gives 20.
    double power = 10.0/(1.0-line1segment.cos(line2segment));
    //при такой точке отсчета (10) много еретики на стыке
    double valueInXY = segmentLine.valueIn(x,y);
    for (int xx = 0; xx < width; xx++) {
      for (int yy = 0; yy < height; yy++) {
        // Beyond the segment means the opposite sign from the source in the segment line; between
        // the rays means the two ray lines give opposite signs.
        if (segmentLine.valueIn(xx,yy)*valueInXY<0 &&
            line1.valueIn(xx,yy)*line2.valueIn(xx,yy)<0)
          //это случай когда точка в активной зоне
          mask[xx][yy] = maxMask;
        else
        {
          // Each segment runs from a zone end to the current pixel and is compared with the ray
          // from the source to that end.
          curSeg1.x2 = curSeg2.x2 = xx;
          curSeg1.y2 = curSeg2.y2 = yy;
          cosinus1 =line1segment.cos(curSeg1);
          cosinus2 =line2segment.cos(curSeg2);
          //в случае положительности расчитанных значений, передаем результаты
          // если нет, то всегда нулевой
          cosinus1 = (cosinus1>0)? cosinus1:0;
          cosinus2 = (cosinus2>0)? cosinus2:0;
          // Contributions from both edges are summed; a pixel straight past one edge gets cos 1
          // and full weight from that edge.
          resultCos = Math.pow(cosinus1,power)+ Math.pow(cosinus2,power);
          // The cast to byte truncates, so weights only just above zero become 0 and are skipped
          // later.
          mask[xx][yy] = (byte)(resultCos*maxMask);
        }
      }
    }
  }
  /**
   * Zeroes the shadow of a baffle segment: pixels beyond it and between the rays from the source
   * through its ends. Other pixels are left as they are.
   */
  void fillShadowRegion(Segment segment) {
    // A source sitting on a segment end casts no shadow for that segment.
    if (Utilites.isEqual(x, y, segment.x1, segment.y1) ||
        Utilites.isEqual(x, y, segment.x2, segment.y2)) {
      return;
    }
    Line segmentLine = new Line(segment);
    Line line1 = new Line(x, y, segment.x1, segment.y1);
    Line line2 = new Line(x, y, segment.x2, segment.y2);
    double valueInXY = segmentLine.valueIn(x, y);
    for (int xx = 0; xx < width; xx++) {
      for (int yy = 0; yy < height; yy++) {
        if (segmentLine.valueIn(xx, yy) * valueInXY < 0 &&
            line1.valueIn(xx, yy) * line2.valueIn(xx, yy) < 0) {
          mask[xx][yy] = 0;
        }
      }
    }
  }
  /**
   * Red marks a real source, orange a mirrored one, blue a negative order. The dot is drawn only
   * in debug mode.
   */
  public void paint(Graphics g){
    g.setColor(Color.red);
    if(virtuality>0)
                g.setColor(Color.orange);
    if(virtuality<0)
                g.setColor(Color.blue);
    if(Constants.debug) g.fillOval((int)x-2, (int)y-2, 5, 5);
  }

  public void addWavePattern(int pic[], double time ){
    // The scheme must be a RippleTank, since the wave speed comes from its media.
    double speed = ((RippleTank)scheme).getMedia().getWaveVelocity();
    int line = 0;
    int srcX = Utilites.round(x);
    int srcY = Utilites.round(y);

    // pic is row-major, width per row, so line holds yy*width and a pixel's index is xx + line.
    for (int yy = 0; yy < height; yy++, line += width) {
      int dy = yy - srcY;
      dy *= dy;
      for (int xx = 0; xx < width; xx++) {
        byte v = mask[xx][yy];
        if( v != 0){
          int dx = xx - srcX;
          double distanceFromCenter = Math.sqrt(dx * dx + dy);
          int p = xx + line;
          // The wave is delayed by travel time: 30 pixels at speed 10 reads the wave function at
          // time minus 3. The compound += truncates the sum back to int.
          pic[p] += v*waveFunction( time-distanceFromCenter/speed )/maxMask;
        }
      }
    }
  }
}
