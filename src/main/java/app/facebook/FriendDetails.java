/*
 * Plain data holder for a request id, sender, message, type, amount and title.
 */
package app.facebook;

public class FriendDetails {
    public String requestId;
    public String name;
    public String message;
    public int type;

    int amount;
    String title;
    public String senderId;
}
