// Stand-in for the game's item entity.
package net.minecraft;

public class class_1542 {
	public final class_1799 stack;

	public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) { this.stack = stack; }
	public void method_6982(int pickupDelay) {}
}
