// Stand-in for Minecraft's SoundSource: only what slashbladeyone calls; not the real game.
package net.minecraft.sounds;

public enum SoundSource {
    PLAYERS
}
