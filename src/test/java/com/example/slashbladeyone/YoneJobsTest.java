/*
 * End-to-end checks of the mod in the YoneTestBase world. They cover registration, the two named
 * blades, dual-wield passives, the attack combo, crits, the three slash arts, key input, voices
 * and configured cooldowns. Each test drives the world through ticks, key presses, attacks and
 * hurtBy. It reads the results back as roll/colour slash strings, id@volume sound strings and
 * key[seconds] messages. Where an outcome depends on a crit roll, rolls pins the player's next
 * rolls before the action that uses them.
 */
package com.example.slashbladeyone;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.slashbladeyone.Registry.ModItems;
import com.example.slashbladeyone.Registry.SlashArtsRegistry;
import com.example.slashbladeyone.event.YoneEventHandler;

import java.util.List;

import mods.flammpfeil.slashblade.ability.StunManager;
import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.registry.combo.ComboState;
import mods.flammpfeil.slashblade.registry.specialeffects.SpecialEffect;
import mods.flammpfeil.slashblade.slasharts.SlashArts;
import mods.flammpfeil.slashblade.util.InputCommand;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class YoneJobsTest extends YoneTestBase {

    @Test
    void startRegistersItemsArtsEffectsComboStatesAndConfig() {
        assertSame(ModItems.WIND_SHARD.get(), ForgeRegistries.ITEMS.getValue(id("wind_shard")));
        assertEquals(Rarity.RARE, ModItems.FIRE_CORE.get().properties.rarity);
        assertEquals(64, ModItems.FIRE_CORE.get().properties.maxStackSize);
        // Each art id must exist as both a slash art and a combo state.
        for (String art : List.of("wind_shadow", "fire_slash", "yin_yang_judgement")) {
            assertNotNull(SlashArts.REGISTRY_KEY.getValue(id(art)));
            assertNotNull(ComboState.REGISTRY_KEY.getValue(id(art)));
        }
        for (String effect : List.of("wind_guard", "wind_slash", "wind_purify", "fire_burn", "fire_slash_se", "fire_purge")) {
            assertNotNull(SpecialEffect.REGISTRY_KEY.getValue(id(effect)));
        }
        // The common config slot must hold YoneConfig.SPEC, the spec that the mod constructor
        // registers.
        assertSame(YoneConfig.SPEC, ModLoadingContext.get().configs.get(ModConfig.Type.COMMON));
    }

    @Test
    void namedBladesCarryTheirArtAndEffects() {
        // Blue carries the wind art and wind effects, and red the fire ones. The effect lists are
        // compared in order.
        ISlashBladeState blue = state(blade("yone_blade_blue"));
        assertEquals("item.slashbladeyone.yone_blade_blue", blue.getTranslationKey());
        assertSame(SlashArtsRegistry.WIND_SHADOW.get(), blue.getSlashArts());
        assertEquals(List.of(id("wind_guard"), id("wind_slash"), id("wind_purify")), blue.specialEffects);
        ISlashBladeState red = state(blade("yone_blade_red"));
        assertSame(SlashArtsRegistry.FIRE_SLASH.get(), red.getSlashArts());
        assertEquals(List.of(id("fire_burn"), id("fire_slash_se"), id("fire_purge")), red.specialEffects);
        // isYoneBlade matches only the named blade. Red does not pass as blue, and a plain slash
        // blade passes as neither.
        assertTrue(YoneEventHandler.isYoneBlade(blade("yone_blade_red"), "yone_blade_red"));
        assertFalse(YoneEventHandler.isYoneBlade(blade("yone_blade_red"), "yone_blade_blue"));
        assertFalse(YoneEventHandler.isYoneBlade(new ItemStack(ItemSlashBlade.ITEM), "yone_blade_blue"));
    }

    @Test
    void dualWieldPassiveCleansesGivesEffectsAndSpeaks() {
        // Voices are turned on and the move line is made certain, so the later move sound does not
        // depend on a roll.
        config(YoneConfig.VOICE_ENABLED, true);
        config(YoneConfig.VOICE_MOVE_CHANCE, 1.0);
        ticks(21);
        dual();
        // Two effects and a nonzero f_19789_ are set up for the passive to clear on its next tick.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 200, 0));
        player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 200, 0));
        player.f_19789_ = 5;
        ticks(1);
        // A single tick is enough for the dual-wield line, which plays at a combined volume of
        // 1.6.
        assertEquals(List.of("slashbladeyone:voice.dual_wield@1.6"), sounds());
        assertFalse(player.m_21023_(MobEffects.f_19615_) || player.m_21023_(MobEffects.f_216964_));
        assertEquals(0, player.f_19789_);
        // The three buffs are present 19 ticks after the blades go on.
        ticks(18);
        assertTrue(player.m_21023_(MobEffects.f_19596_) && player.m_21023_(MobEffects.f_19606_) && player.m_21023_(MobEffects.f_19607_));
        ticks(1);
        // The player moves to z 11 twenty ticks after the dual-wield line, once VoiceManager's
        // 20-tick gap has run out. This plays the move line as the second sound.
        player.m_6034_(0, 0, 11);
        ticks(1);
        assertEquals("slashbladeyone:voice.move@1.2", sounds().get(1));
    }

    @Test
    void blueAloneTurnsTheBladeGreen() {
        hold(blade("yone_blade_blue"), ItemStack.f_41583_);
        ticks(10);
        // With blue alone, the blade's colour code becomes 0x33FF33 within ten ticks.
        assertEquals(0x33FF33, state(player.m_21205_()).getColorCode());
    }

    @Test
    void dualAttackRunsTheComboAndEmpowersThePlayer() {
        dual();
        LivingEntity zombie = mob(EntityType.f_20501_, 200, 0, 2);
        player.m_5706_(zombie);
        // The first combo step makes one slash per blade: roll 130 in 33ff33, then roll -50 in
        // ff3333.
        assertEquals(List.of("130.0/33ff33", "-50.0/ff3333"), slashes());
        assertTrue(zombie.m_21223_() < 200);
        assertTrue(player.m_21023_(MobEffects.f_19600_) && player.m_21023_(MobEffects.f_19596_));
    }

    @Test
    void damageDealtCritsHalvesWhenDualAndIsCappedForBlueAlone() {
        LivingEntity zombie = mob(EntityType.f_20501_, 100, 0, 2);
        hold(blade("yone_blade_red"), ItemStack.f_41583_);
        // With one pinned crit, red alone takes the zombie from 100 to 91.
        rolls(1, true);
        player.m_5706_(zombie);
        assertEquals(91, zombie.m_21223_(), 1.0E-3);
        dual();
        // While dual wielding with no crit, a 10-point hit lands as 5 (91 to 86). The player, set
        // to 10 health, ends at 10.5.
        rolls(1, false);
        player.m_21153_(10);
        hurtBy(zombie, player, 10);
        assertEquals(86, zombie.m_21223_(), 1.0E-3);
        assertEquals(10.5, player.m_21223_(), 1.0E-3);
        hold(blade("yone_blade_blue"), ItemStack.f_41583_);
        // Two non-crit rolls cover the next two hits with blue alone: 10 lands as 15, and 2 lands
        // as 4.
        rolls(2, false);
        hurtBy(zombie, player, 10);
        assertEquals(71, zombie.m_21223_(), 1.0E-3);
        hurtBy(zombie, player, 2);
        assertEquals(67, zombie.m_21223_(), 1.0E-3);
        // With a crit, the same 10-point hit lands as 20, taking the zombie from 67 to 47.
        rolls(1, true);
        hurtBy(zombie, player, 10);
        assertEquals(47, zombie.m_21223_(), 1.0E-3);
    }

    @Test
    void dualPlayerHurtIsCleansedAndAKillingHitSpeaks() {
        config(YoneConfig.VOICE_ENABLED, true);
        ticks(20);
        dual();
        LivingEntity blaze = mob(EntityType.f_20551_, 20, 0, 2);
        player.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 200, 0));
        player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 200, 0));
        // A 2-point hit from the blaze clears both effects and plays no sound.
        hurtBy(player, blaze, 2);
        assertFalse(player.m_21023_(MobEffects.f_19615_) || player.m_21023_(MobEffects.f_216964_));
        assertEquals(List.of(), sounds());
        // A 100-point hit is the killing one and plays the death line at 1.6.
        hurtBy(player, blaze, 100);
        assertEquals(List.of("slashbladeyone:voice.death@1.6"), sounds());
    }

    @Test
    void sneakTogglesTheLockAndAirTrickDropsAGroundedTarget() {
        hold(blade("yone_blade_blue"), ItemStack.f_41583_);
        int zombie = mob(EntityType.f_20501_, 20, 0, 3).m_19879_();
        ISlashBladeState state = state(player.m_21205_());
        // Sneak followed by one tick locks onto the zombie.
        input(InputCommand.SNEAK);
        ticks(1);
        assertEquals(zombie, state.getTargetEntityId());
        // Air trick input drops the grounded target at once, and the next tick locks onto it
        // again.
        input(InputCommand.SNEAK, InputCommand.FORWARD, InputCommand.SPRINT);
        assertEquals(-1, state.getTargetEntityId());
        ticks(1);
        assertEquals(zombie, state.getTargetEntityId());
        // Releasing all input clears the target the same way, and a tick brings it back while the
        // lock is on.
        input();
        assertEquals(-1, state.getTargetEntityId());
        ticks(1);
        assertEquals(zombie, state.getTargetEntityId());
        // A second lone sneak toggles the lock off, so the next tick leaves no target.
        input(InputCommand.SNEAK);
        ticks(1);
        assertEquals(-1, state.getTargetEntityId());
    }

    @Test
    void windShadowDashesKnocksUpAndExecutesBelowFivePercent() {
        hold(blade("yone_blade_blue"), ItemStack.f_41583_);
        // Three mobs are placed at negative z: one at full health, one at 4.9 and one at 5.1, all
        // out of 100.
        LivingEntity full = mob(EntityType.f_20510_, 100, 0, -1.5);
        LivingEntity low = mob(EntityType.f_20510_, 100, 1, -1);
        LivingEntity edge = mob(EntityType.f_20510_, 100, -1, -1);
        low.m_21153_(4.9F);
        edge.m_21153_(5.1F);
        press(Z);
        // The dash sets the player's z velocity to 3 and spawns one 33ff33 slash.
        assertEquals(3, player.m_20184_().f_82481_, 1.0E-6);
        assertEquals(List.of("0.0/33ff33"), slashes());
        // The full mob loses 3% of its health and is knocked up with a y velocity of 1.2.
        assertEquals(97, full.m_21223_(), 1.0E-3);
        assertEquals(1.2, full.m_20184_().f_82480_, 1.0E-6);
        assertTrue(full.m_21023_(MobEffects.f_19597_));
        // 4.9 is below 5% of 100, so that mob is executed. 5.1 is not below it, so that mob only
        // loses 3% of its current health: 5.1 × 0.97 ≈ 4.95.
        assertFalse(low.m_6084_());
        assertEquals(5.1 * 0.97, edge.m_21223_(), 1.0E-3);
        press(Z);
        // The second press meets the 5-second cooldown and only sends a message.
        assertEquals(List.of("slashbladeyone.cooldown.wind_shadow[5]"), messages());
    }

    @Test
    void fireSlashHitsTheFrontConeBurnsAndShieldsThePlayer() {
        hold(blade("yone_blade_red"), ItemStack.f_41583_);
        // Four non-crit rolls keep the damage figures exact.
        rolls(4, false);
        LivingEntity front = mob(EntityType.f_20510_, 200, 0, 2);
        LivingEntity side = mob(EntityType.f_20510_, 200, 3, 0.5);
        press(Z);
        assertEquals(List.of("0.0/ff3333"), slashes());
        // The mob in front loses 45 of its 200, reads 100 from m_20094_ and gets an effect. The
        // mob at the side loses only 15 and gets no effect.
        assertEquals(155, front.m_21223_(), 1.0E-3);
        assertEquals(100, front.m_20094_());
        assertTrue(front.m_21023_(MobEffects.f_19614_));
        assertEquals(185, side.m_21223_(), 1.0E-3);
        assertFalse(side.m_21023_(MobEffects.f_19614_));
        // The player gets an effect of its own, and a second press meets the 5-second cooldown.
        assertTrue(player.m_21023_(MobEffects.f_19617_));
        press(Z);
        assertEquals(List.of("slashbladeyone.cooldown.fire_slash[5]"), messages());
    }

    @Test
    void yinYangThrowsUpThenPullsAndJudgesAfterFiveTicks() {
        dual();
        rolls(4, false);
        new ServerPlayer(level).m_6034_(50, 0, 50); // a second player online, far away
        LivingEntity behind = mob(EntityType.f_20510_, 100, 0, -2);
        LivingEntity low = mob(EntityType.f_20510_, 100, 1, -2);
        LivingEntity edge = mob(EntityType.f_20510_, 100, -1, -2);
        low.m_21153_(9.9F);
        edge.m_21153_(10.1F);
        // R while dual wielding fires the Yin-Yang art: four slashes 90 degrees apart starting at
        // 45, alternating between 3333ff and ff3333.
        press(R);
        assertEquals(List.of("45.0/3333ff", "135.0/ff3333", "225.0/3333ff", "315.0/ff3333"), slashes());
        // The art first throws the mob behind the player up with a y velocity of 1.5.
        assertEquals(1.5, behind.m_20184_().f_82480_, 1.0E-6);
        // The judgement waits five ticks: after four ticks the 9.9 mob still lives, and after the
        // fifth it is executed.
        ticks(4);
        assertTrue(low.m_6084_());
        ticks(1);
        assertFalse(low.m_6084_());
        // 9.9 is below 10% of 100, but 10.1 is not. So the 10.1 mob takes the same flat 7.5 as the
        // full mob: 10.1 - 7.5 = 2.6 and 100 - 7.5 = 92.5.
        assertEquals(2.6, edge.m_21223_(), 1.0E-3);
        assertEquals(92.5, behind.m_21223_(), 1.0E-3);
        // The mob is pulled to z 3 at height 1.5, and the player ends at z 1.5 at height 2.
        assertEquals("(0.00, 1.50, 3.00)", behind.m_20182_().toString());
        assertEquals("(0.00, 2.00, 1.50)", player.m_20182_().toString());
        // The mob is stunned for 30 ticks, reads above 0 from m_20094_ and carries two effects. A
        // second press meets the 10-second cooldown.
        assertEquals(30, behind.getPersistentData().m_128451_(StunManager.STUN_TICKS));
        assertTrue(behind.m_20094_() > 0 && behind.m_21023_(MobEffects.f_19620_) && behind.m_21023_(MobEffects.f_19613_));
        press(R);
        assertEquals(List.of("slashbladeyone.cooldown.yin_yang[10]"), messages());
    }

    @Test
    void releasingAChargedBladeFiresItsSlashArt() {
        hold(blade("yone_blade_blue"), ItemStack.f_41583_);
        // Releasing with 20 use ticks fires the held blade's art, as a key press would: first the
        // blue dash, then the red slash.
        ItemSlashBlade.ITEM.releaseUsing(player.m_21205_(), player, 20);
        assertEquals(3, player.m_20184_().f_82481_, 1.0E-6);
        hold(blade("yone_blade_red"), ItemStack.f_41583_);
        ItemSlashBlade.ITEM.releaseUsing(player.m_21205_(), player, 20);
        assertEquals(List.of("0.0/33ff33", "0.0/ff3333"), slashes());
    }

    @Test
    void keysSendEachSlashArtToTheServer() {
        dual();
        // Z fires the main-hand art, X fires the off-hand art, and R fires the Yin-Yang art while
        // dual wielding.
        press(Z);
        press(X);
        press(R);
        assertEquals(List.of("0.0/33ff33", "0.0/ff3333", "45.0/3333ff", "135.0/ff3333", "225.0/3333ff", "315.0/ff3333"), slashes());
        hold(blade("yone_blade_blue"), ItemStack.f_41583_);
        // With blue alone, R is a perfect release of the wind art, which is already on cooldown
        // from the Z press.
        press(R);
        assertEquals(List.of("slashbladeyone.cooldown.wind_shadow[5]"), messages());
    }

    @Test
    void windEffectsWorkFromTheirLevelsWithTheBlueBladeInTheMainHand() {
        LivingEntity zombie = mob(EntityType.f_20501_, 100, 0, 2);
        LivingEntity pig = mob(EntityType.f_20510_, 100, 0, 2);
        LivingEntity blaze = mob(EntityType.f_20551_, 20, 0, 3);
        // With blue in the off hand only, the passive leaves f_19789_ at 5 and hits are unchanged:
        // 10 is dealt as 10, and 4 is taken as 4.
        hold(new ItemStack(ItemSlashBlade.ITEM), blade("yone_blade_blue"));
        player.f_36078_ = 30;
        player.f_19789_ = 5;
        ticks(1);
        assertEquals(5, player.f_19789_);
        hurtBy(zombie, player, 10);
        assertEquals(90, zombie.m_21223_(), 1.0E-3);
        hurtBy(player, blaze, 4);
        assertEquals(16, player.m_21223_(), 1.0E-3);
        hold(blade("yone_blade_blue"), new ItemStack(ItemSlashBlade.ITEM));
        // With blue in the main hand, nothing happens at f_36078_ 19. At 20, f_19789_ resets to 0
        // and an effect is granted.
        rolls(2, false);
        player.f_36078_ = 19;
        ticks(1);
        assertEquals(5, player.f_19789_);
        player.f_36078_ = 20;
        ticks(1);
        assertEquals(0, player.f_19789_);
        assertTrue(player.m_21023_(MobEffects.f_19596_));
        player.f_36078_ = 30;
        // At 30, the zombie takes 13 from a 10-point hit while the pig takes 10. A 4-point hit
        // from the blaze costs the player 4.6.
        hurtBy(zombie, player, 10);
        hurtBy(pig, player, 10);
        assertEquals(77, zombie.m_21223_(), 1.0E-3);
        assertEquals(90, pig.m_21223_(), 1.0E-3);
        hurtBy(player, blaze, 4);
        assertEquals(11.4, player.m_21223_(), 1.0E-3);
    }

    @Test
    void fireEffectsWorkWithTheRedBladeInTheMainHand() {
        hold(blade("yone_blade_red"), blade("yone_blade_blue"));
        LivingEntity pig = mob(EntityType.f_20510_, 1000, 0, 2);
        LivingEntity blaze = mob(EntityType.f_20551_, 1000, 0.5, 2);
        player.f_36078_ = 25;
        // At f_36078_ 25, one attack on the pig sets m_20094_ to 60 for both the pig and the blaze
        // half a block away.
        player.m_5706_(pig);
        assertEquals(60, pig.m_20094_());
        assertEquals(60, blaze.m_20094_());
        // At 35, after ten ticks, the blaze reaches 120.
        player.f_36078_ = 35;
        ticks(10);
        player.m_5706_(pig);
        assertEquals(120, blaze.m_20094_());
        hold(blade("yone_blade_red"), ItemStack.f_41583_);
        rolls(1, false);
        // With red alone, inWater set and no crit, a 10-point hit deals 6.
        player.inWater = true;
        float before = pig.m_21223_();
        hurtBy(pig, player, 10);
        assertEquals(6, before - pig.m_21223_(), 1.0E-3);
    }

    @Test
    void voicesPlayOnlyWhenEnabledAtTheConfiguredVolume() {
        config(YoneConfig.VOICE_ATTACK_CHANCE, 1.0);
        config(YoneConfig.VOICE_FIRE_SLASH_CHANCE, 1.0);
        hold(blade("yone_blade_red"), ItemStack.f_41583_);
        LivingEntity pig = mob(EntityType.f_20510_, 1000, 0, 2);
        ticks(20);
        // Voices start disabled, so the attack makes no sound even with a chance of 1.0.
        player.m_5706_(pig);
        assertEquals(List.of(), sounds());
        config(YoneConfig.VOICE_ENABLED, true);
        player.f_19797_ = 0; // respawned: the new entity counts its ticks from 0
        ticks(40);
        player.m_5706_(pig);
        // The attack line's multiplier is fixed at 1.0, so 0.8 is the global volume here.
        assertEquals(List.of("slashbladeyone:voice.attack@0.8"), sounds());
        config(YoneConfig.VOICE_VOLUME, 0.5);
        // Twenty ticks let the gap from the attack line run out before the art's line plays.
        ticks(20);
        press(Z);
        // With the global volume at 0.5, the result of 1.0 implies a fire-slash multiplier of 2.0.
        assertEquals("slashbladeyone:voice.fire_slash@1.0", sounds().get(sounds().size() - 1));
    }

    @Test
    void configuredCooldownsTakeEffect() {
        config(YoneConfig.WIND_SHADOW_COOLDOWN, 2);
        config(YoneConfig.FIRE_SLASH_COOLDOWN, 3);
        config(YoneConfig.YIN_YANG_COOLDOWN, 7);
        dual();
        // The first round of Z, X and R fires each art. The second round meets the configured
        // cooldowns, in that order.
        for (int key : new int[] {Z, X, R, Z, X, R}) press(key);
        assertEquals(List.of("slashbladeyone.cooldown.wind_shadow[2]", "slashbladeyone.cooldown.fire_slash[3]",
                "slashbladeyone.cooldown.yin_yang[7]"), messages());
    }
}
