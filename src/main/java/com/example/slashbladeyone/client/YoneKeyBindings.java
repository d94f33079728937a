/*
 * Client side: registers three key mappings on the mod bus. At the end of each client tick, it
 * sends one SAPerfectReleasePacket to the server for each press that m_90859_ reports. The type
 * byte carries the choice: 0 is perfect release, 1 the main-hand art, 2 the off-hand art and 3 the
 * dual-wield art. The client's own isDualWielding check decides whether R sends 3 or 0.
 */
package com.example.slashbladeyone.client;

import com.example.slashbladeyone.event.YoneEventHandler;
import com.example.slashbladeyone.network.SAPerfectReleasePacket;
import com.example.slashbladeyone.network.YoneNetworkManager;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * R键 - 单持时完美释放SA / 双持时释放双剑斩华, Z键 - 释放主手刀SA, X键 - 释放副手刀SA
 */
@Mod.EventBusSubscriber(modid = "slashbladeyone", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class YoneKeyBindings {
    private static final String CATEGORY = "key.categories.slashbladeyone";

    /**
     * These default key codes match the R, Z and X constants of the test base.
     */
    public static final KeyMapping PERFECT_RELEASE = new KeyMapping("key.slashbladeyone.perfect_release", 82, CATEGORY);
    public static final KeyMapping MAIN_HAND_SA = new KeyMapping("key.slashbladeyone.main_hand_sa", 90, CATEGORY);
    public static final KeyMapping OFF_HAND_SA = new KeyMapping("key.slashbladeyone.off_hand_sa", 88, CATEGORY);

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(PERFECT_RELEASE);
        event.register(MAIN_HAND_SA);
        event.register(OFF_HAND_SA);
    }

    /**
     * Tick events fire on the Forge game bus, so this nested class subscribes there while the
     * outer class listens on the mod bus.
     */
    @Mod.EventBusSubscriber(modid = "slashbladeyone", value = Dist.CLIENT)
    public static class ClientTick {
        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            if (event.phase != TickEvent.Phase.END) return;
            Player player = Minecraft.m_91087_().f_91074_;
            if (player == null) return;
            while (PERFECT_RELEASE.m_90859_()) send(YoneEventHandler.isDualWielding(player) ? 3 : 0);
            while (MAIN_HAND_SA.m_90859_()) send(1);
            while (OFF_HAND_SA.m_90859_()) send(2);
        }
    }

    private static void send(int saType) {
        // The hand is always MAIN_HAND; requests differ only in the type byte.
        YoneNetworkManager.INSTANCE.sendToServer(new SAPerfectReleasePacket(InteractionHand.MAIN_HAND, (byte) saType));
    }
}
