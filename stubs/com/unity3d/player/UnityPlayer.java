/*
 * Stand-in for the Unity engine's player view, which is not rebuilt here: an empty FrameLayout where
 * the game would draw. UnitySendMessage writes one log line (tag "Unity") naming what the game
 * would receive: game object, method and message.
 */
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
    }

    public View getView() {
        return this;
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
