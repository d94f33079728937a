// Stand-in for Minecraft's ParticleTypes: only what slashbladeyone calls; not the real game.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final ParticleOptions f_123744_ = new ParticleOptions(); // FLAME
    public static final ParticleOptions f_123745_ = new ParticleOptions(); // SOUL_FIRE_FLAME
    public static final ParticleOptions f_123766_ = new ParticleOptions(); // SWEEP_ATTACK
    public static final ParticleOptions f_123797_ = new ParticleOptions(); // CRIT
}
