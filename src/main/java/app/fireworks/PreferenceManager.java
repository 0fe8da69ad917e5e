/*
 * Bridges the persistent preferences store and the shared GameState, SoundManager and
 * NotificationManager settings. The constructor keeps the store and itself in static fields, which
 * getPreferences and getInstance hand out. It then handles first-install timing, notification
 * message rotation and graphics quality. loadTimedState restores the powder timer, coins and
 * rating prompt from stored timestamps. saveState writes them back with a fresh Scrap Time that
 * the next load measures from. onPause reloads the timed state and commits; onStop saves
 * achievements, reward state, audio choices and game state.
 */
package app.fireworks;

import android.content.Context;

import app.ads.AdManager;
import app.render.GraphicsSettings;
import app.sound.SoundManager;
import com.ralrozo.an.Notifications.NotificationManager;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class PreferenceManager {

    private static com.ralrozo.an.slingyshots.GamePreferences gameServices;
    private static PreferenceManager instance;

    /**
     * Other methods read the store through the static field set here, so this must run first; only
     * the two audio methods check for a missing store.
     */
    public PreferenceManager(Context ctx, com.ralrozo.an.slingyshots.GamePreferences prefs) {
        gameServices = prefs;
        instance = this;

        GameState.firstInstall = getPreferences().getBoolean("Fresh Install", true, false);
        GameState.prefsLoaded = true;

        System.out.println("====Preference :: First Install? " + GameState.firstInstall);

        // On a first install the flag is only set five minutes later.
        if (GameState.firstInstall) {
            GameState.notificationDelayDone = false;
            // Calling shutdown right after schedule still lets the delayed task run, since the
            // executor keeps pending delayed tasks by default, and then lets its thread end.
            ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
            scheduler.schedule(new Runnable() {
                @Override
                public void run() {
                    GameState.notificationDelayDone = true;
                }
            }, 5, TimeUnit.MINUTES);
            scheduler.shutdown();
        } else {
            GameState.notificationDelayDone = true;
        }

        // Rotate through the notification message list.
        NotificationManager.messageIndex = getPreferences().getInt("Notif Message", 0, false);
        // The index read now is used this session and the next one is stored, wrapping at the last
        // message: with five messages, index 4 stores 0 and index 2 stores 3.
        if (NotificationManager.messageIndex >= NotificationManager.messages.length - 1) {
            getPreferences().putInt("Notif Message", 0, false);
        } else {
            getPreferences().putInt("Notif Message", NotificationManager.messageIndex + 1, false);
        }
        getPreferences().commit();
        
        // Clear the first install flag
        getPreferences().putBoolean("Fresh Install", false, false);

        // Apply graphics quality
        int currVal = getPreferences().getInt("Graphics Preference", 60, false);
        // The stored value, or 60 when none, is mapped to a quality level before it is applied.
        GraphicsSettings.applyQuality(GraphicsSettings.qualityFromIndex(currVal));
    }

    public static PreferenceManager getInstance() {
        return instance;
    }

    public static com.ralrozo.an.slingyshots.GamePreferences getPreferences() {
        return gameServices;
    }

    public int getLevelInWorld() {
        com.ralrozo.an.slingyshots.GamePreferences prefs = getPreferences();
        int levelViewInWorld = 0;
        int globalLevel = prefs.getInt("CompletedLevels", 0, false);
        System.out.println("====Preference :: Completed levels " + globalLevel);
        int levelsPerWorld = 15;
        // Fifteen levels per world: 37 completed levels gives world 2, so pack 1 returns 15, pack
        // 2 returns 7 and pack 3 returns 0.
        short world = (short) Math.abs(globalLevel / levelsPerWorld);
        if (GameState.pack < world) {
            // world cleared
            levelViewInWorld = 15;
        } else if (GameState.pack == world) {
            // level in current world
            levelViewInWorld = globalLevel % levelsPerWorld;
        }
        return levelViewInWorld;
    }

    public ArrayList<Integer> getSkippedLevels() {
        com.ralrozo.an.slingyshots.GamePreferences prefs = getPreferences();
        // Skipped levels
        String skippedLevelsCsv = prefs.getString(" SkippedLevels", "", false);
        System.out.println("====Preference :: Skipped levels " + skippedLevelsCsv);
        // Stays null when nothing is stored, so callers must handle null as well as an empty list.
        ArrayList<Integer> skippedLevelViewInWorld = null;

        int levelsPerWorld = 15;
        if (!skippedLevelsCsv.isEmpty()) {
            String post[] = skippedLevelsCsv.split("~");
            int skippedLevels[] = new int[post.length];
            skippedLevelViewInWorld = new ArrayList<Integer>();
            for (int i = 0; i < post.length; i++) {
                skippedLevels[i] = Integer.parseInt(post[i]);
                // Keeps only levels of the current pack, as indexes within it: for pack 1, stored
                // 3~17~29~31 yields 2 and 14.
                if (skippedLevels[i] >= GameState.pack * levelsPerWorld
                        && skippedLevels[i] < GameState.pack * levelsPerWorld + levelsPerWorld) {
                    skippedLevelViewInWorld.add((skippedLevels[i] % levelsPerWorld));
                }
            }
        }
        return skippedLevelViewInWorld;
    }

    public void loadAudioSettings() {
        if (gameServices == null) {
            return;
        }
        // Runs once for each time the constructor sets prefsLoaded; clearing it lets
        // saveAudioSettings write, so stored choices are applied before they can be overwritten.
        if (GameState.prefsLoaded) {
            boolean soundOn = gameServices.getBoolean("Music Preference", true, false);
            SoundManager.setMusicOn(soundOn);
            SoundManager.setMusicStarted(soundOn);
            soundOn = gameServices.getBoolean("Sound Preference", true, false);
            SoundManager.setSoundOn(soundOn);
            GameState.prefsLoaded = false;
        }
    }

    public void loadTimedState() {
        if (LevelEndScreen.getInstance() == null) {
            return;
        }

        long now = System.currentTimeMillis();
        // A stored time that is absent defaults to now, which makes the elapsed time zero.
        GameState.previousTime = gameServices.getLong("Previous Time", now, true);

        // powder and timer
        GameState.powderCount = (short) gameServices.getInt("powder count", 200, false);
        LevelEndScreen.getInstance().rememberPowder(100);

        if (gameServices.getBoolean("Notif Toggle", true, false)) {
            NotificationManager.enabled = true;
        } else {
            NotificationManager.enabled = false;
        }

        GameState.coinBalance = gameServices.getInt("coin count", 200, false);

        GameState.scrapTime = gameServices.getLong("Scrap Time", now, false);
        // Example for the two values below: 700 seconds since Previous Time gives deltaTime 101
        // and remainingTime 498. 1500 seconds since Scrap Time with 300 saved seconds gives
        // ceil(1200 / 599) = 3 periods, each granting 10 powder while below 200.
        int savedRemainingTime = gameServices.getInt("Remaining Time", 0, true);
        // Elapsed seconds modulo 599
        short deltaTime = (short) (Math.round((now - GameState.previousTime) * .001f) % 599);
        // Number of 599 second periods elapsed beyond the saved remaining time
        short addedTime = (short) Math.max(0, Math.ceil((Math.round((now - GameState.scrapTime)) * .001f - savedRemainingTime) / 599f));

        if (!gameServices.getBoolean("rated game", false, false)) {
            GameState.rateItTime = gameServices.getLong("rate It Time", now, false);
            int rateItCount = gameServices.getInt("rate It count", 1, false);
            long rateTimeDiff = now - GameState.rateItTime;
            // Counts 2 and 3 wait two days since the last prompt and counts of 4 or more wait
            // seven; a count of 1 or less makes the prompt due at once.
            long rateTimeMilli = rateItCount < 4 ? 2 * 24 * 60 * 60 * 1000 : 7 * 24 * 60 * 60 * 1000;
            if (rateItCount > 1) {
                GameState.rateDialogDue = rateTimeDiff >= rateTimeMilli;
            } else {
                GameState.rateDialogDue = true;
            }
            long gamesTimeDiff = now - gameServices.getLong("highlight_more_games", now, false);
            // With no stored highlight time the difference is zero, so the current time is stored
            // instead and moreGamesHighlight is left unchanged.
            if (gamesTimeDiff > 0) {
                int week = 7 * 24 * 60 * 60 * 1000;
                GameState.moreGamesHighlight = gamesTimeDiff >= week;
            } else {
                gameServices.putLong("highlight_more_games", now, true);
            }
        }

        // A zero or negative remainder, such as when the clock reads earlier than Previous Time,
        // restarts the period at 599 seconds and grants no powder.
        if (Math.round(deltaTime) <= 0) {
            GameState.remainingTime = 599;
        } else {
            // add powder for each elapsed period
            for (int i = 0; i < addedTime; i++) {
                if (GameState.powderCount < 200) {
                    LevelEndScreen.getInstance().addPowder(10);
                    // Clamps the total back to the 200 cap if the last grant passed it.
                    if (GameState.powderCount > 200) {
                        GameState.powderCount = 200;
                    }
                }
            }
            GameState.remainingTime = (short) (599 - deltaTime);
        }
    }

    public void markRated() {
        // Remember that the game is rated.
        if (GameState.rateDialogDue) {
            gameServices.putBoolean("rated game", true, false);
            gameServices.commit();
        }
    }

    public void onPause() {
        if (AdManager.getInstance() != null) {
            AdManager.getInstance().loadRewardState();
        }
        // Any highlight_more_games time written by loadTimedState is committed by the commit
        // below.
        loadTimedState();
        gameServices.commit();
    }

    public void onStop() {
        if (AchievementTracker.getInstance() != null) {
            AchievementTracker.getInstance().save();
        }

        if (AdManager.getInstance() != null) {
            AdManager.getInstance().saveRewardState();
        }

        saveAudioSettings();
        // Audio is saved before game state; saveState writes nothing unless GameState.needsSave is
        // set.
        saveState();
    }

    private void saveAudioSettings() {
        if (gameServices == null) {
            return;
        }
        if (!GameState.prefsLoaded) {
            gameServices.putBoolean("Music Preference", SoundManager.isMusicOn(), false);
            gameServices.putBoolean("Sound Preference", SoundManager.isSoundOn(), false);
        }
        gameServices.commit();
    }

    public void saveState() {
        if (GameState.needsSave == false) {
            return;
        }

        // Save time for timed points
        GameState.scrapTime = System.currentTimeMillis();
        // This stamp becomes the Scrap Time that loadTimedState later counts powder periods from.
        gameServices.putLong("Scrap Time", GameState.scrapTime, false);
        gameServices.putLong("Previous Time", GameState.previousTime, false);

        gameServices.putInt("powder count", GameState.powderCount, false);
        gameServices.putInt("coin count", GameState.coinBalance, false);

        gameServices.putInt("Remaining Time", GameState.remainingTime, false);
        if (GameState.moreGamesHighlight) {
            gameServices.putLong("highlight_more_games", GameState.scrapTime, false);
        }
        gameServices.putBoolean("Notif Toggle", NotificationManager.enabled, false);
        gameServices.commit();
    }

    public void incrementRateCount() {
        //Save count of tries to rate it.
        if (GameState.rateDialogDue) {
            gameServices.putLong("rate It Time", System.currentTimeMillis(), false);
            // The count feeds loadTimedState, which waits two days between prompts up to a count
            // of 3 and seven days after that; when no count is stored it starts from 0 here.
            int rateItCount = gameServices.getInt("rate It count", 0, false);
            rateItCount++;
            gameServices.putInt("rate It count", rateItCount, false);
            gameServices.commit();
        }
    }
}
