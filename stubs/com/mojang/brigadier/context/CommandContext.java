// Stand-in for Brigadier's command context: only the source.
package com.mojang.brigadier.context;

public record CommandContext<S>(S source) {
	public S getSource() {
		return this.source;
	}
}
