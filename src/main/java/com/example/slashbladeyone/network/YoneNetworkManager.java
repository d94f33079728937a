/*
 * Creates the mod's single network channel and gives each packet an index in the order it is
 * registered.
 */
package com.example.slashbladeyone.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class YoneNetworkManager {
    private static final String PROTOCOL_VERSION = "1";
    
    /**
     * Both sides accept a peer only if its protocol string equals "1", so changing it makes peers
     * with the old value refuse to connect.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
        new ResourceLocation("slashbladeyone", "main"),
        () -> PROTOCOL_VERSION,
        PROTOCOL_VERSION::equals,
        PROTOCOL_VERSION::equals
    );

    public static void register() {
        // Each registration takes the current index and then advances it, so the first packet gets
        // 0 and the next one added would get 1.
        int index = 0;
        // Register Perfect Release packets
        SAPerfectReleasePacket.register(index++);
    }
}
