package brasaria.android.servicecode.entry;

import android.app.Activity;

import brasaria.android.info.Brasaria_LocalInitData;
import brasaria.android.pay.Brasaria_Entry_Model;
import brasaria.android.pay.Brasaria_Statics;

/**
 * The player's customer-service code: game, channel, user, server and role, so support can find them.
 */
public class Brasaria_ServiceCode_Entry {

	private static Brasaria_ServiceCode_Entry mEntry;

	public static Brasaria_ServiceCode_Entry getInstance(Activity activity) {
		if (mEntry == null)
			mEntry = new Brasaria_ServiceCode_Entry();
		return mEntry;
	}

	/**
	 * @param prefix put in front of the code when given
	 * @return e.g. "s1031-c10144-u1-101-r9"; a part the SDK does not know yet is "0"
	 */
	public String Brasaria_getServiceCode(String prefix) {
		Brasaria_Entry_Model model = Brasaria_Entry_Model.getInstance();
		Brasaria_LocalInitData local = model.localInitData;
		String code = part(local.serviceId) + "-" + part(local.channelId) + "-" + part(model.userInfo.getUserID()) + "-"
				+ part(model.mGameInfo.getGameServerId()) + "-" + part(model.mGameInfo.getRoleId());
		return Brasaria_Statics.IsNull(prefix) ? code : prefix + "-" + code;
	}

	private static String part(String value) {
		return Brasaria_Statics.IsNull(value) ? "0" : value;
	}
}
