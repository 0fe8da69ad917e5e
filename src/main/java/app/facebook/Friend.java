/*
 * Holds one friend's ids, names and bundled picture resource; equality and hashing use the user id
 * and ignore letter case.
 */
package app.facebook;

public class Friend {
    public String firstName;
    public String userId;
    public String displayName;
    public int pictureResId;

    @Override
    public boolean equals(Object obj) {
        if (userId.equalsIgnoreCase(((Friend)obj).userId)) {
            return true;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return userId.toLowerCase().hashCode();
    }

}
