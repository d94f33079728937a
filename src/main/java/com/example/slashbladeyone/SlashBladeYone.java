/*
 * Mod entry point. The constructor attaches each deferred register to the mod event bus and
 * registers the common config spec. It defers network channel setup to common setup and subscribes
 * an event handler instance to the Forge game bus.
 */
package com.example.slashbladeyone;

import com.example.slashbladeyone.Registry.ComboStateRegistry;
import com.example.slashbladeyone.Registry.ModItems;
import com.example.slashbladeyone.Registry.SERegistry;
import com.example.slashbladeyone.Registry.SlashArtsRegistry;
import com.example.slashbladeyone.event.YoneEventHandler;
import com.example.slashbladeyone.network.YoneNetworkManager;
import com.example.slashbladeyone.registry.EnchantmentRegistry;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("slashbladeyone")
public class SlashBladeYone {
    public SlashBladeYone() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Deferred registers must be attached here, during construction, so they receive the
        // registry events that fire afterwards.
        ModItems.ITEMS.register(modBus);
        SlashArtsRegistry.SLASH_ARTS.register(modBus);
        SERegistry.SPECIAL_EFFECTS.register(modBus);
        EnchantmentRegistry.ENCHANTMENTS.register(modBus);
        ComboStateRegistry.COMBO_STATE.register(modBus);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, YoneConfig.SPEC);
        // Channel registration waits for FMLCommonSetupEvent, which runs after the registry
        // events.
        modBus.addListener(EventPriority.NORMAL, false, FMLCommonSetupEvent.class, event -> YoneNetworkManager.register());
        // An instance is registered, so the handler's non-static subscriber methods are the ones
        // that receive game events.
        MinecraftForge.EVENT_BUS.register(new YoneEventHandler());
    }
}
