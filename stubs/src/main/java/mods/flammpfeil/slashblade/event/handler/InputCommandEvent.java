// Stand-in for SlashBlade's InputCommandEvent: posted when a player's move input changes; not the real SlashBlade.
package mods.flammpfeil.slashblade.event.handler;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.util.InputCommand;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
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
        if (old.equals(current)) return;
        MinecraftForge.EVENT_BUS.post(new InputCommandEvent(player, old, EnumSet.copyOf(current)));
        // SlashBlade's lock-on: pressing sneak locks the blade onto the nearest living entity in front, releasing lets go
        if (old.contains(InputCommand.SNEAK) == current.contains(InputCommand.SNEAK)) return;
        int target = current.contains(InputCommand.SNEAK) ? nearestInFront(player) : -1;
        player.m_21205_().getCapability(ItemSlashBlade.BLADESTATE).ifPresent(state -> state.setTargetEntityId(target));
    }

    private static int nearestInFront(ServerPlayer player) {
        Vec3 pos = player.m_20182_();
        AABB range = new AABB(pos.f_82479_ - 12, pos.f_82480_ - 12, pos.f_82481_ - 12, pos.f_82479_ + 12, pos.f_82480_ + 12, pos.f_82481_ + 12);
        return player.m_9236_().m_6443_(LivingEntity.class, range, e -> e != player && e.m_6084_()).stream()
                .filter(e -> e.m_20182_().m_82546_(pos).m_82526_(player.m_20154_()) > 0)
                .min((a, b) -> Double.compare(a.m_20182_().m_82554_(pos), b.m_20182_().m_82554_(pos)))
                .map(LivingEntity::m_19879_).orElse(-1);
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
