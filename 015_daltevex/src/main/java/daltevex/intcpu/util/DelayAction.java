package daltevex.intcpu.util;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;

// задержка выполнения следующего каманды
public class DelayAction extends TAction {

// конструктор - создание команды для данного симулятора
public DelayAction(SimInfoCLASS simInfo) {
super(simInfo);
}

// выполнить команду после получения аргументов
public void executeAction(String coms[]) {
if(coms.length < 1) // не хватает аргументов
throw new IllegalArgumentException("Too few arguments");
// coms[0] is the delay in milliseconds; a non-numeric value throws NumberFormatException before
// any sleeping happens.
int delay = Integer.parseInt(coms[0]);
// An interrupt just ends the wait early and is swallowed, so the interrupt flag is cleared.
try {
Thread.sleep(delay);
}
catch (InterruptedException e) {
}
// A delay cannot be undone, so no undo step is recorded.
undo = null;
}

// имя команды для символьного представления действия
public String getName() {
return "delay";
}
}
