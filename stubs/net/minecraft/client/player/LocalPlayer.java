// Stand-in for Minecraft's LocalPlayer (net.minecraft.client.player), written for this project; not Mojang's code.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

/** The client's own player; it shares its id with the server player. */
public class LocalPlayer extends Player {
    public boolean f_108611_; // handsBusy

    public LocalPlayer(ClientLevel level, GameProfile profile) {
        super(level, profile);
    }
}
