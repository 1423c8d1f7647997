// Stand-in for the game's world: keeps the entities spawned in it.
package net.minecraft;

import java.util.*;

public class class_1937 {
	public final List<class_1542> entities = new ArrayList<>();

	public boolean method_8649(class_1542 entity) { return entities.add(entity); }
}
