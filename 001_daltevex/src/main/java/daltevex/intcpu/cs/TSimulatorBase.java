package daltevex.intcpu.cs;

import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import daltevex.ge.GEInterface;
import daltevex.ge.GraphicEngine;
import daltevex.intcpu.shapes.ActionAddPointToPencilWire;
import daltevex.intcpu.shapes.ActionRemoveLastPointFromPencilWire;
import daltevex.intcpu.shapes.ShapeMouseInterface;
import daltevex.intcpu.shapes.TActionPasteImage;
import daltevex.intcpu.shapes.TActionPasteText;
import daltevex.intcpu.shapes.TActionSetClickPoint;
import daltevex.intcpu.shapes.TActionSetImage;
import daltevex.intcpu.shapes.TActionSetText;
import daltevex.intcpu.shapes.TActionSnapShot;
import daltevex.intcpu.shapes.TActionUpdateRect;
import daltevex.intcpu.shapes.TEllipseShape;
import daltevex.intcpu.shapes.TLineShape;
import daltevex.intcpu.shapes.TPictureShape;
import daltevex.intcpu.shapes.TRectangleShape;
import daltevex.intcpu.shapes.TRoundedRectShape;
import daltevex.intcpu.shapes.TTextInFrame;
import daltevex.intcpu.shapes.TTextShape;
import daltevex.intcpu.shapes.TToolBornClip;
import daltevex.intcpu.shapes.TToolBornShape;
import daltevex.intcpu.shapes.TToolSnapShot;
import daltevex.intcpu.shapes.TVectorShape;
import daltevex.intcpu.shapes.WireTool;
import daltevex.intcpu.util.DelayAction;

/**
 * Базовый класс всех симуляторов.</BR>
 * Симулятор имеет корневой элемент, несколько палитр, набор допустимых действий,
 * список элементов какждой из групп ,список отмен, список повторов и ряд других
 * полей. Кроме этого класс поддерживет интерфейс MouseActivity.</BR>
 * Интерфейс TRestorable отражает его свойство к сохранению и восстановлению
 * своего состояния</BR></BR>
 *
 * <I> элементы панели управления: </I></BR>
 * Run(Play) - кнопка запуска модели;</BR>
 * Stop - кнопка останова модели;</BR>
 * Pause - кнопка паузы в работе модели(если она существует).</BR>
 *
 * <I> элементы палитры рисования примитивов: </I></BR>
 * Pencil - рисование линии карандашом;</BR>
 * Rectangle - рисование прямоугольников;</BR>
 * Oval - рисование овалов;</BR>
 * Rounded Rectangle - рисование прямоугольников со скругленными краями;</BR>
 * Line - рисование линий;</BR>
 * Arrow - рисование линии со стрелочкой на одном из концов;</BR>
 * Text Box - рисование области текста;</BR>
 * Text Box with Frame - рисование области текста с рамкой;</BR>
 * Paste Picture - вставка рисунка на панель рисования;</BR>
 * Snapshot - снимок фрагмента модели.</BR>
 **/
public abstract class TSimulatorBase implements MouseActivity, TRestorable {
  /* :4.5 содержит ссылки на различные вспомагательные объекты */
  public SimInfoCLASS SimInfo;
  String uniqueName="simulator";

  /* :1 корневой элемент модели */
  public TElementBase rootElement;

  /* :2 палитры */
  public Vector palettes = new Vector();

  /* ================ группа вспомагательных полей ================ */
  public TToolBase activTool;
  protected boolean isActionExecuted = false;
  protected boolean isIncorrectActionState = false;

  public int sightMode=0; // номер отображаемого фрагмента модели
  protected int currentMode=SimInfoCLASS.modeStop; // значение текущего режима
  protected boolean isTooltipsShown = true;
  public boolean isUnderLoading=true;   // true, если идет загрузка модели
  public boolean isUnderDestroying=false;  // если true, идет деструкторавание

  // ссылка на инструмент, на который мышь заходит для отображения tooltip
  protected TToolBase targetTool = null;

  /* :5 список допустимых действий, определяемых пользователем */
  public Vector actions = new Vector();

  /* :6 буфер для хранения информации об отмене действий */
  Vector undoBuffer = new Vector();

  /* :7 буфер для хранения информации о повторении действий */
  Vector redoBuffer = new Vector();

  /* ================ группа полей для работы с выделением ================ */
  /* :8 */
  /*Список групп выделения*/
  Vector selectGroups = new Vector();

  /* Ссылка на элемент, для которого показывают диалоговое окно свойств */
  protected TElementBase elementWhosePropertiesToBeChanged = null;

  /* Прямоугольники, закрывающие область апплета вокруг корневого элемента */
  RectangleGraphObject[] frameGraphObjects;

  public TSimulatorBase(SimInfoCLASS _SimInfo) {
    this(true, _SimInfo);
  }

  /**
   * Создает палитру управления (Run, Stop, Pause) и палитру
   * рисования примитивов со стандартным набором инструментов.
   */
  public TSimulatorBase(boolean isMPInFrame, SimInfoCLASS _SimInfo) {
    SimInfo = _SimInfo;
    SimInfo.srm = new SaveRestoreManager(SimInfo);
    SimInfo.simulator = this;
    // The control palette is required; without it the program exits.
    TToolPaletteBase p = createModePalette("control palette");
    if (p == null) {
      System.err.println("Error: control Palette is null");
      System.exit(1);
    }
    p.setHumanName(SimInfo.getResource("control_palette"));

    // режимы: 0 - разработка, 1 - работа, 2 - пауза
    TToolBase tl = null;
    // The third argument is the mode the tool selects: Run 1, Stop 0, Pause 2; Pause starts
    // disabled until Run.
    tl = new TToolMode(p, "run.gif", SimInfoCLASS.modeRun,false);
    tl.setUniqueName("Run");
    tl.setHumanName(SimInfo.getResource("Run_(Play)"));
    tl = new TToolMode(p, "stop.gif", SimInfoCLASS.modeStop,true);
    tl.setUniqueName("Stop");
    tl.setHumanName(SimInfo.getResource("Stop"));
    if (isPauseButtonInPaletter() == true) {
      TToolMode tm;
      tm = new TToolMode(p, "pause.gif",
                         SimInfoCLASS.modePause,false);
      tm.disable();
      tm.setUniqueName("Pause");
      tm.setHumanName(SimInfo.getResource("Pause"));
    }
    // Creating a picture shape with a null parent makes the TPictureShape prototype that
    // Initialize later looks up by name.
    new TPictureShape(SimInfo, null);

    p = createShapePalette("shapes palette");
    if (p != null) {
      p.setHumanName(SimInfo.getResource("shapes_palette"));
      tl = new WireTool(p, "pencil.gif");
      tl.setUniqueName("pencil tool");
      tl.setHumanName(SimInfo.getResource("Pencil"));
      tl = new TToolBornShape(p, "rect.gif",new TRectangleShape(SimInfo, null),
                             1000);
      tl.setUniqueName("rectangle tool");
      tl.setHumanName(SimInfo.getResource("Rectangle"));
      tl = new TToolBornShape(p, "oval.gif",new TEllipseShape(SimInfo, null),
                             1000);
      tl.setUniqueName("oval tool");
      tl.setHumanName(SimInfo.getResource("Oval"));
      tl = new TToolBornShape(p, "roundrec.gif",
                              new TRoundedRectShape(SimInfo, null),
                             1000);
      tl.setUniqueName("rounded rectangle tool");
      tl.setHumanName(SimInfo.getResource("Rounded_Rectangle"));
      tl = new TToolBornShape(p, "line.gif",new TLineShape(SimInfo, null),
                             1000);
      tl.setUniqueName("line tool");
      tl.setHumanName(SimInfo.getResource("Line"));
      tl = new TToolBornShape(p, "darrow.gif",new TVectorShape(SimInfo, null),
                             1000);
      tl.setUniqueName("line with arrow tool");
      tl.setHumanName(SimInfo.getResource("Arrow"));
      tl = new TToolBornShape(p, "text.gif",new TTextShape(SimInfo, null),
                             1000);
      tl.setUniqueName("text tool");
      tl.setHumanName(SimInfo.getResource("Text_Box"));
      TTextInFrame TextInRect = new TTextInFrame(SimInfo, null);
      tl = new TToolBornShape(p,"textrect.gif",TextInRect,
                             1000);
      tl.setUniqueName("text rect tool");
      tl.setHumanName(SimInfo.getResource("Text_Box_with_Frame"));
      tl = new TToolBornClip(p,"clip.gif");
      tl.setUniqueName("paste tool");
      tl.setHumanName(SimInfo.getResource("Paste_Picture"));
      tl = new TToolSnapShot(p,"snap.gif");
      tl.setUniqueName("snapshot tool");
      tl.setHumanName(SimInfo.getResource("Snapshot"));
    }
  }

  /**
   * Добавляет действие.</BR>
   * Если действие с таким именем уже используется - переопределяет
   * соответствующий пункт.
   * @param newAction добавляемое действие
   */
  public void addAction(TAction newAction) {
    if (newAction == null) {
      System.err.println("null action in TSimulatorBase.addAction");
      return;
    }
    // An action with the same name is replaced in place, keeping its position in the list.
    for (int i = 0; i < actions.size(); i ++ ) {
      if (getAction(i).getName().equals(newAction.getName())) {
        actions.removeElementAt(i);
        actions.insertElementAt(newAction, i);
        return;
      } // if
    } // for
    actions.addElement(newAction);
  } // addAction

  /**
   ** Добавление элемента в список элементов его группы.<BR>
   ** Если в списке уже существует элемент с таким именем или
   ** элемент не принадлежит ни одной группе, то дальнейшие действия прекращаются.<BR>
   **
   ** @param el добавляемый элемент
   **
   **
   */
  void addElementToGroup(TElementBase el) {
    if (el.selectGroup == -1) {
      return;
    }
    Vector group = getSelectGroup(el.selectGroup);
    // Groups hold unique names, not elements, so a name already present is not added twice.
    if (group.indexOf(el.getUniqueName())!=-1) {
      return;
    }
    group.addElement(el.getUniqueName());
  }
   /**
    ** Добаляет палитру.<BR>
    **/
  public void addPalette(TToolPaletteBase newPalette) {
    palettes.addElement(newPalette);
  }

  /**
   * Same as the full form with no named parent, so the target is found under the point.
   */
  TElementBase bornElement(String className, int x, int y,
                           boolean isByPaste, String elUName, boolean isRestored) {
    return bornElement(className,x,y,isByPaste,elUName,isRestored,null);
  }

  /**
   * Порождение элемента с проверкой всех условий.
   **/
  TElementBase bornElement(String className, int x, int y,
                           boolean isByPaste, String elUName,
                           boolean isRestored, String parUName) {

    /* убедимся что  не все экземпляры этого
       типа элементов уже установлены */
    for (int i = 0; i < palettes.size(); i++) {
      TToolPaletteBase palette = getPalette(i);
      for (int j = 0; j < palette.tools.size(); j++) {
        if (palette.getTool(j) instanceof ToolWithElementCount) {
          ToolWithElementCount tool = (ToolWithElementCount) palette.getTool(j);
          if (tool.getDefaultElement().getClass().getName().equals(className)
              && tool.getAvailableCopiesCount() <= 0) {
            return null;
          }
        }
      }
    }
    TElementBase target;
    if (parUName==null) {
      target = SimInfo.getTargetElement(x,y);
    } else { // инсталляция для операции restore
      target = getElementByName(parUName);
      if (target==null) {
        System.err.println("unable to find parent (" + parUName +
                           ") in TSimulatorBase.bornElement");
        return null;
      }
    }
    TElementBase bornElement = SimInfo.getElementByName(className);
    if (bornElement == null)
      return null;
    if (!bornElement.isParentTypeProper(
                             target.getClass().getName()))
      return null;
    Point p = new Point(x,y);
    // On restore the stored coordinates are global and are first turned into local ones of the
    // named parent.
    if (parUName!=null) { // перевод в локальные координаты
      target.getSight(sightMode).globalRestore(p);
    }
    Point parentP = new Point(p);
    target.getCurrentSight().globalPrepare(parentP);

    if (!target.canBeBornAsChild(bornElement, parentP,
                                 isByPaste)) {
      return null;
    }
   // Holds the prototype's real name while it is temporarily renamed for the paste check.
   String lastUName = "";
   if (!isByPaste) {
     // For a new element the prototype's state is written into a clone area so the clone below can
     // read it back; the saved manager state is restored on every exit of this path.
     SimInfo.srm.save(); // saving srm state before cloning
     SimInfo.srm.startClone();
     SimInfo.srm.setPrefix(bornElement.getUniqueName());
     bornElement.Externalize(SimInfo.srm);
   }
   else { // canBeTheParent is called with the unique name of the pasted element
     lastUName = bornElement.getUniqueName();
     bornElement.setUniqueName(elUName);
     SimInfo.srm.setPrefix(elUName);
   }

   // canBeTheParent must see the pasted element under its copied name, so the prototype is renamed
   // temporarily and its own name put back right after the call.
   boolean result = bornElement.canBeTheParent(target,parentP,SimInfo.srm,isByPaste);

   if (isByPaste)
      bornElement.setUniqueName(lastUName);
   // A rejected birth must undo startClone/save here, or the save/restore manager stays in clone
   // mode with the wrong prefix.
   if (!result) {
     if (!isByPaste) {
       SimInfo.srm.endClone();
       SimInfo.srm.restore(); // restoring saveManager state
     }
     return null;
   }
    // Only elements born by a tool are checked against the root sight bounds; pasted elements keep
    // their copied positions.
    if (!isByPaste) {
      Rectangle rr = rootElement.getSight(sightMode).HostDoGetRoughRect();
      Rectangle lr = bornElement.getSight(sightMode).getRoughRect();
      lr.translate(p.x,p.y);
      // Any edge of the element outside the root rectangle cancels the birth; e.g. root at x=0
      // width 500 and element at x=480 width 40 gives 520 > 500, so null is returned.
      if (lr.x < rr.x || lr.y < rr.y
          || lr.x + lr.width > rr.x + rr.width
          || lr.y + lr.height > rr.y + rr.height) {
        SimInfo.srm.endClone();
        SimInfo.srm.restore(); // restoring saveManager state
        return null;
      }
    }
    target.getSight(sightMode).globalPrepare(p);
    // The graphic engine is paused only for tool births; paste callers already stop it around the
    // whole paste.
    if (! isByPaste)
      SimInfo.graphEngine.Stop();
    TElementBase be = bornElement.clone(target);
    target.addChildElement(be);
    if (isByPaste) {
      be.setUniqueName(elUName); // set the same name as for copied el.
    } else {
      /* даем уникальное имя прототипа */
      be.setUniqueName(bornElement.getUniqueName());
    }
    if (be.getHumanName()==null) {
      be.setHumanName(bornElement.getHumanName());
    }
    be.Initialize();
    // Internalize reads the state written by Externalize above (or the copy buffer on paste) under
    // the prefix set earlier, so the prefix is cleared only after it.
    be.Internalize(SimInfo.srm);
    SimInfo.srm.setPrefix("");

    TElementBase.rfPropertiesChangedForAll(be);

    if (!isByPaste) {
      SimInfo.srm.endClone();
      SimInfo.srm.restore(); // restoring saveManager state
    }
    // Restored elements keep their saved names; only new or pasted ones get a fresh name.
    if (!isRestored) {
      be.setUniqueNameAfterPasting();
    }
    // Every sight of the new element gets the same reference point, the click point in target
    // coordinates.
    if (!isByPaste) {
      /* установим координаты нового элемента */
      for (int i=0; i<be.elementSights.size(); i++) {
        be.getSight(i).setRefPoint(p);
        be.getSight(i).correctHotSpotPosition();
      }
    }
    if (! isByPaste)
      SimInfo.graphEngine.Start();
    rfElementBorned(be);
    return be;
  }

  /* Задает элемент для которого нужно показать свойства в диалоге. */
  public void changeProperties(TElementBase element) {
    elementWhosePropertiesToBeChanged = element;
  }

  /** Проверяет, был ли задан элемент, для которого нужно показать свойства в диалоге. */
  protected void changePropertiesIfItIsNecessary() {
    if (elementWhosePropertiesToBeChanged != null) {
      elementWhosePropertiesToBeChanged.changeProperties();
      elementWhosePropertiesToBeChanged = null;
    }
  }

  /**
   ** Записывает информацию о выделенных элементах в буфер копирования.<BR>
   **
   */
  void copySelectedElements() {
    SimInfo.graphEngine.Stop();
    SimInfo.srm.startCopy();
    rootElement.copy(SimInfo.srm);
    SimInfo.srm.endCopy();
    SimInfo.graphEngine.Start();
  }

  /**
   ** Создает палитру управления режимами.<BR>
   **
   ** @param paletteName - имя палитры
   **
   */
  protected abstract TToolPaletteBase createModePalette(String paletteName);

  /**
   ** Создает всплывающее меню.
   ** @see TMenuEngine
   */
  protected void createPopupMenu() {
    SimInfo.menuEngine = new TMenuEngine(SimInfo);
    SimInfo.menuEngine.createPopupMenu();
  }

  /**
   ** Создает палитру для рисования примитивов.<BR>
   **
   ** @param paletteName - имя палитры
   **
   */
  protected abstract TToolPaletteBase createShapePalette(String paletteName);

  /**
   * All listed elements are first written to the delete list, then destroyed, so undeleting can
   * rebuild them all; their groups are dissolved.
   */
  void deleteListedElements(Vector names) {
    SimInfo.graphEngine.Stop();
    SimInfo.srm.startDeletingList();
    for (int i = 0; i < names.size(); i++) {
      TElementBase el = getElementByName((String) names.elementAt(i));
      if (el != null) el.copy(SimInfo.srm,false);
    }
    for (int i = 0; i < names.size(); i++) {
      TElementBase el = getElementByName((String) names.elementAt(i));
      if (el != null) {
        if (el.selectGroup != -1) destroyGroup(el.selectGroup);
        el.destroy();
      }
    }
    SimInfo.srm.endDeletingList();
    SimInfo.graphEngine.Start();
  }

  /**
   * Non-deletable elements are deselected first, because the root copies and then destroys
   * whatever is still selected.
   */
  void deleteSelectedElements() {
    Vector list = new Vector();
    Vector selList = makeAllSelectedElementsList();
    int count = selList.size();
    for (int i = 0; i < count; i++) {
      TElementBase el = (TElementBase) selList.elementAt(i);
      if (el.isDeletable()) {
        list.addElement(el);
      } else { // snap off selection
        el.select(false);
      }
    }
    SimInfo.graphEngine.Stop();
    SimInfo.srm.startDeleting();
    rootElement.copy(SimInfo.srm);
    SimInfo.srm.endDeleting();
    for (int i = 0; i < list.size(); i++) {
      TElementBase el = (TElementBase) list.elementAt(i);
      if (el.selectGroup != -1) destroyGroup(el.selectGroup);
    }
    rootElement.destroy(true);
    SimInfo.graphEngine.Start();
  }

  /**
   ** Удаляет все элементы модели.<BR>
   ** Удаляет всех потомков.<BR>
   ** Удаляет все палитры.<BR>
   **
   */
  public void destroy() {
    isUnderDestroying = true;
    SimInfo.graphEngine.Stop();
    SimInfo.graphEngine.RemoveAllGraphicObjects();
    rootElement.destroy();
    // Each palette destroy is expected to take itself out of palettes; removeAllElements then
    // clears the list.
    while (palettes.size()!=0) {
      getPalette(0).destroy();
    }
    palettes.removeAllElements();
    undoBuffer.removeAllElements();
    redoBuffer.removeAllElements();
    selectGroups.removeAllElements();
    activTool = null;
    if (SimInfo.propertiesFrame != null) {
      SimInfo.propertiesFrame.dispose();
      SimInfo.propertiesFrame = null;
    }
    SimInfo.scriptPlayer.destroy();
    isUnderDestroying = false;
  }

  /**
   ** Удаляет группу из системы. Тем самым корректируя все параметры в других группах.<BR>
   ** Удаляет только ссылку на группу.<BR>
   **
   */
  void destroyGroup(int index) {
    // Group indices are positions in selectGroups, so removing one shifts every later group down
    // by one and each member's selectGroup must be decremented to match.
    Vector group = getSelectGroup(index);
    // pass over group elements associated with this group
    for (int i = 0; i < group.size(); i++) {
      TElementBase el = getElementByName((String) group.elementAt(i));
      el.selectGroup = -1;
    }
    selectGroups.removeElementAt(index);
    // Starts at index because the later groups have already slid into the removed slot.
    for (int i = index; i < selectGroups.size(); i++) {
      group = getSelectGroup(i);
      for (int j = 0; j < group.size(); j++) {
        TElementBase el = getElementByName((String) group.elementAt(j));
        el.selectGroup--;
      }
    }
  }

  /**
   * Вызывает конкретное действие.</BR>
   * Помещает данные об отмене и повторении действий в буферы.</BR>
   * @param name уникальное имя действия
   * @param coms массив коммуникационных строк
   */
  public void executeAction(String name, String[] coms) {
    executeAction(name, coms, true, false);
  }

  private void executeAction(String name, String[] coms, boolean storeUndoInfo, boolean isIncorrect) {
    SimInfo.setStatus("executeAction:"+name);
    TAction act = getAction(name);
    if (act == null)
      return;

    // A one-command updateProperties is still executed but is not written to the script.
    if (name.equals("updateProperties") && coms != null && coms.length == 1) {
      // updateProperties with a single command is not recorded in the script
    } else {
      SimInfo.scriptPlayer.registerAction(name, coms);
    }

    isIncorrectActionState = false;
    isActionExecuted = true;
    act.executeAction(coms);
    isActionExecuted = false;
      if (storeUndoInfo) {
        TActionInfo uactI = act.getUndoAction();
        if (uactI != null) {
          // An action can flag itself incorrect during execution through setIncorrectActionState,
          // which is only honored while isActionExecuted is true.
          uactI.isInIncorrectState = isIncorrectActionState | isIncorrect;
          undoBuffer.addElement(uactI);
        } //if
      } // if

    // Any new action made by the user drops the redo history.
    if (redoBuffer.size() != 0)
      redoBuffer.removeAllElements();
  }

  /**
   * Вызывает конкретное действие из передаваемой структуры.</BR>
   * @param act structure TActionInfo
   */
  public void executeAction(TActionInfo act) {
    executeAction(act.getActionName(), act.getCommands());
  }

  public void executeIncorrectAction(String name, String[] coms) {
     executeAction(name, coms, true, true);
  }

  /** Выполняет системное действие.<BR>
    * Не заносит отмену действия в буфер под undo.
    */
  public void executeSystemAction(String name, String[] coms) {
     executeAction(name, coms, false, false);
  }

  /**
   * Order and field names must match Internalize: palette class and name lists come before each
   * palette's own state.
   */
  public void Externalize(SaveRestoreManager srm) {
    srm.saveField("sightMode",sightMode);
    srm.saveField("currentMode",currentMode);
    /* Сохранение информации о группах выделения */
    srm.saveField("selectGroups_size",selectGroups.size());
    // Имя класса и уникальное имя корневого элемента
    srm.saveField("rootCName", rootElement.getClass().getName());
    srm.saveField("rootUName", rootElement.getUniqueName());
    // сохраняем информацию о корневом элементе и всех его потомках.
    srm.setPrefix(rootElement.getUniqueName());
    rootElement.Externalize(srm);
    srm.setPrefix(uniqueName);

    // Сохранение информации о палитрах
    srm.saveField("plSize",palettes.size());
    for(int i = 0; i < palettes.size(); i++) {
      srm.saveField("plCName." + i,
                    getPalette(i).getClass().getName());
      srm.saveField("plUName." + i,
                    getPalette(i).uniqueName);
    }
    for(int i = 0; i < palettes.size(); i++) {
      srm.setPrefix(getPalette(i).uniqueName);
      getPalette(i).Externalize(srm);
      srm.setPrefix(uniqueName);
    }

    srm.saveField("isTooltipsShown",isTooltipsShown());
  }

  /**
   * Возвращает действие по номеру в списке.</BR>
   * @param i номер действия
   * @return действие, либо null в случае невозможности его нахождения
   * @see TAction
   */
  public TAction getAction(int i) {
    TAction act = null;
    try {
      act = (TAction) actions.elementAt(i);
    } catch (IndexOutOfBoundsException e) {
      System.err.println("incorrect index value in TSimulatorBase.getAction");
    }
    return act;
  }

  /**
   * Ищет действие по имени в списке.<BR>
   * @param name уникальное имя действия
   * @return действие, если оно найдено, иначе - null
   * @see getAction(int)
   */
  public TAction getAction(String name) {
    if (name == null) {
      System.err.println("null name in TSimulatorBase.getAction");
      return null;
    }
    for (int i = 0; i < actions.size(); i ++ ) {
      if (getAction(i).getName().equals(name)) {
        return getAction(i);
      }
    }
    return null;
  }

  /**
   ** Возвращает значение текущего режима.<BR>
   **
   */
  public int getCurrentMode() {
    return currentMode;
  }

  /**
   * Возвращает указатель на элемент по уникальному имени.</BR>
   * @param name уникальное имя искомого элемента
   * @return найденный элемент или null
   */
  public TElementBase getElementByName(String name) {
    if (name == null) {
      System.err.println("null name in TSimulatorBase.getElementByName");
      return null;
    }
    // Elements on the panel are searched first, then the default elements of palette tools.
    TElementBase el = rootElement.getElementByNameForSimulator(name);
    if (el != null) return el;
    for (int i=0; i<palettes.size(); i++) {
      TToolPaletteBase pal = getPalette(i);
      for (int j=0; j<pal.tools.size(); j++) {
        TToolBase tl = pal.getTool(j);
        if (tl instanceof ToolWithDefaultElement) {
          el = ((ToolWithDefaultElement)tl).getDefaultElement();
          if (el.getUniqueName().equals(name)) return el;
        }
      } // for j
    } // for i
    return null;
  }

         /**
        ** Возвращает указатель на графический объект по уникальному имени.<BR>
        ** Поиск ведется в текущем сечении
        **
        ** @param name уникальное имя искомого графического объекта
        **
        ** @return найденный графический объект или null
        **
        */
       public TGraphObjectBase getGraphObjectByName(String name) {
         return getGraphObjectByNameInChildren(rootElement.getSight(sightMode),name);
       }
       public TGraphObjectBase getGraphObjectByNameInChildren(
                                         TGraphObjectBase graphObject,
                                         String name) {

         String uName = graphObject.getUniqueName();
         // Depth first search, returning the first match in the current sight's tree.
         if (uName!=null && uName.equals(name))
           return graphObject;
         else
           for(int i = 0; i < graphObject.gChildren.size(); i++) {
             TGraphObjectBase foundGraphObject =
               getGraphObjectByNameInChildren((TGraphObjectBase)graphObject.gChildren.elementAt(i),
                                              name);
             if(foundGraphObject != null) {
               return foundGraphObject;
             }
           }
         return null;
       }

  /**
   * Возвращает палитру по номеру в упорядоченном списке палитр.</BR>
   * @param index индекс искомой палитры
   * @return найденная палитра или null в противном случае
   */
  public TToolPaletteBase getPalette(int index) {
    TToolPaletteBase p = null;
    try {
      p = (TToolPaletteBase) palettes.elementAt(index);
    } catch (IndexOutOfBoundsException e) {
      System.err.println("Incorrect index value in TSimulatorBase.getPalette:" + index);
    }
    return p;
  }

  /**
   * Поиск палитры по имени в списке палитр.</BR>
   * @param name уникальное имя искомой палитры
   * @return найденная палитра или null
   */
  public TToolPaletteBase getPalette(String name) {
    TToolPaletteBase p = null;
    for (int i = 0; i < palettes.size(); i ++ ) {
      if (((TToolPaletteBase) palettes.elementAt(i)).uniqueName.equals(name)) {
        p = (TToolPaletteBase) palettes.elementAt(i);
        break;
      } // if
    } // for
    return p;
  }

  /**
   ** Возвращает ссылку на группу выделения.<BR>
   **
   ** @param index индекс искомой группы
   **
   ** @return список групп
   **
   */
  Vector getSelectGroup(int index) {
    Vector res = null;
    try {
      res = (Vector) selectGroups.elementAt(index);
    } catch (IndexOutOfBoundsException e) {
      System.err.println("incorrect index in TSimulatorBase.getSelectGroup");
    }
    return res;
  }

  /**
   * Возвращает инструмент по имени из всех палитр.</BR>
   * @param name уникальное имя искомого инструмента
   * @return результирубщий инструмент или null
   */
  public TToolBase getTool(String name) {
    TToolBase tl = null;
    for (int i = 0; i < palettes.size(); i ++ ) {
      tl = getPalette(i).getTool(name);
      if (tl != null) return tl;
    } // for
    System.err.println("tool " + name + " not found in TSimulatorBase.getTool");
    return null;
  }

  /* :9 получение уникального имени */

  public String getUniqueName() {
    return uniqueName;
  }

  /**
   * Возвращает модель к предыдущему состоянию безошибочной работы.</BR>
   */
  public void goToLastCorrectPosition() {
    /* отменяем все действия, выполненные в некорректном состоянии,
       вместе с последним корректным */
    if (undoBuffer.size() == 0)  {
      SimInfo.setStatus("No more undo information");
      return ;
    }
    TActionInfo actI = (TActionInfo) undoBuffer.lastElement();
    do {
      TAction act = getAction(actI.getActionName());
      SimInfo.setStatus("undoAction:" + actI.getActionName());
      act.executeAction(actI.getCommands());
      undoBuffer.removeElementAt(undoBuffer.size() - 1);
      if (undoBuffer.size() == 0) break;
      actI = (TActionInfo) undoBuffer.lastElement();
    } while (actI.isInIncorrectState);
  }

  /**
   * Создает группу выделения из списка текущих выделенных элементов.<BR>
   * Если они уже принадлежат каким-либо группам, то те расформировываются
   * и создается единая группа.
   **/
  boolean groupSelectedElements() {
    // Grouping needs at least two elements; old groups are dissolved first, then one group is
    // appended.
    Vector list = makeAllSelectedElementsList();
    if (list.size()<2) return false;
    ungroupSelectedElements();

    int index = selectGroups.size();
    insertGroup(index, list);

    return true;
  }

  /**
   ** Возвращает модель в исходное состояние.<BR>
   ** Пробегает по всем элементам, размещенным на панели, инициализируя их.<BR>
   ** Устанавливает значения переменных в начальное состояние.<BR>
   ** В конце - перекрашивает панель рисования.<BR>
   */
  public void Initialize() {
    // Blocks input and drawing until the engine and palettes are ready; cleared at the end.
    isUnderLoading = true;
    SimInfo.applet.repaint();

    SimInfo.graphEngine = new GraphicEngine(
      1,
      10,
      SimInfo.applet.getBackground(),
      SimInfo.applet,
      10,
      10);

    rootElement.Initialize();
    SimInfo.getElementByName("TPictureShape").Initialize();

    registerActions();
    for(int i=0; i<palettes.size(); i++) {
      getPalette(i).Initialize();
    }
    // The union of all root sights is computed but r is not used afterwards.
    Rectangle r = rootElement.getSight(0).HostDoGetRoughRect();
    for (int i=1; i<rootElement.elementSights.size(); i++) {
      r = r.union(rootElement.getSight(i).HostDoGetRoughRect());
    }

    SimInfo.selection = new TSelection(SimInfo);
    SimInfo.keyEngine = new TKeyEngine(SimInfo);
    SimInfo.scriptPlayer = new TSScriptPlayer(SimInfo);
    createPopupMenu();
    Dimension appletSize = SimInfo.applet.getSize();
    SimInfo.graphEngine.setNewDimension(
       appletSize.width,
       appletSize.height);

    updateRootFrame();
    // One shared invisible parent at level 9999 holds all palettes so they draw above the model.
    RectangleGraphObject paletteReferenceGraphObject = new RectangleGraphObject(new Rectangle(),null);
    SimInfo.graphEngine.RegisterGraphicObject((GEInterface)paletteReferenceGraphObject);
    paletteReferenceGraphObject.SimInfo = SimInfo;
    paletteReferenceGraphObject.putOnScreen();
    paletteReferenceGraphObject.setGlobalLevel(9999);

    for(int i=0; i<palettes.size(); i++) {
      paletteReferenceGraphObject.addGChild(getPalette(i));
      getPalette(i).gParent=paletteReferenceGraphObject;
      getPalette(i).putOnScreenGEObject();
      getPalette(i).setGlobalLevel(9999);
      getPalette(i).setRedrawFlag(true);
    }

    SimInfo.graphEngine.Start();
    isUnderLoading = false;
    SimInfo.applet.clear();
    SimInfo.applet.repaint();
  }

  /**
   ** Добавление группы с указанным списком элементов в указанное местр.<BR>
   **
   ** @param list список элементов группы
   **
   */

  void insertGroup(int index, Vector list) {
    // change value of index on next group element`s
    for (int i=index; i<selectGroups.size(); i++) {
      Vector group = getSelectGroup(i);
      for (int j=0; j<group.size(); j++) {
        TElementBase el = getElementByName((String)group.elementAt(j));
        el.selectGroup++;
      }
    }

    Vector group = new Vector();
    for (int i=0; i<list.size(); i++) {
      TElementBase el = (TElementBase)list.elementAt(i);
      el.selectGroup = index;
      group.addElement(el.getUniqueName());
    }
    // Vector.insertElementAt accepts index == size, but the append branch keeps the end case
    // explicit.
    if (index<selectGroups.size()) {
      selectGroups.insertElementAt(group, index);
    } else {
      selectGroups.addElement(group);
    }
  }

  public void Internalize(SaveRestoreManager srm) {
    isUnderLoading = true;
    SimInfo.applet.repaint();
    /* :11 убиваем старую модель */
    unInitialize();
    /* :14 задаем видны ли надписи на элементах */
    showTooltips(srm.getBoolean("isTooltipsShown",isTooltipsShown()));
    sightMode = srm.getInteger("sightMode",sightMode);
    currentMode = srm.getInteger("currentMode",currentMode);

    /* Задание информации о группах выделения */
    int sgsize = srm.getInteger("selectGroups_size",0);
    for (int i=0; i<sgsize; i++) { selectGroups.addElement(new Vector()); }

    // Загрузка корневого элемента и всех его потомков с именами
    String rootCName=srm.getString("rootCName",null);
    // The clone of the root prototype is given this simulator as parent.
    SimInfo.getElementByName(rootCName).clone(this);
    rootElement.setUniqueName(srm.getString("rootUName","unknown"));
    rootElement.Initialize();
    srm.setPrefix(rootElement.getUniqueName());
    rootElement.Internalize(srm);
    TElementBase.rfPropertiesChangedForAll(rootElement);
    srm.setPrefix(uniqueName);
    
    // "unknown" is the default for a missing name and is replaced by a generated unique name.
    if (rootElement.getUniqueName().equals("unknown")) {
      rootElement.setUniqueName(SimInfo.getUniqueName(rootElement));
    }
    // Загрузка палитр
    TToolPaletteBase pl;
    // Saved palettes that already exist by name are reused; others are cloned from the prototype
    // of their class and skipped if that class is unknown.
    int size=srm.getInteger("plSize",1);
    for(int i=0; i<size; i++) {
      pl = null;
      if ((pl=getPalette(srm.getString("plUName." + i,"unknown")))==null) {
        TToolPaletteBase tpl =
          SimInfo.getPaletteByName(srm.getString("plCName." + i,"unknown"));
        if (tpl==null) continue;
        pl = tpl.clone(this);
        pl.uniqueName = srm.getString("plUName." + i,"unknown");
        pl.Initialize();
      }
      srm.setPrefix(pl.uniqueName);
      pl.Internalize(srm);
      srm.setPrefix(uniqueName);
      if (pl.uniqueName.equals("unknown")) {
        pl.uniqueName = SimInfo.getUniqueName(pl);
      }
      // Control palette tool 1 is the Stop tool, so after loading it shows as pressed.
      if (pl.uniqueName.equals("control palette")) {
        pl.pressedTool = 1;
      }
    }
    /* :18 инициилизируем системные переменные */
    SimInfo.scriptPlayer = new TSScriptPlayer(SimInfo);
    /* :22 создаем все пункты PM Menu для дальнейшего ее использования */
    createPopupMenu();

    Dimension appletSize = SimInfo.applet.getSize();
    SimInfo.graphEngine.setNewDimension(
       appletSize.width,
       appletSize.height);

    updateRootFrame();
    RectangleGraphObject paletteReferenceGraphObject = new RectangleGraphObject(new Rectangle(),null);
    SimInfo.graphEngine.RegisterGraphicObject((GEInterface)paletteReferenceGraphObject);
    paletteReferenceGraphObject.SimInfo = SimInfo;
    paletteReferenceGraphObject.putOnScreen();
    paletteReferenceGraphObject.setGlobalLevel(9999);

    for(int i=0; i<palettes.size(); i++) {
      paletteReferenceGraphObject.addGChild(getPalette(i));
      getPalette(i).gParent=paletteReferenceGraphObject;
      getPalette(i).putOnScreenGEObject();
      getPalette(i).setGlobalLevel(9999);
      getPalette(i).setRedrawFlag(true);
    }

    isUnderLoading = false;
    SimInfo.applet.clear();
    SimInfo.applet.repaint();
  } // Internalize

  /**
   ** Проверяет, заблокирован ли ввод пользователя: идет загрузка
   ** или проигрывается сценарий.<BR>
   **
   ** @return true - ввод заблокирован,<BR>
   **         false - нет
   **
   */
  public boolean isInputDisabled() {
    if (isUnderLoading) return true;
    // Script player modes PLAY_MODE and PAUSE_MODE block user input.
    if (SimInfo.scriptPlayer.mode == TSScriptPlayer.PLAY_MODE) {
      return true;
    } else if (SimInfo.scriptPlayer.mode == TSScriptPlayer.PAUSE_MODE) {
      return true;
    }
    return false;
  }

  /**
   * @return true, если Пауза отображается на панели
   */
  protected boolean isPauseButtonInPaletter() {
    return true;
  }

  /**
   ** Возвращает показывать надписи.<BR>
   **
   ** @return true, если в данный момент показываются надписи<BR>
   **         false - нет
   **
   */
  public boolean isTooltipsShown() {
    return isTooltipsShown;
  }

  public boolean keyDown(KeyEvent evt, int key) {
    if (isUnderLoading) return false;
    return SimInfo.keyEngine.keyDown(evt, key);
  }

  public boolean keyUp(KeyEvent evt, int key) {
    if (isUnderLoading) return false;
    return SimInfo.keyEngine.keyUp(evt, key);
  }

/**
 ** Загружает все данные о всех элементах.<BR>
 ** Считывает данные из переданного хэш таблицы
 **
 ** @return <BR>
 **        true - все загружено<BR>
 **        false - загрузка не выполнена
 **
 */
public boolean loadElementsState(Hashtable ht) {
    try {
      // The permission assert fails where that security API is absent; the throwable is ignored so
      // loading still runs.
      PolicyEngine.assertPermission(PermissionID.SYSTEM);
    } catch (Throwable exc) {
    }
  // backup current elements before loading
  Hashtable stateBackupTable = new Hashtable();
  saveState(null, stateBackupTable, "", "");
  if (ht != null) {
    Frame f = SimInfo.applet.getFrame();
    try {
      SimInfo.setStatus("");
      f.setCursor(new Cursor(Cursor.WAIT_CURSOR));
      isUnderLoading = true;
      SimInfo.applet.repaint();
      SimInfo.graphEngine.Stop();
      unInitializeElements();
      SimInfo.srm.currentHT = ht;

      rootElement.Initialize();
      SimInfo.srm.setPrefix(rootElement.getUniqueName());
      rootElement.Internalize(SimInfo.srm);
      TElementBase.rfPropertiesChangedForAll(rootElement);
      SimInfo.srm.setPrefix(uniqueName);
      SimInfo.srm.endLoading();

      SimInfo.setStatus("");
      f.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      SimInfo.scriptPlayer = new TSScriptPlayer(SimInfo);
      SimInfo.graphEngine.Start();
      createPopupMenu();
      isUnderLoading = false;
      SimInfo.applet.clear();
      SimInfo.applet.repaint();
      return true;
    }
    catch (Exception e)  {
      System.out.println("loadState:" + e.toString());
      e.printStackTrace();
      new TMessageBox(SimInfo,SimInfo.applet.getFrame(),SimInfo.getResource("Error_Loading"),
                     SimInfo.getResource("Simulator_can_not_load_set"));
      SimInfo.setStatus(SimInfo.getResource("Loading_setup_failed"));
      loadState(stateBackupTable);
      f.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      SimInfo.graphEngine.Start();
      // True is returned even after failure, because the backup state has been put back.
      return true;
    }
  }
  return false;
}
/**
 ** Для переопределения в других классах.<BR>
 **
 ** @param index - номер элемента истории
 **
 */
public void loadHistory(int index) {
}

/*
        ** Проверяет есть ли в модели объекты заданного класса.<BR>
        **
        ** @return <BR>
        **   true - присутствует один или более объект такого класса,<BR>
        **   false - не имеется не одного экземпляра загруженного класса.<BR>
        **
        */
private boolean presenceElementByClass(TElementBase root, Class cl) {
if (cl.isInstance(root)) return true;
int count = root.childElements.size();
for (int i=0; i<count; i++) {
 TElementBase el = root.getChildElement(i);
  if ( presenceElementByClass(el, cl) ) return true; 
}
return false;
}

/**
 ** Загружает данные о всех элементах на панели из файла.<BR>
 **
 ** @return <BR>
 **        true - все загружено<BR>
 **        false - загрузка не выполнена
 **
 */
public boolean loadState() {
  return loadState(null, null);
}

/**
 ** Загружает данные о всех элементах на панели из файла с переданным именем.<BR>
 **
 ** @param fileName имя загружаемого файла с данными
 **
 ** @return <BR>
 **        true - все загружено<BR>
 **        false - загрузка не выполнена
 **
 */
public boolean loadState(String fileName) {
  return loadState(fileName,null);
}

/**
 ** Загружает данные о всех элементах на панели из файла<BR>
 ** или из переданного ему параметра ht.<BR>
 **
 ** @param   fileName - имя файла с данными<BR>
 ** @param   ht - хеш таблица<BR>
 **
 ** @return <BR>
 **        true - все загружено<BR>
 **        false - загрузка не выполнена
 **
 */
public boolean loadState(String fileName, Hashtable ht) {
    return loadState(fileName, ht,
                    SimInfo.getResource("Loading_setup_..._Please,_"),
                    SimInfo.getResource("Loading_setup_done"));        
}

/**
 * Основной метод загрузки данных симулятора.</BR>
 * @param fileName исходный файл
 * @param ht хеш-таблица с данными или null для загрузки из файла
 * @return true, если загрузка прошла без ошибок
 */
public boolean loadState(String fileName, Hashtable ht, String startStatusMessage, String endStatusMessage) {
try  {
    PolicyEngine.assertPermission(PermissionID.SYSTEM);
    } catch (Throwable exc) {
    }
  // backup current elements before loading
  Hashtable stateBackupTable = new Hashtable();
  saveState(null, stateBackupTable, "", "");
    /* :1 присваиваем файл на чтение */
   if (ht==null && !SimInfo.srm.startLoading(fileName))
     return false;
    Frame f = SimInfo.applet.getFrame();
    try {
      SimInfo.setStatus(startStatusMessage);
      f.setCursor(new Cursor(Cursor.WAIT_CURSOR));

      if (ht==null)
        SimInfo.srm.endPartOfLoading();
      else
        SimInfo.srm.currentHT = ht;

      // :1.1.6 проверяем совпадение названий корневых классов симулятора
      SimInfo.srm.setPrefix("");
      // The default equals this class name, so setups without the field are accepted.
      String simClassName = SimInfo.srm.getString("SimulatorClassName", getClass().getName());
      if (!simClassName.equals(getClass().getName())) {
        new TMessageBox(SimInfo,SimInfo.applet.getFrame(),
                       SimInfo.getResource("Error_Loading"),
                       SimInfo.getResource("This_setup_file_isn't_inte"));
        SimInfo.setStatus(SimInfo.getResource("Loading_setup_failed"));
        f.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        return false;
      }
      String curLoc = SimInfo.getResource("Locale");
      String setupLoc = SimInfo.srm.getString("SetupLocale",curLoc);
      // A locale mismatch only warns; loading goes on.
      if (!curLoc.equals(setupLoc)) {
        f.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        new TMessageBox(SimInfo,SimInfo.applet.getFrame(),
          SimInfo.getResource("Warning"),
          SimInfo.getResource("Wrong_work") + "\n" +
          SimInfo.getResource("Saved_locale") + " " + setupLoc + ".\n" +
          SimInfo.getResource("Current_locale") + " " + curLoc + "."
          );
        f.setCursor(new Cursor(Cursor.WAIT_CURSOR));
      }

      SimInfo.graphEngine.Stop();
      // isNewSetup must be read with an empty prefix before the prefix is switched to the
      // simulator's name.
      boolean isNewSetup = SimInfo.srm.getBoolean("isNewSetup",false);
      SimInfo.srm.setPrefix(uniqueName);
      Internalize(SimInfo.srm);
      SimInfo.srm.endLoading();
      // Groups are rebuilt from each element's selectGroup after loading, because Internalize only
      // creates empty group vectors.
      restoreSelectGroups();
      SimInfo.graphEngine.Start();
      SimInfo.setStatus(endStatusMessage);
      f.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      boolean textFound = false;
      // Only old setups, without the isNewSetup flag, are scanned for text shapes; the class is
      // looked up once and cached in textShapeClass.
      if (!isNewSetup) {
       textFound = presenceElementByClass( rootElement ,
           (textShapeClass==null) ?
            (textShapeClass = classForName("daltevex.intcpu.shapes.TTextShape")) :
            (textShapeClass));
      }
      if (!isNewSetup && textFound) {
        new TMessageBox(SimInfo,SimInfo.applet.getFrame(),
                       SimInfo.getResource("Warning_msg"),
                       SimInfo.getResource("The_setup_is_old_and_contains_text"));
      }
    }
    catch (Exception e)  {
      e.printStackTrace();
      System.out.println("loadState:" + e.toString());

      new TMessageBox(SimInfo,SimInfo.applet.getFrame(),SimInfo.getResource("Error_Loading"),
                     SimInfo.getResource("Simulator_can_not_load_set"));
      SimInfo.setStatus(SimInfo.getResource("Loading_setup_failed"));
      loadState(stateBackupTable);
      f.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      SimInfo.graphEngine.Start();
      return true;
    }
    // Offers to write a file setup back in the plain format when its setup type is 0 and the
    // applet saves plain.
    if ( (ht==null) && (SimInfo.applet.saveAsPlain()) &&
         (SimInfo.srm.getSetupType() == SaveRestoreManager.PLAIN_SETUP))  {
      TYesNoDialog dialog = new TYesNoDialog(SimInfo, SimInfo.applet.getFrame(),
                              SimInfo.getResource("Setup_file_format"),
                              SimInfo.getResource("Do_you_want_to_convert_set"));

      if ( dialog.getState() ) {
         saveState( SimInfo.srm.getFileName() );
      }
    }
    return true;
  }

  public boolean loadState(Hashtable ht) {
    return loadState(null,ht);
  }

  /**
   * Формирует список всех возможных элементов модели.</BR>
   * @return полученный вектор
   */
  public Vector makeAllElementsList() {
    Vector list = new Vector();

    rootElement.makeAllElementsList(list);

    return list;
  }

  /**
   ** Формирует список всех выделенных элементов модели.<BR>
   ** Включается в список только сами выделенные элементы, их родители в этот список не вносятся<BR>
   **
   */
  public Vector makeAllSelectedElementsList()
  {
    Vector list = new Vector();
    rootElement.makeAllSelectedElementsList(list);
    return list;
  }

  /**
   ** Формирует список всех родителей выделенных элементов модели.<BR>
   **
   */
  public Vector makeAllSelectedParentsList()
  {
    Vector list = new Vector();
    rootElement.makeAllSelectedParentsList(list);
    return list;
  }

 /**
  * Reads the count and entries of the copy buffer with an empty prefix and returns the names of
  * the pasted elements.
  */
 private final Vector makePasting(SaveRestoreManager srm, boolean isRestored) {
    Vector list = new Vector();
    SimInfo.srm.setPrefix("");
    int i = srm.getInteger("copiedElementsNum", 0);
    if (i == 0) return list;
    Vector lastBorned = new Vector();

    // Elements are born from the last copied index down to 0; if any birth fails, all elements
    // born so far are destroyed so a paste is all or nothing.
    while(i>0) {
      i--;
      SimInfo.srm.setPrefix("");
      String elCName=srm.getString("COPY_PASTE.elCName." + i,null);
      String elUName=srm.getString("COPY_PASTE.elUName." + i,null);
      int x = srm.getInteger("COPY_PASTE." + elUName +".COPY"
                             + ".p.x." + sightMode, 0);
      int y = srm.getInteger("COPY_PASTE." + elUName +".COPY"
                             + ".p.y." + sightMode, 0);
       /* если не удалось породить элемент вместе со всеми детьми
         или его потомками то отменяем всю вставку */
      TElementBase el = bornElement(elCName, x, y, true,elUName,isRestored);
      if (el == null) {
        for(int j=0; j<lastBorned.size(); j++) {
          ((TElementBase)lastBorned.elementAt(j)).destroy();
        }
        return list;
      } else {
        lastBorned.addElement(el);
      }
    }
    // save list for undo operation
    if (!isRestored) {
    for(i=0; i<lastBorned.size(); i++) {
      list.addElement(((TElementBase)lastBorned.elementAt(i)).getUniqueName());
    }
    }
    restoreSelectGroupsAfterPasting(isRestored,lastBorned);
    // to refresh  sight and perform correctPosition for all elements
    SimInfo.graphEngine.Invalidate();
    return list;
  }

  /**
   ** Повторяет последнее отмененное действие вместе с идущими за ним
   ** действиями, выполненными в некорректном состоянии.<BR>
   **
   */
   void makeRedoing() {
    if (redoBuffer.size() == 0)  {
      SimInfo.setStatus("No more redo information");
      return ;
    }
    TActionInfo actI = null;
    do {
      actI = (TActionInfo) redoBuffer.lastElement();
      TAction act = getAction(actI.getActionName());
      SimInfo.setStatus("redoAction:" + actI.getActionName());
      act.executeAction(actI.getCommands());

      // Scripting.
      SimInfo.scriptPlayer.registerAction("redo", null);

      TActionInfo uactI = act.getUndoAction();
      if (uactI != null) {
        uactI.isInIncorrectState = actI.isInIncorrectState;
        undoBuffer.addElement(uactI);
      }
      // Each redone action moves its undo record back to undoBuffer; the loop also redoes the
      // actions after it that were made in an incorrect state.
      redoBuffer.removeElementAt(redoBuffer.size() - 1);
    } while ( (redoBuffer.size() != 0) && (actI.isInIncorrectState) );
  }

  void makeUndoing() {
    if (undoBuffer.size() == 0)  {
      SimInfo.setStatus(SimInfo.getResource("No_more_undo_information"));
      return ;
    }
    // Undo walks back through the trailing incorrect-state entries and stops after the first
    // correct one, moving each inverse to redoBuffer.
    TActionInfo actI = (TActionInfo) undoBuffer.lastElement();
    do {
      TAction act = getAction(actI.getActionName());
      SimInfo.setStatus("undoAction:" + actI.getActionName());
      act.executeAction(actI.getCommands());

      // Scripting.
      SimInfo.scriptPlayer.registerAction("undo", null);

      TActionInfo uactI = act.getUndoAction();
      if (uactI != null) {
        uactI.isInIncorrectState = actI.isInIncorrectState;
        redoBuffer.addElement(uactI);
      }
      undoBuffer.removeElementAt(undoBuffer.size() - 1);
      if (undoBuffer.size() == 0) break;
      actI = (TActionInfo) undoBuffer.lastElement();
    } while (actI.isInIncorrectState);
  }

  /**
   * Обработчик MouseDown для симулятора.</BR>
   * Обрабатывает следующие подзадачи:</BR>
   * - отображение попап-меню в режиме разработки;</BR>
   * - передача фокуса клавиатуры выделенной фигуре;</BR>
   * - нажатие на инструменте в вспомогательной панели;</BR>
   * - смена отображаемого фрагмента модели;</BR>
   * - передача события активному инструменту.</BR>
   */
  public boolean mouseDown(MouseEvent evt, int x, int y) {
    if (isInputDisabled()) return false;
    // A meta click in design mode opens the main menu and ends the event.
    if ( ((evt.getModifiers() & MouseEvent.META_MASK) != 0)
      && (currentMode==SimInfoCLASS.modeStop) ) {
      SimInfo.menuEngine.setEnabledDocumentMenu(
                       currentMode==SimInfoCLASS.modeStop);
      SimInfo.menuEngine.showMainMenu(x,y);
      return true;
    }
    TElementBase target = SimInfo.getTargetElement(x,y);
    // A click on a selected shape gives it key focus and takes focus from all other shapes; any
    // other click takes focus from every shape.
    if ( target instanceof ShapeMouseInterface &&
         target.isSelected() ) {
       if (!((ShapeMouseInterface)target).isActive()) {
         ((ShapeMouseInterface)target).getKeyFocus();
       }
       ((ShapeMouseInterface)target).mouseDown(evt, x, y);
       Vector els = SimInfo.simulator.makeAllElementsList();
       Enumeration e = els.elements();
       while (e.hasMoreElements()) {
         TElementBase curEl = (TElementBase) e.nextElement();
         if (curEl instanceof ShapeMouseInterface && !curEl.equals(target)) {
           ((ShapeMouseInterface)curEl).looseKeyFocus();
         }
       }
    } else { // off active shape objects, if it need
      Vector els = SimInfo.simulator.makeAllElementsList();
      Enumeration e = els.elements();
       while (e.hasMoreElements()) {
         TElementBase curEl = (TElementBase) e.nextElement();
         if (curEl instanceof ShapeMouseInterface) {
           ((ShapeMouseInterface)curEl).looseKeyFocus();
         }
       }
    }
    Point point = new Point(x, y);

    /* :5 нажатие на палитре, не находящейся в отдельном окне */
    for (int i=0; i<palettes.size(); i ++) {
      TToolPaletteBase p = getPalette(i);
      if ((!p.isInFrame) && (p.globalContains(point))) {
        p.globalPrepare(point);
        return p.mouseDown(evt, point.x, point.y);
      }
    }
    // A click in another sight first switches to it through an action, so the switch is recorded
    // and can be undone.
    for (int i=0; i<rootElement.elementSights.size(); i++) {
      if (rootElement.getSight(i).HostDoContains(point)) {
        if (i!=sightMode) {
          String[] coms = new String[1];
          coms[0] = Integer.toString(i);
          executeAction("changeFocus",coms);
        }
        break;
      }
    }
    if ( (activTool != null) &&
        (rootElement.getSight(sightMode).HostDoContains(point)) ) {
      boolean res = activTool.smouseDown(evt, point.x, point.y);
      changePropertiesIfItIsNecessary();
      return res;
    } else {
      return false;
    }
  }

  public boolean mouseDrag(MouseEvent evt, int x, int y) {
    if (isInputDisabled()) return false;
    if (activTool != null) {
      return activTool.smouseDrag(evt, x, y);
    } else {
      return false;
    }
  }

  /**
   * Обработчик MouseEnter для симулятора.</BR>
   * Событие не обрабатывается.</BR>
   */
  public boolean mouseEnter(MouseEvent evt, int x, int y) {
    if (isInputDisabled()) return false;
    return false;
  }

  /**
   * Обработчик MouseExit для симулятора.</BR>
   * Событие не обрабатывается.</BR>
   * @param evt событие мыши
   * @param x координата х события
   * @param y координата у события
   */
  public boolean mouseExit(MouseEvent evt, int x, int y) {
    if (isInputDisabled()) return false;
    return false;
  }

  /**
   * Обработчик MouseMove для симулятора.</BR>
   * Отслеживает вход и выход мыши на инструменты палитр для показа
   * подсказок и передает событие активному инструменту.</BR>
   */
  public boolean mouseMove(MouseEvent evt, int x, int y) {
    if (isInputDisabled()) return false;
    boolean dontShowTooltip = true;
    // The tooltip target changes only on entering a different tool; leaving all tools sends a
    // single exit.
    for (int i=0; i<palettes.size(); i ++) {
      Point point = new Point(x, y);
      TToolPaletteBase p = getPalette(i);
     if ((!p.isInFrame) && (p.globalContains(point))) {
       p.globalPrepare(point);
       TToolBase currentTool = getPalette(i).getClickedTool(point);
       if (currentTool!=null) {
         if ( (targetTool!=currentTool) ||
               (targetTool==null) ) {
          if (targetTool!=null) {
            targetTool.smouseExit(evt, x, y);
          }
          targetTool=currentTool;
          targetTool.smouseEnter(evt, point.x, point.y);
         }
         dontShowTooltip = false;
       }
     }
   }
   // :1 отработка выходя/входа на инструмент
   if (dontShowTooltip && (targetTool!=null)) {
     targetTool.smouseExit(evt, x, y);
     targetTool = null;
   }
   if (activTool != null) {
      return activTool.smouseMove(evt, x, y);
    } else {
      return false;
    }
  }

  /**
   * Обработчик MouseUp для симулятора.</BR>
   * Передает событие работающему активному инструменту или палитре,
   * над которой находится мышь.</BR>
   */
  public boolean mouseUp(MouseEvent evt, int x, int y) {
    if (isInputDisabled()) return false;
    // While a tool is working it gets the release even outside the model area.
    if ( (activTool != null) && (activTool.isWorking())) {
      boolean res = activTool.smouseUp(evt, x, y);
      changePropertiesIfItIsNecessary();
      return res;
    } else {
      Point point = new Point(x, y);
      for (int i=0; i<palettes.size(); i ++) {
        TToolPaletteBase p = getPalette(i);
        if ((!p.isInFrame) && (p.globalContains(point))) {
          getPalette(i).globalPrepare(point);
          return getPalette(i).mouseUp(evt, point.x, point.y);
        }
      }
      return false;
    }
  }

  /**
   ** Добавляет все элементы из копи-буфера внутреннего на панель рисования.<BR><BR>
   **
   */
  Vector pasteSelectedElements() {
    SimInfo.graphEngine.Stop();
    SimInfo.srm.startPaste();
    Vector list = makePasting(SimInfo.srm, false);
    SimInfo.srm.endPaste();
    SimInfo.graphEngine.Start();
    return list;
  }

  public void printActionInfo(String mes,String name, String[] coms) {
    System.out.println(mes + name);
    System.out.print("coms: ");
    if (coms == null) {
      System.out.print("null");
    } else {
      for(int i=0; i<coms.length; i++) {
        System.out.print(coms[i] + "; ");
      }
    }
    System.out.println();
    System.out.println();
  }

  public void printActionInfo(String mes, TActionInfo act) {
    printActionInfo(mes, act.getActionName(), act.getCommands());
  }

  /**
   ** Добавление всех действий, исполняемых в данной модели<BR><BR>
   **
   */
  protected void registerActions() {
    /* :2.1 действия для графического интерфейса и пр. */
    addAction(new TActionUSAddTo(SimInfo));
    addAction(new TActionUSRemFrom(SimInfo));
    addAction(new TActionUSSelectAll(SimInfo));
    addAction(new TActionUSAddAndSA(SimInfo));
    addAction(new TActionUSCut(SimInfo));
    addAction(new TActionUSCopy(SimInfo));
    addAction(new TActionUSPaste(SimInfo));

    addAction(new TActionUSDelete(SimInfo));
    addAction(new TActionUSUnDelete(SimInfo));
    addAction(new TActionUSGroup(SimInfo));
    addAction(new TActionUSUngroup(SimInfo));

    addAction(new TActionBornElement(SimInfo));
    addAction(new TActionBornElOnEl(SimInfo));
    addAction(new TActionBornElementByTool(SimInfo));

    addAction(new TActionDeleteElement(SimInfo));
    addAction(new TActionDeleteElementLFT(SimInfo));
    addAction(new TActionRenameElement(SimInfo));
    addAction(new TActionShowElement(SimInfo));
    addAction(new TActionHideElement(SimInfo));
    addAction(new TActionMoveElement(SimInfo));
    addAction(new TActionRotateElement(SimInfo));
    addAction(new TActionToolPress(SimInfo));
    addAction(new TActionToolHide(SimInfo));
    addAction(new TActionToolShow(SimInfo));
    addAction(new TActionToolEnable(SimInfo));
    addAction(new TActionToolDisable(SimInfo));
    addAction(new TActionCHFocus(SimInfo));
    addAction(new TActionDeleteLE(SimInfo));
    addAction(new TActionUndeleteLE(SimInfo));
    addAction(new TActionChangeProperty(SimInfo));
    addAction(new TActionUpdateProperties(SimInfo));
    addAction(new TActionMoveHotSpot(SimInfo));
    addAction(new TActionResizeSight(SimInfo));


    addAction(new ActionAddPointToPencilWire(SimInfo));
    addAction(new ActionRemoveLastPointFromPencilWire(SimInfo));
    addAction(new TActionSetClickPoint(SimInfo));
    addAction(new TActionSetImage(SimInfo));
    addAction(new TActionSnapShot(SimInfo));
    addAction(new TActionUpdateRect(SimInfo));
    addAction(new TActionSetText(SimInfo));
    addAction(new TActionPasteText(SimInfo));
    addAction(new TActionPasteImage(SimInfo));
    addAction(new TActionSIPaste(SimInfo));

    // Скриптовые Actions
    addAction(new DelayAction(SimInfo));
  }

  /**
   ** Удаление элемента из списка элементов его группы.<BR>
   ** Если в списке уже не существует элемента с таким именем или
   ** элемент не принадлежит ни одной группе, то дальнейшие действия прекращаются.<BR>
   **
   ** @param el удаляемый элемент
   **
   */
  void removeElementFromGroup(TElementBase el) {
    if (el.selectGroup == -1) return;
    Vector group = getSelectGroup(el.selectGroup);
    if (group.indexOf(el.getUniqueName())==-1) return;
    group.removeElement(el.getUniqueName());
  }

  /**
   ** Восстановление списков выделенных элементов в группах.<BR>
   **
   */
  void restoreSelectGroups() {
    Vector list = makeAllElementsList();
    for (int i=0; i<list.size(); i++) {
      TElementBase el = (TElementBase)list.elementAt(i);
      if (el.selectGroup!=-1) {
        getSelectGroup(el.selectGroup).addElement(el.getUniqueName());
      }
    }
  }

  /**
   ** Восстановление списков выделенных элементов в группах после вставки.<BR>
   **
   */
  void restoreSelectGroupsAfterPasting(boolean isRestored, Vector list) {
    // ar holds the group indices read from the pasted elements, and ni holds the new index given
    // to each of them, at the same position j.
    Vector ar = new Vector();
    Vector ni = new Vector();
    for (int i=0; i<list.size(); i++) {
      TElementBase el = (TElementBase)list.elementAt(i);
      if (el.selectGroup!=-1) {
        boolean isNew = true;
        int j=0;
        for (j=0; j<ar.size(); j++) {
          if ( ((Integer)ar.elementAt(j)).intValue() == el.selectGroup) {
            isNew=false;
            break;
          }
        }
        if (isNew) {
          Vector ng = new Vector();
          ng.addElement(el);
          ar.addElement(new Integer(el.selectGroup));
          // On undelete the old group index is put back in place; on paste a new group is appended
          // at the end so existing groups are not shifted.
          if (isRestored) {
            insertGroup(el.selectGroup, ng);
          } else {
            el.selectGroup = selectGroups.size();
            insertGroup(el.selectGroup, ng);
            ni.addElement(new Integer(el.selectGroup));
          }
        } else {
          if (isRestored) {
            addElementToGroup(el);
          } else {
            // j is the position where the loop above found this element's old group in ar, so ni
            // at j holds the index already given to that group.
            el.selectGroup = ((Integer)ni.elementAt(j)).intValue();
            addElementToGroup(el);
          }
        }
      }
    }
  }

  /**
   * Вызывается при смене режима работы.</BR>
   * Для переопределения.</BR>
   * @param newMode значение нового режима работы
   */
  protected void rfChangeMode(int newMode) { };

  /*
   Установка фрагмента модели.
  */
  protected void rfChangeSightMode(int newMode) {
  };

  /**
   ** Уведомляет все палитры о порождении элемента.<BR>
   **
   ** @param el порожденный элемент
   **
   */
  public void rfElementBorned(TElementBase el) {
    for (int i=0; i<palettes.size(); i ++) {
      getPalette(i).rfElementCreated(el);
    }
  }

  /**
   ** Уведомляет все палитры об уничтожении элемента.<BR>
   ** Во время загрузки ничего не делает.<BR>
   **
   */
  public void rfElementDestroy(TElementBase el) {
    // leave this function if loading is in progress
    if (isUnderLoading) return;
    for (int i=0; i<palettes.size(); i ++) {
      getPalette(i).rfElementDestroyed(el);
    }
  }

  /**
   ** Сохраняет все данные о всех элементах.<BR>
   ** Сохраняет данные в переданной хэш таблице
   **
   ** @return <BR>
   **        true - все сохранено<BR>
   **        false - сохранение не выполнено
   **
   */
  public boolean saveElementsState(Hashtable ht) {
    try {
      PolicyEngine.assertPermission(PermissionID.SYSTEM);
    } catch (Throwable exc) {
    }
    if (ht != null) {
      SimInfo.srm.currentHT = ht;
      SimInfo.setStatus("");
      // The table is used only for the duration of this save and cleared afterward.
      Frame f = SimInfo.applet.getFrame();;
      f.setCursor(new Cursor(Cursor.WAIT_CURSOR));

      // ::: 3 сохраняем все элементы
      SimInfo.srm.setPrefix(rootElement.getUniqueName());
      rootElement.Externalize(SimInfo.srm);
      // ::: 4 возвращаем обычные значения указателей для SaveRestoreManager
      SimInfo.srm.setPrefix(uniqueName);

      if (ht != null) {
        SimInfo.srm.currentHT = null;
      }
      SimInfo.setStatus("");
      f.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      return true;
    }
    return false;
  }

  /**
   ** Для переопределения в других классах.<BR>
   **
   ** @return index - номер сохраненного элемента истории
   **
   */
public int saveHistory() {
return 0;
}

public void saveState() {
  saveState(null, null);
}

public void saveState(String fileName) {
  saveState(fileName, null);
}

public void saveState(String fileName, Hashtable ht) {
saveState(fileName, ht,
         SimInfo.getResource("Saving_setup_..._Please,_w"),
         SimInfo.getResource("Saving_setup_done"));
}

/**
 * Сохраняет все данные о всех элементах.</BR>
 * @param fileName имя файла
 * @param ht хеш-таблица для сохранения или null для сохранения в файл
 */
public void saveState(String fileName, Hashtable ht, String startStatusMessage, String endStatusMessage) {
    try {
    PolicyEngine.assertPermission(PermissionID.SYSTEM);
   } catch (Throwable exc) {
  }
    /* :1 присваиваем файл на запись */
    if (ht != null || (SimInfo.srm.startSaving(fileName))) {
      if (ht != null) {
        SimInfo.srm.currentHT = ht;
      }
      SimInfo.setStatus(startStatusMessage);
      Frame f = SimInfo.applet.getFrame();;
      f.setCursor(new Cursor(Cursor.WAIT_CURSOR));
      SimInfo.srm.setPrefix("");
      // Сохранение названия класса симулятора в настройках
      SimInfo.srm.saveField("SimulatorClassName", getClass().getName());
      // Сохранение локали симулятора в настройках
      SimInfo.srm.saveField("SetupLocale", SimInfo.getResource("Locale"));
      // Сохранение признака того, что настройки - новые
      SimInfo.srm.saveField("isNewSetup", true);
      // ::: 1 сохраняем все элементы
      SimInfo.srm.setPrefix(uniqueName);
      Externalize(SimInfo.srm);

      if (ht != null) {
        SimInfo.srm.currentHT = null;
      } else {
        SimInfo.srm.endSaving();
      }
      SimInfo.setStatus(endStatusMessage);
      f.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
  }

public void saveState(Hashtable ht) {
  saveState(null, ht);
}

  /**
   * Выделяет все элементы на панели.</BR>
   *
   * @return возвращает сформированный вектор выделенных элементов
   */
  Vector selectAll(boolean doSelection) {
    Vector list = new Vector();
    rootElement.selectAll(doSelection, list);
    return list;
  }

  /**
   * Ignored outside executeAction, so only the running action can mark itself incorrect.
   */
  public void setIncorrectActionState(boolean state) {
    if (isActionExecuted)
      isIncorrectActionState=state;
  }

  protected void setRootElement(TElementBase _re) {
    if (_re == null) {
      System.err.println("null pointer in TSimulatorBase.setRootElement");
      return;
    }
    rootElement = _re;
  }

  public void setUniqueName(String nn) {
    uniqueName = nn;
  }

  /**
   * Skipped during loading; palettes drawn on the applet trigger a full engine invalidate.
   */
  public void Show(Graphics gc) {
    if (isUnderLoading) return;
    for (int i = 0; i < palettes.size(); i ++ ) {
      if ( (!getPalette(i).isInFrame) && SimInfo.graphEngine!=null) {
        SimInfo.graphEngine.Invalidate();

      }

    } // for
    if ( (SimInfo.simulator.rootElement !=null)
          && (SimInfo.simulator.rootElement.getCurrentSight() !=null) ) {
      SimInfo.simulator.rootElement.getCurrentSight().setRedrawFlag(true);
    }
  } // Show

  public void showTooltips(boolean b) {
  isTooltipsShown = b;
  }

  /**
   ** Для переопределения.
   **
   */
  public void substituteElement() {

  }

  /**
   ** Пытается установить новый режим симулятора.<BR>
   ** Допустимые режимы: 0 - разработка, 1 - работа, 2 - пауза.<BR>
   ** Включает кнопку паузы в режиме работы и выключает ее в режиме разработки,
   ** затем уведомляет симулятор и корневой элемент о смене режима.<BR>
   **
   ** @param newMode - номер нового режима симулятора<BR>
   **
   */
  public void tryChangeMode(int newMode) {
    if (isUnderLoading) return;
    if (newMode == currentMode) {
      System.err.println("try to set mode the same to current");
      return;
    }
    // Only 0 (design), 1 (run) and 2 (pause) are accepted.
    if (newMode!=SimInfoCLASS.modePause &&
        newMode!=SimInfoCLASS.modeRun &&
        newMode!=SimInfoCLASS.modeStop) {
      System.err.println(
        "\nincorrect newMode value in TSimulatorBase.tryChangeMode : " +
        newMode + "\n");
      return;
    }
    currentMode = newMode;
    // Tool 2 of palette 0 is Pause, present only when isPauseButtonInPaletter is true, so the size
    // check guards its absence.
    if (getPalette(0).tools.size()>2) {
      if (newMode == SimInfoCLASS.modeRun) {
        getPalette(0).getTool(2).enable();
      }
      if (newMode == SimInfoCLASS.modeStop) {
        getPalette(0).getTool(2).disable();
      }
    }
    rfChangeMode(currentMode);
    if (rootElement!=null) {
      rootElement.rfChangeMode(currentMode);
    }
  }

  // Установка фрагмента отображения модели
  public boolean tryChangeSightMode(int newMode) {
    // Returns false when nothing changes; the listeners are notified before sightMode is updated,
    // so they can still read the old value.
    if (sightMode == newMode) return false;
    rfChangeSightMode(newMode);
    rootElement.rfChangeSightMode(newMode);
    sightMode = newMode;

    for (int i = 0; i < palettes.size(); i ++ ) {
      getPalette(i).rfChangeSightMode(newMode);
    } // for
    SimInfo.graphEngine.Invalidate();
    return true;
  }

  /**
   ** Восстанавливает удаленный список элементов.<BR>
   **
   */
  void undeleteListedElements() {
    SimInfo.graphEngine.Stop();
    SimInfo.srm.startUnDeletingList();
    makePasting(SimInfo.srm, true);
    SimInfo.srm.endUnDeletingList();
    SimInfo.graphEngine.Start();
  }

  /**
   ** Восстанавливает удаленные выделенные элементы.<BR>
   **
   */
  void undeleteSelectedElements() {
    SimInfo.graphEngine.Stop();
    SimInfo.srm.startUnDeleting();
    makePasting(SimInfo.srm, true);
    SimInfo.srm.endUnDeleting();
    SimInfo.graphEngine.Start();
  }

  /**
   ** Убирает группу выделения.<BR>
   **
   */
  boolean ungroupSelectedElements() {
    // Needs at least two selected elements; each distinct group among them is dissolved.
    Vector list = makeAllSelectedElementsList();
    if (list.size()<2) return false;
    for (int i=0; i<list.size(); i++) {
      int index = ((TElementBase)list.elementAt(i)).selectGroup;
      if (index!=-1) destroyGroup(index);
    }
    return true;
  }

  /**
   ** Возвращает модель в неинициализированное состояние.<BR>
   ** Удаляет все элементы, очищает буферы и группы выделения.<BR>
   */
  public void unInitialize() {

    isUnderDestroying = true;
    SimInfo.graphEngine.Stop();
    SimInfo.graphEngine.RemoveAllGraphicObjects();

    rootElement.destroy();

    /* :4 очищаем буфера undo redo и всего остально */
    undoBuffer.removeAllElements();
    redoBuffer.removeAllElements();

    selectGroups.removeAllElements();

    /* :13 обнуляем активный инструмент */
    activTool = null;
    if (SimInfo.propertiesFrame!=null) {
      SimInfo.propertiesFrame.dispose();
      SimInfo.propertiesFrame = null;
    }
    SimInfo.scriptPlayer.destroy();
    isUnderDestroying = false;
  }

  /**
   * Unlike unInitialize, keeps the active tool and the script player, so a running script survives
   * reloading elements.
   */
  public void unInitializeElements() {

    isUnderDestroying = true;
    SimInfo.graphEngine.Stop();
    SimInfo.graphEngine.RemoveAllGraphicObjects();
    rootElement.destroy();

    // **
    // ** clear buffers undo and redo
    // **
    undoBuffer.removeAllElements();
    redoBuffer.removeAllElements();

    selectGroups.removeAllElements();

    // Clear additional resources
    if (SimInfo.propertiesFrame!=null) {
      SimInfo.propertiesFrame.dispose();
      SimInfo.propertiesFrame = null;
    }

    isUnderDestroying = false;
  }

  public void updateRootFrame() {
    int width = 0, height=0;
    Rectangle r = rootElement.getCurrentSight().HostDoGetRoughRect();
    Color back = SimInfo.applet.getBackground();
    width = SimInfo.applet.getSize().width;
    height = SimInfo.applet.getSize().height;

    // The four background rectangles left, bottom, top and right of the root sight cover the rest
    // of the applet; they are created once and later only resized and registered again if the
    // engine lost them.
    if (frameGraphObjects == null) {
    // For root rect (10,20,300,200) in a 400x300 applet, the left piece is (0,0,10,221) and the
    // right one starts at x=311.
    frameGraphObjects =  new RectangleGraphObject[] {
                          new RectangleGraphObject(
                            new Rectangle(0, 0, r.x, r.y+r.height+1),
                            back),
                          new RectangleGraphObject(
                            new Rectangle(0, r.y+r.height+1,
                            width+1, height-(r.y+r.height)),
                            back),
                          new RectangleGraphObject(
                            new Rectangle(r.x, 0,
                            r.width+1, r.y),
                            back),
                          new RectangleGraphObject(
                            new Rectangle(r.x+r.width+1, 0,
                            width-(r.x+r.width), r.y+r.height+1),
                            back)
                         };
      for(int i=0; i<frameGraphObjects.length; i++) {
        SimInfo.graphEngine.RegisterGraphicObject(
          (GEInterface)frameGraphObjects[i]);
        frameGraphObjects[i].SimInfo = SimInfo;
        frameGraphObjects[i].putOnScreen();
        frameGraphObjects[i].setGlobalLevel(9999);
      }
    } else {
     frameGraphObjects[0].setRoughRect(new Rectangle(0, 0, r.x, r.y+r.height+1));
     frameGraphObjects[1].setRoughRect(
             new Rectangle(0, r.y+r.height+1,
             width, height-(r.y+r.height))
     );
     frameGraphObjects[2].setRoughRect(new Rectangle(r.x, 0,
                            r.width, r.y));
     frameGraphObjects[3].setRoughRect(new Rectangle(r.x+r.width+1, 0,
                            width-(r.x+r.width), r.y+r.height+1));
      for(int i=0; i<frameGraphObjects.length; i++) {
        if (!SimInfo.graphEngine.isRegistered(
          (GEInterface)frameGraphObjects[i])) {
          SimInfo.graphEngine.RegisterGraphicObject(
            (GEInterface)frameGraphObjects[i]);
        }
        frameGraphObjects[i].SimInfo = SimInfo;
        if (!frameGraphObjects[i].isOnScreen()) {
          frameGraphObjects[i].putOnScreen();
        }
        frameGraphObjects[i].setGlobalLevel(9999);
      }
    }
  }

  public class
  RectangleGraphObject
  extends GEGraphObjectBase {
    protected Rectangle rect = new Rectangle();
    protected Color color = Color.white;
    public RectangleGraphObject(Rectangle rect, Color color) {
      this.rect = rect;
      this.color = color;
    }
    public Rectangle getRoughRect() {
      return rect;
    }
    public void setRoughRect(Rectangle rect) {
      this.rect = rect;
      setRedrawFlagForAll();
    }
    public boolean Contains(Point p) {
      return rect.contains(p);
    }
    public void Show(Graphics g) {
      if (color==null) return ;
      g.setColor(color);
      g.fillRect(rect.x, rect.y, rect.width, rect.height);
    }
  }
   static Class textShapeClass;

   /**
    * A missing class is turned into NoClassDefFoundError, an unchecked error.
    */
   static Class
   classForName(String className) {
   try {
       return Class.forName(className);
   } catch (ClassNotFoundException e)  {
       throw new NoClassDefFoundError(e.getMessage());
   }
}

}
