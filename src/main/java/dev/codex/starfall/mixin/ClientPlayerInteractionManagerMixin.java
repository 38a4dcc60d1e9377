/*
 * After the client's handler that takes a player and a target entity returns, spawns a local star
 * burst when the target is a living entity. It skips this while an integrated server is running,
 * so the burst is not spawned twice.
 */
package dev.codex.starfall.mixin;

import dev.codex.starfall.client.StarfallClient;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_636;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_636.class)
public abstract class ClientPlayerInteractionManagerMixin {
    @Inject(method = "method_2918(Lnet/minecraft/class_1657;Lnet/minecraft/class_1297;)V", at = @At("TAIL"))
    private void starfall$spawnClientsideBurst(class_1657 player, class_1297 target, CallbackInfo ci) {
        class_310 client = class_310.method_1551();
        // With an integrated server running, the burst arrives as a server payload instead
        if (client.method_1576() != null) {
            return;
        }

        // Non-living targets get no burst; a living target is handed on so the burst is built from
        // its position and size.
        if (target instanceof class_1309 livingTarget) {
            StarfallClient.spawnBurstFromTarget(client, livingTarget);
        }
    }
}
