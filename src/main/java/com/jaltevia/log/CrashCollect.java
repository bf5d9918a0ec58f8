/*
 * Installs a singleton as the default uncaught-exception handler. init keeps the context and the
 * previous handler. On a non-null crash it gathers the package version and every static field of
 * Build into a shared map, then prints them with the stack trace. It then waits one second and
 * kills the process. The map is reused across calls, so later runs overwrite the keys already
 * present.
 */
package com.jaltevia.log;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.jaltevia.core.LogHelper;
import com.jaltevia.core.Params;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class CrashCollect implements Thread.UncaughtExceptionHandler{
	/**
	 * 日志标签
	 */
	public static final String TAG = CrashCollect.class.getCanonicalName();

	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static CrashCollect INSTANCE = new CrashCollect();

	/**
	 * 系统默认的异常处理器
	 */
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	/**
	 * 全局Context
	 */
	private Context mContext;

	/**
	 * 日期格式
	 */
	private DateFormat formatter = new SimpleDateFormat(
			Params.CONSTVALUE[172]);

	/**
	 * 保存设备信息对象
	 */
	private Map<String, String> infos = new HashMap<String, String>();

	public static CrashCollect getInstance() {
		return INSTANCE;
	}

	/**
	 * Returns an empty string for a null throwable or when any throwable in the cause chain is an
	 * UnknownHostException; otherwise it returns and prints the full printed trace.
	 */
	public static String getStackTraceString(Throwable tr) {
		if (tr == null) {
			return "";
		}
		Throwable t = tr;
		// Walks the whole cause chain, not only the top throwable; e.g. a wrapper whose cause is
		// an UnknownHostException yields "".
		while (t != null) {
			if (t instanceof UnknownHostException) {
				return "";
			}
			t = t.getCause();
		}

		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		tr.printStackTrace(pw);
		System.out.println("Karmasgame崩溃信息："+sw.toString());
		return sw.toString();
	}
	private CrashCollect() {
	}

	/**
	 * 收集应用版本与设备信息
	 */
	public void collectDeviceInfo(Context ctx) {
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
					PackageManager.GET_ACTIVITIES);

			if (pi != null) {

				// A missing versionName falls back to a constant, so the map never holds null.
				String versionName = pi.versionName == null ? Params.CONSTVALUE[101]
						: pi.versionName;
				String versionCode = pi.versionCode + "";
				infos.put(Params.CONSTVALUE[170], versionName);
				infos.put(Params.CONSTVALUE[171], versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			LogHelper.exceptionOut("CrashCollect-collectDeviceInfo:"+e.toString());
		}
		// The fields are static, so get(null) reads them; a field whose value is null throws on
		// toString and is skipped by the per-field catch.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				infos.put(field.getName(), field.get(null).toString());
				Log.d(TAG, field.getName() + " : " + field.get(null));
			} catch (Exception e) {
				LogHelper.exceptionOut("CrashCollect-collectDeviceInfo:"+e.toString());
			}
		}
	}
	/**
	 * Returns false only for a null throwable, so every real crash is handled here.
	 */
	private boolean handleException(Throwable ex) {
		if (ex == null) {
			return false;
		}

		// 收集设备参数信息
		collectDeviceInfo(mContext);
		// 输出崩溃信息
		saveCrashInfo2File(ex);
		return true;
	}

	/**
	 * 初始化
	 */
	public void init(Context mContext) {
		this.mContext = mContext;
		// The previous handler is saved before this one is installed, so it stays reachable for
		// the fallback in uncaughtException.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * 拼接设备信息与错误堆栈并输出
	 */
	private String saveCrashInfo2File(Throwable ex) {
		StringBuffer sb = new StringBuffer();
		// HashMap order is unspecified, so the printed lines vary in order between runs.
		for (Map.Entry<String, String> entry : infos.entrySet()) {
			sb.append("[ " + entry.getKey() + " , " + entry.getValue() + " ]"
					+ "\n");
		}
		String result = getStackTraceString(ex);
		sb.append(result);
		System.out.println("Karmasgame崩溃信息="+sb);
		return null;
	}

	@Override
	public void uncaughtException(Thread t, Throwable e) {
		// The saved handler runs only when handleException returns false, which happens only for a
		// null throwable.
		if (!handleException(e) && mDefaultHandler != null) {
			// 如果用户没有处理则让系统默认的异常处理器来处理
			mDefaultHandler.uncaughtException(t, e);
		} else {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e1) {
				LogHelper.exceptionOut("CrashCollect-uncaughtException:"+e1.toString());
			}
			// 退出程序
			android.os.Process.killProcess(android.os.Process.myPid());
			// After killProcess this line is reached only if the kill has not yet ended the
			// process.
			System.exit(1);
		}
	}
}
