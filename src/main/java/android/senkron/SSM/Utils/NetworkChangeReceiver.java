/*
 * Checks connectivity through the active network and stores the answer in the static isConnected
 * flag. As a broadcast receiver it refreshes that flag on each broadcast it receives. Every check
 * that finds no connection also shows a short toast.
 */
package android.senkron.SSM.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.teknik.senyonet.R;

/**
 * Network bağlantısını kontrol eden sınıf...
 * */
public class NetworkChangeReceiver extends BroadcastReceiver 
{
	/**
	 * Holds the result of the most recent isOnline call and is shared by every caller; it only
	 * changes when isOnline runs.
	 */
	public static boolean isConnected;
	
	public static boolean isOnline(Context context) 
    {
		boolean result = false;
		
		ConnectivityManager cm =(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		
		if (netInfo != null && netInfo.isConnected()) 
        {
			result = true;
        }
        else 
        {
        	result = false;
        }
        
		isConnected = result;
		if (!result)
			Toast.makeText(context, context.getResources().getString(R.string.internetbaglantisiyok), Toast.LENGTH_SHORT).show();
        return isConnected;
    }
	
    @Override
	public void onReceive(Context context, Intent intent) 
	{
    	isOnline(context);
	}
	
}
