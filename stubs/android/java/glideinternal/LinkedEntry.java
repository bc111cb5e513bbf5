// Stand-in for Glide internals (GroupedLinkedMap's LinkedEntry, which Glide keeps private).
package glideinternal;

/**
 * An entry of a grouped linked map: its key, its values, the next and the previous entry.
 */
public final class LinkedEntry {
    public final Object key;
    public java.util.ArrayList<Object> values;
    public LinkedEntry next;
    public LinkedEntry prev;

    public LinkedEntry(Object key) {
        this.key = key;
        this.next = this;
        this.prev = this;
    }
}
