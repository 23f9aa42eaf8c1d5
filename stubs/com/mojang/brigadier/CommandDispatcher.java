// Stand-in for Brigadier's dispatcher: literal commands only, matched word by word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class CommandDispatcher<S> {
	private final List<LiteralArgumentBuilder<S>> roots = new ArrayList<>();

	public void register(LiteralArgumentBuilder<S> command) {
		this.roots.add(command);
	}

	/**
	 * Matches literal words only, with the first registered root winning; Brigadier also parses
	 * typed arguments and merges same-named nodes.
	 */
	public int execute(String input, S source) throws CommandSyntaxException {
		List<LiteralArgumentBuilder<S>> candidates = this.roots;
		LiteralArgumentBuilder<S> node = null;
		for (String word : input.trim().split("\\s+")) {
			node = candidates.stream().filter(c -> c.getLiteral().equals(word)).findFirst().orElse(null);
			if (node == null) break;
			candidates = node.getArguments();
		}
		if (node == null || node.getCommand() == null) {
			throw new CommandSyntaxException("Unknown or incomplete command: " + input);
		}
		return node.getCommand().run(new CommandContext<>(source));
	}
}
