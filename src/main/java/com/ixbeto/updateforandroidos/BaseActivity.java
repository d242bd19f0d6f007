/*
 * Lets each screen subclass paint its window's status bar in a colour given as a string.
 */
package com.ixbeto.updateforandroidos;

import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of every screen: colours the status bar.
 */
public class BaseActivity extends AppCompatActivity {

    public void changeStatusBarColor(String color) {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // parseColor throws on a string it cannot read, such as one missing its leading #.
        window.setStatusBarColor(Color.parseColor(color));
    }
}
