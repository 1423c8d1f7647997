// Stand-in for the game's server player: keeps the messages sent to it.
package net.minecraft;

import java.util.*;

public class class_3222 extends class_1657 {
	public final List<String> messages = new ArrayList<>();

	public void method_64398(class_2561 message) { messages.add(message.text()); }
}
