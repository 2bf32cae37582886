/*
 * Client-only Forge event subscriber that drives per-tick camera and stores updates, handles
 * firing from mounted guns and camera turrets, and adjusts FOV and crosshair rendering while the
 * player rides or possesses them. Each client tick first hands the phase to onClientTickStart or
 * onClientTickEnd, then, once a player and level exist, checks the crawl-transition state and the
 * fire key. For a GunMountEntity vehicle, a shot is sent to the server only after the local
 * cooldown, ammo and GunFireEvent.Pre checks pass. onGunFire then cancels Pre events whose stack
 * differs from the mounted gun, so only the mount's own stack can fire.
 */
package edn.stratodonut.tallyho.client;

import com.jozufozu.flywheel.backend.Backend;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mrcrayfish.guns.client.handler.CrosshairHandler;
import com.mrcrayfish.guns.client.render.crosshair.Crosshair;
import com.mrcrayfish.guns.common.Gun;
import com.mrcrayfish.guns.event.GunFireEvent;
import com.vicmatskiv.pointblank.item.GunItem;

import edn.stratodonut.tallyho.camera.CameraClientHandler;
import edn.stratodonut.tallyho.camera.CameraPossessionController;
import edn.stratodonut.tallyho.camera.entity.CameraEntity2;
import edn.stratodonut.tallyho.camera.entity.HeliChinTurretEntity;
import edn.stratodonut.tallyho.camera.entity.HullMachineGunEntity;
import edn.stratodonut.tallyho.camera.entity.RemoteStationEntity;
import edn.stratodonut.tallyho.entity.GunMountEntity;
import edn.stratodonut.tallyho.missile.ShipStoresManagement;
import edn.stratodonut.tallyho.network.CreateTypePacketHandler;
import edn.stratodonut.tallyho.network.ServerboundGunFirePacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import rbasamoyai.createbigcannons.CBCClientCommon;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(Dist.CLIENT)
public class ClientEvents {

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
	
		// The crawl and fire checks below the phase dispatch run on END only, once per client tick.
		Minecraft mc = Minecraft.m_91087_();
		if (event.phase == TickEvent.Phase.START) {
			onClientTickStart(mc);
	   } else if (event.phase == TickEvent.Phase.END) {
			onClientTickEnd(mc);
		}
		
	   if (event.phase != TickEvent.Phase.END || mc.f_91074_ == null || mc.f_91073_ == null) {
            return;
        }
      LocalPlayer player = mc.f_91074_;
      
      // While isCrawlTransition holds, f_108611_ is forced true unless a camera is possessed, and
      // a held pointblank GunItem has its trigger released.
      if (isCrawlTransition(player)){
      	if (!CameraClientHandler.isPlayerMountedOnCamera()) {
      		player.f_108611_ = true;
      	}
         ItemStack heldItem = player.m_21205_();
         if (heldItem.m_41720_() instanceof GunItem g) {
            g.setTriggerOff(player, heldItem);
         }

         
      } else if (player.m_20202_() == null) {
      	player.f_108611_ = false;
      }

      if (isControllingMG(mc.f_91074_)) {
      	
      		if (!CameraClientHandler.isPlayerMountedOnCamera()) {
      			mc.f_91074_.f_108611_ = true;
      		}
     		// Holding the cannon-fire key fires every tick it is down; the packet carries no data,
     		// so the server works out the gun from its own state.
     		if (CBCClientCommon.FIRE_CONTROLLED_CANNON.m_90857_()) {
	         if (player.m_20202_() instanceof GunMountEntity mg) {
	            ItemStack gunStack = mg.getMountedGun();
	            // The Pre event posted here carries mg.getMountedGun(), which matches the stack
	            // onGunFire compares against, so that check passes; any other subscriber
	            // cancelling it (post returns true) stops the packet and the Post event.
	            if (!gunStack.m_41619_() && !player.m_36335_().m_41519_(gunStack.m_41720_())
	               && (Gun.hasAmmo(gunStack) || player.m_7500_()) && !MinecraftForge.EVENT_BUS.post(new GunFireEvent.Pre(mc.f_91074_, mg.getMountedGun()))) {
		        		CreateTypePacketHandler.getChannel().sendToServer(new ServerboundGunFirePacket());
		            MinecraftForge.EVENT_BUS.post(new GunFireEvent.Post(mc.f_91074_, mg.getMountedGun()));
		         	}
	         } else {
	         	 // Camera turrets (hull MG, chin turret, remote station) skip the client-side
	         	 // cooldown and ammo checks and send the packet on every tick the key is held.
	         	 CreateTypePacketHandler.getChannel().sendToServer(new ServerboundGunFirePacket());
	         }
	      }
      }
	}
	
	public static void onClientTickStart(Minecraft mc) {
		// Both tick halves do nothing unless Backend.isGameActive(); only the start half ticks
		// ShipStoresManagement.
		if (Backend.isGameActive()) {
			CameraPossessionController.onClientTick(mc, true);
			ShipStoresManagement.tick(mc.f_91073_);
		}

		
	}

	
	public static void onClientTickEnd(Minecraft mc) {
		if (Backend.isGameActive()) {
			CameraPossessionController.onClientTick(mc, false);
		}

	}
	
	@SubscribeEvent
	public static void onGunFire(GunFireEvent.Pre event) {
		 // A Pre event for any stack other than the one on the ridden mount is cancelled.
		 if (event.getEntity().m_20202_() instanceof GunMountEntity mg) {
			  if (!ItemStack.m_41656_(mg.getMountedGun(), event.getStack())) {
			  		event.setCanceled(true);
		     }
	  	 }
		  
		 Player player = event.getEntity();
		 if (isCrawlTransition(player)) {
	      event.setCanceled(true);
	  	 }	
	}
	
    @SubscribeEvent
    public static void onGetFov(ViewportEvent.ComputeFov event) {
    	
        CameraEntity2 ce = CameraClientHandler.getPlayerMountedOnCamera();
        if (ce != null) {
        	// A camera FOV of 1 or less, such as 0, leaves the computed FOV unchanged.
        	if (ce.getFOV() > 1) {
        		event.setFOV(ce.getFOV());
        	}
        }
    }
	
	@SubscribeEvent
	public static void onRenderGuiEvent(RenderGuiEvent.Post event) {
		ShipStoresManagement.drawScreen(event.getWindow(), event.getGuiGraphics());
	}
	
	
 	@SubscribeEvent
   public static void onRenderOverlay(RenderGuiOverlayEvent.Pre event) {
       // Only a non-default crosshair from CrosshairHandler is replaced, and only while riding a
       // GunMountEntity; the vanilla crosshair overlay is cancelled and this one is drawn instead.
       if (event.getOverlay() == VanillaGuiOverlay.CROSSHAIR.type()) {
           Crosshair crosshair = CrosshairHandler.get().getCurrentCrosshair();
           if (crosshair != null && !crosshair.isDefault()) {
               Minecraft mc = Minecraft.m_91087_();
               if (mc.f_91074_ != null) {
                   Entity entity = mc.f_91074_.m_20202_();
                   if (entity instanceof GunMountEntity) {
                       event.setCanceled(true);
                       // The overlay stays cancelled even when this condition fails, so in that
                       // case no crosshair is drawn at all.
                       if (mc.f_91066_.m_92176_().m_90612_() && mc.f_91074_.m_21211_().m_41720_() != Items.f_42740_) {
                           PoseStack stack = event.getGuiGraphics().m_280168_();
                           // The m_85836_ / m_85849_ pair brackets the render so pose changes made
                           // by the crosshair stay inside it.
                           stack.m_85836_();
                           int scaledWidth = event.getWindow().m_85445_();
                           int scaledHeight = event.getWindow().m_85446_();
                           crosshair.render(mc, stack, scaledWidth, scaledHeight, event.getPartialTick());
                           stack.m_85849_();
                        }
                     }
                  }
               }
            }
      }
 	
   /**
    * Holds when m_20069_ is false and m_20998_(1) lies strictly between 0.01 and 0.99; 0.5
    * qualifies, 0.0 and 1.0 do not.
    */
   private static boolean isCrawlTransition(Player player){
      return
        !player.m_20069_() &&
        player.m_20998_(1) > 0.01 &&
        player.m_20998_(1) < 0.99;
   }
 	
   /**
    * With no possessed camera, camera is null and each instanceof is false, so only the vehicle
    * test can make this true.
    */
   private static boolean isControllingMG(Entity entity) {
   	Entity camera = CameraClientHandler.getPlayerMountedOnCamera();
   	Entity vehicle = entity.m_20202_();
   	
   	return 
   		camera instanceof HullMachineGunEntity ||
   		camera instanceof HeliChinTurretEntity ||
   		camera instanceof RemoteStationEntity||
   		vehicle instanceof GunMountEntity;
   }
	
}
