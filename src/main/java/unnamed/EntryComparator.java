package unnamed;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;

import java9.util.Maps;

/**
 * Mode 0 compares entries by value and any other mode by key. Being Serializable, it can serve
 * as the comparator of a serialized sorted map.
 */
public final class EntryComparator implements Comparator, Serializable {
    public final int mode;

    public EntryComparator(int mode) {
        this.mode = mode;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        switch (this.mode) {
            case 0:
                return Maps.Entry.comparingByValue().compare((Map.Entry) first, (Map.Entry) second);
            default:
                return Maps.Entry.comparingByKey().compare((Map.Entry) first, (Map.Entry) second);
        }
    }
}
