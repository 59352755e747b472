/*
 * Shows one session passed in by the caller. It reads the parcelled Sessions object, fills the
 * header, text and price views from it, loads its picture, and offers a button that forwards the
 * same session to the booking screen.
 */
package com.app.divinesparks.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.divinesparks.R;
import com.app.divinesparks.model.responses.Sessions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class SessionDetailsActivity extends AppCompatActivity {

    TextView tv_title, tv_name, tv_desc, tv_price, tv_about;
    ImageView imageView;
    Sessions session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session_details);

        // The caller must put the session under the "session" key. Without it the screen closes at
        // once, and the return stops onCreate before any view is looked up.
        session = getIntent().getParcelableExtra("session");
        if (session == null) {
            Toast.makeText(this, "Data not found!", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        imageView = findViewById(R.id.imageView);
        tv_title = findViewById(R.id.tv_title);
        tv_name = findViewById(R.id.tv_name);
        tv_desc = findViewById(R.id.tv_desc);
        tv_about = findViewById(R.id.tv_about);
        tv_price = findViewById(R.id.tv_price);

        tv_title.setText(session.getName());
        tv_name.setText(session.getName());
        tv_desc.setText(session.getDescription());
        tv_about.setText(session.getDescription());
        // The price is shown as-is between a rupee prefix and "/-", so a price of 500 reads
        // "Price: ₹500/-".
        tv_price.setText("Price: ₹" + session.getPrice() + "/-");

        // The stored image value is a file name appended to a fixed upload folder.
        // DiskCacheStrategy.ALL keeps both the fetched and the resized image on disk.
        Glide.with(this).load("https://www.brighthaven.example/uploads/service/" + session.getImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);

        findViewById(R.id.bt_book_appointment).setOnClickListener(view -> {
            startActivity(new Intent(this, BookAppointmentActivity.class)
                    .putExtra("session", session)
                    .putExtra("type", "1"));
        });

        // Giving the progress view a listener makes it clickable, so taps on it are consumed
        // instead of reaching views under it.
        findViewById(R.id.pb).setOnClickListener(view -> {
        });

        findViewById(R.id.back_icon).setOnClickListener(v -> finish());
    }
}
