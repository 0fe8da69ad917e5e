/*
 * Configures one shared ShareHelper with a share subject, message text and icon link, sets up
 * slots 0, 1, 2 and 4 with numeric parameters, and registers itself as the helper's listener. The
 * helper lives in a static field that getShareLib exposes, so it is null until an instance is
 * constructed. Each reward callback adds 15 powder and schedules the ad timer on the level end
 * screen, whatever reward value arrives.
 */
package app.share;

import android.app.Activity;

import app.fireworks.LevelEndScreen;

public final class SharePrompt implements ShareHelper.ShareListener
{
    private static ShareHelper shareLib;

    public SharePrompt(final Activity activity) {
        final String subject = "Playing 'SlingyShots'..";
        final String text = "Join me playing 'SlingyShots', this game is very addictive and interesting. Get it FREE by tapping below link...";
        new StringBuilder("Join me playing #").append("SlingyShots").append(", this game is very addictive and interesting. Get it FREE by tapping below link...").toString();
        final String iconUrl = "https://studio.example/apps/android/miscimages/wselite_icon_120x120.png";
        // Constructing a second instance replaces the shared helper seen by getShareLib.
        SharePrompt.shareLib = new ShareHelper(activity, subject, text, iconUrl, true, true);
        SharePrompt.shareLib.setupSlot(activity, (byte)0, 1, 5, 1440);
        SharePrompt.shareLib.setupSlot(activity, (byte)1, 2, 10, 1440);
        SharePrompt.shareLib.setupSlot(activity, (byte)2, 1, 5, 1440);
        SharePrompt.shareLib.setupSlot(activity, (byte)4, 5, 16, 1440);
        ShareHelper.setListener(this);
    }
    
    public static final ShareHelper getShareLib() {
        return SharePrompt.shareLib;
    }
    
    @Override
    public void onReward(final int reward) {
        LevelEndScreen.getInstance().addPowder(15);
        LevelEndScreen.getInstance().scheduleAdTimer();
    }
}
