/*
 * Blinks a highlight rectangle over the wire tool's target socket, toggling it every 300 ms, until
 * the tool's bulbLightThread field stops pointing at this thread.
 */
package daltevex.intcpu.ces;

class ESBulbLightThread extends Thread {
	private final ESToolWire tool;
	ESBulbLightThread(ESToolWire wire) {
		tool = wire;
	}
	public void run(){
		while(true){
			// Replacing or clearing the tool's field is the only stop signal, and the rectangle is
			// hidden on the way out.
			if( tool.bulbLightThread != this ){
				if( !tool.bulbLightRect.isHidden() ) tool.bulbLightRect.removeFromScreen();
				break;
			}
			try{sleep(300);}catch( InterruptedException e){}
			if( tool.targetSocket == null ) {
				if( !tool.bulbLightRect.isHidden() ) tool.bulbLightRect.removeFromScreen();
				continue;
			}
			if( !tool.bulbLightRect.isHidden() ){
				tool.bulbLightRect.removeFromScreen();
				continue;
			}
			tool.bulbLightRect.updateRect(tool.targetSocket);
			tool.bulbLightRect.putOnScreen();
		}
	}
}
