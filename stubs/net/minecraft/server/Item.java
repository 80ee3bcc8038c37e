// Stands in for the host (Minecraft server): an item.
package net.minecraft.server;

public class Item {
	public static final Item LEATHER = new Item(78);
	public static final Item INK_SACK = new Item(95);
	public static final Item DIAMOND = new Item(8);

	public final int id;
	public String name;

	public Item(int id) {
		this.id = id;
	}

	public Item a(String name) {
		this.name = name;
		return this;
	}

	/* right-click with the item in hand */
	public ItemStack a(ItemStack itemstack, World world, EntityHuman entityhuman) {
		return itemstack;
	}
}
