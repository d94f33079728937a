// Stand-in for Minecraft's ParticleOptions: a particle kind; not the real game.
package net.minecraft.core.particles;

public class ParticleOptions {
}
