/*
 * Keeps six reward slots, indexed by share code, whose state, remaining count and last time are
 * stored in SharedPreferences file IGT_NAME_SHARE under keys made from SharePrefKey, the code and
 * a suffix. startCooldown moves a ready slot into cooldown and records the time. updateSlots, run
 * on each refresh, finishes a cooldown after minMinutes, pays the reward through
 * ShareHelper.listener, and later returns the slot to ready once timeoutMinutes have passed and
 * enough rewards remain. The in-memory fields take whatever reloadSlots reads back, so the stored
 * values decide each slot's state.
 */
package app.share;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareSlots {

  /**
   * Minutes a cooldown lasts before it finishes; slot SLOT_L waits minMinutes plus 2 instead.
   */
  private int minMinutes = 1;


  public class ShareSlot{
    public int timeoutMinutes;
    public boolean ready;
    public int reward;
    public int initialCount;
    public byte state;
    public int remaining;
    public long lastTime;
  }

  /**
   * Six slots for codes 0 to 5, matching ShareHelper's share codes.
   */
  public ShareSlot[] slots = new ShareSlot[6];

  ShareSlots(Context c){

    for(byte i=0;i<=5;i++) {
      slots[i]= new ShareSlot();
      slots[i].timeoutMinutes = 0;
      slots[i].reward = 0;
      slots[i].initialCount = 0;
      slots[i].state=STATE_ZR;
      slots[i].remaining = 0;
      // These defaults hold only until setSlot or reloadSlots reads the stored values.
      slots[i].lastTime = System.currentTimeMillis();
      slots[i].ready=false;
    }

  }

  private long readLastTime(Context c, final byte pos, long def) {
    SharedPreferences sp = c.getSharedPreferences("IGT_NAME_SHARE",Context.MODE_PRIVATE);
    return sp.getLong("SharePrefKey" + pos + "LTime",def);
  }

  private int readRemaining(Context c, final byte pos, int def) {
    SharedPreferences sp = c.getSharedPreferences("IGT_NAME_SHARE",Context.MODE_PRIVATE);
    return sp.getInt("SharePrefKey"+pos+"remval",def);
  }

  private byte readStatus(Context c,final byte pos,byte def){
    SharedPreferences sp = c.getSharedPreferences("IGT_NAME_SHARE",Context.MODE_PRIVATE);
    return (byte) sp.getInt("SharePrefKey"+pos+"status", def);
  }

  private void writeLastTime(Context c, final byte pos, long val) {
    SharedPreferences sp = c.getSharedPreferences("IGT_NAME_SHARE",Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sp.edit();
    editor.putLong("SharePrefKey"+pos+"LTime",val);
    editor.commit();
  }

  private void writeRemaining(Context c, final byte pos, int val) {
    SharedPreferences sp = c.getSharedPreferences("IGT_NAME_SHARE",Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sp.edit();
    editor.putInt("SharePrefKey"+pos+"remval",val);
    editor.commit();
  }

  public void writeStatus(Context c,final byte pos,byte val){
    SharedPreferences sp = c.getSharedPreferences("IGT_NAME_SHARE",Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sp.edit();
    editor.putInt("SharePrefKey"+pos+"status",val);
    editor.commit();
  }

  public static final byte SLOT_L=1;//slot that is set ready again instead of rewarded

  public static final byte STATE_MAX = 4;//no rewards remaining
  public static final byte STATE_RD = 1;//ready state
  public static final byte STATE_CD = 2;//cooldown state
  public static final byte STATE_ZR = 3;//zero or reached maxAbsoluteDaily state

  private void reloadSlots(Context c){
    for(byte i=0;i<=5;i++){
      slots[i].remaining = readRemaining(c,i,slots[i].initialCount);
      slots[i].state = readStatus(c,i,STATE_RD);
      // When no time is stored, lastTime defaults to now minus the timeout, so a slot that was
      // never shared counts as already timed out. Example: a 30-minute timeout gives now minus
      // 1,800,000 ms.
      slots[i].lastTime = readLastTime(c,i,System.currentTimeMillis()-slots[i].timeoutMinutes*60*1000);
    }


  }

  /**
   * Acts only on a slot in cooldown. It writes STATE_ZR, pays the reward if any remains, then
   * stores remaining minus reward with a floor of 0. Example: remaining 5 and reward 2 store 3;
   * remaining 1 and reward 2 store 0. The in-memory state changes only at the next reload.
   */
  public void finishSlot(Context c,byte code){
    if(slots[code].state==STATE_CD){//cooldown?
      writeStatus(c,code,STATE_ZR);//zero&restart
      if(slots[code].remaining>0){
        if(ShareHelper.listener!=null) {
          ShareHelper.listener.onReward(slots[code].reward);
        }
      }
      writeRemaining(c,code,slots[code].remaining-slots[code].reward<=0?0:slots[code].remaining-slots[code].reward);
    }
  }


  public void startCooldown(Context c,byte code){
    // Checks the stored status rather than the in-memory one, so a second share during a cooldown
    // is ignored.
    if(readStatus(c,code,STATE_RD) != STATE_RD)return;
    System.out.println("===Do share Message 10");

    writeStatus(c,code,STATE_CD);
    writeLastTime(c,code,System.currentTimeMillis());

    // Reloads so the in-memory slots match the status and time just written.
    reloadSlots(c);
  }

  public void setSlot(Context c,byte code,int reward,int initialCount,int timeoutMinutes){
    slots[code].timeoutMinutes = timeoutMinutes;
    slots[code].reward = reward;
    slots[code].initialCount = initialCount;
    slots[code].remaining = readRemaining(c,code,slots[code].initialCount);
    slots[code].state=readStatus(c,code,STATE_RD);
    slots[code].lastTime = readLastTime(c,code,System.currentTimeMillis()-slots[code].timeoutMinutes*60*1000);
  }


  public void updateSlots(Context c){
    for(byte i=0;i<=5;i++) {
      if (slots[i].state == STATE_CD) {
        // Counts whole minutes, dropping the seconds from each timestamp before subtracting.
        boolean on = (System.currentTimeMillis() / 1000 - slots[i].lastTime / 1000) / 60 >= minMinutes;

        if (on) {
          if (i != SLOT_L) finishSlot(c, i);
          else { //set ready again after a longer cooldown, without reward
            if ((System.currentTimeMillis() / 1000 - slots[i].lastTime / 1000) / 60 >= minMinutes + 2) {
              ShareHelper.slot.writeStatus(c, SLOT_L, STATE_RD);
              ShareHelper.slot.slots[SLOT_L].state = STATE_RD;
            }
          }
        }
      }
    }

    // Runs after the first loop so that statuses written by finishSlot are in memory before the
    // second loop.
    reloadSlots(c);

    for(byte i=0;i<=5;i++){

      if(slots[i].state== STATE_ZR){  // ZR -> Zero & Restart
        int newMinutes = 10;
        try {
          // Integer division, so a 30-minute timeout gives 7.
          newMinutes = slots[i].timeoutMinutes / 4;
        }
        catch (Exception ignored){

        }

        // After a quarter of the timeout, ready is set. If nothing remains, the slot moves to
        // STATE_MAX, which updateSlots never leaves because it acts only on STATE_CD and STATE_ZR.
        if((System.currentTimeMillis()- slots[i].lastTime)/1000/60 >= newMinutes){
          slots[i].ready=true;
          if(slots[i].remaining <= 0) {
            slots[i].ready=false;
            slots[i].state = STATE_MAX;
            writeStatus(c, i, STATE_MAX);//no rewards remaining, switch to state
          }

        }
        else slots[i].ready=false;

        boolean on = (System.currentTimeMillis()/1000 - slots[i].lastTime/1000)/60 >= slots[i].timeoutMinutes;

        // After the full timeout, and if at least one reward remains, the stored status becomes
        // STATE_RD. Example: reward 2 and remaining 3 qualify. The in-memory state stays STATE_ZR
        // until the next reload.
        if (on && slots[i].remaining >= slots[i].reward) {
          writeStatus(c, i, STATE_RD);
          slots[i].ready=false;
        }

      }
    }

  }

}
