package tk.dranenex.mis;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

/**
 * Netword, WiFi 등의 Connect 상태를 Check해주는 Class 
 * 
 *
 */
public class NetworkCheck
{
	private Context                context = null;               // 호출한 Activity의 Context
	private ConnectivityManager     connectivityManager = null;   // ConnectivityManager class Object  
	private NetworkInfo            mobile = null;                // 현재 Mobile Network 상태
	private NetworkInfo            wifi = null;                  // 현재 WiFi Network 상태
	private NetworkInfo            networkInfo = null;           // 현재 Active한 Network 상태




 	public NetworkCheck(Context con)
	{
		context = con;
		connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		networkInfo = connectivityManager.getActiveNetworkInfo();
	}

	/**
	 * 비행기 모드 On/Off 상태를 확인 
	 */
   	public boolean isAirplaneModeOn()
 	{
		return Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) !=0;
	}




	/**
	 * 현재 Active한 Network의 이름을 가져옵니다.
	 */
	public String connectName()
	{
		if(networkInfo == null)
		{
			return "";
		}
		return networkInfo.getTypeName();
	}

	
	/** 
	 * Network 상태 확인(기본 3G or WiFi) 
	 * */
	public boolean networkSate()
	{
		if((mobile == null || !mobile.isConnected()) && !wifi.isConnected())
		{
			return false;
		}
		else
		{
			return true;
		}
	}
}
