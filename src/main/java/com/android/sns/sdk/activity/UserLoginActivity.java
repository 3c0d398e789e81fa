/*
 * Activity whose whole layout is a single login button. A tap hands the channel login to
 * LoginPlugsController with a callback that closes the activity, and the results of screens the
 * channel starts are forwarded back.
 */
package com.android.sns.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.android.sns.sdk.LoginCallback;
import com.android.sns.sdk.LoginPlugsController;

/**
 * 用户登录弹框: its button starts the channel login; it closes when the channel answers.
 */
public class UserLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button login = new Button(this);
        login.setText("登录");
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginPlugsController.getInstance().channelLogin(UserLoginActivity.this, new LoginCallback() {
                    @Override
                    public void onResult(boolean success) {
                        // Closes on success and failure alike; the result is not inspected.
                        finish();
                    }
                });
            }
        });
        setContentView(login);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after super so the channel SDK receives the results of screens it launched
        // from this activity.
        LoginPlugsController.getInstance().channelLoginActivityResult(this, requestCode, resultCode, data);
    }
}
