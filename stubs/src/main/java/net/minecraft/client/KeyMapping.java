// Stand-in for Minecraft's KeyMapping: counts clicks; not the real game.
package net.minecraft.client;

/**
 * Has no held-down state, only queued clicks.
 */
public class KeyMapping {
    public final String name, category;
    public final int keyCode;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        this.name = name;
        this.keyCode = keyCode;
        this.category = category;
    }

    public void click() {
        clickCount++;
    }

    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
