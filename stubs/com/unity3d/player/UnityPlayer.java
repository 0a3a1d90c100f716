// Stand-in for Unity's UnityPlayer, which a Unity game brings: only the member the plug-ins use.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    /** Unity's activity sets this to itself. */
    public static Activity currentActivity;
}
