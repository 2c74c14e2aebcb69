package brasaria.android.info;

/**
 * One entry of the server's prop list.
 */
public class PropInfo {
	public String packId;
	public String propId;
}
