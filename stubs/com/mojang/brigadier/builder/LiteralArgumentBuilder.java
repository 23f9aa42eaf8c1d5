// Stand-in for Brigadier's literal builder: a word, the command it runs and the words after it.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;

import java.util.ArrayList;
import java.util.List;

public class LiteralArgumentBuilder<S> {
	private final String literal;
	private final List<LiteralArgumentBuilder<S>> arguments = new ArrayList<>();
	private Command<S> command;

	public LiteralArgumentBuilder(String literal) {
		this.literal = literal;
	}

	public LiteralArgumentBuilder<S> executes(Command<S> command) {
		this.command = command;
		return this;
	}

	/**
	 * Keeps duplicate words; Brigadier builds a node here and merges children sharing a name.
	 */
	public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> argument) {
		this.arguments.add(argument);
		return this;
	}

	public String getLiteral() {
		return this.literal;
	}

	public Command<S> getCommand() {
		return this.command;
	}

	public List<LiteralArgumentBuilder<S>> getArguments() {
		return this.arguments;
	}
}
