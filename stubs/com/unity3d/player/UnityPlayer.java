// Stand-in for the Unity engine's player class: holds only the activity the plugin reads.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
	public static Activity currentActivity;
}
