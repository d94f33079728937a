/*
 * Builds a fresh server, overworld and player for each test instance. The mod is loaded once per
 * class, the player is joined on the client before each test, and every config change is undone
 * after it. The helpers drive the world by ticks, key presses, input sets and direct hits, and
 * read it back as plain strings that the tests compare.
 */
package com.example.slashbladeyone;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Random;

import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.entity.EntitySlashEffect;
import mods.flammpfeil.slashblade.event.handler.InputCommandEvent;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.registry.slashblade.SlashBladeDefinition;
import mods.flammpfeil.slashblade.util.InputCommand;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoader;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

// A world of one server, one player (joined on the client) and the mod loaded as the host loads it
abstract class YoneTestBase {
    /**
     * These match the default key codes in YoneKeyBindings, so press fires those mappings.
     */
    static final int R = 82, Z = 90, X = 88;
    final MinecraftServer server = new MinecraftServer();
    final ServerLevel level = server.overworld;
    final ServerPlayer player = new ServerPlayer(level);
    private final List<Runnable> restore = new ArrayList<>();

    @BeforeAll
    static void load() throws Exception {
        ModLoader.load();
    }

    @BeforeEach
    void join() {
        // The client tick handler returns early when there is no player, so key presses depend on
        // this join.
        Minecraft.m_91087_().join(player);
    }

    @AfterEach
    void restoreConfig() {
        restore.forEach(Runnable::run);
    }

    <T> void config(ForgeConfigSpec.ConfigValue<T> value, T setting) {
        // The old value is read before the set, so the matching undo can restore it.
        T old = value.get();
        restore.add(() -> value.set(old));
        value.set(setting);
    }

    static ResourceLocation id(String path) {
        return new ResourceLocation("slashbladeyone", path);
    }

    static ItemStack blade(String name) {
        return SlashBladeDefinition.getBlade(id(name));
    }

    static ISlashBladeState state(ItemStack stack) {
        // Returns null for a stack without the blade capability.
        return stack.getCapability(ItemSlashBlade.BLADESTATE).orElse(null);
    }

    void hold(ItemStack main, ItemStack off) {
        player.setItemInHand(InteractionHand.MAIN_HAND, main);
        player.setItemInHand(InteractionHand.OFF_HAND, off);
    }

    void dual() {
        hold(blade("yone_blade_blue"), blade("yone_blade_red"));
    }

    LivingEntity mob(EntityType type, float maxHealth, double x, double z) {
        LivingEntity mob = new LivingEntity(type, level, maxHealth);
        // Mobs are placed at height 0, so tests give only x and z.
        mob.m_6034_(x, 0, z);
        return mob;
    }

    // A fresh hit, clear of the hurt frames of any hit before it
    static void hurtBy(LivingEntity target, LivingEntity attacker, float amount) {
        target.f_19802_ = 0;
        target.m_6469_(target.m_269291_().m_269333_(attacker), amount);
    }

    void ticks(int count) {
        for (int i = 0; i < count; i++) server.tick();
    }

    void press(int keyCode) {
        // The client tick after the press is where YoneKeyBindings turns it into a packet.
        Minecraft.m_91087_().pressKey(keyCode);
        Minecraft.m_91087_().tick();
    }

    void input(InputCommand... commands) {
        EnumSet<InputCommand> current = EnumSet.noneOf(InputCommand.class);
        // Calling with no arguments gives an empty set, which the tests use to release all input.
        current.addAll(List.of(commands));
        InputCommandEvent.onInputChange(player, current);
    }

    // Seeds the player's random so that its next rolls all crit, or none does
    void rolls(int count, boolean crit) {
        // Tries seeds from 0 upward and counts how many leading nextFloat values fall on the
        // wanted side of 0.25, the crit chance. The first seed whose first count rolls all match
        // is installed as the player's random.
        for (long seed = 0; ; seed++) {
            Random random = new Random(seed);
            int matching = 0;
            while (matching < count && (random.nextFloat() < 0.25F) == crit) matching++;
            if (matching == count) {
                player.random = new RandomSource(seed);
                return;
            }
        }
    }

    List<String> slashes() {
        // Each slash becomes roll/colour, with the colour in lowercase hex and no leading zeros,
        // so 0x33FF33 reads as 33ff33.
        return level.entities.stream().filter(e -> e instanceof EntitySlashEffect)
                .map(e -> (EntitySlashEffect) e).map(s -> s.roll + "/" + Integer.toHexString(s.colorCode)).toList();
    }

    List<String> sounds() {
        return level.sounds.stream().map(s -> s.id() + "@" + s.volume()).toList();
    }

    List<String> messages() {
        // Messages are read by toString, which the tests expect in the form key[value].
        return player.messages.stream().map(Object::toString).toList();
    }
}
