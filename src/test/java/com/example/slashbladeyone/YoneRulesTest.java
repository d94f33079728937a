/*
 * Checks the finer rules. These are how attack speed shortens a cooldown, how the combo cycles and
 * restarts, and air trick on an airborne target. They also cover the perfect-release packet for
 * either hand, the all-blades config switches and wall blocking for the wind dash.
 */
package com.example.slashbladeyone;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.example.slashbladeyone.network.SAPerfectReleasePacket;
import com.example.slashbladeyone.network.YoneNetworkManager;

import java.util.ArrayList;
import java.util.List;

import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.util.InputCommand;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

class YoneRulesTest extends YoneTestBase {

    @Test
    void cooldownShortensWithAttackSpeedAndExpires() {
        hold(blade("yone_blade_blue"), ItemStack.f_41583_);
        // An attack speed of 4.8 shortens the 5-second wind cooldown to 3, as the first message
        // shows.
        player.setAttributeValue(Attributes.f_22283_, 4.8);
        ticks(100);
        press(Z);
        press(Z);
        player.f_19797_ = 0; // respawned: the new entity counts its ticks from 0
        // Fifty-nine ticks after the press, one of the 60 ticks remains, which
        // getRemainingCooldown rounds up to 1 second. One more tick lets the dash fire.
        ticks(59);
        press(Z);
        ticks(1);
        press(Z);
        assertEquals(List.of("slashbladeyone.cooldown.wind_shadow[3]", "slashbladeyone.cooldown.wind_shadow[1]"), messages());
        assertEquals(2, slashes().size());
    }

    @Test
    void comboWrapsAfterSixStepsIgnoresQuickAttacksAndRestartsAfterThreeSeconds() throws InterruptedException {
        hold(blade("yone_blade_red"), blade("yone_blade_blue"));
        LivingEntity pig = mob(EntityType.f_20510_, 1.0E6F, 0, 2);
        List<String> steps = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // Attacks 8 ticks apart each advance the combo by one step.
            ticks(i == 0 ? 0 : 8);
            int before = slashes().size();
            player.m_5706_(pig);
            steps.add(slashes().get(before) + " x" + (slashes().size() - before));
        }
        // The combo runs six steps, with the sixth making 12 slashes, and the seventh attack wraps
        // back to the first step.
        assertEquals(List.of("130.0/ff3333 x2", "-130.0/ff3333 x2", "-80.0/ff3333 x2", "80.0/ff3333 x2",
                "0.0/ff3333 x2", "0.0/ff3333 x12", "130.0/ff3333 x2"), steps);
        int before = slashes().size();
        // An attack only 7 ticks after the last one is ignored.
        ticks(7);
        player.m_5706_(pig);
        assertEquals(before, slashes().size());
        // After three seconds of real time and a reset tick counter, the next attack starts again
        // at step one rather than step two.
        Thread.sleep(3100);
        player.f_19797_ = 0; // respawned: the new entity counts its ticks from 0
        ticks(1);
        player.m_5706_(pig);
        assertEquals("130.0/ff3333", slashes().get(before));
    }

    @Test
    void airTrickKeepsAnAirborneTarget() {
        hold(blade("yone_blade_blue"), ItemStack.f_41583_);
        LivingEntity zombie = mob(EntityType.f_20501_, 20, 0, 3);
        // Unlike the grounded zombie in YoneJobsTest, an airborne target survives the air trick
        // input.
        zombie.onGround = false;
        input(InputCommand.SNEAK);
        input(InputCommand.SNEAK, InputCommand.FORWARD, InputCommand.SPRINT);
        assertEquals(zombie.m_19879_(), state(player.m_21205_()).getTargetEntityId());
    }

    @Test
    void perfectReleaseCarriesEitherHandOverTheChannel() {
        dual();
        // A type-0 packet fires the art of the hand it names: the off hand gives the red slash,
        // and the main hand the green one.
        YoneNetworkManager.INSTANCE.sendToServer(new SAPerfectReleasePacket(InteractionHand.OFF_HAND, (byte) 0));
        YoneNetworkManager.INSTANCE.sendToServer(new SAPerfectReleasePacket(InteractionHand.MAIN_HAND, (byte) 0));
        assertEquals(List.of("0.0/ff3333", "0.0/33ff33"), slashes());
    }

    @Test
    void allBladesSwitchesOpenPerfectReleaseAndTheComboToAnySlashBlade() {
        ItemStack plain = new ItemStack(ItemSlashBlade.ITEM);
        state(plain).setSlashArtsKey(id("wind_shadow"));
        hold(plain, new ItemStack(ItemSlashBlade.ITEM));
        LivingEntity pig = mob(EntityType.f_20510_, 1000, 0, 2);
        // With plain blades and both switches off, neither R nor an attack does anything.
        press(R);
        player.m_5706_(pig);
        assertEquals(List.of(), slashes());
        config(YoneConfig.PERFECT_RELEASE_ALL_BLADES, true);
        ticks(8);
        // PERFECT_RELEASE_ALL_BLADES lets R fire the plain blade's wind art, but attacks still
        // make no combo.
        press(R);
        player.m_5706_(pig);
        assertEquals(List.of("0.0/33ff33"), slashes());
        config(YoneConfig.DUAL_WIELD_ALL_BLADES, true);
        ticks(8);
        // DUAL_WIELD_ALL_BLADES adds the two-slash first combo step.
        player.m_5706_(pig);
        assertEquals(List.of("0.0/33ff33", "130.0/ff3333", "-50.0/33ff33"), slashes());
    }

    @Test
    void windShadowIsStoppedByMoreThanThreeSolidBlocks() {
        hold(blade("yone_blade_blue"), ItemStack.f_41583_);
        player.m_6034_(0.5, 0, 0.5);
        for (int x = 0; x <= 1; x++) {
            // Four stone blocks at height 1 fill x 0 to 1 and z 1 to 2, along +z from the player
            // at (0.5, 0, 0.5).
            for (int z = 1; z <= 2; z++) level.blocks.put(new BlockPos(x, 1, z), BlockState.STONE);
        }
        press(Z);
        // When blocked, the dash plays the shield block sound at 0.5 and leaves no slash and no z
        // velocity.
        assertEquals(List.of("minecraft:item.shield.block@0.5"), sounds());
        assertEquals(List.of(), slashes());
        assertEquals(0, player.m_20184_().f_82481_);
        level.blocks.remove(new BlockPos(0, 1, 1));
        // With one block removed, three remain and the dash goes through.
        press(Z);
        assertEquals(List.of("0.0/33ff33"), slashes());
    }
}
