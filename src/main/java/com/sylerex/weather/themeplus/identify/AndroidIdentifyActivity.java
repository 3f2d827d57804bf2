/*
 * Reports success to whatever started it as soon as it resumes, with no license check at all, then
 * closes itself.
 */
package com.sylerex.weather.themeplus.identify;

import android.app.Activity;
import android.util.Log;

public class AndroidIdentifyActivity extends Activity
{	
	private static final String TAG = "9s-Weather plug-in";
	
    @Override
	public void onResume()
	{
		super.onResume();
		
		Log.d(TAG, "android identify:");
				
			 setResult( Activity.RESULT_OK );
				
			 finish();
		
	}
}
