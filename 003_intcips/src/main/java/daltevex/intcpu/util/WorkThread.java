/*
 * Runs the given Traceable's work method on a separate thread once started.
 */
package daltevex.intcpu.util;

public class WorkThread extends Thread{

	Traceable task;
	public WorkThread(Traceable t) {
		super();
		task = t;
	}
	public void run(){
		task.work();
	}

}
