package tk.dranenex.mis;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;

/**
 *    그룹웨어를 띄워주는 activity
 *    WebView를 화면에 표시하고 이전/다음/홈 등 여러가지 Button을 이용한 Activity
 *
 */
public class GroupWare extends Activity implements OnClickListener
{
	private static final String        HOMESITE = "http://mgw.bizmeka.com/login.aspx?compid=COMPANY_ID";   // 홈페이지 주소    

	private WebView              webviewWeb;           // 그룹웨어가 띄워져 있는 WebView 
	private EditText             edittextUrl;          // WebView에 띄워지는 URL
	private Button               buttonBack;           // WebView에서 이전 페이지로 돌아가기 Button
	private Button               buttonGo;             // WebView url 열기 Button
	private Button               buttonHome;           // WebView Home으로 이동하기 Button
	private Button               buttonFront;          // WebView 다음 페이지 보기 Button

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Activity를 초기화 하기전 먼저 Layout 화면을 그려줍니다.
		setContentView(R.layout.groupware);

		// webView를 Layout화면에서 찾아와 기본 설정들을 지정해 줍니다.
		webviewWeb = (WebView)findViewById(R.id.groupware_webview);
		webviewWeb.getSettings().setJavaScriptEnabled(true);     // 자바스크립트 허용.
		webviewWeb.loadUrl(HOMESITE);                            // 초기 페이지 Setting.
		webviewWeb.setWebViewClient(new webClient());
		webviewWeb.requestFocus(View.FOCUS_DOWN);

		// 각 버튼 및 텍스트뷰 초기화.
		edittextUrl = (EditText)findViewById(R.id.groupware_edittext);
		buttonBack = (Button)findViewById(R.id.groupware_button_back);
		buttonGo = (Button)findViewById(R.id.groupware_button_go);
		buttonHome = (Button)findViewById(R.id.groupware_button_home);
		buttonFront = (Button)findViewById(R.id.groupware_button_front);

		// edittextUrl 에 처음 화면의 Url 셋팅.
		edittextUrl.setText(HOMESITE);

		// 각 버튼에 Click Event 설정.
		buttonBack.setOnClickListener(this);
		buttonGo.setOnClickListener(this);
		buttonHome.setOnClickListener(this);
		buttonFront.setOnClickListener(this);
	}

	/** Click Event Lister **/
	@Override
	public void onClick(View v)
	{
		// Event가 발생한 버튼의 ID 값을 가져옵니다.
		int            id = v.getId();

		// groupware_button_back(이전 화면보기) 버튼이 Click 될때 실행될 Code.
		if(id == R.id.groupware_button_back)
		{
			if(webviewWeb.canGoBack())
			{
				webviewWeb.goBack();
			}
		}
		// groupware_button_go(url 열기) 버튼이 Click 될때 실행될 Code.
		else if(id == R.id.groupware_button_go)
		{
			String url = edittextUrl.getText().toString().trim();
			webviewWeb.loadUrl(url);
		}
		// groupware_button_home(홈페이지 열기) 버튼이 Click 될때 실행될 Code.
		else if(id == R.id.groupware_button_home)
		{
			webviewWeb.loadUrl(HOMESITE);
		}
		// groupware_button_front(다음 화면보기) 버튼이 Click 될때 실행될 Code.
		else if(id == R.id.groupware_button_front)
		{
			if(webviewWeb.canGoForward())
			{
				webviewWeb.goForward();
			}
		}
	}

	// Url이 바뀌거나 새로 갱신 될 때 Edittext의 내용을 바꿔줍니다.
	class webClient extends WebViewClient
	{
		@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			view.loadUrl(url);
			return true;
		}

		@Override
			public void onLoadResource(WebView view, String url)
		{
			super.onLoadResource(view, url);

			edittextUrl.setText(view.getUrl());
			
			// TextEdit 커서의 위치를 제일 마지막으로 바꿔줍니다.
			edittextUrl.setSelection(edittextUrl.length());
		}
	}
}
