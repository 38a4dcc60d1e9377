/*
 * Carries one star burst from the server to the client: a position, two sizes and a random seed,
 * encoded by a stream codec under an ID in the mod's namespace. fromTarget fills it from a living
 * target, and the client lays out the burst from exactly these fields.
 */
package dev.codex.starfall;

import net.minecraft.class_1309;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record StarfallBurstPayload(double x, double y, double z, float width, float height, long seed) implements class_8710 {
	public static final class_8710.class_9154<StarfallBurstPayload> ID = new class_8710.class_9154<>(class_2960.method_60655(StarfallMod.MOD_ID, "starfall_burst"));
	/**
	 * Each encoder pairs with the accessor after it, and the constructor receives the values in
	 * that order, so reordering the pairs or the record components changes the wire layout for
	 * both sides.
	 */
	public static final class_9139<class_9129, StarfallBurstPayload> CODEC = class_9139.method_58025(
		class_9135.field_48553,
		StarfallBurstPayload::x,
		class_9135.field_48553,
		StarfallBurstPayload::y,
		class_9135.field_48553,
		StarfallBurstPayload::z,
		class_9135.field_48552,
		StarfallBurstPayload::width,
		class_9135.field_48552,
		StarfallBurstPayload::height,
		class_9135.field_54505,
		StarfallBurstPayload::seed,
		StarfallBurstPayload::new
	);

	/**
	 * The seed comes from a random source reached through the target, so each burst gets a fresh
	 * layout while every receiver of the same payload can rebuild it identically.
	 */
	public static StarfallBurstPayload fromTarget(class_1309 target) {
		return new StarfallBurstPayload(
			target.method_23317(),
			target.method_23318(),
			target.method_23321(),
			target.method_17681(),
			target.method_17682(),
			target.method_73183().field_9229.method_43055()
		);
	}

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return ID;
	}
}
