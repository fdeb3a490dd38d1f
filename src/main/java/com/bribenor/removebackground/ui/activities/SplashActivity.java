package com.bribenor.removebackground.ui.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import com.bribenor.removebackground.R;

/**
 * Splash screen. It goes to MainActivity only once both storage permissions are granted.
 */
public class SplashActivity extends BaseActivity {
    /**
     * The order matters: onRequestPermissionsResult reads grantResults[0] as read and
     * grantResults[1] as write.
     */
    private String[] permissions = { "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    AlertDialog.Builder storageDialog;

    /**
     * Runs the delayed start of the main screen; onDestroy drops it if it is still pending.
     */
    private final Handler handler = new Handler();

    /**
     * The dialog cannot be cancelled, and its only button requests the permissions, so there is no
     * way past it without granting.
     */
    private void showPermissionDialog() {
        storageDialog.setTitle(R.string.str_storage);
        storageDialog.setCancelable(false);
        storageDialog.setMessage(R.string.str_storage1).setCancelable(false)
                .setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // Requesting permissions
                        ActivityCompat.requestPermissions(SplashActivity.this, permissions, 101);
                    }
                });
        storageDialog.create().show();
    }

    /**
     * Returns false at the first permission not granted. With a null context or array nothing is
     * checked and the result is true.
     */
    public boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        storageDialog = new AlertDialog.Builder(this);
        // Checking if permission is available.
        if (!hasPermissions(this, permissions))
            showPermissionDialog();
        else
            // If permissions are already available,
            // open the main screen after a delay.
            openMainAfterDelay();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 101 is the request code passed in showPermissionDialog. An interrupted request gives
        // empty arrays, which count as a denial.
        if (requestCode == 101) {
            boolean readPermission = (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
            boolean writePermission = (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED);
            // Any denial shows the dialog again, so the flow loops until both are granted. Once the
            // system no longer asks (don't ask again), the app's settings page, where they can still
            // be granted, opens instead.
            if (readPermission && writePermission) {
                openMainAfterDelay();
            }
            else if (grantResults.length > 1 && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[readPermission ? 1 : 0])) {
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)));
                finish();
            }
            else
                showPermissionDialog();
        }
    }

    /**
     * Posts to the main thread's looper and runs after 3000 ms.
     */
    public void openMainAfterDelay() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
                showInterstitialAd();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        // A recreated splash posts its own start, so the old one must not start the main screen too.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


}
