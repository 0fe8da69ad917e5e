/*
 * Starts share intents for several channels and, when tracking is on, starts a reward cooldown in
 * the static ShareSlots for the channel used. The constructor stores the subject and body, sets
 * the static trackingEnabled flag, and creates slot only when tracking is requested. setupSlot,
 * refresh and getSlotState all use that static slot, so they need it to exist. Rewards reach the
 * game later through the static listener, which ShareSlots calls when a cooldown finishes during
 * refresh.
 */
package app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.Html;
import android.widget.Toast;

import app.facebook.FacebookManager;
import app.facebook.FacebookSetup;

public class ShareHelper {
  
  private String subject;
// Mail subject, also used by the share chooser
  private String text;
// Body used by the whatsapp, share chooser, e-mail and sms shares
  public static ShareSlots slot;
  public static ShareListener listener;
  private String bodyText;
  /**
   * Static as well: each constructor overwrites it, and setupSlot forces it to true.
   */
  public static boolean trackingEnabled = false;

  public static void setListener(ShareListener l){
    listener = l;
  }

  public ShareHelper(Activity a, String sub, String txt, String iconUrl,boolean track, boolean multiEnabled){
    subject = sub;
    // The trailing newline keeps the body apart from the link that share appends.
    text = txt+"\n";

    trackingEnabled = track;

    try {
      final PackageManager pm = a.getPackageManager();
      ActivityInfo applicationInformation = pm.getActivityInfo(a.getComponentName(), 0);
      final String applicationName = applicationInformation.loadLabel(pm).toString();
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    if(!multiEnabled)
    FacebookSetup.init(a);

    if(trackingEnabled){
      slot = new ShareSlots(a);
    }
  }

  /**
   * Returns true only when there is an active network that is connected or connecting; with no
   * active network, getActiveNetworkInfo returns null and the result is false.
   */
  public static boolean isOnline(Context c) {
    ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo netInfo = cm.getActiveNetworkInfo();
    return netInfo != null && netInfo.isConnectedOrConnecting();
  }
/*String link-this contains the link of the game which is to be shared
byte share_code-0 sms, 1 facebook, 2 whatsapp, 4 e-mail, 5 share chooser
String hashTag-passed on to the facebook share
 */
  public void share(Context c, String link, byte share_code, String hashTag) {
    // Every code is tested in turn; code 3 or any other value does nothing. Code 1 starts a
    // cooldown without checking the connection, codes 2 and 4 start one only when online, code 0
    // always starts one, and code 5 never starts one.
    if(share_code==1){
      FacebookManager.shareLike(c,link,hashTag);
      if(trackingEnabled)slot.startCooldown(c, (byte) 1);
    }
    if(share_code==2){
      PackageManager pm = c.getPackageManager();
      try {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // getPackageInfo throws NameNotFoundException when the package is not installed, which
        // skips to the not-installed toast.
        PackageInfo info = pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
        sendIntent.setPackage("com.whatsapp");
        sendIntent.putExtra(Intent.EXTRA_TEXT,text+"  " + link);

        try {
          c.startActivity(Intent.createChooser(sendIntent, "Share with"));
        } catch (Exception e) {
          e.printStackTrace();
          Toast.makeText(c, "Error Occurred",Toast.LENGTH_SHORT).show();
        }
        // The cooldown can start even after startActivity failed, because the failure is caught
        // above.
        if(trackingEnabled) {
          if (isOnline(c)) {
            slot.startCooldown(c, (byte) 2);
          } else {
            Toast.makeText(c, "No Internet Connection...", Toast.LENGTH_SHORT).show();
          }
        }
      } catch (PackageManager.NameNotFoundException e) {
        Toast.makeText(c, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
      }
    }

    if(share_code == 5){
      Intent intent = new Intent(Intent.ACTION_SEND);
      intent.setType("text/plain");
      intent.putExtra(Intent.EXTRA_SUBJECT, this.subject);
      intent.putExtra(Intent.EXTRA_TEXT, text+"   "+ link);

      try {

        c.startActivity(Intent.createChooser(intent, "Share With"));

      } catch (Exception e) {
          e.printStackTrace();
          Toast.makeText(c, "Error Occurred",Toast.LENGTH_SHORT).show();
      }
    }

    if (share_code == 4) {
      String messageBody = text;
      // The plain phrase is removed from the body because the HTML below adds its own bold
      // version. The replace is case-sensitive, so a version with other capitals stays in the
      // body.
      bodyText = messageBody.replace("Get it FREE by tapping below link...","");
      Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
      emailIntent.setData(Uri.parse("mailto:"));
      emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, this.subject);
      String message = "<br><p>"+ bodyText;
      String linkMessage = "<br><a href=\""+ link +"\">"+ link +"</a>";
      emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,Html.fromHtml("<p>Hi," + message+  "<br><br><p><b>Get it FREE by Tapping below link...</b>"+ linkMessage) );
      // A null result means no installed app handles mailto:, so the not-installed toast is shown
      // instead.
      if (emailIntent.resolveActivity(c.getPackageManager()) != null) {
        try {
          c.startActivity(emailIntent);
        } catch (Exception e) {
          e.printStackTrace();
          Toast.makeText(c, "Error Occurred",Toast.LENGTH_SHORT).show();
        }
        // The share only starts the cooldown when online
        if(trackingEnabled) {
          if(isOnline(c)){
            slot.startCooldown(c, (byte) 4);
          }
          else {
            Toast.makeText(c, "No Internet Connection...", Toast.LENGTH_SHORT).show();
          }
        }
      }
      else{
        Toast.makeText(c, "e-Mail Apps not Installed", Toast.LENGTH_SHORT).show();
      }
    }
    if(share_code==0){
      System.out.println("===Do share Message 2");
      final String MESSAGE_BEGIN = " ";
      final String MESSAGE_CONNECTOR_BEGIN = " ";

      Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
      sendIntent.setData(Uri.parse("smsto:"));
      // The body is a space, the text, a space and then the link; for example, text "Play\n" and
      // link L give " Play\n L".
      sendIntent.putExtra("sms_body", MESSAGE_BEGIN + text + MESSAGE_CONNECTOR_BEGIN + link);
      if (sendIntent.resolveActivity(c.getPackageManager()) != null) {
        try {
          c.startActivity(sendIntent);
        } catch (Exception e) {
          e.printStackTrace();
          Toast.makeText(c, "Error Occurred",Toast.LENGTH_SHORT).show();
        }
        System.out.println("===Do share Message 3");
        if(trackingEnabled) {
          System.out.println("===Do share Message 4");
          // share_code is 0 here, so this is slot 0's cooldown.
          slot.startCooldown(c, share_code);
        }
      }
      else{
        Toast.makeText(c, "Messaging Apps not Installed", Toast.LENGTH_SHORT).show();
      }
    }
  }

  /**
   * Codes outside 0 to 5 return STATE_ZR without indexing the array; codes in range need slot to
   * exist.
   */
  public byte getSlotState(byte code){
    if(code>5||code<0)return ShareSlots.STATE_ZR;
    return slot.slots[code].state;
  }

  /**
   * Needs slot to have been created by a constructor called with tracking on. Afterwards tracking
   * stays on, so later shares start cooldowns.
   */
  public void setupSlot(Context c,byte code, int reward, int initialCount, int timeoutMinutes){
    slot.setSlot(c, code, reward, initialCount,timeoutMinutes);
    trackingEnabled=true;
  }


  /**
   * Advances every slot's cooldown and timeout, and may pay rewards through listener during the
   * call.
   */
  public void refresh(Context c) {

    //call this in every refresh method
    slot.updateSlots(c);
  }



  /**
   * onReward receives the finished slot's reward amount.
   */
  public interface ShareListener {
    void onReward(int reward);
  }
}
