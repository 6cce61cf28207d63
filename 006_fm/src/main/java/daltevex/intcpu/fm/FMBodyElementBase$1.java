package daltevex.intcpu.fm;

class DistanceValue extends FMBodyElementBase.BodyGraphValue {
    private final FMBodyElementBase body;
    
    // Distance
    DistanceValue(FMBodyElementBase body, double position, String name, String description) {
      // Qualified superclass call, because BodyGraphValue is an inner class of FMBodyElementBase.
      body.super(position, name, description);
      this.body = body;
    }
    
    public double getValue() {
      // Plots the body's distance as returned by getDistance.
      return body.getDistance();
    }
  }
