/*
 * Key wrapping a name; it equals another NamedKey whose name matches by Checks.areEqual, and a
 * null name hashes to 0.
 */
package unnamed;

public final class NamedKey {

    public final String name;

    public NamedKey(String name) {

        this.name = name;
    }

    @Override
    public final boolean equals(Object o) {

        return this == o || o instanceof NamedKey && Checks.areEqual(((NamedKey) o).name, name);
    }

    @Override
    public final int hashCode() {

        return name == null ? 0 : name.hashCode();
    }
}
