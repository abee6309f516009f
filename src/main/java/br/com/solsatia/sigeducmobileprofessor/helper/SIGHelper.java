/*
 * Utility methods: two overloads that join values into a parenthesized, comma-separated IN-style
 * list, and a check of whether the foreground task's top activity belongs to this app's package.
 */
package br.com.solsatia.sigeducmobileprofessor.helper;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import br.com.solsatia.sigeducmobileprofessor.arquitetura.activity.GenericApplicationSIGEduc;

import java.util.List;

public class SIGHelper {
	
	/**
	 * Appends each element's string form with no quotes, so [3, 7, 9] gives "(3,7,9)" and an empty
	 * list gives "()".
	 */
	public static String gerarIn(List<?> ids) {
		String in = "(";
		for (int i = 0; i < ids.size(); i++) {
			in += ids.get(i);
			if (i != ids.size() - 1)
				in += ",";
		}
		in += ")";
		return in;
	}
	
	/**
	 * Same format for an array; a null element is written as the text null, and an empty array
	 * gives "()".
	 */
	public static String gerarIn(Object[] ids) {
		String in = "(";
		for (int i = 0; i < ids.length; i++) {
			in += ids[i];
			if (i != ids.length - 1)
				in += ",";
		}
		in += ")";
		return in;
	}
	
	public static boolean isActivityRunning(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService (Context.ACTIVITY_SERVICE);
		// Asks only for the foreground task; none (no activity of the app left) means not running.
		List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
		if (taskInfo.isEmpty())
			return false;
		// Compares the top activity's package with the app's package name, so a foreground
		// activity of another app gives false.
		ComponentName componentInfo = taskInfo.get(0).topActivity;
		return GenericApplicationSIGEduc.PACKAGE_NAME.equals(componentInfo.getPackageName());

	}

}
