/*
 * The mod's game rule limitF5 (off by default). Whenever it changes on the server, every player is
 * sent a LimitF5Packet with the new value.
 */
package edn.stratodonut.tallyho;

import edn.stratodonut.tallyho.network.CreateTypePacketHandler;
import edn.stratodonut.tallyho.network.LimitF5Packet;

import net.minecraft.world.level.GameRules;
import net.minecraftforge.network.PacketDistributor;

public class AllGameRules {
    public static final GameRules.Key<GameRules.BooleanValue> RULE_LIMITF5 = GameRules.m_46189_("limitF5", GameRules.Category.PLAYER,
            GameRules.BooleanValue.m_46250_(false, (server, rule) ->
                    CreateTypePacketHandler.getChannel().send(PacketDistributor.ALL.noArg(), new LimitF5Packet(rule.m_46223_()))));

    public static void register() {
    }
}
