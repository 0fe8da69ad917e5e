/*
 * Keeps local records of game achievements in a private preferences file and passes unlocks, plus
 * the achievement and leaderboard screens, to Play Games. init must run first: it stores the
 * activity, fills achievementIds from string-array resources and opens the editor that
 * saveAchievement and saveProgress write through. Each record is a separator-joined string keyed
 * by achievement id.
 */
package app.gamesave;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;

import com.google.android.gms.games.PlayGames;

import java.util.ArrayList;

public class AchievementStore {
    ArrayList<String> achievementIds;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    String separator = "~";
    Activity activity;

    public void init(Activity activity){
        this.activity = activity;
        achievementIds =new ArrayList<>();
        achievementIds.clear();
        loadAchievementIds(activity);

        prefs=activity.getSharedPreferences("gspref",Context.MODE_PRIVATE);
        prefsEditor=prefs.edit();
    }

    /**
     * Builds "false~<percentage>~<kind>": kind 1 marks a normal achievement, which is also
     * unlocked on Play Games at once, and kind 2 an incremental one, which is only recorded here.
     * For example, percentage 40 with isIncremental false stores "false~40~1". commit writes
     * synchronously.
     */
    public void saveAchievement(String achievementId, boolean isIncremental,int percentage){
        String value= "false" + separator + ""+ percentage +separator;
        if(isIncremental){
            value=value +"2";
        }else {
            value=value +"1";
            PlayGames.getAchievementsClient(activity).unlock(achievementId);
        }
        System.out.println("gsplaychk-- pushacheivemnt--!!!!"+value);
        prefsEditor.putString(achievementId,value);
        prefsEditor.commit();
    }
    void saveProgress(String achievementId,long progress){
        // Uses the same three-field layout with the raw progress in the middle and kind 0, so
        // progress 7 stores "false~7~0".
        String value= "false" + separator + ""+ progress +separator+"0";
        prefsEditor.putString(achievementId,value);
        prefsEditor.commit();

    }

    public void openAchievements(){
        PlayGames.getAchievementsClient(activity).showAchievements();
    }

    public void openLeaderboards(){
        PlayGames.getLeaderboardsClient(activity).showAllLeaderboards();
    }


    /**
     * Appends ids from the normalachievement, incachievement and leaderboards arrays, in that
     * order, so leaderboard ids share the list with achievement ids. Any exception is swallowed. A
     * missing array stops the later ones from loading, and ids already added stay.
     */
    public void loadAchievementIds(Activity activity){
        try {

            Resources res = activity.getResources();
            String packageName= activity.getPackageName();
            int arrayid = res.getIdentifier("normalachievement", "array", packageName);
            TypedArray stringArray = res.obtainTypedArray(arrayid);
            for (int i=0;i<stringArray.length();i++ ) {
                achievementIds.add(stringArray.getString(i));
            }
            System.out.println("selid> arrayid"+arrayid);
            stringArray.recycle();
            arrayid = res.getIdentifier("incachievement", "array", packageName);
            stringArray = res.obtainTypedArray(arrayid);
            for (int i=0;i<stringArray.length();i++ ) {
                achievementIds.add(stringArray.getString(i));
            }
            System.out.println("selid> arrayid"+arrayid);
            stringArray.recycle();

            arrayid = res.getIdentifier("leaderboards", "array", packageName);
            stringArray = res.obtainTypedArray(arrayid);
            for (int i=0;i<stringArray.length();i++ ) {
                achievementIds.add(stringArray.getString(i));
            }
            System.out.println("selid> arrayid"+arrayid);
            stringArray.recycle();
        }catch(Exception ex){

        }
    }
}
