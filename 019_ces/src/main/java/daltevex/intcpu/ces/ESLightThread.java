/*
 * Blinks the tool's light rectangle over its current target terminal, toggling every 300 ms, and
 * ends once the tool's lightThread field is replaced or cleared.
 */
package daltevex.intcpu.ces;

class ESLightThread extends Thread {
	private final ESToolWire tool;
	ESLightThread(ESToolWire wire) {
		tool = wire;
	}
	public void run(){
		while(true){
			// smouseUp sets lightThread to null, which ends this loop and hides the rectangle.
			if( tool.lightThread != this ){
				if( !tool.lightRect.isHidden() ) tool.lightRect.removeFromScreen();
				break;
			}
			try{sleep(300);}catch( InterruptedException e){}
			if( tool.targetTerminal == null) {
				if( !tool.lightRect.isHidden() ) tool.lightRect.removeFromScreen();
				continue;
			}
			if( !tool.lightRect.isHidden() ){
				tool.lightRect.removeFromScreen();
				continue;
			}
			tool.lightRect.updateRect(tool.targetTerminal);
			tool.lightRect.putOnScreen();
		}
	}
}
