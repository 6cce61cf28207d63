package daltevex.intcpu.util;

// действие, выполняемое по требованию set ref point в первый раз
public class FirstSetRefPointOneTimeAction implements OneTimeAction {
private FirstSetRefPointListener listener;

// конструктор - нужен listener, засем мы созданы
public FirstSetRefPointOneTimeAction(FirstSetRefPointListener listener) {
this.listener = listener;	
}

// выполнить наше действие
public void invoke() {
// A null listener is allowed and makes invoke do nothing.
if(listener != null) listener.setRefPointForTheFirstTime();
}

}
