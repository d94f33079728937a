// Stand-in for Minecraft's Component: a translation key and its arguments; not the real game.
package net.minecraft.network.chat;

import java.util.Arrays;

public class Component {
    public final String key;
    public final Object[] args;

    private Component(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static Component m_237110_(String key, Object... args) {
        return new Component(key, args);
    }

    @Override
    public String toString() {
        return key + Arrays.toString(args);
    }
}
