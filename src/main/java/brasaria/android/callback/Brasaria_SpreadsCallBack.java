package brasaria.android.callback;

/**
 * Promotions a channel reports to the game.
 */
public interface Brasaria_SpreadsCallBack {
	public void Brasaria_Spreads(String id, String... arg);
}
