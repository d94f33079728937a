/*
 * Runs the wind_shadow art on the server for a player holding an ItemSlashBlade. The player gets a
 * fixed 3-block push along m_20154_ unless countSolidBlocks finds more than three blocks on that
 * line. After the push it fires a green slash and hits each living entity in a box around the
 * path: it lifts the entity, applies either damage or m_6074_ depending on its health ratio, and
 * adds an effect. The cooldown is checked first but stored only after a dash goes through.
 * applyGreenSlashColor separately sets the main-hand blade's colour code.
 */
package com.example.slashbladeyone.Slasharts;

import com.example.slashbladeyone.SACooldownManager;
import com.example.slashbladeyone.VoiceManager;
import com.example.slashbladeyone.YoneConfig;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.util.AttackManager;
import mods.flammpfeil.slashblade.util.KnockBacks;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * 绿神剑SA：TELEPORTED - 绿光位移斩
 */
public class WindShadow {

    public static void execute(LivingEntity entity) {
        if (!(entity instanceof Player player)) return;
        if (entity.m_9236_().m_5776_()) return;

        // 检查冷却
        if (SACooldownManager.isOnCooldown(player, "wind_shadow")) {
            // While on cooldown, only a ServerPlayer gets the remaining time, and the method
            // stops.
            if (player instanceof ServerPlayer sp) {
                sp.m_213846_(Component.m_237110_("slashbladeyone.cooldown.wind_shadow",
                        SACooldownManager.getRemainingCooldown(player, "wind_shadow")));
            }
            return;
        }

        Level world = player.m_9236_();
        ItemStack stack = player.m_21205_();

        if (!(stack.m_41720_() instanceof ItemSlashBlade)) {
            return;
        }

        int greenColor = 0x33FF33; // 固定绿色重击（位移瞬间）

        // 计算直线路径
        Vec3 direction = player.m_20154_().m_82541_();
        // The path starts at the entity position raised by m_20192_, so both the block probe and
        // the target box follow that height.
        Vec3 startPos = player.m_20182_().m_82520_(0, player.m_20192_(), 0);
        double distance = 3.0; // 固定3格距离
        Vec3 endPos = startPos.m_82549_(direction.m_82490_(distance));

        // 检测路径上的固态方块数量
        int solidBlockCount = countSolidBlocks(world, startPos, endPos);

        // A blocked dash plays a sound and returns before the cooldown is set, so the art can be
        // tried again right away.
        if (solidBlockCount > 3) {
            // 路径过于狭窄，无法突进
            world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12346_, SoundSource.PLAYERS, 0.5f, 1.5f);
            return;
        }

        // 固定距离突进
        Vec3 targetVel = direction.m_82490_(distance);
        // The whole displacement is applied at once as a velocity of the direction scaled by 3,
        // with f_19812_ and f_19864_ set to true alongside it.
        player.m_20256_(targetVel);
        player.f_19812_ = true;
        player.f_19864_ = true;

        world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12317_, SoundSource.PLAYERS, 0.3f, 0.6f);

        // 绿色重击
        AttackManager.doSlash(player, 0.0f, greenColor, Vec3.f_82478_, false, false, 10.0, KnockBacks.cancel);

        // 查找路径上的实体
        AABB aabb = new AABB(
                startPos.f_82479_ - 2, startPos.f_82480_ - 2, startPos.f_82481_ - 2,
                endPos.f_82479_ + 2, endPos.f_82480_ + 2, endPos.f_82481_ + 2
        );

        List<LivingEntity> targets = world.m_6443_(LivingEntity.class, aabb,
                e -> e != player && e.m_6084_());

        for (LivingEntity target : targets) {
            // 击飞（向上速度1.2）
            Vec3 knockUp = new Vec3(0, 1.2, 0);
            target.m_20256_(knockUp);
            target.f_19812_ = true;
            target.f_19864_ = true;

            // 残血秒杀检查（绿神剑）
            if (target.m_21223_() / target.m_21233_() < 0.05) {
                target.m_6074_(); // 残血（<5%）直接击杀
            } else {
                // 伤害（3%当前生命值）
                float damage = target.m_21223_() * 0.03f;
                if (damage > 0) {
                    target.m_6469_(target.m_269291_().m_269425_(), damage);
                }
            }

            // 降速
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 6, false, false));
        }

        // 设置冷却时间
        int baseCooldown = YoneConfig.WIND_SHADOW_COOLDOWN.get();
        int actualCooldown = SACooldownManager.calculateCooldown(player, baseCooldown);
        SACooldownManager.setCooldown(player, "wind_shadow", actualCooldown);

        if (player instanceof ServerPlayer sp) {
            VoiceManager.playSAVoice(sp, "wind_shadow");
        }
    }

    /**
     * 应用绿神剑颜色
     */
    public static void applyGreenSlashColor(Player player) {
        // Only the main-hand stack is touched. A stack that is not an ItemSlashBlade returns
        // unchanged, and one without the BLADESTATE capability is skipped by ifPresent.
        ItemStack stack = player.m_21205_();
        if (!(stack.m_41720_() instanceof ItemSlashBlade)) {
            return;
        }

        stack.getCapability(ItemSlashBlade.BLADESTATE).ifPresent(bladeState -> {
            bladeState.setColorCode(0x33FF33); // 固定绿色
        });
    }

    /**
     * Samples points 1 apart from start toward end, and at each sample tests up to four blocks:
     * floor and ceil of x and z, at the floored y.
     */
    private static int countSolidBlocks(Level world, Vec3 start, Vec3 end) {
        int count = 0;
        Vec3 step = end.m_82546_(start).m_82541_();
        double dist = start.m_82554_(end);
        double stepSize = 1.0;

        // The set keeps each block counted once, because neighbouring samples, and whole-number
        // coordinates where floor equals ceil, produce the same positions.
        Set<BlockPos> checked = new HashSet<>();

        // For the 3-block dash, d takes only 0, 1 and 2, so the end point itself is never sampled
        // and at most 12 distinct blocks are tested.
        for (double d = 0; d < dist; d += stepSize) {
            Vec3 pos = start.m_82549_(step.m_82490_(d));
            BlockPos bp1 = new BlockPos((int)Math.floor(pos.f_82479_), (int)Math.floor(pos.f_82480_), (int)Math.floor(pos.f_82481_));
            BlockPos bp2 = new BlockPos((int)Math.ceil(pos.f_82479_), (int)Math.floor(pos.f_82480_), (int)Math.floor(pos.f_82481_));
            BlockPos bp3 = new BlockPos((int)Math.floor(pos.f_82479_), (int)Math.floor(pos.f_82480_), (int)Math.ceil(pos.f_82481_));
            BlockPos bp4 = new BlockPos((int)Math.ceil(pos.f_82479_), (int)Math.floor(pos.f_82480_), (int)Math.ceil(pos.f_82481_));

            for (BlockPos bp : new BlockPos[]{bp1, bp2, bp3, bp4}) {
                if (!checked.contains(bp)) {
                    checked.add(bp);
                    if (world.m_8055_(bp).m_280296_()) {
                        count++;
                    }
                }
            }
        }

        return count;
    }
}
