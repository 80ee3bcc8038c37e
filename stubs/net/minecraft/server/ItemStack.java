// Stands in for the host (Minecraft server): a stack of items with a data value.
package net.minecraft.server;

public class ItemStack {
	public final Item item;
	public int count;
	private int data;

	public ItemStack(Item item, int count, int data) {
		this.item = item;
		this.count = count;
		this.data = data;
	}

	public ItemStack(Item item) {
		this(item, 1, 0);
	}

	public int getData() {
		return data;
	}

	public void setData(int data) {
		this.data = data;
	}
}
