package com.app.divinesparks.view.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.app.divinesparks.utility.Utilities;

/**
 * The launcher. It has no layout: it opens HomeActivity for a logged-in user and LoginActivity
 * otherwise, then closes.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isLoggedIn = Utilities.getBoolValue(this, "divine_spark_is_logged_in");
        startActivity(new Intent(this, isLoggedIn ? HomeActivity.class : LoginActivity.class));
        finish();
    }
}
