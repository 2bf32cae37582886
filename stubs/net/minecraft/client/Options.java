// Stand-in for Minecraft's Options (net.minecraft.client), written for this project; not Mojang's code.
package net.minecraft.client;

public class Options {
    public final KeyMapping keyAttack = new KeyMapping("key.attack", 0, "key.categories.gameplay");
    public final KeyMapping keyUse = new KeyMapping("key.use", 1, "key.categories.gameplay");
    public final KeyMapping keyShift = new KeyMapping("key.sneak", 340, "key.categories.movement");
    private CameraType cameraType = CameraType.FIRST_PERSON;

    public CameraType m_92176_() {
        return cameraType;
    }

    public void m_92157_(CameraType type) {
        cameraType = type;
    }
}
