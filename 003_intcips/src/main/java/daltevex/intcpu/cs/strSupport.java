package daltevex.intcpu.cs;

import java.util.Vector;

/**
 * Класс, содержащий вспомогательные методы для работы со строками
 */
public class strSupport
{
    public final static int enumSuffixLength = 5;

    public strSupport()
    {
    }

    /**
     * Appends '_' and the index padded to 4 digits. For example, ("pump", 7) gives "pump_0007".
     * Indexes of 10000 and above give a longer suffix, which isNameEnumerated rejects.
     */
    public static String getEnumeratedName(String resourceName, int enumerationIndex)
    {
        String preffix = Integer.toString(enumerationIndex);

    for (;preffix.length() < enumSuffixLength - 1;preffix = '0' + preffix);
        return resourceName + '_' + preffix;
    }
    /**
   * Возвращает максимальный нумерационный индекс +1 для указаной строки
   */
  public static int getMaxEnumerationIndex(String resourceName, Vector enumeratedNames)
  {
    int maxIndex = 0;
    //Перебираем все имена по списку...
    for (int i = 0; i < enumeratedNames.size(); i++)
    {
      String name = (String)enumeratedNames.elementAt(i);
      //Проверка длины
      if (name.length() != resourceName.length() + enumSuffixLength) continue;
      //Нумерована ли строка...
      if (isNameEnumerated(name))
      {
        //Получаем максимальный индекс...
        maxIndex = Math.max(maxIndex, Integer.parseInt(name.substring(name.length() - enumSuffixLength + 1, name.length())));
      }
    }
    // Returns 1 when the list is empty or no name matches.
    return maxIndex + 1;
  }   
  /**
   * Возвращает строку, обрезанную от нумерационного индекса
   */
  public static String getNameWithoutSuffix(String name)
  {
    String nameWithoutSuffix = new String(name);
    if (isNameEnumerated(name))
      return nameWithoutSuffix.substring(0, nameWithoutSuffix.lastIndexOf('_'));
    else
      return nameWithoutSuffix;
  }   
  
  /**
   * Проверяет, оканчивается ли имя на '_' и четыре цифры
   */
  public static boolean isNameEnumerated(String name)
  {
    // Names of 5 characters or fewer never count as enumerated. The '_' must be the last one in
    // the name and sit exactly 5 characters from the end.
    if (name.length() <= enumSuffixLength || 
        name.lastIndexOf('_') != name.length() - enumSuffixLength) return false;
    else
    {
      for (int i = name.length() - enumSuffixLength + 1; i < name.length(); i ++)
        if (!Character.isDigit(name.charAt(i))) return false;
        return true;
    }
  }    
}
