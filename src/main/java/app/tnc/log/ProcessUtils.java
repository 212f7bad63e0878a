/*
 * Finds the current process name once and caches it in a static field. It first matches this pid
 * among ActivityManager's running app processes. If that fails or throws, it reads
 * /proc/<pid>/cmdline instead. isMainProcess and isPushProcess compare the name with the package
 * name or with known suffixes.
 */
package app.tnc.log;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * 进程判定工具类
 */
public class ProcessUtils {
	private static String cachedProcessName;

	/**
	 * 从 /proc/{@link android.os.Process#myPid()}/cmdline 读取进程名
	 *
	 * @return the current process's name, or null if it can't be read
	 */
	private static String readCmdline() {
		BufferedReader reader = null;
		try {
			reader =
					new BufferedReader(new InputStreamReader
							(new FileInputStream(
									"/proc/" + android.os.Process.myPid() + "/cmdline"),
									"iso-8859-1"));
			int c;
			StringBuilder processName = new StringBuilder();
			// read() returns 0 at the NUL that ends the first argument and -1 at end of file, so
			// only the process name is kept. ISO-8859-1 maps each byte to one char.
			while ((c = reader.read()) > 0) {
				processName.append((char) c);
			}
			return processName.toString();
		} catch (Throwable t) {
			// ignore
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					// ignore
				}
			}
		}
		return null;
	}

	public static boolean isPushProcess(Context context) {
		String processName = getProcessName(context);
		// True for names such as com.pkg:push or com.pkg:pushservice, and false when no name could
		// be found.
		return processName != null && (processName.endsWith(":push")
				|| processName.endsWith(":pushservice"));
	}

	public static boolean isMainProcess(Context context) {
		String processName = getProcessName(context);
		if (processName != null && processName.contains(":")) { // 进程名包含 ':' 的是子进程
			return false;
		}

		if (processName != null && processName.equals(context.getPackageName())) { // 在主进程
			return true;
		}
		return false;
	}

	/**
	 * 获取进程名并缓存,
	 * 先通过{@link android.app.ActivityManager#getRunningAppProcesses()}查找，
	 * 找不到时使用{@link #readCmdline()}
	 */
	public static String getProcessName(Context context) {
		String processName = cachedProcessName;
		// A null or empty cached result is not reused, so a failed lookup is tried again on the
		// next call.
		if (!TextUtils.isEmpty(processName)) {
			return processName;
		}

		try {
			int pid = android.os.Process.myPid();
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
				if(info.pid == pid) {
					cachedProcessName = info.processName;
					return cachedProcessName;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		cachedProcessName = readCmdline();
		return cachedProcessName;
	}

}
