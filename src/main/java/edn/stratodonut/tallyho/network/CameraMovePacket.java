/*
 * Carries a camera entity's id and a position-and-rotation move packet between client and server,
 * and on the server checks the move before applying it to that CameraEntity2. The handler rejects
 * non-finite input, clamps coordinates, then measures how far the target is from the conductor's
 * firstGood and lastGood fields. If the target is too far or too new a collision, the conductor is
 * snapped back with teleport, which also sends a CameraMovePacketClient to the player. An accepted
 * move updates lastGoodX/Y/Z and counts the packet in receivedMovePacketCount.
 */
package edn.stratodonut.tallyho.network;

import com.google.common.primitives.Floats;
import com.simibubi.create.foundation.networking.SimplePacketBase;

import edn.stratodonut.tallyho.TallyhoMod;
import edn.stratodonut.tallyho.camera.entity.CameraEntity2;

import java.util.Collections;
import java.util.Set;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundMovePlayerPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.RelativeMovement;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class CameraMovePacket extends SimplePacketBase {

    final int id;
    final ServerboundMovePlayerPacket.PosRot packet;

    /**
     * Keeps only the entity's id, so the receiver must find the entity again in its own level.
     */
    public CameraMovePacket(CameraEntity2 entity, ServerboundMovePlayerPacket.PosRot packet) {
        this.id = entity.m_19879_();
        this.packet = packet;
    }

    /**
     * Reads the id and then the move packet, the same order that write puts them in.
     */
    public CameraMovePacket(FriendlyByteBuf buf) {
        this.id = buf.m_130242_();
        this.packet = ServerboundMovePlayerPacket.PosRot.m_179687_(buf);
    }

    public void write(FriendlyByteBuf buffer) {
        buffer.m_130130_(id);
        packet.m_5779_(buffer);
    }

    /**
     * Coordinates are only checked for NaN, so infinite coordinates pass here and are limited
     * later by the clamp helpers, while either angle must be finite.
     */
    private static boolean containsInvalidValues(double x, double y, double z, float yaw, float pitch) {
        return Double.isNaN(x) || Double.isNaN(y) || Double.isNaN(z) || !Floats.isFinite(pitch) || !Floats.isFinite(yaw);
    }
    /**
     * Limits x and z to ±3.0E7, so for example 5.0E7 becomes 3.0E7.
     */
    private static double clampHorizontal(double value) {
        return Mth.m_14008_(value, -3.0E7D, 3.0E7D);
    }

    private static double clampVertical(double value) {
        return Mth.m_14008_(value, -2.0E7D, 2.0E7D);
    }

    /**
     * Returns true as soon as one collision shape found around the conductor's current box fails
     * the Shapes.m_83157_ test against box, the box taken before the move. Both shapes get the
     * same 1.0E-5 margin.
     */
    private static boolean isPlayerCollidingWithAnythingNew(CameraEntity2 conductor, LevelReader world, AABB box) {
        Iterable<VoxelShape> collisions = world.m_186431_(conductor, conductor.m_20191_().m_82406_(1.0E-5F));
        VoxelShape startShape = Shapes.m_83064_(box.m_82406_(1.0E-5F));

        for(VoxelShape collision : collisions) {
            if (!Shapes.m_83157_(collision, startShape, BooleanOp.f_82689_)) {
                return true;
            }
        }

        return false;
    }

    public static void teleport(ServerPlayer player, CameraEntity2 conductor, double x, double y, double z, float yaw, float pitch) {
        teleport(player, conductor, x, y, z, yaw, pitch, Collections.emptySet(), false);
    }

    /**
     * Applies the given position and rotation on the server first, then sends the same values to
     * this player alone so the client view ends up where the server put it.
     */
    public static void teleport(ServerPlayer player, CameraEntity2 conductor, double x, double y, double z, float yaw, float pitch, Set<RelativeMovement> relativeSet, boolean dismountVehicle) {
        conductor.m_19890_(x, y, z, yaw, pitch);
        CreateTypePacketHandler.getChannel().send(PacketDistributor.PLAYER.with(() -> player), new CameraMovePacketClient(conductor, new ServerboundMovePlayerPacket.PosRot(x, y, z, yaw, pitch, conductor.m_20096_())));

    }

    public boolean handle(NetworkEvent.Context context) {
        ServerPlayer sender = context.getSender();
        // Validate and apply the camera movement sent by the client
        context.enqueueWork(() -> {
                    // The id is looked up in the sender's own level, and only the conductor that
                    // sender.m_8954_() returns is moved, so a packet naming any other entity does
                    // nothing.
                    Entity entity = sender.m_9236_().m_6815_(this.id);
                    if (entity instanceof CameraEntity2 conductor) {
                        if (sender.m_8954_() == conductor) {
                            // The 0 defaults stand in for fields the packet lacks, so a missing
                            // field can't fail this check.
                            if (containsInvalidValues(packet.m_134129_(0.0D),packet.m_134140_(0.0D), packet.m_134146_(0.0D), packet.m_134131_(0.0F), packet.m_134142_(0.0F))) {
                                sender.f_8906_.m_9942_(Component.m_237115_("multiplayer.disconnect.invalid_player_movement"));
                                return;
                            }
                            // A ServerLevel is needed later for the collision check.
                            if (!(conductor.m_9236_() instanceof ServerLevel serverlevel)) {
                                return;
                            }
                            // Each missing coordinate or angle falls back to the conductor's own
                            // value before clamping.
                            double targetX = clampHorizontal(packet.m_134129_(conductor.m_20185_()));
                            double targetY = clampVertical(packet.m_134140_(conductor.m_20186_()));
                            double targetZ = clampHorizontal(packet.m_134146_(conductor.m_20189_()));
                            float yaw = Mth.m_14177_(packet.m_134131_(conductor.m_146908_()));
                            float pitch = Mth.m_14177_(packet.m_134142_(conductor.m_146909_()));
                            // When conductor.m_20159_() is true, only the rotation is taken and
                            // the position stays unchanged.
                            if (conductor.m_20159_()) {
                                conductor.m_19890_(conductor.m_20185_(), conductor.m_20186_(), conductor.m_20189_(), yaw, pitch);
                                return;
                            }
                            // startX to startZ hold the starting position, used as the place to
                            // snap back to if the collision check fails.
                            double startX = conductor.m_20185_();
                            double startY = conductor.m_20186_();
                            double startZ = conductor.m_20189_();
                            double dx = targetX - conductor.firstGoodX;
                            double dy = targetY - conductor.firstGoodY;
                            double dz = targetZ - conductor.firstGoodZ;
                            double speedSqr = conductor.m_20184_().m_82556_();
                            double distanceSqr = dx * dx + dy * dy + dz * dz;
                            ++conductor.receivedMovePacketCount;
                            // packetsThisTick is the number of packets received beyond
                            // knownMovePacketCount. Any value above 5 falls back to 1, so the
                            // allowance tops out at 500.
                            int packetsThisTick = conductor.receivedMovePacketCount - conductor.knownMovePacketCount;
                            if (packetsThisTick > 5) {
                                packetsThisTick = 1;
                            }

                            // The squared distance from firstGood, minus speedSqr, may reach 100
                            // per counted packet. With packetsThisTick = 3 a jump of 20 blocks on
                            // one axis gives 400, which is above 300 and is rejected.
                            if (distanceSqr - speedSqr > 100.0F * packetsThisTick) {
                                TallyhoMod.warn("{} moved too quickly! {},{},{}", sender.m_7755_().getString(), dx, dy, dz);
                                // Snaps back to the values the conductor already has, so the
                                // client is told to return to the server-side position.
                                teleport(sender, conductor, conductor.m_20185_(), conductor.m_20186_(), conductor.m_20189_(), conductor.m_146908_(), conductor.m_146909_());
                                return;
                            }

                            // The box is taken before m_6478_ moves the conductor, so the
                            // collision check below compares against where the camera started.
                            AABB aabb = conductor.m_20191_();
                            dx = targetX - conductor.lastGoodX;
                            dy = targetY - conductor.lastGoodY;
                            dz = targetZ - conductor.lastGoodZ;
                            boolean movedUp = dy > 0.0D;
                            // Moves by the step from lastGood using MoverType.PLAYER. The
                            // difference between where the conductor ends up and the requested
                            // point is checked next.
                            conductor.m_6478_(MoverType.PLAYER, new Vec3(dx, dy, dz));

                            dx = targetX - conductor.m_20185_();
                            dy = targetY - conductor.m_20186_();
                            // A vertical difference under half a block is ignored. For example 0.4
                            // becomes 0.
                            if (dy > -0.5D && dy < 0.5D) {
                                dy = 0.0D;
                            }

                            dz = targetZ - conductor.m_20189_();
                            distanceSqr = dx * dx + dy * dy + dz * dz;
                            // A leftover distance above 0.25 (0.0625 squared) drops the packet,
                            // keeps the position m_6478_ reached, sends it to the client and
                            // measures later moves from it. For example (0.3, 0, 0) gives 0.09
                            // and is dropped, while (0.2, 0.4, 0.1) gives 0.04 + 0.01 = 0.05 and
                            // is accepted.
                            if (distanceSqr > 0.0625D) {
                                teleport(sender, conductor, conductor.m_20185_(), conductor.m_20186_(), conductor.m_20189_(), yaw, pitch);
                                conductor.lastGoodX = conductor.m_20185_();
                                conductor.lastGoodY = conductor.m_20186_();
                                conductor.lastGoodZ = conductor.m_20189_();
                                return;
                            }

                            conductor.m_19890_(targetX, targetY, targetZ, yaw, pitch);
                            // Unless conductor.f_19794_ is set, touching a shape that the old box
                            // did not already overlap sends the conductor back to startX to
                            // startZ, keeping the new rotation.
                            if (!conductor.f_19794_ && isPlayerCollidingWithAnythingNew(conductor, serverlevel, aabb)) {
                                teleport(sender, conductor, startX, startY, startZ, yaw, pitch);
                                return;
                            }


                            conductor.m_6853_(packet.m_134139_());
                            // movedUp records whether the step from lastGood went upward, and only
                            // then is m_183634_ called.
                            if (movedUp) {
                                conductor.m_183634_();
                            }

                            // lastGood is updated here and where a move is cut short, so each
                            // move is measured from where the camera last stood.
                            conductor.lastGoodX = conductor.m_20185_();
                            conductor.lastGoodY = conductor.m_20186_();
                            conductor.lastGoodZ = conductor.m_20189_();
                            return;
                        }
                    }
                }

        );
        return true;

    }

}
