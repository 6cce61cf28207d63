package daltevex.intcpu;

import java.io.File;
import java.net.URL;

/**
  Внутренний класс использующийся для определения пары страница-сохранение
*/

class SRecord {
  /**
   * Local file holding the saved state.
   */
  public File sav;//путь на локальном диске к сохранению
  /**
   * Server page the state belongs to.
   */
  public URL page;//путь на сервере к HTML странице
  public int number;

  public SRecord(File f, URL p, int n) {
    sav = f;
    page = p;
    number = n;
  }
}
