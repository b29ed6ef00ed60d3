package com.veltadex.zhixing.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.view.fragment.SplashFragment;

/**
 * The launcher: hosts SplashFragment, which copies the bundled databases and then opens
 * MainActivity or the first-run guide in the same container.
 */
public class SplashActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.splash_container, new SplashFragment())
                    .commit();
        }
    }
}
