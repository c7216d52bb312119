/*
 * FileFilter that accepts only directories, so listFiles returns subdirectories alone.
 */
package plugin.webview;

import java.io.File;
import java.io.FileFilter;

final class DirectoryFilter
  implements FileFilter
{
  public boolean accept(File file)
  {
    return file.isDirectory();
  }
}
