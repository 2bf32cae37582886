// Stand-in for Minecraft's KeyMapping (net.minecraft.client), written for this project; not Mojang's code.
package net.minecraft.client;

public class KeyMapping {
    private final int keyCode;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        this.keyCode = keyCode;
    }

    public boolean m_90857_() {
        return down;
    }

    /** Uses up one pending click. */
    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public void setDown(boolean down) {
        this.down = down;
    }

    public void click() {
        clickCount++;
    }

    public int getKeyCode() {
        return keyCode;
    }
}
