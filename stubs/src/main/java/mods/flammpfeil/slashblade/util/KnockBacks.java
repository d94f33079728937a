// Stand-in for SlashBlade's KnockBacks: only what slashbladeyone calls; not the real SlashBlade.
package mods.flammpfeil.slashblade.util;

import java.util.function.Consumer;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public enum KnockBacks {
    cancel(target -> target.m_20256_(Vec3.f_82478_));

    public final Consumer<LivingEntity> action;

    KnockBacks(Consumer<LivingEntity> action) {
        this.action = action;
    }
}
