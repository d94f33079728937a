// Stand-in for SlashBlade's AttackManager: a slash hits the living entities in front within reach; not the real SlashBlade.
package mods.flammpfeil.slashblade.util;

import mods.flammpfeil.slashblade.entity.EntitySlashEffect;
import mods.flammpfeil.slashblade.event.SlashBladeEvent;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;

public class AttackManager {
    private static final double REACH = 4.0;

    public static void doSlash(LivingEntity attacker, float roll, int colorCode, Vec3 centerOffset, boolean mute,
            boolean critical, double damage, KnockBacks knockback) {
        Level level = attacker.m_9236_();
        new EntitySlashEffect(level, attacker, roll, colorCode);
        Vec3 pos = attacker.m_20182_();
        Vec3 look = attacker.m_20154_();
        AABB reach = new AABB(pos.f_82479_ - REACH, pos.f_82480_ - REACH, pos.f_82481_ - REACH,
                pos.f_82479_ + REACH, pos.f_82480_ + REACH, pos.f_82481_ + REACH);
        for (LivingEntity target : level.m_6443_(LivingEntity.class, reach, e -> e != attacker && e.m_6084_())) {
            if (target.m_20182_().m_82546_(pos).m_82526_(look) <= 0) continue;
            MinecraftForge.EVENT_BUS.post(new SlashBladeEvent.HitEvent(target, attacker));
            // SlashBlade's slash entity lands its hit on its own tick, clear of the art's hits: keep the target's hurt frames
            int frames = target.f_19802_;
            float lastHurt = target.f_20898_;
            target.f_19802_ = 0;
            target.m_6469_(attacker.m_269291_().m_269333_(attacker), (float) damage);
            target.f_19802_ = frames;
            target.f_20898_ = lastHurt;
            knockback.action.accept(target);
        }
    }
}
