// Stand-in for Mojang's Uniform (no registry serves Minecraft): a named float uniform of a shader.
package com.mojang.blaze3d.shaders;

public class Uniform {
	private final String name;
	private final float[] values;

	public Uniform(String name, float[] values) {
		this.name = name;
		this.values = values;
	}

	public void set(float value) {
		values[0] = value;
	}

	public float[] getValues() {
		return values.clone();
	}
}
