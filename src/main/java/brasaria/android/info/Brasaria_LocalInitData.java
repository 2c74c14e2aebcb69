package brasaria.android.info;

/**
 * The game's settings, read from the manifest meta-data at init.
 */
public class Brasaria_LocalInitData {
	public String serviceId;
	public String channelId;
	public String channelName;
	public String deviceGroupId;
	public String opId;
	public String gameAbout;
	public String localeId;
}
