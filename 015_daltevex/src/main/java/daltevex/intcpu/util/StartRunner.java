/*
 * A thread that calls start() on its Synchronizable task when the task is not null.
 */
package daltevex.intcpu.util;

class StartRunner extends Thread {

    protected Synchronizable task;
    
    public StartRunner(Synchronizable task) {
	this.task = task;
    }

    public void run() {
	if (task == null) return;
	task.start();
    }

}
