package brasaria;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import brasaria.android.activity.Brasaria_SDK_Activity;
import brasaria.example.Brasaria_UnityStart;
import brasaria.standin.Brasaria_ServerStandIn;

/**
 * The game as Android starts it, with the server stand-in; the messages the game gets are read
 * from the Unity stand-in's output.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameRun {

	protected Brasaria_ServerStandIn server;
	protected ActivityController<Brasaria_SDK_Activity> activity;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private PrintStream console;

	@Before
	public void startGame() throws Exception {
		server = Brasaria_ServerStandIn.start(RuntimeEnvironment.getApplication());
		console = System.out;
		System.setOut(new PrintStream(out, true));
		activity = Robolectric.buildActivity(Brasaria_SDK_Activity.class).create().start().resume();
		settle();
	}

	@After
	public void stopGame() throws Exception {
		activity.pause().stop().destroy();
		settle();
		System.setOut(console);
	}

	protected static void settle() throws InterruptedException {
		Brasaria_UnityStart.settle();
	}

	/** The payloads of the messages of that name the game got, in order. */
	protected List<String> sent(String message) {
		List<String> payloads = new ArrayList<String>();
		for (String line : out.toString().split("\n"))
			if (line.startsWith("UnitySendMessage BrasariaSdkObject " + message + " "))
				payloads.add(line.substring(("UnitySendMessage BrasariaSdkObject " + message + " ").length()));
		return payloads;
	}

	/** The requests the server got since the index given, of one interface. */
	protected List<JSONObject> requests(int since, String interfaceId) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject request : server.requests.subList(since, server.requests.size()))
			if (request.optJSONObject("common").optString("interfaceId").equals(interfaceId))
				found.add(request);
		return found;
	}
}
