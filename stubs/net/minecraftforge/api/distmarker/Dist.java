// Stand-in for Forge's Dist (net.minecraftforge.api.distmarker), written for this project; not Forge's code.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
