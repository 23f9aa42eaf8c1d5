// Stand-in for one of Minecraft's client options.
package net.minecraft.client;

public final class OptionInstance<T> {
	private T value;

	public OptionInstance(T value) {
		this.value = value;
	}

	public T get() {
		return this.value;
	}

	public void set(T value) {
		this.value = value;
	}
}
