// Stand-in for the game's player inventory: 36 main slots, armour, offhand.
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
	public final class_1657 field_7546;
	final class_1799[] slots = new class_1799[41];

	public class_1661(class_1657 player) { field_7546 = player; Arrays.fill(slots, new class_1799(null, 0)); }
	public int method_5439() { return slots.length; }
	public class_1799 method_5438(int slot) { return slots[slot]; }
	public void method_5447(int slot, class_1799 stack) { slots[slot] = stack; }
	public void method_7381() {}

	/**
	 * In this stub, the stack only fills the first empty main slot and never merges into a
	 * matching stack, unlike the game's inventory insert.
	 */
	public boolean method_7394(class_1799 stack) {
		for (int i = 0; i < 36; i++) {
			if (slots[i].method_7960()) {
				slots[i] = stack;
				return true;
			}
		}
		return false;
	}
}
