/*
 * Tracks twenty one-time game achievements, reports each one to GameActivity's helper when its
 * condition is met, and stores progress as strings of digits. The constructor registers itself as
 * the shared instance that getInstance returns, fills the static names table that maps each id to
 * its title, and then calls load, so the arrays are restored before any checkAchievement call.
 * Callers pass game events to checkAchievement with an id and id-specific params; it changes
 * achieved, retries and shots in memory only, so progress survives only when save is called. On
 * first install, load first writes an all-zero record for every key.
 */
package app.fireworks;

import android.content.Context;
import android.util.SparseArray;

import com.ralrozo.an.slingyshots.GameActivity;
import com.ralrozo.an.slingyshots.R;

public final class AchievementTracker {
    
    /**
     * Set by the most recently built tracker; getInstance returns null until a tracker has been
     * constructed.
     */
    private static AchievementTracker instance;
    /**
     * One flag per achievement id from 0 to 19; any value above zero makes checkAchievement return
     * at once for that id. It is saved as one decimal digit per entry.
     */
    private byte[] achieved;
    /**
     * Streak counters for ids 5 to 8, in that order, which are also series 0 to 3; a call with
     * params[1] 0 resets a counter and a call with 1 adds one.
     */
    private int[] retries;
    /**
     * Shot counts for ids 10 to 14, in that order; each is saved as a single base-36 character.
     */
    private int[] shots;
    
    /**
     * Static and rebuilt by each constructor; its keys are the ids used by checkAchievement, and
     * the value is the title passed to saveAchievement.
     */
    public static SparseArray<String> names;
    
    public AchievementTracker(Context context) {
        instance = this;
        achieved = new byte[20];
        retries = new int[4];
        shots = new int[5];
        
        names = new SparseArray<String>();
        names.put(0, context.getString(R.string.achievement_ignited));
        names.put(1, context.getString(R.string.achievement_pyro_apprentice));
        names.put(2, context.getString(R.string.achievement_pyro_technist));
        names.put(3, context.getString(R.string.achievement_pyro_magician));
        names.put(4, context.getString(R.string.achievement_pyro_maniac));
        names.put(5, context.getString(R.string.achievement_triple_shot__i));
        names.put(6, context.getString(R.string.achievement_triple_shot__ii));
        names.put(7, context.getString(R.string.achievement_triple_shot_iii));
        names.put(8, context.getString(R.string.achievement_triple_shot_iv));
        names.put(9, context.getString(R.string.achievement_top_shot));
        names.put(10, context.getString(R.string.achievement_crosette_over));
        names.put(11, context.getString(R.string.achievement_palm_grove));
        names.put(12, context.getString(R.string.achievement_mutliradial_tasker));
        names.put(13, context.getString(R.string.achievement_simpleton));
        names.put(14, context.getString(R.string.achievement_honey_glazed));
        names.put(15, context.getString(R.string.achievement_cracker));
        names.put(16, context.getString(R.string.achievement_sparkler));
        names.put(17, context.getString(R.string.achievement_banger));
        names.put(18, context.getString(R.string.achievement_rocket));
        names.put(19, context.getString(R.string.achievement_extravaganza));
        
        // Runs last because load sizes its parsing by the array lengths allocated above.
        load();
    }
    
    public static final AchievementTracker getInstance() {
        return instance;
    }
    
    /**
     * Writes the three arrays to three preference keys, one character per entry, and commits once
     * after all three puts. Example: if only id 0 is earned, the tracker string is "1" followed by
     * nineteen "0" characters.
     */
    public void save() {
        StringBuilder builder = new StringBuilder();
        
        for(int i = 0; i < achieved.length; i++) {
            builder.append(achieved[i]);
        }
        
        PreferenceManager.getPreferences().putString("ACHIEVEMENT_TRACKER", builder.toString(), false);
        builder.setLength(0);
        
        // Each counter is appended in decimal, so load's one-character-per-entry read matches it
        // for values 0 to 9.
        for(int i = 0; i < retries.length; i++) {
            builder.append(retries[i]);
        }
        
        PreferenceManager.getPreferences().putString("ACHIEVEMENT_RETRIES", builder.toString(), false);
        builder.setLength(0);
        
        // Example: a count of 25 becomes 'p', and load turns 'p' back into 25 with
        // Character.digit.
        for(int i = 0; i < shots.length; i++) {
            builder.append(Character.forDigit(shots[i], 36)); // one character holds a count up to 35 (25 shots)
        }
        
        PreferenceManager.getPreferences().putString("ACHIEVEMENT_SHOTS", builder.toString(), false);
        builder.setLength(0);
        PreferenceManager.getPreferences().commit();
    }
    
    /**
     * Reads the three keys back into the arrays. When GameState.firstInstall is set, it first
     * stores zero strings with one character per array entry, so the parse below has a value for
     * every slot. A key that reads as "Null" in any letter case, which is the default here, leaves
     * that array as it is.
     */
    public void load() {
        StringBuilder builder = new StringBuilder();
        
        if(GameState.firstInstall) {
            for(int i = 0; i < achieved.length; i++) {
                builder.append(0);
            }
            
            String temp = builder.toString();
            builder.setLength(0);
            
            for(int i = 0; i < retries.length; i++) {
                builder.append(0);
            }
            
            String temp2 = builder.toString();
            builder.setLength(0);
            
            for(int i = 0; i < shots.length; i++) {
                builder.append(0);
            }
            
            String temp3 = builder.toString();
            builder.setLength(0);
            
            PreferenceManager.getPreferences().putString("ACHIEVEMENT_TRACKER", temp, false);
            PreferenceManager.getPreferences().putString("ACHIEVEMENT_RETRIES", temp2, false);
            PreferenceManager.getPreferences().putString("ACHIEVEMENT_SHOTS", temp3, false);
            PreferenceManager.getPreferences().commit();
        }
        
        String temp = PreferenceManager.getPreferences().getString("ACHIEVEMENT_TRACKER", "Null", false);
        String temp2 = PreferenceManager.getPreferences().getString("ACHIEVEMENT_RETRIES", "Null", false);
        String temp3 = PreferenceManager.getPreferences().getString("ACHIEVEMENT_SHOTS", "Null", false);
        
        if(!temp.equalsIgnoreCase("Null")) {
            for(int i = 0; i < achieved.length; i++) {
                // Each character is parsed as one decimal digit, so the stored string needs at
                // least achieved.length characters.
                achieved[i] = Byte.parseByte(String.valueOf(temp.charAt(i)));
            }
        }
        
        if(!temp2.equalsIgnoreCase("Null")) {
            for(int i = 0; i < retries.length; i++) {
                retries[i] = Integer.parseInt(String.valueOf(temp2.charAt(i)));
            }
        }
        
        if(!temp3.equalsIgnoreCase("Null")) {
            for(int i = 0; i < shots.length; i++) {
                // Base 36 matches save, so a stored 'p' restores 25.
                shots[i] = Character.digit(temp3.charAt(i), 36);
            }
        }
    }
    
    /**
     * The id picks the rule and must be in 0 to 19, because achieved[id] is read first. Once an id
     * is earned, the early return stops its counters from changing further. Each award calls
     * saveAchievement with the id's title, false and 100, then sets the flag to 1.
     */
    public void checkAchievement(int id, int... params) {
    	if(achieved[id] > 0) return;
    	
    	switch(id) {
    	//Shots Series
    	case 0:
    		//params[0] = Firework Series
    		//params[1] = Size of Shot [0 (small) - 14 (huge)]
    		
    		//Shoot 1 small firework of series 0
    		if(params[0] == 0 && params[1] == 0) {
    			GameActivity.getHelper().saveAchievement(names.get(id), false, 100);
    			achieved[id] = 1;
    		}
    		break;
    	case 1:
    		//params[0] = Firework Series
    		//params[1] = Size of Shot [0 (small) - 14 (huge)]
    		
    		//Shoot 1 large firework of series 0
    		if(params[0] == 0 && params[1] == 14) {
    			GameActivity.getHelper().saveAchievement(names.get(id), false, 100);
    			achieved[id] = 1;
    		}
    		break;
    	case 2:
    		//params[0] = Firework Series
    		//params[1] = Size of Shot [0 (small) - 14 (huge)]
    		
    		//Shoot 1 large firework of series 1
    		if(params[0] == 1 && params[1] == 14) {
    			GameActivity.getHelper().saveAchievement(names.get(id), false, 100);
    			achieved[id] = 1;
    		}
    		break;
    	case 3:
    		//params[0] = Firework Series
    		//params[1] = Size of Shot [0 (small) - 14 (huge)]
    		
    		//Shoot 1 large firework of series 2
    		if(params[0] == 2 && params[1] == 14) {
    			GameActivity.getHelper().saveAchievement(names.get(id), false, 100);
    			achieved[id] = 1;
    		}
    		break;
    	case 4:
    		//params[0] = Firework Series
    		//params[1] = Size of Shot [0 (small) - 14 (huge)]
    		
    		//Shoot 1 large firework of series 3
    		if(params[0] == 3 && params[1] == 14) {
    			GameActivity.getHelper().saveAchievement(names.get(id), false, 100);
    			achieved[id] = 1;
    		}
    		break;
    	//Triple Shot Series
    	case 5:
    		//params[0] = Firework Series
    		//params[1] = 0 = Set counter to 0 | 1 = Add to counter
    		
    		//Awarded once the counter reaches 3
    		if(params[0] == 0) {
    			// A reset returns before the threshold check. A params[1] other than 0 or 1 skips
    			// counting but still checks the threshold. Example: three calls with (0, 1) raise
    			// retries[0] to 3 and earn id 5; a (0, 0) call in between starts the count from
    			// zero again.
    			if(params[1] == 0) {
    				retries[0] = 0;
    				return;
    			}
    			else if(params[1] == 1) {
    				retries[0]++;
    			}
    			
    			if(retries[0] >= 3) {
    				GameActivity.getHelper().saveAchievement(names.get(id), false, 100);
        			achieved[id] = 1;
    			}
    		}
    		else {
    			// A call for another series returns without changing this counter.
    			return;
    		}
    		break;
    	case 6:
    		//params[0] = Firework Series
    		//params[1] = 0 = Set counter to 0 | 1 = Add to counter
    		
    		//Awarded once the counter reaches 3
    		if(params[0] == 1) {
    			if(params[1] == 0) {
    				retries[1] = 0;
    				return;
    			}
    			else if(params[1] == 1) {
    				retries[1]++;
    			}
    			
    			if(retries[1] >= 3) {
    				GameActivity.getHelper().saveAchievement(names.get(id), false, 100);
        			achieved[id] = 1;
    			}
    		}
    		else {
    			return;
    		}
    		break;
    	case 7:
    		//params[0] = Firework Series
    		//params[1] = 0 = Set counter to 0 | 1 = Add to counter
    		
    		//Awarded once the counter reaches 3
    		if(params[0] == 2) {
    			if(params[1] == 0) {
    				retries[2] = 0;
    				return;
    			}
    			else if(params[1] == 1) {
    				retries[2]++;
    			}
    			
    			if(retries[2] >= 3) {
    				GameActivity.getHelper().saveAchievement(names.get(id), false, 100);
        			achieved[id] = 1;
    			}
    		}
    		else {
    			return;
    		}
    		break;
    	case 8:
    		
    		//params[0] = Firework Series
    		//params[1] = 0 = Set counter to 0 | 1 = Add to counter
    		
    		//Awarded once the counter reaches 3
    		if(params[0] == 3) {
    			if(params[1] == 0) {
    				retries[3] = 0;
    				return;
    			}
    			else if(params[1] == 1) {
    				retries[3]++;
    			}
    			
    			if(retries[3] >= 3) {
    				GameActivity.getHelper().saveAchievement(names.get(id), false, 100);
        			achieved[id] = 1;
    			}
    		}
    		else {
    			return;
    		}
    		break;
    	case 9:
    		//params[0] = Firework Series
    		
    		//Shoot a firework of series 0
    		if(params[0] == 0) {
    			GameActivity.getHelper().saveAchievement(names.get(id), false, 100);
    			achieved[id] = 1;
    		}
    		break;
    		
    	case 10:
    		//params[0] = Firework Series
    		
    		//Shoot 25 fireworks of series 3
    		if(params[0] == 3) {
    			shots[0]++;
    		}
    		
    		if(shots[0] >= 25) {
    			GameActivity.getHelper().saveAchievement(names.get(id), false, 100);
    			achieved[id] = 1;
    		}
    		break;
    		
    	case 11:
    		//params[0] = Firework Series
    		
    		//Shoot 25 fireworks of series 6
    		if(params[0] == 6) {
    			shots[1]++;
    		}
    		
    		if(shots[1] >= 25) {
    			GameActivity.getHelper().saveAchievement(names.get(id), false, 100);
    			achieved[id] = 1;
    		}
    		break;
    	case 12:
    		//params[0] = Firework Series
    		
    		//Shoot 25 fireworks of series 2
    		if(params[0] == 2) {
    			shots[2]++;
    		}
    		
    		if(shots[2] >= 25) {
    			GameActivity.getHelper().saveAchievement(names.get(id), false, 100);
    			achieved[id] = 1;
    		}
    		break;
    	case 13:
    		//params[0] = Firework Series
    		
    		//Shoot 25 fireworks of series 0
    		if(params[0] == 0) {
    			shots[3]++;
    		}
    		
    		if(shots[3] >= 25) {
    			GameActivity.getHelper().saveAchievement(names.get(id), false, 100);
    			achieved[id] = 1;
    		}
    		break;
    	case 14:
    		//params[0] = Firework Series
    		
    		//Shoot 25 fireworks of series 7
    		if(params[0] == 7) {
    			shots[4]++;
    		}
    		
    		if(shots[4] >= 25) {
    			GameActivity.getHelper().saveAchievement(names.get(id), false, 100);
    			achieved[id] = 1;
    		}
    		break;
    	/*Score Series*/
    	case 15:
    		//params[0] = Score
    		
    		//Get 100000 Score
    		if(params[0] >= 100000) {
    			GameActivity.getHelper().saveAchievement(names.get(id), false, 100);
    			achieved[id] = 1;
    		}
    		break;
    	case 16:
    		//params[0] = Score
    		
    		//Get 300000 Score
    		if(params[0] >= 300000) {
    			GameActivity.getHelper().saveAchievement(names.get(id), false, 100);
    			achieved[id] = 1;
    		}
    		break;
    	case 17:
    		//params[0] = Score
    		
    		//Get 500000 Score
    		if(params[0] >= 500000) {
    			GameActivity.getHelper().saveAchievement(names.get(id), false, 100);
    			achieved[id] = 1;
    		}
    		break;
    	case 18:
    		//params[0] = Score
    		
    		//Get 800000 Score
    		if(params[0] >= 800000) {
    			GameActivity.getHelper().saveAchievement(names.get(id), false, 100);
    			achieved[id] = 1;
    		}
    		break;
    	case 19:
    		//params[0] = Score
    		
    		//Get 1000000 Score
    		if(params[0] >= 1000000) {
    			GameActivity.getHelper().saveAchievement(names.get(id), false, 100);
    			achieved[id] = 1;
    		}
    		break;
    	}
    }
}
