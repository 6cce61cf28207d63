package daltevex.intcpu.sound;

/**
 * Runs a FourierAnalizer's work() on its own thread when started.
 */
class WorkRunner extends Thread {
FourierAnalizer fa;

public WorkRunner(FourierAnalizer _fa) {
    fa = _fa;
}

public void run() {
    fa.work();
}

}
