/*
 * Wraps a friend id string so that hashed collections treat ids that differ only in letter case as
 * one entry.
 */
package app.facebook;

public class FriendId {
    public String friendId;

    @Override
    public boolean equals(Object obj) {
        if (friendId.equalsIgnoreCase(((FriendId)obj).friendId)) {
            return true;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return friendId.toLowerCase().hashCode();
    }

}
