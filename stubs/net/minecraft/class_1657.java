// Stand-in for the game's player, standing at the origin.
package net.minecraft;

public class class_1657 {
	final class_1937 world = new class_1937();
	public int field_6012;

	public class_1937 method_73183() { return world; }
	public double method_23317() { return 0; }
	public double method_23318() { return 0; }
	public double method_23321() { return 0; }
}
