// Stand-in for the game's item stack.
package net.minecraft;

public class class_1799 {
	final class_1792 item;
	int count;

	public class_1799(class_1792 item, int count) { this.item = item; this.count = count; }
	public boolean method_31574(class_1792 item) { return !method_7960() && this.item == item; }
	public int method_7947() { return count; }
	public class_1799 method_46651(int count) { return new class_1799(item, count); }
	public void method_7934(int amount) { count -= amount; }
	/**
	 * Only the count is checked here, while the game's ItemStack is also empty when its item is
	 * air.
	 */
	public boolean method_7960() { return count <= 0; }
}
