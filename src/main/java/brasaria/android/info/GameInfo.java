/*
 * Holds the game versions passed to Brasaria_Init and the role set by Brasaria_SetGameInfo;
 * Brasaria_OpenRankList reads the server and role ids from it.
 */
package brasaria.android.info;

/**
 * The game as the SDK knows it: versions from init, the role from Brasaria_SetGameInfo.
 */
public class GameInfo {

	/**
	 * Unlike the other fields it is static, so all instances share it; Brasaria_Init sets it from
	 * gameType.
	 */
	public static String GameType;

	private String gameVersion;
	private String gameResVersion;
	private String roleId;
	private String roleName;
	private String gameServerId;
	private String gameServerName;

	public void setVersions(String gameVersion, String gameResVersion) {
		this.gameVersion = gameVersion;
		this.gameResVersion = gameResVersion;
	}

	/**
	 * The role fields stay null until the first call.
	 */
	public void setRole(String serverName, String serverId, String roleName, String roleId) {
		this.gameServerName = serverName;
		this.gameServerId = serverId;
		this.roleName = roleName;
		this.roleId = roleId;
	}

	public String getGameVersion() {
		return gameVersion;
	}

	public String getGameResVersion() {
		return gameResVersion;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getGameServerId() {
		return gameServerId;
	}

	public String getGameServerName() {
		return gameServerName;
	}
}
