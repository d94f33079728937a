// Stand-in for SlashBlade's InputCommandEvent: posted when a player's move input changes; not the real SlashBlade.
package mods.flammpfeil.slashblade.event.handler;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import mods.flammpfeil.slashblade.util.InputCommand;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;

public class InputCommandEvent extends Event {
    private static final Map<UUID, EnumSet<InputCommand>> inputs = new HashMap<>();
    private final ServerPlayer player;
    private final EnumSet<InputCommand> old, current;

    public InputCommandEvent(ServerPlayer player, EnumSet<InputCommand> old, EnumSet<InputCommand> current) {
        this.player = player;
        this.old = old;
        this.current = current;
    }

    public static void onInputChange(ServerPlayer player, EnumSet<InputCommand> current) {
        EnumSet<InputCommand> old = inputs.put(player.m_20148_(), EnumSet.copyOf(current));
        if (old == null) old = EnumSet.noneOf(InputCommand.class);
        if (!old.equals(current)) MinecraftForge.EVENT_BUS.post(new InputCommandEvent(player, old, EnumSet.copyOf(current)));
    }

    public ServerPlayer getEntity() {
        return player;
    }

    public EnumSet<InputCommand> getOld() {
        return old;
    }

    public EnumSet<InputCommand> getCurrent() {
        return current;
    }
}
