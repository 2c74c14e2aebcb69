package brasaria.android.pay;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import brasaria.android.callback.Brasaria_PaymentCallBack;
import brasaria.android.info.Brasaria_ChargeInfo;
import brasaria.android.info.Brasaria_LocalInitData;
import brasaria.android.info.Brasaria_NetInitData;
import brasaria.android.info.Brasaria_UserInfo;
import brasaria.android.info.GameInfo;
import brasaria.android.info.PropInfo;

/**
 * What the SDK holds for the running game: settings, user, role, props and the current payment.
 */
public class Brasaria_Entry_Model {

	/** The game's activity, stored by Brasaria_UnityEntry.onCreate. */
	public static Activity mActivity;

	private static Brasaria_Entry_Model mModel;

	public Brasaria_NetInitData netInitData = new Brasaria_NetInitData();
	public Brasaria_LocalInitData localInitData = new Brasaria_LocalInitData();
	public Brasaria_UserInfo userInfo = new Brasaria_UserInfo("", "");
	public GameInfo mGameInfo = new GameInfo();
	public List<PropInfo> propList = new ArrayList<PropInfo>();

	/** The order of the current payment; null until the server made one. */
	public Brasaria_ChargeInfo mChargeInfo;
	public Brasaria_PaymentCallBack mPaymentCallBack;
	public String mPayPropId;

	public static Brasaria_Entry_Model getInstance() {
		if (mModel == null)
			mModel = new Brasaria_Entry_Model();
		return mModel;
	}

	/** The prop of the server's list with this id, or null. */
	public PropInfo getPropInfo(String propId) {
		for (PropInfo prop : propList)
			if (prop.propId.equals(propId))
				return prop;
		return null;
	}
}
