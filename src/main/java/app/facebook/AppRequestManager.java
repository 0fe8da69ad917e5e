/*
 * Loads the signed-in user's pending Graph API app requests, turns each one's '~'-separated data
 * into a FriendDetails, and sorts them into shared static collections: types 1 and 2 go to
 * pendingRequests, type 4 goes to requestsById, and repeats are deleted on the spot. Deletion runs
 * through deleteAppRequest, whose Graph DELETE callback starts a per-type follow-up: notifying the
 * friends listener, reporting the request to the game server, or posting challenge info. Those two
 * server calls run on their own threads and report through FacebookManager preferences, listeners
 * and uiHandler messages. The static counters expectedCount and completedCount tie deletions
 * together: when they match, the lists are cleared and a fresh fetch starts.
 */
package app.facebook;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 'request' = facebook item used to send other players an item

class AppRequestManager

{

///////////   Members    ///////////
   
   static int queueSize;
   
   /**
    * Holds the type 1 and 2 requests from the latest fetch in arrival order; it is final, so it is
    * cleared and refilled, never replaced, and isDuplicate scans it while a fetch is filling it.
    */
   static final List<FriendDetails> pendingRequests = new ArrayList<>();
   /**
    * Type 4 requests keyed by their full request id, underscore part included; a type 4 deletion
    * removes its entry by that same key.
    */
   static final Map<String, FriendDetails> requestsById = new HashMap<>();
   
   /**
    * completedCount is raised by every DELETE callback, even one with no raw response; when it
    * equals expectedCount, both are reset to zero.
    */
   static int expectedCount = 0;
   static int completedCount = 0;
   
   /**
    * Raw data strings of type 4 requests met during the current fetch, cleared at the start of
    * each successful fetch so matches never span fetches.
    */
   private static final List<String> seenData = new ArrayList<>();
   
   /**
    * Lets other classes reach the private parser; the passed object itself is changed and
    * returned.
    */
   static FriendDetails parseRequestDataAccess (FriendDetails friend, String data)
   {
      parseRequestData (friend, data);
      return friend;
   }

////////////   Accessor   ////////////

   static void sendChallengeInfo (String postID)
   {
      // Called from the deletion callback for type 4 requests after the request is dropped from
      // requestsById.
      postChallengeInfo (postID);
   }
   
///////////   Internal    ///////////

   private static void postChallengeInfo (final String postID)
   {
      // The network work runs on a new background thread and returns nothing, so callers see the
      // outcome only through preferences, listeners and the handler message.
      new Thread (new Runnable ()

      {
         public void run ()

         {
            HttpURLConnection conn = null;

            try
            
            {
               // Only the text before the first underscore is sent as the post id, for example
               // "123_456" gives "123"; an id with no underscore is sent whole.
               String [] parseID = postID.split ("_");
               JSONObject json = new JSONObject ();
               json.put ("method", 3);
               json.put ("postid", parseID[0]);
               json.put ("userid", FacebookManager.getCurrentUserId());
               
               // The JSON object is written as the POST body, and both connecting and reading give
               // up after 15 seconds.
               URL receiver = new URL ("https://www.game-studio.example/fb/android/igt_fbinfo_builditup/challengeinfo_builditup.php");
               conn = (HttpURLConnection)receiver.openConnection();
               conn.setRequestMethod ("POST");
               conn.setDoInput (true);
               conn.setDoOutput (true);
               conn.setConnectTimeout (15 * 1000);
               conn.setReadTimeout (15 * 1000);
               
               OutputStreamWriter writer = new OutputStreamWriter (conn.getOutputStream());
               writer.write (json.toString());
               writer.flush();
               
               // Lines are joined with no separator before being parsed as one JSON object.
               BufferedReader input = new BufferedReader (new InputStreamReader (conn.getInputStream()));
               StringBuilder sb = new StringBuilder();
               String line = null;
               while ((line = input.readLine()) != null)
               {
                  sb.append (line);
               }
               String response = sb.toString();
               
               JSONObject responseJson = new JSONObject (response);
               // The "success" value is read as a string, and Boolean.parseBoolean gives true only
               // for "true" in any case; a missing key throws JSONException, which skips the timer
               // removal below.
               boolean success = Boolean.parseBoolean (responseJson.getString ("success"));

               if (success)
               {
                  ScoreRecord timer = FacebookManager.timers.get (FacebookManager.timerKey);
                  
                  if (timer != null)
                  {
                     // With updates disabled, no credits or coins are recorded and the listener is
                     // only asked to refresh.
                     if (FacebookManager.updatesEnabled)
                     {
                        /* won within 24 hours */
                        if (timer.timestamp + 86400000L - timer.value > 0)
                        {
                           // For example, timestamp 1,000,000 and value 50,000,000 give 1,000,000
                           // + 86,400,000 - 50,000,000 = 37,400,000 > 0, so this full-reward path
                           // runs; each counter is read from prefs and written back plus its
                           // increment through the shared editor.
                           FacebookManager.prefsEditor.putInt ("challengeWinWithinTimeCredits", FacebookManager.prefs.getInt ("challengeWinWithinTimeCredits", 0) + 1);
                           
                           int coinTotal = FacebookManager.prefs.getInt ("coinCountsWonByChallenges", 0);
                           FacebookManager.prefsEditor.putInt ("coinCountsWonByChallenges", coinTotal + FacebookManager.challengeCoins);
                           
                           FacebookManager.stateListener.onStateChanged (FacebookManager.challengeCoins);
                        }
                        
                        else
                        {
                           // The other path gives challengeWinCredits and only halfChallengeCoins.
                           FacebookManager.prefsEditor.putInt ("challengeWinCredits", FacebookManager.prefs.getInt ("challengeWinCredits", 0) + 1);
                           
                           int coinTotal = FacebookManager.prefs.getInt ("coinCountsWonByChallenges", 0);
                           FacebookManager.prefsEditor.putInt ("coinCountsWonByChallenges", coinTotal + FacebookManager.halfChallengeCoins);
                           
                           FacebookManager.stateListener.onStateChanged (FacebookManager.halfChallengeCoins);
                        }
                        
                        // The total challenge count rises on both reward paths.
                        int total = FacebookManager.prefs.getInt ("totalChallengeCount", 0);
                        FacebookManager.prefsEditor.putInt ("totalChallengeCount", total + 1);
                        
                        // None of the puts above are saved until this commit, which writes them
                        // together on this background thread.
                        FacebookManager.prefsEditor.commit();
                     }
                     
                     else
                     {
                        FacebookManager.stateListener.onRefresh();
                     }
                  }
                  
                  // On any success the timer entry is dropped, whether or not a timer existed or
                  // updates were enabled.
                  FacebookManager.timers.remove (FacebookManager.timerKey);
                  
               }
            }
            
            catch (Exception ex) {ex.printStackTrace();}
            finally
            {
               // Message 16 is sent on every path, failures included, and the connection is closed
               // if one was opened.
               FacebookManager.uiHandler.sendEmptyMessage (16);
               
               if (conn != null)

               {
                  conn.disconnect();
               }
            }
         }
      }).start();
   }

   /**
    * Deletes a request through the Graph API using the id part before the first underscore, then
    * runs a follow-up chosen by type; fromCached is true when the fetch itself deletes duplicates
    * or handled challenges, and it stops type 1 from notifying the friends listener. Without an
    * access token nothing happens and no counter moves.
    */
   static void deleteAppRequest (final FriendDetails friend, final int type, final boolean fromCached)

   {
      String [] id = friend.requestId.split ("_");

      AccessToken token = AccessToken.getCurrentAccessToken();
      
      if (token != null)

      {
         if (id.length > 0)

         {
            /* make the API call */
            GraphRequest req = new GraphRequest (

                  token,
                  id[0],
                  null,
                  HttpMethod.DELETE,

                  new GraphRequest.Callback()

                  {
                     public void onCompleted(GraphResponse resp)

                     {
                        FacebookManager.FriendsChangeListener listener = null;
                        
                        String str = resp.getRawResponse();
                        
                        completedCount++;
                        
                        // A null raw response ends the callback after counting, so it skips both
                        // the type follow-up and the completion check.
                        if (str == null)

                        {
                           return;
                        }
   
                        // Type 1 may notify the friends listener, type 2 does nothing, type 3
                        // reports the request to the server, and type 4 drops and reports the
                        // challenge.
                        if (1 == type)

                        {
                           if (!fromCached)
                           {
                              listener = FacebookManager.friendsChangeListener;
                              if (listener != null)

                              {
                                 listener.onFriendsChanged();
                              }
                           }
                        }
   
                        else if (2 == type)

                        {

                        }
   
                        else if (3 == type)

                        {
                           submitRequest (friend);
                        }
                        
                        else if (4 == type)
                        {
                           requestsById.remove (friend.requestId);
                           
                           sendChallengeInfo (friend.requestId);
                        }
                           
                        // Once every expected deletion has come back, both counters reset,
                        // pendingRequests empties so queueSize becomes 0, and a new fetch rebuilds
                        // the lists.
                        if (completedCount == expectedCount)
                        {

                           FacebookManager.uiHandler.sendEmptyMessage (2);
                           completedCount = 0;
                           expectedCount = 0;
                           
                           if (pendingRequests != null)

                           {
                              pendingRequests.clear();
                              
                              queueSize = pendingRequests.size();
                           }
                           
                           fetchAppRequests();
                        }
                     }
                  });

            // Only starts the request; the callback above runs after the response arrives.
            req.executeAsync();
         }
      }
   }

   /**
    * Submits the request id and the current user id to the server.
    */
   private static void submitRequest (final FriendDetails friend)

   {
      // A null friend is ignored; otherwise the part of the request id before the first underscore
      // and the current user id are sent as query parameters of a GET on a new thread.
      if (friend != null)

      {
         /* parse request id */
         final String [] temp = friend.requestId.split ("_");

         final String postId = temp[0];

         new Thread (new Runnable ()

         {
            public void run ()

            {
               HttpURLConnection conn = null;

               try


               {
                  final String queryString = "https://www.game-studio.example/fb/android/fbrequest/igt_fbrequest_submit.php?requestid=" + postId + "&userid=" + FacebookManager.getCurrentUserId();

                  URL url = new URL (queryString);
                  conn = (HttpURLConnection)url.openConnection();
                  conn.setRequestMethod ("GET");
                  conn.setDoInput (true);
                  conn.setDoOutput (true);
                  
                  conn.getContentLength();
                  
                  /* read the response; its first character is parsed as a number */
                  String responseStr = null;
                  
                  BufferedReader in = new BufferedReader (new InputStreamReader (conn.getInputStream()));
                  
                  StringBuilder sb = new StringBuilder();
                  
                  // Blank or whitespace-only lines are skipped and every other line is kept with a
                  // trailing newline, so a body with a leading blank line still starts with
                  // content.
                  while ((responseStr = in.readLine()) != null)

                  {
                     /* dont store empty lines */
                     if (responseStr.trim().length() == 0)

                     {
                        continue;
                     }
   
                     sb.append (responseStr);
                     sb.append ("\n");
                  }
   
                  // An empty body makes charAt throw, and the catch below prints it.
                  int response = Integer.parseInt (sb.charAt (0) + "");
               }

               catch (Exception ex)

               {
                  ex.printStackTrace();
               }
               finally
               {
                  if (conn != null)

                  {
                     conn.disconnect();
                  }
               }
            }

         }).start();
      }
   }
   
   /**
    * Linear scan that compares case-insensitively, so "ABC~4~1~x" matches an earlier "abc~4~1~X".
    */
   private static boolean isHandled (String data)
   {
      for (int i = 0; i < seenData.size(); i++)
      {
         if (seenData.get (i).equalsIgnoreCase (data))
         {
            return true;
         }
      }
      
      return false;
   }

   /**
    * Type 4 is never treated as a duplicate here, because isHandled covers it. Any other request
    * is a duplicate when pendingRequests already holds one from the same sender id
    * (case-insensitive) with the same type 1 or 2; for example, a second type 1 from sender "42"
    * is a duplicate, but a type 2 from "42" is not.
    */
   private static boolean isDuplicate (FriendDetails detail)
   {
      if (4 == detail.type)
      {
         return false;
      }
      
      for (int i = 0; i < pendingRequests.size(); i++)

      {
         FriendDetails friend = pendingRequests.get (i);

         if (friend.senderId.equalsIgnoreCase (detail.senderId))

         {
            /* same sender with the same request type is a duplicate */
            if (detail.type == 1 ||
                detail.type == 2)

            {
               if (detail.type == 1 &&
                   friend.type == 1)
               
               {
                  return true;
               }
               
               else if (detail.type == 2 &&
                        friend.type == 2)
               
               {
                  return true;
               }
            }
         }
      }
      
      return false;
   }
   
   /**
    *
    * Retrieve all pending friend requests from facebook that are waiting to be completed.
    *
    */
   
   static void fetchAppRequests ()

   {
      /* attempt to get a facebook session handle */
      AccessToken token = AccessToken.getCurrentAccessToken();
      
      // Without an access token no request is made and pendingSync stays as it was.
      if (token != null)

      {
         FacebookManager.pendingSync = false;
         
         Bundle param = new Bundle();
         // Asks only for the sender, the custom data string and the request id.
         param.putString ("fields", "from,data,id");
         
         GraphRequest req = new GraphRequest (

               token,
               "/me/apprequests",
               param,
               HttpMethod.GET,

               new GraphRequest.Callback()

               {
                  public void onCompleted(GraphResponse response)

                  {
                     // On error the previous lists are left as they were and message 14 is not
                     // sent.
                     if (response.getError() != null)

                     {
                        return;
                     }

                      // The collections must be emptied before the loop, since isDuplicate and
                      // isHandled check them against entries of this fetch only.
                      if (pendingRequests != null)

                      {
                         pendingRequests.clear();
                      }
                      
                      if (requestsById != null)
                      
                      {
                         requestsById.clear();
                      }
   
                      JSONObject json = response.getJSONObject();
   
                      JSONArray array = null;
                      
                      seenData.clear();

                      try {array=json.getJSONArray("data");}
                      catch (JSONException e) {e.printStackTrace();}

                      for (int i = 0; i < array.length(); i++)

                      {
                         try

                         {
                             JSONObject nextObject = (JSONObject)array.get (i);
   
                             FriendDetails friend = new FriendDetails();
                             
                             JSONObject obj = nextObject.getJSONObject ("from");
                             friend.senderId = obj.getString ("id");
                             
                             // Keeps only the first word of the sender's name, cut to 10
                             // characters; "Alexandrina Smith" becomes "Alexandrin".
                             String [] temp = obj.getString ("name").split (" ");
                             friend.name = temp[0];
                             
                             if (friend.name.length() >= 10)

                             {
                                friend.name = friend.name.substring (0, 10);
                             }
                             
                             friend.requestId = nextObject.getString ("id");
                             
                             // Parsing may start a deletion by itself for type 3 requests, with
                             // fromCached false.
                             friend = parseRequestDataAccess (friend, nextObject.getString ("data"));
                             
                             // Duplicates are deleted with fromCached true, so a duplicate type 1
                             // does not notify the friends listener.
                             if (isDuplicate (friend))
                             
                             {
                                /* delete request and do not send to list */
                                deleteAppRequest (friend, friend.type, true);
                             }
                             
                             else
                             {
                                // Requests of type 0 or 3 go into neither collection.
                                if ((1 == friend.type) ||
                                    (2 == friend.type))
                             
                                {
                                   pendingRequests.add (friend);
                                }
                             
                                else if (4 == friend.type)
                                {
                                   /* only add the challenge if its data has not been seen yet */
                                   if (isHandled (nextObject.getString ("data")))
                             
                                   {
                                      /* if challenge has already been handled delete and do not add to list */
                                      deleteAppRequest (friend, friend.type, true);
                                   }
                             
                                   else
                             
                                   {
                                      requestsById.put (friend.requestId, friend);
                                   }
                                   
                                   // The data is recorded after the check, so the first challenge
                                   // with a given data string is kept and every later one with the
                                   // same data is deleted.
                                   seenData.add (nextObject.getString ("data"));
                                }
                             }
                         }
                         
                         catch (JSONException e)

                         {
                            // A malformed entry is skipped and the rest of the array is still
                            // processed.
                            e.printStackTrace();
                         }
                      }
                      
                      // queueSize reflects only the type 1 and 2 requests kept.
                      queueSize = pendingRequests.size();

                      FacebookManager.uiHandler.sendEmptyMessage (14);
                  }
               });

         req.executeAsync();
      }
   }

   /**
    *
    * Parses the details of a pending facebook request for the underlying App and applies them
    * to the specified Friend Details object.
    *
    * @param friend - Friend Details object of the sender of the request.
    *
    * @param data - Raw '~' separated string containing the details of the request.
    *
    * @return The same Friend Details object with the details of the request applied.
    *
    */
   
   private static FriendDetails parseRequestData (FriendDetails friend, String data)

   {
      // For example, "Gift~1~3" gives title "Gift", type 1, amount 3 and message "sent you 3
      // Gift"; "Gift" alone leaves type 0, and a non-numeric type or amount resets both to 0.
      String [] parsedData = data.split ("~");
      friend.title = parsedData[0];
      friend.type = 0;
      friend.amount = 0;
   
      try
      {
         if (parsedData.length > 1)
         {
            friend.type = Integer.parseInt (parsedData[1]);
         }
   
         if (parsedData.length > 2)

         {
            friend.amount = Integer.parseInt (parsedData[2]);
         }

         else
      
         {
            friend.amount = 0;
         }
      }
      catch (NumberFormatException ex)
      {
         friend.type = 0;
         friend.amount = 0;
      }
      
      if (1 == friend.type)

      {
         // Amounts of 0 and 1 both use the singular wording.
         if (friend.amount <= 1)

         {
            friend.message = "sent you a " + friend.title;
         }

         else
         
         {
            friend.message = "sent you " + friend.amount + " " + (friend.title);
         }
      }

      else if (2 == friend.type)

      {
         if (friend.amount <= 1)

         {
            friend.message = "asked you a " + friend.title;
         }

         else
         
         {
            friend.message = "asked you " + friend.amount + " " + (friend.title);
         }
      }
   
      else if (3 == friend.type)

      {
         /* requests of this type are deleted right away */
         deleteAppRequest (friend, friend.type, false);

      }
   
      else if (4 == friend.type)
      {
         // The title becomes fields 2 and 3 joined by "~"; "Beat me~4~500~abc" gives title
         // "500~abc" and amount 500. With fewer than four fields the type is reset to 0, so the
         // fetch ignores the request, and a non-numeric third field has already reset it to 0
         // above.
         if (parsedData.length > 3)
         {
            friend.title = parsedData[2] + "~" + parsedData[3];
         }
         else
         {
            friend.type = 0;
         }
      }
   
      return friend;
   }
}
