package brasaria.android.view;

import android.content.Context;
import android.widget.Toast;

public class Brasaria_Toast {

	/** Shows the text at once; the toast is returned for a caller that wants to cancel it. */
	public static Toast makeText(Context context, String text, int duration) {
		Toast toast = Toast.makeText(context, text, duration);
		toast.show();
		return toast;
	}
}
