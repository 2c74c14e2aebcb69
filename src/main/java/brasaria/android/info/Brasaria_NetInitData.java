package brasaria.android.info;

/**
 * The Brasaria server addresses from the settings; SetDebug picks the debug one.
 */
public class Brasaria_NetInitData {

	public String url;
	public String debugUrl;
	public boolean debug;

	public String getBilling_Url() {
		return debug ? debugUrl : url;
	}
}
