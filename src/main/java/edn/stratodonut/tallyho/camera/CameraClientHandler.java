/*
 * Client-side checks on the entity held in Minecraft.m_91087_().f_91075_, reporting whether it is
 * a CameraEntity2 or a RemoteCameraEntity and returning it when it is a CameraEntity2.
 */
package edn.stratodonut.tallyho.camera;

import edn.stratodonut.tallyho.camera.entity.CameraEntity2;
import edn.stratodonut.tallyho.camera.entity.RemoteCameraEntity;

import net.minecraft.client.Minecraft;

import org.jetbrains.annotations.Nullable;

public class CameraClientHandler {

    public static boolean isPlayerMountedOnCamera(){
        return Minecraft.m_91087_().f_91075_ instanceof CameraEntity2;
    }

    @Nullable
    public static CameraEntity2 getPlayerMountedOnCamera(){
        return (Minecraft.m_91087_().f_91075_ instanceof CameraEntity2 ce) ? ce : null;
    }

    public static boolean isPlayerMountedOnRemote(){
        return Minecraft.m_91087_().f_91075_ instanceof RemoteCameraEntity;
    }

    /**
     * Compares by reference, so only the exact instance matches; a null conductor also returns
     * true when no CameraEntity2 is held.
     */
    public static boolean isPossessed(CameraEntity2 conductor){
        return getPlayerMountedOnCamera() == conductor;
    }

}
