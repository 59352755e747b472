/*
 * Shows the cart screen by inflating its layout; no views are wired and no data is loaded here.
 */
package com.app.divinesparks.view.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.app.divinesparks.R;

public class CartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
    }
}
