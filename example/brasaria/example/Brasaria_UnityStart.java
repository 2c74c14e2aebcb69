package brasaria.example;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import brasaria.android.activity.Brasaria_SDK_Activity;
import brasaria.standin.Brasaria_ServerStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the server stand-in, then Brasaria_SDK_Activity under Robolectric as Android starts it,
 * then Unity's part from a calls file, one call a line (see README), each followed by the warnings
 * and errors it logged. Robolectric's runner hosts it.
 */
@RunWith(RobolectricTestRunner.class)
public class Brasaria_UnityStart {

	public static void main(String[] args) {
		System.setProperty("brasaria.calls", args[0]);
		System.exit(new JUnitCore().run(Brasaria_UnityStart.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws Exception {
		Brasaria_ServerStandIn.start(RuntimeEnvironment.getApplication());
		ActivityController<Brasaria_SDK_Activity> activity = Robolectric.buildActivity(Brasaria_SDK_Activity.class).create().start().resume();
		settle();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("brasaria.calls")))) {
			List<String> words = words(line);
			if (words.isEmpty() || line.startsWith("#"))
				continue;
			String name = words.remove(0);
			int logs = ShadowLog.getLogs().size();
			try {
				Object result = null;
				switch (name) {
				case "pause": activity.pause(); break;
				case "resume": activity.resume(); break;
				case "stop": activity.stop(); break;
				case "restart": activity.restart(); break;
				case "destroy": activity.destroy(); break;
				default: result = call(name, words);
				}
				settle();
				System.out.println("> " + line + " = " + result);
			} catch (Exception e) {
				settle();
				System.out.println("> " + line + " ! " + (e.getCause() != null ? e.getCause() : e));
			}
			for (ShadowLog.LogItem log : ShadowLog.getLogs().subList(logs, ShadowLog.getLogs().size()))
				if (log.type >= android.util.Log.WARN)
					System.out.println("  log " + (log.type == android.util.Log.WARN ? "W/" : "E/") + log.tag + ": " + log.msg);
		}
	}

	/** Calls a public static method as Unity's CallStatic does, the overload chosen by argument count. */
	private static Object call(String name, List<String> words) throws Exception {
		int dot = name.lastIndexOf('.');
		Class<?> type = Class.forName(dot < 0 ? "brasaria.android.unity.Brasaria_UnityEntry" : name.substring(0, dot));
		for (Method method : type.getMethods()) {
			if (method.getName().equals(name.substring(dot + 1)) && method.getParameterCount() == words.size()) {
				Object[] args = new Object[words.size()];
				for (int i = 0; i < args.length; i++)
					args[i] = convert(method.getParameterTypes()[i], words.get(i));
				return method.invoke(null, args);
			}
		}
		throw new NoSuchMethodException(name + " with " + words.size() + " arguments");
	}

	/** int, boolean, String; arrays as a,b,c; maps and bundles as k=v,k=v. */
	private static Object convert(Class<?> type, String word) {
		if (type == int.class)
			return Integer.parseInt(word);
		if (type == boolean.class)
			return Boolean.parseBoolean(word);
		if (type.isArray())
			return word.isEmpty() ? new String[0] : word.split(",");
		if (type == HashMap.class || type == Bundle.class) {
			HashMap<String, String> map = new HashMap<String, String>();
			Bundle bundle = new Bundle();
			for (String pair : word.split(",")) {
				String[] kv = pair.split("=", 2);
				map.put(kv[0], kv.length > 1 ? kv[1] : "");
				bundle.putString(kv[0], map.get(kv[0]));
			}
			return type == Bundle.class ? bundle : map;
		}
		return word;
	}

	/** Words split on blanks; "a quoted word" may hold blanks, "" is the empty string. */
	private static List<String> words(String line) {
		List<String> words = new ArrayList<String>();
		Matcher m = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(line);
		while (m.find())
			words.add(m.group(1) != null ? m.group(1) : m.group(2));
		return words;
	}

	/** Runs the main looper, delayed messages included, until it and the AsyncTask pool are idle. */
	public static void settle() throws InterruptedException {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		for (int quiet = 0; quiet < 3;) {
			shadowOf(Looper.getMainLooper()).runToEndOfTasks();
			boolean idle = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle();
			quiet = idle ? quiet + 1 : 0;
			Thread.sleep(20);
		}
	}
}
