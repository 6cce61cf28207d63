package daltevex.intcpu.util;

import java.util.Vector;

import daltevex.intcpu.cs.TElementBase;

// класс для обхода элементов, содержащихся в данном элементе
public class ElementsBrowser {
protected Vector elements = new Vector();
protected int counter = 0;

// конструтор - заполняем вектор элементами, содержащимися в root
public ElementsBrowser(TElementBase root) {
if(root != null)
fillVectorWithElements(elements,root);
else
throw new IllegalArgumentException("rootElement is null");
}

// заполняем вектор элементами, рекурсивно расширяя root
public static void fillVectorWithElements(Vector v, TElementBase root) {
// Depth-first pre-order: each child is added before its own descendants, and root itself is never
// added.
int size = root.childElements.size();
for(int i = 0; i < size; ++i) {
TElementBase child = (TElementBase)root.childElements.elementAt(i);
v.addElement(child);
fillVectorWithElements(v,child);
}
}

// возвращаем в исходное состояние
public void flush() {
// The element list is built once in the constructor; flush only rewinds and does not pick up later
// tree changes.
counter = 0;
}

// получить очередной элемент
public TElementBase getElement() {
// There is no bounds check; calling this past the end throws ArrayIndexOutOfBoundsException, so
// check hasMoreElements first.
return (TElementBase)elements.elementAt(counter++);
}

// есть ли ещё элементы для прохода?
public boolean hasMoreElements() {
return counter < elements.size();
}
}
