package brasaria.android.info;

/**
 * The Brasaria user of this session; empty before a login.
 */
public class Brasaria_UserInfo {

	private final String userID;
	private final String userToken;

	public Brasaria_UserInfo(String userID, String userToken) {
		this.userID = userID;
		this.userToken = userToken;
	}

	public String getUserID() {
		return userID;
	}

	public String getUserToken() {
		return userToken;
	}
}
