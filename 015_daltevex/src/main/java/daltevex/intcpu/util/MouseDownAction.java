package daltevex.intcpu.util;

import java.awt.Point;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;

// нажатие мыши в точке
public class MouseDownAction extends TAction {

// конструктор - создание команды для данного симулятора
public MouseDownAction(SimInfoCLASS simInfo) {
super(simInfo);
}

// выполнить команду после получения аргументов
public void executeAction(String coms[]) {
// The arguments are the element name, then x and y as integers.
if(coms.length < 3) // не хватает аргументов
throw new IllegalArgumentException("Too few arguments");
TElementBase element = SimInfo.simulator.getElementByName(coms[0]);
// A missing element or sight is skipped silently, while a sight that is not a listener throws an
// error.
if(element == null) // не нашли элемнет на сцене
return;
// Only the first sight of the element receives the click.
TSightBase sight = element.getSight(0);
if(sight == null) // у элемента не задан sight
return;
// нужно чтобы элемент имел MouseDownListener
if(!(sight instanceof MouseDownListener))
throw new IllegalArgumentException("Element is not MouseDownListener");
MouseDownListener listener = (MouseDownListener)sight;
int x = Integer.parseInt(coms[1]);
int y = Integer.parseInt(coms[2]);
listener.mouseDown(new Point(x,y));
// A mouse press is not recorded for undo.
undo = null;
}

// имя команды для символьного представления действия
public String getName() {
return "mouseDown";
}
}
