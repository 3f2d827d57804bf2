package com.sylerex.weather.themeplus.identify;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import com.sylerex.weather.themeplus.snake.R;

public class ThemeActivity extends Activity {
     /**
      * Market id used by the install button; it is the first of the three package names
      * ThemeManager accepts.
      */
     private static final String sMainProgramPackName =
	 "com.sylerex.bgtweather";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        ThemeManager manager = new ThemeManager(this);
        // An empty string from findMainProgramPackName means none of the known main packages is
        // present.
        String mainPackName = manager.findMainProgramPackName();

        if (mainPackName != null && !mainPackName.equals("")) {
            Intent mainIntent = new Intent();
            try {
                // setClassName(Context, String) takes the package name from pCtx, so the intent
                // targets whichever accepted package was found.
                Context pCtx = this.createPackageContext(mainPackName, Context.CONTEXT_IGNORE_SECURITY);
                 // The class name is com.sylerex.bgtweather.MainActivity in whichever matching
                 // package was the one found.
                 mainIntent.setClassName(pCtx, "com.sylerex.bgtweather.MainActivity");

                mainIntent.setAction(Intent.ACTION_VIEW);
                Uri dataUri = Uri.parse("weather://weather/url?");
                mainIntent.setData(dataUri);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                startActivity(mainIntent);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // finish runs even when the package context cannot be created, so a failed lookup
            // closes the activity without showing the dialog.
            finish();
        } else {
        	 String button_install = getResources().getString(R.string.button_install);
        	 String button_uninstall = getResources().getString(R.string.button_uninstall);
            AlertDialog dlg = new AlertDialog.Builder(ThemeActivity.this).create();
            dlg.setTitle(R.string.install_main);
            dlg.setIcon(R.drawable.bgt_w_launcher32x32);
            dlg.setMessage(getResources().getString(R.string.description));
            // In this older AlertDialog API, setButton sets the positive button and setButton2 the
            // negative one.
            dlg.setButton(button_uninstall, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String packagestr = getApplicationContext().getPackageName();
                    // The package: URI names this package itself, so ACTION_DELETE asks the system
                    // to uninstall it.
                    Uri packageURI = Uri.parse("package:" + packagestr);
                    Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
                    startActivity(uninstallIntent);
                    ThemeActivity.this.finish();
                }
            });
            dlg.setButton2(button_install, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent downloadIntent = new Intent(Intent.ACTION_VIEW);
                    Uri downloadUrl = Uri.parse("market://details?id=" + sMainProgramPackName);
                    downloadIntent.setData(downloadUrl);
                    startActivity(downloadIntent);
                    ThemeActivity.this.finish();
                }
            });
            // Cancelling the dialog, for example with the back key, also finishes the activity.
            dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface arg0) {
                    ThemeActivity.this.finish();
                }
            });
            dlg.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly and still passes the event on to the superclass.
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            finish();
            break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
