/*
 * Store of descriptions found by index or by name. The simulator is cast to it to resolve
 * description names given in commands.
 */
package daltevex.intcpu.chemistry;

public interface DescriptionRepository {
  public void addDescription(Description description);
  public Description getDescription(int index);
  public Description getDescriptionByName(String name);
  public int getDescriptionsCount();
  public void removeDescription(Description description);
}
