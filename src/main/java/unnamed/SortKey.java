/*
 * Orders keys by major and then minor, ignoring name and description. The constructor rejects null
 * strings.
 */
package unnamed;

public final class SortKey implements Comparable {

    public final int major;
    public final int minor;
    public final String name;
    public final String description;

    public SortKey(int major, int minor, String name, String description) {
        name.getClass();
        description.getClass();
        this.major = major;
        this.minor = minor;
        this.name = name;
        this.description = description;
    }

    @Override
    public final int compareTo(Object other) {
        other.getClass();
        SortKey otherKey = (SortKey)other;
        // Majors 3 and 5 give -2. Minor is consulted only when the majors are equal.
        int c = this.major - otherKey.major;
        return c == 0 ? this.minor - otherKey.minor : c;
    }
}
