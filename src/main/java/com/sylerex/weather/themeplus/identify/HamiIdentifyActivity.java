/*
 * Checks for a license with LicenseService and reports the outcome to the starting activity
 * through its result code. Each onResume creates a new LicenseService, asks it for a local license
 * and destroys it in finally. With no local license it starts the SDK's remote check for a result,
 * which onActivityResult turns into RESULT_OK or RESULT_CANCELED. A missing or outdated service
 * app and a missing IMEI arrive as exceptions and are handled separately.
 */
package com.sylerex.weather.themeplus.identify;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import net.emome.hamiapps.sdk.LicenseService;
import net.emome.hamiapps.sdk.SDKService;
import net.emome.hamiapps.sdk.exception.AMNeedUpdateException;
import net.emome.hamiapps.sdk.exception.AMNotFoundException;
import net.emome.hamiapps.sdk.exception.NoIMEIException;

public class HamiIdentifyActivity extends Activity
{	
	private static final String TAG = "9s-Weather plug-in";
	
    /**
     * Request code that lets onActivityResult recognise the result of the remote check started by
     * startRemoteLicenseCheckActivity.
     */
    private static int REMOTE_LICENSE_CHECK_REQUEST = 1;
    @Override
	public void onResume()
	{
		super.onResume();
		LicenseService licenseService = new LicenseService( this );
	    try
	    {
	        boolean result = licenseService.hasLocalLicense();

	        if( result == false )
	        	startRemoteLicenseCheckActivity();
	        else{
	        	  Log.d(TAG, "hami identify: ok");
	        	  setResult( Activity.RESULT_OK );
	        	  finish();
	        }
	        
	        
	    }
	    catch( AMNotFoundException e )
	    {
	    	Log.d(TAG, "hami identify: AMNotFoundException");
	    	// Opens the SDK's download address for the missing service app in a browsable
	    	// activity, then reports cancellation and closes.
	    	String url = SDKService.getAMDownloadURL( this );
		    Uri uri = Uri.parse( url );
		    Intent intent = new Intent( Intent.ACTION_VIEW, uri );
	        intent.addCategory( Intent.CATEGORY_BROWSABLE );
		    startActivity( intent );
		    
		    setResult(Activity.RESULT_CANCELED);
		    finish();
	    }
	    catch( AMNeedUpdateException e )
	    {	
	    	Log.d(TAG, "hami identify: AMNeedUpdateException");
	    	Intent intent = SDKService.getUpdateAMIntent(this);
	    	startActivity(intent);
	    }
	    catch( NoIMEIException e )
	    {
	    	Log.d(TAG, "hami identify: NoIMEIException");
	    	setResult(Activity.RESULT_CANCELED);
	    	finish();
	    }
	    finally{
	        // finally releases the service on every path, including each exception branch.
	        licenseService.destroy();
	    }
	}
	
	private void startRemoteLicenseCheckActivity()
    {
        Intent intent = LicenseService.getRemoteLicenseCheckIntent( this );
        startActivityForResult( intent, REMOTE_LICENSE_CHECK_REQUEST );
    }

    @Override
    public void onActivityResult( int reqCode, int resultCode, Intent data )
    {
    	if( reqCode == REMOTE_LICENSE_CHECK_REQUEST )
    	{
    		// A null Intent, as when the remote activity ends without returning data, counts as a
    		// failure and yields RESULT_CANCELED.
    		if( data != null && LicenseService.hasValidLicense( this, data.getExtras() ) )
    		{
    			Log.d(TAG, "hami identify: onActivityResult ok");
    			 setResult( Activity.RESULT_OK );
    			 finish();
    		}

			else{
				Log.d(TAG,"hami identify: onActivityResult cancel");
		    	setResult(Activity.RESULT_CANCELED);
		    	finish();
			}
    	}
    	else
    	{
    		return;
    	}
    }
}
