package tk.dranenex.mis;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 이 Class는 간단하게 텍스트 내용만 변경해서 Toast를 띄우는 일을 도와주는 Class이다.
 *
 */
public class MyToast
{
	LinearLayout       layout; // Toast Design (Layout)
	TextView           txtView; // Toast Design (TextView)
	Toast              t; // Toast
	Context            context; // Toast를 호출한 Activity의 Context

	public MyToast(Context con)
	{
		context = con;
		setView();
	}

	/**
	 *  MyToast의 기본 Design 설정
	 */
	public void setView()
	{
		// Layout Design 규격 설정
		layout = new LinearLayout(context);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundResource(R.drawable.my_toast_frame);

		// TextView Design 규격 설정
		txtView = new TextView(context);
		txtView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		txtView.setTextSize(14);
		// TextVeiw의 글자색은 항상 하얀색으로 설정.
		txtView.setTextColor(Color.WHITE);
		txtView.setPadding(10,10,10,10);
		layout.addView(txtView);

		t = Toast.makeText(context,"", Toast.LENGTH_SHORT);
	}

	/**
	 *  Toast의 text 내용 설정
	 */
	public void setText(String s)
	{
		txtView.setText(s);
	}

	/**
	 *  Toast를 화면에 표시
	 */
	public void show()
	{
		t.setView(layout);
		t.show();
	}
}
