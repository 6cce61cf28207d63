package daltevex.intcpu.shapes;

class TTextShapeSight$1 extends Thread {
    private final TTextShapeSight sight;

    TTextShapeSight$1(TTextShapeSight sight) {
        this.sight = sight;
    }

    /**
     * Blinks the cursor every 500 ms until toStop is set. An interrupt leaves the cursor hidden
     * but does not end the loop.
     */
    public void run() {
      while(!sight.toStop) {
        sight.showCursor = !sight.showCursor;
        sight.setRedrawFlag(true);
        try { Thread.sleep(500); } catch(InterruptedException exc) {
          sight.showCursor = false;
        }
      }
    }
  }
