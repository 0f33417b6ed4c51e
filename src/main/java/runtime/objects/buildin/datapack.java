/*
 * Bundles a position, key and item for one entry; a constructor that leaves out index or key keeps
 * 1 or "".
 */
package runtime.objects.buildin;

public class datapack
{
  public int index = 1;
  public Object key = "";
  public Object item;
  
  public datapack(int index, Object item)
  {
    this.index = index;
    this.item = item;
  }
  
  public datapack(int index, Object key, Object item)
  {
    this.index = index;
    this.key = key;
    this.item = item;
  }
  
  public datapack(Object key, Object item)
  {
    this.key = key;
    this.item = item;
  }
}
