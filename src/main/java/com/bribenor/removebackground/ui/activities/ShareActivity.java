/*
 * Shows an image saved earlier, whose path and URI arrive as intent extras, and lets the user send
 * it to any app or to one of four fixed messaging apps. ButterKnife binds the views and routes all
 * six taps to onViewClicked, which records the chosen target and passes it to shareImage. Back
 * presses, from the system key or the back icon, go through onBackPressed. It offers a rate dialog
 * once, unless the user has already rated or sent feedback (a flag stored through MyApplication)
 * or chose remind later on this instance. onCreate also shows a one-time tip, a banner ad and an
 * interstitial ad.
 */
package com.bribenor.removebackground.ui.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdView;
import com.bribenor.removebackground.R;
import com.bribenor.removebackground.utils.ImageHelper;
import com.bribenor.removebackground.utils.MyApplication;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

public class ShareActivity extends BaseActivity {
    @BindView(R.id.ivGoBackSaved)
    ImageView ivGoBackSaved;
    @BindView(R.id.adContainerView)
    RelativeLayout adContainerView;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    @BindView(R.id.tBar)
    CardView tBar;
    @BindView(R.id.ivSavedImage)
    ImageView ivSavedImage;
    @BindView(R.id.tvSavedLocation)
    TextView tvSavedLocation;
    @BindView(R.id.ivWhatsapp)
    CircleImageView ivWhatsapp;
    @BindView(R.id.ivFacebook)
    CircleImageView ivFacebook;
    @BindView(R.id.ivInstagram)
    CircleImageView ivInstagram;
    @BindView(R.id.ivTwitter)
    CircleImageView ivTwitter;
    @BindView(R.id.llayoutSaveBottom)
    LinearLayout llayoutSaveBottom;
    /**
     * Set by loadSavedImage during onCreate; shareImage uses the path below Android Q and the URI
     * from Q on.
     */
    String savedImagePath;
    Uri savedImageUri;
    AdView adView;
    /**
     * Last target chosen in onViewClicked; the value "share" matches none of the app names in
     * shareImage, so no package is fixed for it.
     */
    String shareTarget = "";
    /**
     * Becomes "true" after remind later; it lives only in this instance, so a new ShareActivity
     * asks again.
     */
    private String remindLater = "";
    /**
     * Counts back presses made while neither rate flag is set; onBackPressed uses it to show the
     * dialog on the first press only.
     */
    private int backPressCount = 0;

    /**
     * To share the image with installed apps of different packages
     *
     *  @param savedImagePath Absolute Path of the image
     *  @param savedImageUri  The Uri of the image
     *  @param shareTarget  The installed app where you want to share the image
     * */
    private void shareImage(String savedImagePath, Uri savedImageUri, String shareTarget) {
        // From Q on, the URI handed over by the saving screen is shared as is; older versions
        // build a content URI from the file path instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (savedImageUri == null) return;
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");

            // Setting a package sends the intent straight to that app; for "share" no package is
            // set, and the system lets the user pick any app that accepts an image send.
            if (shareTarget.equalsIgnoreCase("whatsapp")) {
                intent.setPackage("com.whatsapp");
            } else if (shareTarget.equalsIgnoreCase("facebook")) {
                intent.setPackage("com.facebook.orca");
            } else if (shareTarget.equalsIgnoreCase("instagram")) {
                intent.setPackage("com.instagram.android");
            } else if (shareTarget.equalsIgnoreCase("twitter")) {
                intent.setPackage("com.twitter.android");
            }

            // The grant lets the receiving app read the content URI while it handles the intent.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, savedImageUri);

            try {
                // When a package is set and that app is not installed, no activity matches,
                // startActivity throws ActivityNotFoundException, and the catch turns it into a
                // toast naming the app.
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                if (shareTarget.equalsIgnoreCase("whatsapp"))
                    Toast.makeText(ShareActivity.this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                else if (shareTarget.equalsIgnoreCase("facebook"))
                    Toast.makeText(ShareActivity.this, "Facebook have not been installed.", Toast.LENGTH_SHORT).show();
                else if (shareTarget.equalsIgnoreCase("instagram"))
                    Toast.makeText(ShareActivity.this, "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
                else if (shareTarget.equalsIgnoreCase("twitter"))
                    Toast.makeText(ShareActivity.this, "Twitter have not been installed.", Toast.LENGTH_SHORT).show();
            }
        } else {

            if (savedImagePath == null) return;
            // Create the URI from the media
            File media = new File(savedImagePath);
            // FileProvider.getUriForFile needs a provider declared with the authority packageName
            // + ".fileProvider" whose paths cover this file, otherwise it throws
            // IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileProvider", media);

            // Create the share intent
            Intent intent = new Intent(Intent.ACTION_SEND);

            if (shareTarget.equalsIgnoreCase("whatsapp")) {
                intent.setPackage("com.whatsapp");
            } else if (shareTarget.equalsIgnoreCase("facebook")) {
                intent.setPackage("com.facebook.orca");
            } else if (shareTarget.equalsIgnoreCase("instagram")) {
                intent.setPackage("com.instagram.android");
            } else if (shareTarget.equalsIgnoreCase("twitter")) {
                intent.setPackage("com.twitter.android");
            }

            intent.setType("image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, uri);

            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                if (shareTarget.equalsIgnoreCase("whatsapp"))
                    Toast.makeText(ShareActivity.this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                else if (shareTarget.equalsIgnoreCase("facebook"))
                    Toast.makeText(ShareActivity.this, "Facebook have not been installed.", Toast.LENGTH_SHORT).show();
                else if (shareTarget.equalsIgnoreCase("instagram"))
                    Toast.makeText(ShareActivity.this, "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
                else if (shareTarget.equalsIgnoreCase("twitter"))
                    Toast.makeText(ShareActivity.this, "Twitter have not been installed.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void loadSavedImage() {
        savedImagePath = getIntent().getStringExtra("savedImagePath");
        // Both values come from the intent that started this screen; only the URI is used to draw
        // the image.
        savedImageUri = Uri.parse(getIntent().getStringExtra("savedImageUri"));

        ivSavedImage.setImageURI(savedImageUri);
    }

    private void showRateDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.bottom_sheet_dialog_share);
        // Because the dialog is cancelable, closing it by tapping outside or pressing back sets
        // neither flag, and with backPressCount already 1 the next back press leaves the screen.
        dialog.setCancelable(true);
        TextView tvRateNow = dialog.findViewById(R.id.tvRateNow);
        TextView tvFeedback = dialog.findViewById(R.id.tvFeedback);
        TextView tvRemindLater = dialog.findViewById(R.id.tvRemindLater);
        tvRateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Persisting the flag means no later ShareActivity shows the dialog again.
                MyApplication.putString("rate_dialog", "true");
                openPlayStore();
            }
        });
        tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MyApplication.putString("rate_dialog", "true");
                sendFeedback();
            }
        });
        tvRemindLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Unlike the other two choices, this is kept only in the field and not stored.
                remindLater = "true";
            }
        });

        dialog.show();
    }

    private void sendFeedback() {
        // ACTION_SENDTO with a mailto URI limits the choice to email apps, and the message goes to
        // the address in the email_string resource.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts("mailto", getResources().getString(R.string.email_string), null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
        startActivity(Intent.createChooser(emailIntent, "Send Feedback"));
    }

    private void openPlayStore() {
        try {
            // The market scheme opens the store app; when no app handles it, startActivity throws
            // and the web page for the same package id is opened instead.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    @Override
    public void onBackPressed() {
        // Either flag lets back leave at once, with no dialog.
        if (remindLater.equalsIgnoreCase("true") || MyApplication.getString("rate_dialog").equalsIgnoreCase("true")) {
            super.onBackPressed();
        } else {
            backPressCount++;
            // Example: the first press takes backPressCount from 0 to 1 and shows the dialog; a
            // second press makes it 2 and leaves the screen.
            if (backPressCount <= 1) {
                showRateDialog();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);

        loadSavedImage();
        tvSavedLocation.setText("Path:-  " + savedImagePath);

        /***for tutorial purpose***/
        if (!MyApplication.getString("fourth_step").equalsIgnoreCase("true")) {
            // The flag is written before the tip is shown, so the tip appears only while the flag
            // is still unset, which is the first visit.
            MyApplication.putString("fourth_step", "true");
            ImageHelper.getInstance().showInfoTip(ShareActivity.this,
                    getResources().getString(R.string.share_image), getResources().getString(R.string.share_image1), llayoutSaveBottom);
        }

        // The banner is built in code with the unit id from resources and added to its container
        // before it is loaded.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.bannerAdUnitId));
        adContainerView.addView(adView);

        ImageHelper.getInstance().loadAd(adView, this);
        ImageHelper.getInstance().setVisibilityByNetwork(adContainerView, ShareActivity.this);
        // Relies on BaseActivity.onCreate, run by super.onCreate above, having got the ad manager.
        showInterstitialAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the per-instance rate state; a new instance starts from these same values anyway.
        remindLater = "";
        backPressCount = 0;
    }

    @OnClick({R.id.ivGoBackSaved, R.id.ivShare, R.id.ivWhatsapp, R.id.ivFacebook, R.id.ivInstagram, R.id.ivTwitter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivGoBackSaved:
                // Routing the back icon through onBackPressed gives it the same rate dialog rules
                // as the system back key.
                onBackPressed();
                break;
            case R.id.ivShare:
                // "share" matches no named app, so shareImage leaves the package unset.
                shareTarget = "share";
                shareImage(savedImagePath, savedImageUri, shareTarget);
                break;
            case R.id.ivWhatsapp:
                shareTarget = "whatsapp";
                shareImage(savedImagePath, savedImageUri, shareTarget);
                break;
            case R.id.ivFacebook:
                shareTarget = "facebook";
                shareImage(savedImagePath, savedImageUri, shareTarget);
                break;
            case R.id.ivInstagram:
                shareTarget = "instagram";
                shareImage(savedImagePath, savedImageUri, shareTarget);
                break;
            case R.id.ivTwitter:
                shareTarget = "twitter";
                shareImage(savedImagePath, savedImageUri, shareTarget);
                break;
        }
    }

}
