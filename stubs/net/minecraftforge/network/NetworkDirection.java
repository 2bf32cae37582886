// Stand-in for Forge's NetworkDirection (net.minecraftforge.network), written for this project; not Forge's code.
package net.minecraftforge.network;

public enum NetworkDirection {
    PLAY_TO_SERVER, PLAY_TO_CLIENT
}
