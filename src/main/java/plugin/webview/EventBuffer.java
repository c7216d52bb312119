/*
 * Process-wide buffer that keeps the newest 100 payloads. add appends and trims, while drain hands
 * the current list to the caller and starts an empty one.
 */
package plugin.webview;

import java.util.LinkedList;

public class EventBuffer
{
  private LinkedList<Entry> items = new LinkedList<>();

  public static EventBuffer getInstance()
  {
    // The singleton is held in Entry, so it is created when Entry is first loaded.
    return Entry.INSTANCE;
  }

  private void evictOldest()
  {
    // Runs after every add, so one removal keeps the size at 100 or fewer.
    if (this.items.size() > 100)
      this.items.removeFirst();
  }

  public synchronized void add(Object payload)
  {
    // Entries added here always have type 0 and no tag.
    this.items.add(new Entry(0, payload));
    evictOldest();
  }

  public synchronized LinkedList<Entry> drain()
  {
    LinkedList<Entry> drained = this.items;
    this.items = new LinkedList<>();
    return drained;
  }

  public synchronized int size()
  {
    return this.items.size();
  }

  public static class Entry
  {
    private static final EventBuffer INSTANCE = new EventBuffer();
    public Object payload;
    public String tag;
    public int type;

    Entry(int type, Object payload)
    {
      this.type = type;
      this.payload = payload;
    }
  }
}
