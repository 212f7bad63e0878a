/*
 * Loads a native library by name, first through System.loadLibrary. When that throws
 * UnsatisfiedLinkError, it copies the library out of the installed APK into a libso folder under
 * the app's files directory and loads that copy with System.load. Names that loaded either way are
 * kept in a static list, so later calls return true at once. loadLibrary is synchronized, so calls
 * to it run one at a time.
 */
package sdk.core.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NativeLibLoader
{
	private static List<String> loadedLibraries = new ArrayList<String>();
	
	private static File getLibDir(Context context)
	{
		File fl = null;
		if(context == null)
		{
			return fl;
		}
		if(context.getFilesDir() == null)
		{
			return fl;
		}
		fl = new File(context.getFilesDir(), "libso");
		if(!fl.exists())
		{
			IoUtils.makeDirs(fl.getAbsolutePath());
		}
		return fl;
	}
	
	private static File getLibFile(Context context, String name)
	{
		File libFile = null;
		// mapLibraryName turns "foo" into the platform file name, "libfoo.so" on Android.
		name = System.mapLibraryName(name);
		File dir = getLibDir(context);
		if(dir != null)
		{
			libFile = new File(dir, name);
		}
		return libFile;
	}
	
	// Copies the library for the device ABI out of the APK; returns an error message or null
    private static String extractLibrary(Context context, String name, File lib)
    {
    	String cpuAbi = Build.CPU_ABI;
    	ZipFile ZipFile = null;
    	FileOutputStream fos = null;
    	InputStream is = null;
    	try
    	{
    		ApplicationInfo ai = context.getApplicationInfo();
    		ZipFile zf = new ZipFile(new File(ai.sourceDir), ZipFile.OPEN_READ);
    		ZipFile = zf;
    		
    		String libraryName = System.mapLibraryName(name);
    		ZipEntry entry = zf.getEntry("lib/" + cpuAbi + "/" + libraryName);
    		if (null == entry)
    		{
    			// Falls back to the ABI name cut at the first dash, so "arm64-v8a" is tried as
    			// "arm64"; a name without a dash is looked up unchanged a second time.
    			int idx = cpuAbi.indexOf('-');
    			entry = zf.getEntry("lib/"
    					+ cpuAbi.substring(0, idx > 0 ? idx : cpuAbi.length())
    					+ "/" + libraryName);
    			if (null == entry)
    			{
    				return "Library entry not found:" + "lib/"
    					+ cpuAbi.substring(0, idx > 0 ? idx : cpuAbi.length())
    					+ "/" + libraryName;
    			}
    		}
    		
    		lib.createNewFile();
    		is = zf.getInputStream(entry);
			fos = new FileOutputStream(lib);
			final byte[] buffer = new byte[16384];
			int nbytes;
			while ((nbytes = is.read(buffer)) > 0)
			{
				fos.write(buffer, 0, nbytes);
			}
			
    		// 00755 is an octal literal, giving the owner read, write and execute and everyone
    		// else read and execute.
    		IoUtils.setFilePermissions(lib.getAbsolutePath(), 00755);
    	} 
    	catch (Throwable th)
    	{
    		return th.getMessage();
    	}
    	finally
    	{
    		IoUtils.closeQuietly(fos);
    		IoUtils.closeQuietly(is);
    		IoUtils.closeZipQuietly(ZipFile);
    	}
    	
    	return null;
    }
    
	public synchronized static boolean loadLibrary(Context context, String name)
	{
		// Names that loaded before are answered without calling the linker again.
		if(loadedLibraries.contains(name))
		{
			return true;
		}
		try
		{
			System.loadLibrary(name);
			loadedLibraries.add(name);
		}
		catch(UnsatisfiedLinkError le)
		{
			File lib = getLibFile(context, name);
			if (null == lib)
			{
				return false;
			}
			
			// An older copy is removed so the fallback extracts anew from the APK.
			if (lib.exists())
			{
				lib.delete();
			}
			String error = extractLibrary(context, name, lib);
			if (error != null)
			{
				return false;
			}
			
			try
			{
				System.load(lib.getAbsolutePath());
				loadedLibraries.add(name);
			}
			catch(Throwable th)
			{
				return false;
			}
		}
		catch(Throwable th)
		{
			// Other errors from System.loadLibrary return false without trying extraction.
			return false;
		}
		return true;
	}
}
