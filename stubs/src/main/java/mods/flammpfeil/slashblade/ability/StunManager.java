// Stand-in for SlashBlade's StunManager: keeps the stun ticks on the entity; not the real SlashBlade.
package mods.flammpfeil.slashblade.ability;

import net.minecraft.world.entity.LivingEntity;

public class StunManager {
    public static final String STUN_TICKS = "slashblade.stun";

    public static void setStun(LivingEntity target, long duration) {
        target.getPersistentData().m_128405_(STUN_TICKS, (int) duration);
    }
}
