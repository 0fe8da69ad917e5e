package app.facebook;

public class FriendDetails {
    public String userId;
    public String name;
    public String photoUrl;
    public int count;

    int flags;
    String title;
    public String label;
}
