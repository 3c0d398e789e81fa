package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the game engine's activity (Unity is not rebuilt): the game that the SDK's
 * launcher opens, showing nothing.
 */
public class UnityPlayerActivity extends Activity {
}
