// Stand-in for Minecraft's ChatFormatting (net.minecraft), written for this project; not Mojang's code.
package net.minecraft;

public enum ChatFormatting {
    BLACK, DARK_RED, GRAY, DARK_GRAY, BLUE, AQUA, RED, WHITE
}
