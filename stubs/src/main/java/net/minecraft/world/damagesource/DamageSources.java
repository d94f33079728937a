// Stand-in for Minecraft's DamageSources: only what slashbladeyone calls; not the real game.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    public DamageSource m_269425_() {
        return new DamageSource(null);
    }

    public DamageSource m_269333_(LivingEntity attacker) {
        return new DamageSource(attacker);
    }
}
