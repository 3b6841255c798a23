/*
 * Inflates start_activity and wires start_btn to launch Second_Activity; it never calls finish, so
 * it stays beneath the next screen.
 */
package com.zenbetro.online.membership.card;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

/**
 * Launcher screen: its button opens Second_Activity.
 */
public class start extends AppCompatActivity {
    Button start_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity);
        // Looked up after setContentView, since before it the view tree holds no start_btn.
        start_btn = findViewById(R.id.start_btn);
        start_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(start.this, Second_Activity.class));
            }
        });
    }
}
