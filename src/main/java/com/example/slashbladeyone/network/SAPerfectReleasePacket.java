/*
 * Carries a hand and a one-byte action code from client to server, and on the server thread sends
 * it to a perfect-release charge action or to one of three slash-art executions. The buffer
 * constructor and toBytes define the wire format: a boolean for the hand, then the byte. register
 * binds these, with handle as the receiver, to the mod's channel under a given index.
 */
package com.example.slashbladeyone.network;

import com.example.slashbladeyone.Slasharts.FireSlashSA;
import com.example.slashbladeyone.Slasharts.WindShadow;
import com.example.slashbladeyone.Slasharts.YinYangJudgement;
import com.example.slashbladeyone.YoneConfig;
import com.example.slashbladeyone.event.YoneEventHandler;

import java.util.function.Supplier;

import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.slasharts.SlashArts;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * 完美释放数据包
 * 根据SA类型在服务端执行完美释放或对应的SA
 */
public class SAPerfectReleasePacket {

    private final InteractionHand hand;
    /**
     * Only 0 to 3 do anything; any other value matches no case in handle's switch, so the packet
     * is ignored.
     */
    private final byte saType; // 0=Perfect Release, 1=Main Hand SA, 2=Off Hand SA, 3=Dual SA

    public SAPerfectReleasePacket(InteractionHand hand, byte saType) {
        this.hand = hand;
        this.saType = saType;
    }
    
    public SAPerfectReleasePacket(FriendlyByteBuf buf) {
        // The hand travels as one boolean, true for MAIN_HAND and false for OFF_HAND, so this must
        // read in the same order toBytes writes: boolean first, then the byte.
        this.hand = buf.readBoolean() ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
        this.saType = buf.readByte();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeBoolean(this.hand == InteractionHand.MAIN_HAND);
        buf.writeByte(this.saType);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // The body runs later on the main server thread via enqueueWork, so reading the sender and
        // changing game state happen there rather than on the network thread.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // A packet with no sending player is dropped.
            if (player == null) return;
            
            // 根据不同的SA类型执行对应的逻辑
            switch (saType) {
                // Only the perfect release uses the sent hand; cases 1 and 2 pick their hand by
                // type, and case 3 relies on the dual-wield check.
                case 0 -> handlePerfectRelease(player, hand);
                case 1 -> handleMainHandSA(player);
                case 2 -> handleOffHandSA(player);
                case 3 -> handleDualSA(player);
            }
        });
        // The packet is marked handled at once, whether or not the queued work later finds
        // anything to do.
        ctx.get().setPacketHandled(true);
    }
    
    /**
     * 处理完美释放
     */
    private void handlePerfectRelease(ServerPlayer player, InteractionHand hand) {
        // 获取武器
        ItemStack itemStack = player.m_21120_(hand);
        if (!(itemStack.m_41720_() instanceof ItemSlashBlade)) {
            return;
        }
        
        // 检查是否是Yone武器（可以通过配置扩展）
        boolean shouldProcess = false;
        // With this config on, any SlashBlade in the hand qualifies; otherwise only stacks
        // matching the blue or red blade id pass.
        if (YoneConfig.PERFECT_RELEASE_ALL_BLADES.get()) {
            // 配置为处理所有武器
            shouldProcess = true;
        } else {
            // 只处理Yone武器
            boolean isBlue = YoneEventHandler.isYoneBlade(itemStack, "yone_blade_blue");
            boolean isRed = YoneEventHandler.isYoneBlade(itemStack, "yone_blade_red");
            shouldProcess = isBlue || isRed;
        }
        
        if (!shouldProcess) {
            return;
        }
        
        // 获取BladeState
        itemStack.getCapability(ItemSlashBlade.BLADESTATE).ifPresent(state -> {
            // 获取武器的当前SA
            SlashArts currentArt = state.getSlashArts();
            
            // The current art is only checked for presence; the charge action itself always gets
            // the fixed value 10.
            if (currentArt != null) {
                // 调用 doChargeAction 执行蓄力动作
                state.doChargeAction(player, 10);
            }
        });
    }
    
    /**
     * 处理主手SA
     */
    private void handleMainHandSA(ServerPlayer player) {
        ItemStack mainHand = player.m_21205_();
        if (!(mainHand.m_41720_() instanceof ItemSlashBlade)) {
            return;
        }
        
        // 检查武器类型
        boolean isBlue = YoneEventHandler.isYoneBlade(mainHand, "yone_blade_blue");
        boolean isRed = YoneEventHandler.isYoneBlade(mainHand, "yone_blade_red");
        
        // 根据武器类型执行对应的SA
        if (isBlue) {
            // Blue is tested first, so a stack matching both ids runs WindShadow, and a SlashBlade
            // matching neither does nothing.
            WindShadow.execute(player);
        } else if (isRed) {
            FireSlashSA.execute(player);
        }
    }
    
    /**
     * 处理副手SA
     */
    private void handleOffHandSA(ServerPlayer player) {
        ItemStack offHand = player.m_21206_();
        if (!(offHand.m_41720_() instanceof ItemSlashBlade)) {
            return;
        }
        
        // 检查武器类型
        boolean isBlue = YoneEventHandler.isYoneBlade(offHand, "yone_blade_blue");
        boolean isRed = YoneEventHandler.isYoneBlade(offHand, "yone_blade_red");
        
        // 根据武器类型执行对应的SA
        if (isBlue) {
            // Same choice as for the main hand, but the art is still given only the player, not
            // the off-hand stack.
            WindShadow.execute(player);
        } else if (isRed) {
            FireSlashSA.execute(player);
        }
    }
    
    /**
     * 处理双刀SA
     */
    private void handleDualSA(ServerPlayer player) {
        // 检查是否双持Yone武器
        if (!YoneEventHandler.isDualWielding(player)) {
            // The dual-wield check is the only gate here; this method does not test either hand's
            // item type itself.
            return;
        }
        
        // 执行Yin Yang Judgement
        YinYangJudgement.execute(player);
    }

    public static void register(int index) {
        // The index is the packet's discriminator and must differ from every other message on this
        // channel.
        YoneNetworkManager.INSTANCE.registerMessage(index, SAPerfectReleasePacket.class, 
            SAPerfectReleasePacket::toBytes, SAPerfectReleasePacket::new, SAPerfectReleasePacket::handle);
    }
}
