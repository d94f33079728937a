// The host's part of a short session: loads the mod as Forge would, makes a world and plays a user's moves.
package example;

import java.util.List;

import mods.flammpfeil.slashblade.entity.EntitySlashEffect;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.registry.slashblade.SlashBladeDefinition;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.fml.ModLoader;

public class YoneExample {
    private static final MinecraftServer server = new MinecraftServer();

    public static void main(String[] args) throws Exception {
        ModLoader.load();
        ServerLevel level = server.overworld;
        ServerPlayer player = new ServerPlayer(level);
        player.f_36078_ = 40;
        player.setItemInHand(InteractionHand.MAIN_HAND, SlashBladeDefinition.getBlade(new ResourceLocation("slashbladeyone:yone_blade_blue")));
        player.setItemInHand(InteractionHand.OFF_HAND, SlashBladeDefinition.getBlade(new ResourceLocation("slashbladeyone:yone_blade_red")));
        Minecraft client = Minecraft.m_91087_();
        client.join(player);
        List<LivingEntity> mobs = List.of(mob(level, EntityType.f_20501_, 200, 2), mob(level, EntityType.f_20551_, 150, 3),
                mob(level, EntityType.f_20511_, 100, 2.5), mob(level, EntityType.f_20510_, 10, -3));
        ticks(1);
        report("The player holds the blue and the red Yone blade", mobs, player);
        for (int i = 0; i < 3; i++) {
            player.m_5706_(mobs.get(0));
            ticks(10);
        }
        report("The player attacks the zombie three times (dual-wield combo)", mobs, player);
        player.m_6469_(mobs.get(1).m_269291_().m_269333_(mobs.get(1)), 4.0F);
        report("The blaze hits the player for 4", mobs, player);
        for (int key : new int[] {90, 88, 82}) {
            client.pressKey(key);
            client.tick();
            ticks(6);
            report("Key " + (char) key + " is pressed", mobs, player);
        }
        ((ItemSlashBlade) player.m_21205_().m_41720_()).releaseUsing(player.m_21205_(), player, 20);
        report("The blue blade is charged and released", mobs, player);
        System.out.println("Slashes: " + level.entities.stream().filter(e -> e instanceof EntitySlashEffect).count()
                + "; sounds: " + level.sounds.stream().map(s -> s.id().toString()).toList());
    }

    private static void report(String move, List<LivingEntity> mobs, ServerPlayer player) {
        System.out.println(move + ":");
        for (LivingEntity mob : mobs) System.out.println("  " + describe(mob));
        System.out.println("  " + describe(player) + (player.messages.isEmpty() ? "" : ", messages " + player.messages));
    }

    private static LivingEntity mob(ServerLevel level, EntityType type, float health, double z) {
        LivingEntity mob = new LivingEntity(type, level, health);
        mob.m_6034_(0, 0, z);
        return mob;
    }

    private static void ticks(int count) {
        for (int i = 0; i < count; i++) server.tick();
    }

    private static String describe(LivingEntity entity) {
        return String.format("%s: health %.1f/%.0f at %s, fire %d ticks, effects %s", entity.m_6095_(), entity.m_21223_(),
                entity.m_21233_(), entity.m_20182_(), entity.m_20094_(), entity.effects.keySet().stream().map(e -> e.name()).toList());
    }
}
