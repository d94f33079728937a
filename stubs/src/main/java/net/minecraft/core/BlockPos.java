// Stand-in for Minecraft's BlockPos: only what slashbladeyone calls; not the real game.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
}
