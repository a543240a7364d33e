/*
 * Indexes collection paths by their last segment. addPath checks that the path has an odd number
 * of segments. It then records the parent path in a set kept for that last segment, creating the
 * set on first use.
 */
package app.platform;

import java.util.HashMap;
import java.util.HashSet;

import asserts.ResultUtil;
import paths.CollectionPath;

public final class PathSetStore {
    public static PathSetStore instance;
    public final HashMap sets;

    public PathSetStore(int variant) {
        switch (variant) {
            case 1:
                sets = new HashMap<>();
                return;
            default:
                sets = new HashMap<>();
                return;
        }
    }

    public boolean addPath(CollectionPath path) {
        ResultUtil.check(path.segments.size() % 2 == 1, "Expected a collection path.");
        String documentId = path.lastSegment();
        CollectionPath parentPath = (CollectionPath) path.parent();
        HashMap map = this.sets;
        HashSet set = (HashSet) map.get(documentId);
        if (set == null) {
            set = new HashSet();
            map.put(documentId, set);
        }
        // Returns false when the same parent was already recorded under that segment, because
        // HashSet ignores duplicates. For example, adding a/b/c twice gives true and then false.
        return set.add(parentPath);
    }
}
