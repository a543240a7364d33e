// Stand-in for Snap Creative Kit's SnapMediaFactory; a is its Creative Kit event counter, which the
// app bumps under its obfuscated name a(name) when a sticker is too large.
package com.snap.creativekit.media;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class SnapMediaFactory {
    public final Counters a = new Counters();

    public static final class Counters {
        private final Map<String, Integer> counts = new HashMap<>();

        public synchronized void a(String name) {
            Integer count = counts.get(name);
            counts.put(name, count == null ? 1 : count + 1);
            Log.d("SnapKit", "Creative Kit counter " + name + " = " + counts.get(name));
        }
    }
}
