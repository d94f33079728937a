// Stand-in for Minecraft's CompoundTag: only what slashbladeyone calls; not the real game.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> tags = new HashMap<>();

    public void m_128379_(String key, boolean value) {
        tags.put(key, value);
    }

    public void m_128405_(String key, int value) {
        tags.put(key, value);
    }

    public int m_128451_(String key) {
        return tags.get(key) instanceof Integer i ? i : 0;
    }

    public boolean m_128471_(String key) {
        // Stored ints read false; Minecraft takes any nonzero number as true.
        return tags.get(key) instanceof Boolean b && b;
    }

    public void m_128473_(String key) {
        tags.remove(key);
    }
}
