/*
 * Holds fixed channel metadata: the package and class name of this build's charging
 * implementation, plus version strings exposed as public constants and getters.
 */
package brasaria.android.channels.Info;

public class Brasaria_Channels_Info {
	
	private static final String PackageName = "brasaria.android.channels.XM4399";

	private static final String ClassName = "Brasaria_XM4399_Charging";
	
	public static final String CHANNELS_VER = "10144.023";

	public static final String Other_VER = "V2.20.1.1";

	public String getPackageName() {
		return PackageName;
	}

	public String getClassName() {
		return ClassName;
	}

	public String getChannelsVer() {
		return CHANNELS_VER;
	}

	
}
