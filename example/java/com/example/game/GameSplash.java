package com.example.game;

import android.content.Intent;

import com.lib.csmaster.sdk.CSMasterSplashActivity;

/** The game's launcher: the library's splash, then the game. */
public class GameSplash extends CSMasterSplashActivity {
    @Override
    public void onSplashFinish() {
        startActivity(new Intent(this, GameActivity.class));
        finish();
    }
}
