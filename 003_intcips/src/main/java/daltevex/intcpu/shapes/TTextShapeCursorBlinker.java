/*
 * Thread that flips the owner's showCursor flag and requests a redraw every 500 ms until
 * owner.toStop is set; an interrupt hides the cursor but the loop keeps running.
 */
package daltevex.intcpu.shapes;

class TTextShapeCursorBlinker extends Thread {

	private final TTextShapeSight owner;

	TTextShapeCursorBlinker(TTextShapeSight owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		while (!this.owner.toStop) {
			this.owner.showCursor = !this.owner.showCursor;
			this.owner.setRedrawFlag(true);
			try {
				sleep(500);
			} catch (InterruptedException exc) {
				this.owner.showCursor = false;
			}
		}
	}
}
