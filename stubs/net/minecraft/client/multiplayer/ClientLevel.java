// Stand-in for Minecraft's ClientLevel (net.minecraft.client.multiplayer), written for this project; not Mojang's code.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

// The client's level: its entities are copies the server level spawns and keeps in step.
public class ClientLevel extends Level {
    public ClientLevel() { super(true); }
}
