/*
 * Shows a themed loading dialog while an account logs in automatically. show(String) displays it
 * and fills a tip with the escaped user name, and a loading animation runs on an image.
 * stop_Loading closes it. The switch button forwards taps to the callback given to the
 * constructor. Back, menu and search keys are swallowed, so those keys cannot close the dialog.
 */
package brasaria.android.account.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import brasaria.android.pay.Brasaria_GetResId;

/**
 * 正在自动登录的提示界面 (dialog)
 * 
 *
 */
public class Brasaria_Account_AutoLogin_LoadDIalog extends Dialog implements View.OnClickListener {
	private Context mContext;
	private ImageView mSwittchBtn;
	private TextView tipTextView;
	private onClickSwittchBtn_callback mOnClick_Callback;
	public Brasaria_Account_AutoLogin_LoadDIalog(Context context,onClickSwittchBtn_callback param) {
		// The dialog theme is looked up at run time by resource name and type.
		super(context, Brasaria_GetResId.GetId(context, "brasaria_LoginDialog", "style"));
		mContext = context;
		mOnClick_Callback = param;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Brasaria_GetResId.GetId(mContext, "brasaria_account_ui_autoloading", "layout"));
		setCanceledOnTouchOutside(true);
		
		// 获取ImageView上的动画背景
        ImageView loadingImage = findViewById(Brasaria_GetResId.GetId(mContext, "brasaria_loadingimg", "id"));
        // 用户名提示
        tipTextView = findViewById(Brasaria_GetResId.GetId(mContext, "brasaria_account_autoloading_username", "id"));
        // 切换账号
        mSwittchBtn = findViewById(Brasaria_GetResId.GetId(mContext, "account_ui_autoloading_swittch", "id"));
        mSwittchBtn.setOnClickListener(this);
        // 加载动画
        Animation loadingAnimation = AnimationUtils.loadAnimation(mContext,
        		Brasaria_GetResId.GetId(mContext, "brasaria_loading_anim", "anim"));
        // This second call overrides the earlier one, so touches outside the dialog do not cancel
        // it.
        setCanceledOnTouchOutside(false);
        loadingImage.startAnimation(loadingAnimation);
	}
	
	
	public void	show(String UserName){
		// show() runs first because the dialog's onCreate, which assigns tipTextView, happens on
		// the first show; setting the text before it would find the field still null.
		show();
		// The name is HTML-escaped before it is wrapped in the colour tag, so a name like a<b
		// becomes a&lt;b and cannot add markup; a null name becomes the text null.
		String textStr1 = "<font color=\"#f8b551\">" + TextUtils.htmlEncode(String.valueOf(UserName)) + "</font><br>";
		
		// The escaped, coloured name is the format argument of the tip string resource, and the
		// formatted result is parsed as HTML.
		tipTextView.setText(Html.fromHtml(mContext.getString(Brasaria_GetResId.GetId(mContext,"brasaria_loginsuccess_tip", "string"), textStr1)));
	}
	
	/**
	 *  停止显示进度条
	 *  
	 */
	public void	stop_Loading(){
		try{
			// Any exception from dismiss is caught and ignored, so the caller never sees it.
			dismiss();
		}
		catch(Exception ex)
		{
			
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mSwittchBtn)
			mOnClick_Callback.onClick();
		
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back, menu and search are consumed on key up as well as on down and multiple, so no
		// phase reaches the default handling that would cancel the dialog; every other key goes to
		// super.
		if(event.getAction() == KeyEvent.ACTION_UP)
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
					|| event.getKeyCode() == KeyEvent.KEYCODE_MENU || event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)
				return true;
		
		if (event.getAction() == KeyEvent.ACTION_DOWN || event.getAction() == KeyEvent.ACTION_MULTIPLE) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
					|| event.getKeyCode() == KeyEvent.KEYCODE_MENU || event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)
				return true;
		}
		return super.dispatchKeyEvent(event);
	}
	
		
	/** 回调切换账号 */
	public interface onClickSwittchBtn_callback {
		public void onClick();
	}
	
}
