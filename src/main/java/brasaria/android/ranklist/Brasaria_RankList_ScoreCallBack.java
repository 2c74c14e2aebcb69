/*
 * Reports whether a rank-list score was accepted, with a failure code.
 */
package brasaria.android.ranklist;

public interface Brasaria_RankList_ScoreCallBack {
	public void Brasaria_ScoreSuccess();

	public void Brasaria_ScoreFail(int code);
}
