package brasaria.android.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import brasaria.android.pay.Brasaria_Entry_Model;

/**
 * The SDK's web page: customer service, rank list and activity notices, all on the Brasaria server.
 */
public class Brasaria_WebActivity extends Activity {

	public static final String EXTRA_URL = "brasaria.web.url";

	/** Opens a page of the Brasaria server, path being e.g. "/web/notice". */
	public static void open(Activity activity, String path) {
		Intent intent = new Intent(activity, Brasaria_WebActivity.class);
		intent.putExtra(EXTRA_URL, Brasaria_Entry_Model.getInstance().netInitData.getBilling_Url() + path);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
	}
}
