// Stand-in for Minecraft's ServerPlayer: keeps the messages it receives; not the real game.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final List<Component> messages = new ArrayList<>();

    public ServerPlayer(ServerLevel level) {
        super(level);
        level.server.m_6846_().m_11314_().add(this);
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) level;
    }

    /**
     * Kept in a list, not sent to the client.
     */
    public void m_213846_(Component message) {
        messages.add(message);
    }
}
