/*
 * Immutable name and value pair; a null name is rejected with IllegalArgumentException, while
 * value may be null.
 */
package plugin.webview;

public class NamedValue
  implements Named
{
  private final String name;
  private final String value;

  public NamedValue(String name, String value)
  {
    if (name == null)
      throw new IllegalArgumentException("Name may not be null");
    this.name = name;
    this.value = value;
  }

  public String getName()
  {
    return this.name;
  }

  public String getValue()
  {
    return this.value;
  }
}
