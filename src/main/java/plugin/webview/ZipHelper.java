/*
 * Writes a file or a directory tree into a zip stream, and supplies close helpers that swallow
 * IOException. zipFileTo opens the target, overwriting it, and calls addToZip. addToZip recurses
 * through directories, adding an entry ending in the separator for each directory and copying each
 * file's bytes under its relative path. The stream is closed at the end, which finishes the
 * archive.
 */
package plugin.webview;

import android.text.TextUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipHelper
{
  /**
   * Lower-case image extensions, without a leading dot.
   */
  public static final String[] IMAGE_EXTENSIONS = { "jpg", "png", "bmp", "gif", "webp" };

  public static void addToZip(ZipOutputStream outputStream, File file, String baseName, FileFilter directoryFilter)
  {
    FileInputStream input = null;
    if (baseName == null)
      baseName = "";
    try
    {
      if (file.isDirectory())
      {
        File[] files;
        if (directoryFilter != null)
          files = file.listFiles(directoryFilter);
        else
          files = file.listFiles();
        // In the root call baseName is empty, so the entry for the root directory is just the
        // separator.
        outputStream.putNextEntry(new ZipEntry(baseName + File.separator));
        String prefix;
        // An empty baseName gives no prefix, so top-level children are named by their own names
        // alone.
        if (TextUtils.isEmpty(baseName))
          prefix = "";
        else
          prefix = baseName + File.separator;
        if (files != null)
        {
          for (int i = 0; i < files.length; i++)
            if (!files[i].isDirectory())
              addToZip(outputStream, files[i], prefix + files[i].getName(), null);
        }
        File[] directories = file.listFiles(new DirectoryFilter());
        if (directories != null)
        {
          for (File directory : directories)
            addToZip(outputStream, directory, prefix + directory.getName(), directoryFilter);
        }
      }
      else
      {
        if (!TextUtils.isEmpty(baseName))
        {
          outputStream.putNextEntry(new ZipEntry(baseName));
        }
        else
        {
          // Unnamed files get a timestamp-based entry name.
          Date date = new Date();
          // A single file passed to zipFileTo has no baseName, so its entry name is the current
          // time in milliseconds plus ".txt".
          outputStream.putNextEntry(new ZipEntry(String.valueOf(date.getTime()) + ".txt"));
        }
        input = new FileInputStream(file);
        byte[] buffer = new byte[1024];
        int read;
        while ((read = input.read(buffer)) != -1)
          outputStream.write(buffer, 0, read);
      }
    }
    catch (IOException e)
    {
      // Failures are logged and the method returns normally, leaving any entries already written
      // in the stream.
      Log.error("zipFiction failed with exception:" + e.toString());
    }
    finally
    {
      closeQuietly(input);
    }
  }

  public static void closeQuietly(InputStream input)
  {
    if (input != null)
    {
      try
      {
        input.close();
      }
      catch (IOException e)
      {
      }
    }
  }

  public static void closeReaderQuietly(Reader reader)
  {
    if (reader != null)
    {
      try
      {
        reader.close();
      }
      catch (IOException e)
      {
      }
    }
  }

  public static void closeWriterQuietly(Writer writer)
  {
    if (writer != null)
    {
      try
      {
        writer.close();
      }
      catch (IOException e)
      {
      }
    }
  }

  public static void flushAndCloseQuietly(OutputStream output)
  {
    if (output != null)
    {
      try
      {
        // Flush and close are in separate try blocks, so a failed flush still closes the stream.
        output.flush();
      }
      catch (IOException e)
      {
      }
      try
      {
        output.close();
      }
      catch (IOException e)
      {
      }
    }
  }

  public static void zipFileTo(File newZipFilePath, File folderToZip)
  {
    ZipOutputStream zipOutputStream = null;
    try
    {
      // Opening with append false truncates an existing file; if it cannot be opened the exception
      // is dropped and the finally block gets a null stream, which it ignores.
      FileOutputStream fileOutputStream = new FileOutputStream(newZipFilePath, false);
      zipOutputStream = new ZipOutputStream(fileOutputStream);
      addToZip(zipOutputStream, folderToZip, null, null);
    }
    catch (FileNotFoundException e)
    {
    }
    catch (IOException e)
    {
      Log.info("zip file failure + " + e.getMessage());
    }
    finally
    {
      flushAndCloseQuietly(zipOutputStream);
    }
  }
}
