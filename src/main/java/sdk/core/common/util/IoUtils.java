/*
 * Small file and stream helpers. The close methods ignore null and swallow IOException, makeDirs
 * wraps File.mkdirs, and setFilePermissions calls android.os.FileUtils.setPermissions through
 * ReflectUtils, which drops any failure.
 */
package sdk.core.common.util;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

public class IoUtils
{
	public static void closeQuietly(Closeable closeable)
	{
		if(closeable == null)
		{
			return;
		}
		try
		{
			closeable.close();
		}
		catch (IOException ignored)
		{
		}
	}
	
	public static void setFilePermissions(String path, int mode)
	{
		ReflectUtils.invokeStaticByName(
			"android.os.FileUtils",
			"setPermissions",
			path,
			mode,
			-1,
			-1
		);
	}
    
    public static void closeZipQuietly(ZipFile zipFile)
    {
        if(zipFile == null)
        {
            return;
        }
        try
        {
            zipFile.close();
        }
        catch (IOException ignored)
        {

        }
    }
	
	public static boolean makeDirs(String path)
	{
		boolean ret = false;
		File f = new File(path);
		// mkdirs also returns false when the directory already exists, not only when creation
		// fails.
		ret = f.mkdirs();
		return ret;
	}
	
}
