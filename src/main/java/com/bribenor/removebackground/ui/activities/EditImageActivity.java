/*
 * Shows the activity_edit_image layout and runs ButterKnife binding on this activity, which
 * declares no bound fields or handlers of its own.
 */
package com.bribenor.removebackground.ui.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.bribenor.removebackground.R;

public class EditImageActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);
        ButterKnife.bind(this);
    }
}
