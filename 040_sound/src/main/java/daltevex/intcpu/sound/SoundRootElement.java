package daltevex.intcpu.sound;

import java.util.Vector;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TIntegerProperty;
import daltevex.intcpu.cs.TSimulatorBase;
import daltevex.intcpu.util.ElementsBrowser;
import daltevex.intcpu.util.MultipleTaskProducer;
import daltevex.intcpu.util.ProgressTracer;
import daltevex.intcpu.util.Synchronizable;
import daltevex.intcpu.util.Synchronizer;
import daltevex.intcpu.util.TaskProducer;
import daltevex.intcpu.util.Utilites;

public class SoundRootElement extends TElementBase {
  Synchronizer synchronizer;
  protected double percent = 0.;
  // Эта переменная используется для того, чтобы отличить
  // старт эксперимента от нажатия кнопки CONTINUE
  protected int prevMode;
  // Свойства времени. В этом компоненте мы не меняем их значения -
  // они только задают интерфейс между свойствами пользователя
  // и интересующими нас объектами.
  protected TDoubleProperty beginTimeProperty;
  protected TDoubleProperty endTimeProperty;
  protected TIntegerProperty framePerSecondProperty;
  protected TBoolsetProperty stopModeProperty;
  public SoundRootElement(SimInfoCLASS SimInfo, TSimulatorBase _parent) {
    super(SimInfo, null);
    synchronizer = new Synchronizer(
     SimInfo.getResource("Calculating_scheme"));
    prevMode = SimInfoCLASS.modeStop;
    beginTimeProperty = new TDoubleProperty(this,
     SimInfo.getResource("Begin_time,_sec"), "Begin time property",
     0, 30, 1, 0);
    endTimeProperty = new TDoubleProperty(this,
     SimInfo.getResource("End_time,_sec"), "End time property",
     0., 30., 1., 3.);
    framePerSecondProperty = new TIntegerProperty(this,
     SimInfo.getResource("Frames_per_second"), "Frames per second",
     1, 10, 1, 10);
    Vector v = new Vector();
    v.addElement(SimInfo.getResource("Allow_measurement_tools_to"));
    stopModeProperty = new TBoolsetProperty(this, "", "Work is STOP mode",
     new boolean[] {Standards.defaultRunInStopMode}, v);
  }
  public TElementBase clone(TElementBase elParent) {
    // The root element is created only under a simulator, so cloning it under another element
    // gives null.
    return null;
  }
  public TElementBase clone(TSimulatorBase simParent) {
    return new SoundRootElement(SimInfo, null);
  }
  protected void fillSightVector() {
    addSight(new SoundRootSight(this));
  }
  public void Initialize() {
    super.Initialize();
    setUniqueName("Sound Lab Simulator");
    setHumanName(SimInfo.getResource("Sound_Lab_Simulator"));
  }
  public boolean isSelectable() {
    return false;
  }
  public void rfChangeMode(int mode) {
    super.rfChangeMode(mode);
    // Обработка перехода в режим расчета
    ProgressTracer progressTracer =
     ((SoundLabSimulator)SimInfo.simulator).progressTracer; 
    if(mode == SimInfoCLASS.modeRun) {
      // progressTracer может быть в нетипичном
      // для начала расчета состоянии: например, это
      // произошло при выполнении команды Undo (во время вычислений).
      // В этом случае мы досрочно прерываем текущее состояние
      // progressTracer'а и повторно запускаем его.
      progressTracer.start();
      // Предыдущий режим - пауза
      if(prevMode == SimInfoCLASS.modePause)
        synchronizer.start();
      else {
        // Запрещаем палитру инструментов
        ((SoundLabSimulator)SimInfo.simulator).
         setToolPaletteEnabled(false);
        // Если требуется полное вычисление
        // Рекурсивно добавляем из списка
        ElementsBrowser browser = new ElementsBrowser(this);
        // Tasks from any earlier run are dropped before the task list is built again.
        synchronizer.clear();
        synchronizer.addTask(
         new SynchronizablePriorityImp() {
           public void start() {
            // Стартуем глобальное время
            ((SoundLabSimulator)SimInfo.simulator).
             globalTime.start();
          }
          // Priority
          public double getPriority() {
            // This task has the highest priority here, so global time starts before the element
            // tasks.
            return 1000.;
          }
        }
        );
        while(browser.hasMoreElements()) {
          TElementBase element = browser.getElement();
          // An element may be both kinds of producer; then both its single task and its task list
          // are added.
          if(element instanceof TaskProducer) {
            synchronizer.addTask(((TaskProducer)element).getTask());
          }
          if(element instanceof MultipleTaskProducer) {
            Synchronizable[] tasks = ((MultipleTaskProducer)element).getTasks();
            for(int i = 0; i < tasks.length; i++)
              synchronizer.addTask(tasks[i]);
          }
        }
        try {
          // A failure is only printed, so the run does not start and the mode still becomes 1.
          progressTracer.addTask(synchronizer);
        }
        catch(Exception ex) {
          Utilites.print(""+ex);
        }
      }
    }
    // Обработка перехода из режима расчета в редактор
    if(mode == SimInfoCLASS.modeStop) {
      // Освобождаем палитру инструментов
      ((SoundLabSimulator)SimInfo.simulator).
       setToolPaletteEnabled(true);
      // Стопим synchronizer и блокируем задачи
      synchronizer.stop();
      synchronizer.clear();
      // Разблокируем progressTracer и освобождаем задачи
      progressTracer.stop();
      progressTracer.clear();
      // The tracer is restarted at once after clearing, leaving it ready for the next calculation.
      progressTracer.start();
    }
    // Обработка перехода из режима расчета в паузу
    if(mode == SimInfoCLASS.modePause) {
      // Стопим глобальное время      
      ((SoundLabSimulator)SimInfo.simulator).
       globalTime.stop();
      synchronizer.pause();
      progressTracer.pause();
    }
    // Запоминаем мод
    prevMode = mode;
  }
  //  Устанавливает у всех времен симуляции берется из свойств
  // компонента
  public void rfPropertiesChanged() {
    super.rfPropertiesChanged();
    Vector v = SimInfo.simulator.makeAllElementsList();
  // Мы должны включить в список все объекты, в том числе
  // и "падучие" - так как на них могут быть нужные нам свойства
    Vector defaultElements = SimInfo.getDefaultElements();
    // The default elements are appended to the list returned by the simulator, so that list is
    // extended as well.
    for(int i = 0; i < defaultElements.size(); i++)
      v.addElement(defaultElements.elementAt(i));
    for(int i = 0; i < v.size(); i++) {
      Object obj = v.elementAt(i);
      if(obj instanceof BeginEndTimeConsumer) {
        BeginEndTimeConsumer consumer = (BeginEndTimeConsumer)obj;
        consumer.setBeginTime(beginTimeProperty.getValue());
        consumer.setEndTime(endTimeProperty.getValue());
      }
      if(obj instanceof FramesPerSecondConsumer) {
        ((FramesPerSecondConsumer)obj).setFramesPerSecond(framePerSecondProperty.getValue());
      }
      if(obj instanceof AllowWorkInStopModeConsumer) {
        ((AllowWorkInStopModeConsumer)obj).allowWorkInStopMode(stopModeProperty.getValue()[0]);
      }
    }
  }
}
