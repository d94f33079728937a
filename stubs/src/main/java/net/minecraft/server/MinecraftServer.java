// Stand-in for Minecraft's server (the host's part): one level, its players, and the tick; not the real game.
package net.minecraft.server;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList();
    public final ServerLevel overworld = new ServerLevel(this);

    public PlayerList m_6846_() {
        return playerList;
    }

    public void tick() {
        overworld.gameTime++;
        for (Entity entity : List.copyOf(overworld.entities)) {
            if (!(entity instanceof LivingEntity living) || living.m_6084_()) entity.tick();
        }
    }
}
